/*
 * Callback that receives a NetworkModel pushed to it by a request.
 */
package com.zalrano.network.observer;

import com.zalrano.network.model.NetworkModel;

public interface RequestObserver {
	void update(NetworkModel model);
}
