/*
 * Pairs a token string with an integer type code, both read-only.
 */
package com.lorlerix.livesupport.network.model;

public class Token {
	private int type;

	private String token;

	public int getType() {
		return type;
	}

	public String getToken() {
		return token;
	}
}
