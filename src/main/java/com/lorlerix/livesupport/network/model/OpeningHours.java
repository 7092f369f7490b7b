package com.lorlerix.livesupport.network.model;

/**
 * Field names match the JSON keys exactly; open is false while support is closed.
 */
public class OpeningHours {
	private String title;

	private String message;

	/**
	 * Also stays false when the key is missing from the JSON.
	 */
	private boolean open;

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public boolean isOpen() {
		return open;
	}
}
