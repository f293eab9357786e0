/*
 * Result of a successful data request, holding an id, the source url, the raw bytes, an optional
 * class and a weakly held target view. It is assembled through Builder.
 */
package com.zalrano.network.model;

import android.view.View;

import java.lang.ref.WeakReference;

public class DataResponceModel implements NetworkModel {

	/**
	 * Weak, so getView can return null once the view is gone.
	 */
	private WeakReference<View> 	view;
	private final int 				id;
	private final byte[] 			data;
	private final int 				size;
	private final Class<?> 			clazz;
	private final String			url;
	
	private DataResponceModel(Builder builder) {
		this.id = builder.id;
		this.data = builder.data;
		this.size = builder.size;
		this.clazz = builder.clazz;
		this.view = builder.view;
		this.url = builder.url;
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
	
	public String getUrl() {
		return url;
	}
	
	public static class Builder 
	{
		private int 				id;
		private byte[] 				data;
		private int 				size;
		private Class<?> 			clazz;
		private WeakReference<View> view;
		private String				url;
		
		public Builder(int 				id,
					   String 			url, 
					   byte[] 			data, 
					   View 			view) {
			this.id = id;
			this.data = data;
			// Size is derived once: 0 for null data, otherwise the array length.
			this.size = data == null ? 0 : data.length;
			this.view = new WeakReference<View>(view);
			this.url = url;
		}
		
		public Builder setClazz(Class<?> clazz) {
			this.clazz = clazz;
			return this;
		}
		
		public DataResponceModel build() {
			return new DataResponceModel(this);
		}
	}
}
