/*
 * Stand-in for the AWS SDK's S3 TransferUtility (S3 cannot be reached here): an upload copies the
 * file on a background thread into the local media store, the directory of system property
 * "livesupport.media.dir" (default <java.io.tmpdir>/livesupport-media), as <dir>/<bucket>/<key>,
 * which the local server serves at the download endpoints.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final int CHUNK_SIZE = 64 * 1024;
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Both arguments are ignored, whereas the SDK's utility transfers through the given client.
     */
    public TransferUtility(AmazonS3 s3, Context context) {
    }

    public TransferObserver upload(String bucketName, String key, File file) {
        int id = nextId.getAndIncrement();
        TransferObserver observer = new TransferObserver(id);
        File mediaDir = new File(System.getProperty("livesupport.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "livesupport-media").getPath()));
        File target = new File(new File(mediaDir, bucketName), key);
        new Thread(() -> {
            observer.stateChanged(TransferState.IN_PROGRESS);
            try {
                target.getParentFile().mkdirs();
                long total = file.length();
                long done = 0;
                byte[] buffer = new byte[CHUNK_SIZE];
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        observer.progressChanged(done, total);
                    }
                }
                observer.stateChanged(TransferState.COMPLETED);
            } catch (IOException e) {
                observer.error(e);
                observer.stateChanged(TransferState.FAILED);
            }
        }, "TransferUtility-" + id).start();
        return observer;
    }
}
