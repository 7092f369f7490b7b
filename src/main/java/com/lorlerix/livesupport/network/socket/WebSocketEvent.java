/*
 * Incoming socket message with the same shape as WebSocketAction but an event type in place of the
 * action; the event string is matched against the @SerializedName values of WebSocketEventType.
 */
package com.lorlerix.livesupport.network.socket;

import com.google.gson.annotations.SerializedName;

class WebSocketEvent {
	@SerializedName("userId")
	private String userId;

	@SerializedName("deviceId")
	private String deviceId;

	/**
	 * Some wire strings match WebSocketActionType ("typing-began", "typing-ended", "pointer")
	 * while others differ, such as the action "accept-call" against the event "accepted-call".
	 */
	private WebSocketEventType event;

	private String channel;

	private String message;

	WebSocketEvent(String userId, String deviceId, WebSocketEventType event, String channel, String message) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.event = event;
		this.channel = channel;
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public WebSocketEventType getEvent() {
		return event;
	}

	public String getChannel() {
		return channel;
	}

	public String getMessage() {
		return message;
	}
}
