/*
 * Stand-in for the AWS SDK's Cognito identity-pool credentials (the AWS services cannot be reached
 * here; uploads go to the local media store, which needs no credentials).
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {

    /**
     * All arguments are ignored and no credentials are fetched, unlike the SDK class.
     */
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
