/*
 * Empty marker type; ContentValueConversionable extends it.
 */
package com.zalrano.lib.core;

public interface Conversionable {
	
}
