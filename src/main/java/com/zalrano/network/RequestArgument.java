/*
 * Per-request options: three capability flags fixed at construction, plus a mutable timeout, retry
 * count and priority. Request reads the timeout in connect and the retry count in init and cancel.
 */
package com.zalrano.network;

public class RequestArgument {
	
	public static final int DEFAULT_TIMEOUT_TIMES = 1000 * 30;
	
	public static final int PRIORITY_MAX = 10;
	public static final int PRIORITY_MIN = 1;
	/**
	 * 10 / 2 = 5. setPriority does not check values against PRIORITY_MIN and PRIORITY_MAX.
	 */
	public static final int PRIORITY_NORMAL = PRIORITY_MAX / 2;
	
	private final boolean timeoutable;
	private final boolean retryable;
	private final boolean stopable;
	
	private int timeoutTimes;
	private int retryTimes;
	
	private int priority;
	
	public RequestArgument(boolean timeoutable, boolean retryable, boolean stopable) {
		this.timeoutable = timeoutable;
		this.retryable = retryable;
		this.stopable = stopable;
		this.priority = PRIORITY_NORMAL;
	}
	
	public boolean isTimeoutable() {
		return timeoutable;
	}
	public boolean isRetryable() {
		return retryable;
	}
	public boolean isStopable() {
		return stopable;
	}

	public int getTimeoutTimes() {
		// The field's default of 0 means 30000 ms. Any other value, including a negative one, is
		// returned unchanged.
		return timeoutTimes == 0 ? DEFAULT_TIMEOUT_TIMES : timeoutTimes;
	}

	public void setTimeoutTimes(int timeoutTimes) {
		this.timeoutTimes = timeoutTimes;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

}
