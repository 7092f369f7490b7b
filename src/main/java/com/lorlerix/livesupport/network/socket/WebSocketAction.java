/*
 * Outgoing socket message: the sending user and device, the action type, the target channel and a
 * message body. The class and constructor are package-private, so only this package builds
 * instances, and Gson writes the action as its @SerializedName string, for example TYPING_BEGAN as
 * "typing-began".
 */
package com.lorlerix.livesupport.network.socket;

import com.google.gson.annotations.SerializedName;

class WebSocketAction {
	@SerializedName("userId")
	private String userId;

	@SerializedName("deviceId")
	private String deviceId;

	private WebSocketActionType action;

	private String channel;

	private String message;

	WebSocketAction(String userId, String deviceId, WebSocketActionType action, String channel, String message) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.action = action;
		this.channel = channel;
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public WebSocketActionType getAction() {
		return action;
	}

	public String getChannel() {
		return channel;
	}

	public String getMessage() {
		return message;
	}
}
