/*
 * Stores only an immutable id, and toByteArray returns null instead of a serialised body.
 */
package com.zalrano.network.model;

/**
 * A data request, known by the id that its response carries back.
 */
public class DataRequestModel implements NetworkModel {

	private final int id;

	public DataRequestModel(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public byte[] toByteArray() {
		return null;
	}
}
