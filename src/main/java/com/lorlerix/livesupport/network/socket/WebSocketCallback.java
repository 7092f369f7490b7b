/*
 * Result hook for a socket operation: success with no data, or an error text together with a
 * device id.
 */
package com.lorlerix.livesupport.network.socket;

public interface WebSocketCallback {

	void success();

	void error(String error, String deviceId);
}
