/*
 * Serializable type with no fields; the fixed serialVersionUID keeps its serialized form stable.
 */
package com.zalrano.lib.cache;

import java.io.Serializable;

public class ImageCacheSerializeConversion implements Serializable {

	private static final long serialVersionUID = -2657015936347460313L;
}
