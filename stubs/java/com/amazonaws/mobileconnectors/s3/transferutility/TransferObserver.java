/*
 * Stand-in for the AWS SDK's S3 TransferUtility observer: hands one transfer's events to its
 * listener on the main looper.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK's observer, this stub keeps no state or byte counts to query and only forwards
 * events to its listener.
 */
public class TransferObserver {

    private final int id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile TransferListener transferListener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.transferListener = listener;
    }

    void stateChanged(TransferState state) {
        handler.post(() -> {
            if (transferListener != null) transferListener.onStateChanged(id, state);
        });
    }

    void progressChanged(long bytesCurrent, long bytesTotal) {
        handler.post(() -> {
            if (transferListener != null) transferListener.onProgressChanged(id, bytesCurrent, bytesTotal);
        });
    }

    void error(Exception ex) {
        handler.post(() -> {
            if (transferListener != null) transferListener.onError(id, ex);
        });
    }
}
