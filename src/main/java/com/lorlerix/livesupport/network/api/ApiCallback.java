/*
 * Receives a call's outcome: a typed result, or an error code and message.
 */
package com.lorlerix.livesupport.network.api;

public interface ApiCallback<T> {
    void success(T result);

    void error(final String code, final String message);
}
