package com.zalrano.network.req;

import android.util.Log;

import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.observer.RequestObserver;

/**
 * Forwards each received model to a NetworkModelApplyable along with itself. update is
 * synchronized on this observer, so concurrent deliveries to the same instance run one at a time.
 */
public class JSONRequestObserver implements RequestObserver {
	private NetworkModelApplyable applyable;

	public JSONRequestObserver(NetworkModelApplyable applyable) {
		this.applyable = applyable;
	}

	@Override
	public synchronized void update(NetworkModel model) {
		Log.e("JSONRequestObserver", "update -> " + model.getClass().getName());
		applyable.applyModel(model, this);
	}
}
