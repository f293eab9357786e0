/*
 * Result of a failed data request, holding an id, any bytes received, the error model, an optional
 * class and a weakly held view. It is assembled through Builder, which derives the size from the
 * data at construction.
 */
package com.zalrano.network.model;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * there all data come from the net can be in the {@link NetworkModel#toByteArray()} 
 */
public class DataResponceErrorModel implements NetworkModel {

	/**
	 * A weak reference keeps a pending result from holding the view alive; getView returns null
	 * once the view has been collected.
	 */
	private WeakReference<View> 		view;
	private final int 					id;
	private final byte[] 				data;
	private final int 					size;
	private final Class<?> 				clazz;
	private JSONResponceErrorModel 		error;
	
	private DataResponceErrorModel(Builder builder) {
		this.id = builder.id;
		this.data = builder.data;
		this.size = builder.size;
		this.clazz = builder.clazz;
		this.view = builder.view;
		this.error = builder.error;
	}
	
	public int getId() {
		return id;
	}
	
	@Override
	public byte[] toByteArray() {
		return data;
	}

	public int getSize() {
		return size;
	}
	
	public Class<?> getClazz() {
		return clazz;
	}
	
	public View getView() {
		return view.get();
	}
	
	public JSONResponceErrorModel getError() {
		return error;
	}
	
	public static class Builder 
	{
		private int id;
		private byte[] data;
		private int size;
		private Class<?> clazz;
		private WeakReference<View> view;
		private JSONResponceErrorModel error;
		
		public Builder(int 					id, 
					   byte[] 				data, 
					   JSONResponceErrorModel 	error, 
					   View 				view) {
			this.id = id;
			this.data = data;
			// Null data gives size 0; a 2048-byte array gives 2048.
			this.size = data == null ? 0 : data.length;
			this.error = error;
			this.view = new WeakReference<View>(view);
		}
		
		/**
		 * The only way to set clazz; without this call it stays null.
		 */
		public Builder setClazz(Class<?> clazz) {
			this.clazz = clazz;
			return this;
		}
		
		public DataResponceErrorModel build() {
			return new DataResponceErrorModel(this);
		}
	}
	
}
