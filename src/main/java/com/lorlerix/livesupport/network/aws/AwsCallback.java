/*
 * Receives progress, completion values and failure of a media upload.
 */
package com.lorlerix.livesupport.network.aws;

public interface AwsCallback {

    void onProgressChanged(int progress);

    void onSuccess(String uuid, String url);

    void onError();
}
