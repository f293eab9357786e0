/*
 * Contract for a subject that registers observers and pushes NetworkModel results to them.
 */
package com.zalrano.network.observer;

import com.zalrano.network.model.NetworkModel;

public interface RequestObserverable {
	void addObserver(RequestObserver observer);
	void removeObserver();
	void notifyObserver(NetworkModel model);
}
