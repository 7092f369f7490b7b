/*
 * Carries a credentials reply: the status fields inherited from LSTOMApiResponse plus the user
 * data and the OpenTok and S3 credential blocks, each read through a getter.
 */
package com.lorlerix.livesupport.network.model;

public class CredentialsResponse extends LSTOMApiResponse {
	UserData user;

	OpenTokCredentials opentokcredentials;

	S3Credentials s3credentials;

	public UserData getUser() {
		return user;
	}

	public OpenTokCredentials getOpentokcredentials() {
		return opentokcredentials;
	}

	public S3Credentials getS3credentials() {
		return s3credentials;
	}
}
