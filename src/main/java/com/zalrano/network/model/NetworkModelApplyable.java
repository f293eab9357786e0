package com.zalrano.network.model;

import com.zalrano.network.observer.RequestObserver;

/**
 * The factories hand an implementation to the observer they attach to each request.
 */
public interface NetworkModelApplyable {
	/**
	 * 
	 * @param model NetworkModel - the model return from the server.
	 * @param requestObserver RequestObserver - the {@link RequestObserver} is used for promote user 
	 * the progress of the requesting.
	 */
	public void applyModel(NetworkModel model, RequestObserver requestObserver);
}
