/*
 * Holds a customer's profile as read-only values; nothing in the class writes the fields, so a
 * default-constructed instance keeps 0 and null until its fields are filled from outside.
 */
package com.lorlerix.livesupport.network.model;

public class Customer {

	private long id;

	private String username;

	private String marketId;

	private String languageId;

	/**
	 * Stored as an int rather than a boolean, so callers compare the number themselves; it stays 0
	 * when the value is absent.
	 */
	private int confirmed;

	private String firstName;

	private String lastName;

	private String company;

	private String occupation;

	private String usergroup;

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getUsergroup() {
		return usergroup;
	}

	public String getMarketId() {
		return marketId;
	}

	public String getLanguageId() {
		return languageId;
	}

	public int getConfirmed() {
		return confirmed;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getCompany() {
		return company;
	}

	public String getOccupation() {
		return occupation;
	}
}
