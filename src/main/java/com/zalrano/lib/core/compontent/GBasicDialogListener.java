/*
 * Button callback for GBasicDialog; status is a CLICK_STATUS ordinal.
 */
package com.zalrano.lib.core.compontent;

public interface GBasicDialogListener {
	public enum CLICK_STATUS {
		OK, CANCEL
	};

	public void onClick(int status);
}
