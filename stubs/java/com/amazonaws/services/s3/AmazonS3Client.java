/*
 * Stand-in for the AWS SDK's S3 client (the AWS services cannot be reached here; the transfer
 * stand-in writes uploads to the local media store).
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;

public class AmazonS3Client implements AmazonS3 {

    /**
     * The provider is ignored, whereas the SDK client signs requests with it.
     */
    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
    }
}
