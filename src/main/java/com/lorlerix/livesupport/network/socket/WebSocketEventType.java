/*
 * Event names received over the socket, each bound to a hyphenated wire string, covering connect
 * and subscribe, publishing, typing, case open, assign and close, calls and pointer moves.
 */
package com.lorlerix.livesupport.network.socket;

import com.google.gson.annotations.SerializedName;

public enum WebSocketEventType {
	/**
	 * Maps only the literal string "unknown"; it is not by itself a catch-all for strings missing
	 * from this list.
	 */
	@SerializedName("unknown")
	UNKNOWN,
	@SerializedName("did-connect")
	DID_CONNECT,
	@SerializedName("did-subscribe")
	DID_SUBSCRIBE,
	@SerializedName("will-unsubscribe")
	WILL_UNSUBSCRIBE,
	@SerializedName("did-publish")
	DID_PUBLISH,
	@SerializedName("typing-began")
	TYPING_BEGAN,
	@SerializedName("typing-ended")
	TYPING_ENDED,
	@SerializedName("did-open")
	DID_OPEN,
	@SerializedName("did-assign")
	DID_ASSIGN,
	@SerializedName("did-close")
	DID_CLOSE,
	@SerializedName("incoming-call")
	INCOMING_CALL,
	@SerializedName("canceled-call")
	CANCELED_CALL,
	@SerializedName("accepted-call")
	ACCEPTED_CALL,
	@SerializedName("pointer")
	POINTER
}
