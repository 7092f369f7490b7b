/*
 * Stand-in for the AWS SDK's credentials provider type (the AWS services cannot be reached here;
 * uploads go to the local media store, which needs no credentials).
 */
package com.amazonaws.auth;

/**
 * This is empty here, unlike the SDK interface, which declares getCredentials and refresh.
 */
public interface AWSCredentialsProvider {
}
