/*
 * OpenTok session reply; @SerializedName ties each field to its exact JSON key, including the
 * all-lowercase "publishertoken" and "subscribertoken".
 */
package com.lorlerix.livesupport.network.model;

import com.google.gson.annotations.SerializedName;

public class OpentokResponse extends LSTOMApiResponse {
	@SerializedName("sessionId")
	String sessionID;

	@SerializedName("publishertoken")
	String publisherToken;

	@SerializedName("subscribertoken")
	String subscriberToken;

	public String getPublisherToken() {
		return publisherToken;
	}

	public String getSubscriberToken() {
		return subscriberToken;
	}

}
