package com.zalrano.network.req;

import android.util.Log;

import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.observer.RequestObserver;

/**
 * Forwards each model it receives to a NetworkModelApplyable, passing itself as the second
 * argument. Logging the model's class first means a null model throws before forwarding.
 */
public class DataRequestObserver implements RequestObserver {
	private NetworkModelApplyable applyable;

	public DataRequestObserver(NetworkModelApplyable applyable) {
		this.applyable = applyable;
	}

	@Override
	public void update(NetworkModel model) {
		Log.e("DataRequestObserver", "update -> " + model.getClass().getName());
		applyable.applyModel(model, this);
	}

}
