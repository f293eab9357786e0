/*
 * JSON keys and rsp flag values shared by request and response models; JSONResponceErrorModel
 * writes RSP_FAILED (0) under "rsp".
 */
package com.zalrano.network.model;

import com.zalrano.lib.core.JSONObjectConversionable;

public interface JSONModel extends NetworkModel, JSONObjectConversionable {
	
	interface KEY {
		public static final String RSP = "rsp";
		public static final String DATA = "data";
		public static final String SID = "sid";
		public static final String CMD = "cmd";
	}
	
	interface VALUE {
		public static final int RSP_FAILED = 0;
		public static final int RSP_SUCCESS = 1;
	}
}
