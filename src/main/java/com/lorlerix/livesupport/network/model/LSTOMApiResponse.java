/*
 * Base shape shared by the API reply classes: status text, success flag, execution time, paging
 * fields and error details, which each subclass extends with its own payload fields.
 */
package com.lorlerix.livesupport.network.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LSTOMApiResponse {
	private String stat;

	private boolean success;

	private float executionTime;

	private int page;

	private int perPage;

	private int order;

	/**
	 * Gson reads only the JSON key "errno" into this field; a reply without that key leaves it at
	 * 0.
	 */
	@SerializedName("errno")
	private int errorNumber;

	private String exception;

	private String message;

	public String getStat() {
		return stat;
	}

    public boolean isSuccess() {
        return success;
    }

    public float getExecutionTime() {
		return executionTime;
	}

	public int getPage() {
		return page;
	}

	public int getPerPage() {
		return perPage;
	}

	public int getOrder() {
		return order;
	}

	public int getErrorNumber() {
		return errorNumber;
	}

	public String getException() {
		return exception;
	}

	public String getMessage() {
		return message;
	}
}
