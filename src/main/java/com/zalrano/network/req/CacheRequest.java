/*
 * A DataRequest built without a header, progress bar or view that keeps an Android Configuration.
 * When that configuration is null, run reports a REQUEST_CACHE_NO_ARGUMENT error to observers.
 */
package com.zalrano.network.req;

import android.content.res.Configuration;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.RequestArgument;
import com.zalrano.network.model.JSONResponceErrorModel;

public class CacheRequest extends DataRequest {

	private Configuration configuration;

	public CacheRequest(String url, RequestArgument argument, Class<?> clazz,
			Configuration configuration) {
		super(url, argument, clazz, null, null);
		this.configuration = configuration;
	}

	public void run() {
		try {
			if (configuration != null) {
			} else {
				notifyObserver(new JSONResponceErrorModel(
						"Configuration is null.",
						JSONResponceErrorModel.LEVEL_KEY.ERROR,
						ErrorCode.REQUEST_CACHE_NO_ARGUMENT));
			}
		} finally {
			// Inside finally, so teardown still happens if notifying an observer throws.
			destroyed();
		}
	}
}
