/*
 * Holds a single OpenTok key string taken from a credentials reply.
 */
package com.lorlerix.livesupport.network.model;

public class OpenTokCredentials {

	private String key;

	public String getKey() {
		return key;
	}
}
