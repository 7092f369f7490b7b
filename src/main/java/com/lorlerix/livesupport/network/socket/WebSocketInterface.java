/*
 * Contract for a socket client: connect and disconnect it, query whether it is connected, register
 * observers, bind a device id, and send actions or pointer positions on a channel. Incoming events
 * reach the registered Observer callbacks.
 */
package com.lorlerix.livesupport.network.socket;

public interface WebSocketInterface {

	void connectSocket();

	void disconnectSocket();

	boolean isConnected();

	void addObserver(Observer observer);

	void removeObserver(Observer observer);

	void initialize(String deviceId);

	void sendAction(WebSocketActionType type, String channel, String message);

	/**
	 * Sends a pointer position as two float offsets on a channel; Observer.pointerReceived reports
	 * the same pair in the same parameter order.
	 */
	void sendPointer(String channel, float offsetXPercentage, float offsetYPercentage);

	/**
	 * Callbacks for socket events; channels are passed as the raw strings from the
	 * server.
	 */
	interface Observer {

		void callAcceptedOnOtherDevice();

		void incomingCall(String channel);

		void incomingCallCanceled();

		void didReceivedNewMessage(String channel);

		void didChangeTypingState(String channel, boolean didBeginTyping);

		void pointerReceived(String channel, float offsetXPercentage, float offsetYPercentage);

		void didConnect();

		void didDisconnect();

		void didCloseSupportCase(String channel);
	}
}
