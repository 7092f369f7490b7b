/*
 * Holds one user's profile values and a token list. Identifier, username and tokens have only
 * getters, while the six profile strings also have setters, so those can be changed on an existing
 * instance.
 */
package com.lorlerix.livesupport.network.model;

import java.util.List;

/**
 * The logged-in user as the server sends it and as it is kept in preferences. Field names match
 * the JSON keys exactly.
 */
public class UserData {
	/**
	 * A primitive int, so a missing value reads as 0 rather than null.
	 */
	private int identifier;

	private String username;

	private String firstname;

	private String lastname;

	private String company;

	private String occupation;

	private String marketid;

	private String languageid;

	/**
	 * Has no initializer, so it is null until filled; the getter returns this same list, so
	 * changes made through it alter this object.
	 */
	private List<Token> tokens;

	public int getIdentifier() {
		return identifier;
	}

	public String getUsername() {
		return username;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getMarketid() {
		return marketid;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}

	public String getLanguageid() {
		return languageid;
	}

	public void setLanguageid(String languageid) {
		this.languageid = languageid;
	}

	public List<Token> getTokens() {
		return tokens;
	}
}
