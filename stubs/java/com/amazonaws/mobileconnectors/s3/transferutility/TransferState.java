/*
 * Stand-in for the AWS SDK's transfer states (S3 TransferUtility), the ones the local upload reports.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Only three of the SDK's states are here; others, such as WAITING, are absent.
 */
public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
