/*
 * Common contract for request and response models: their content as bytes, which some
 * implementations return as null when serialization fails.
 */
package com.zalrano.network.model;

public interface NetworkModel {
	public byte[] toByteArray();
}
