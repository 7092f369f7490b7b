/*
 * Stand-in for the AWS SDK's S3 client type (the AWS services cannot be reached here; the transfer
 * stand-in writes uploads to the local media store).
 */
package com.amazonaws.services.s3;

/**
 * This declares none of the SDK interface's methods.
 */
public interface AmazonS3 {
}
