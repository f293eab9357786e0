/*
 * Lifecycle states recorded by Request.updateStatus; Request itself never sets RETRY, STOP, ERROR,
 * FATAL_ERROR or TIMEOUT.
 */
package com.zalrano.network;

public enum STATUS {
	CREATED, STANBY, RETRY, START,
	RESTART, PRETREMENT, RUNNING, COMPLETE, 
	STOP, CANCELD, 
	ERROR, FATAL_ERROR, TIMEOUT
}
