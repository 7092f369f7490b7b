/*
 * Case states, each tied by @SerializedName to its lowercase JSON string, so "pending" maps to
 * PENDING.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.google.gson.annotations.SerializedName;

public enum SupportCaseState {
	@SerializedName("open")
	OPEN,
	@SerializedName("closed")
	CLOSED,
	@SerializedName("pending")
	PENDING,
}
