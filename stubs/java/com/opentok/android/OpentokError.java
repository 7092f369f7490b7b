/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): OpentokError, an error with its domain and message.
 */
package com.opentok.android;

/**
 * This lacks the SDK's other error domains and getErrorCode.
 */
public class OpentokError {

    public enum Domain {
        SessionErrorDomain
    }

    private final Domain errorDomain;
    private final String message;

    public OpentokError(Domain errorDomain, String message) {
        this.errorDomain = errorDomain;
        this.message = message;
    }

    public Domain getErrorDomain() {
        return errorDomain;
    }

    public String getMessage() {
        return message;
    }
}
