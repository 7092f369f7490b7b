/*
 * Reply carrying only a user data block on top of the inherited status fields.
 */
package com.lorlerix.livesupport.network.model;

public class UserDataResponse extends LSTOMApiResponse {
	UserData user;

	public UserData getUser() {
		return user;
	}

}
