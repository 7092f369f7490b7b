package com.lorlerix.livesupport.network.socket;

import com.google.gson.annotations.SerializedName;

/**
 * Action names sent over the socket, each bound to its exact wire string; for some the constant
 * name and string differ, such as TYPING_CALL written as "call" and ACCEPTED_CALL as
 * "accept-call".
 */
public enum WebSocketActionType {
	@SerializedName("subscribe")
	SUBSCRIBE,
	@SerializedName("unsubscribe")
	UNSUBSCRIBE,
	@SerializedName("publish")
	PUBLISH,
	@SerializedName("typing-began")
	TYPING_BEGAN,
	@SerializedName("typing-ended")
	TYPING_ENDED,
	@SerializedName("call")
	TYPING_CALL,
	@SerializedName("cancel-call")
	CANCEL_CALL,
	@SerializedName("accept-call")
	ACCEPTED_CALL,
	@SerializedName("pointer")
	POINTER,
	@SerializedName("status")
	STATUS,
	@SerializedName("heartbeat")
	HEARTBEAT
}
