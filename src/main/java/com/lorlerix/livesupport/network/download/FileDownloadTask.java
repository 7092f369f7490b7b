/*
 * Downloads a file over HTTP on a background thread into a temporary file beside the destination,
 * then renames it into place. doInBackground returns any failure as a value rather than throwing,
 * so onPostExecute can report it on the main thread through FileDownloadTaskCallback, while
 * onProgressUpdate forwards percent values as chunks arrive. A cancelled download deletes its
 * temporary file.
 */
package com.lorlerix.livesupport.network.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<Void, Integer, Exception> {

    private static final String TAG = "FileDownloadTask";

    private Uri mFileUri;
    private String mDestinationPath;
    private FileDownloadTaskCallback mCallback;


    public FileDownloadTask(Uri fileUri, String destinationPath, FileDownloadTaskCallback callback) {
        this.mFileUri = fileUri;
        this.mDestinationPath = destinationPath;
        this.mCallback = callback;
    }

    @Override
    protected Exception doInBackground(Void... parameter) {
        BufferedInputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(mFileUri.toString());
            connection = (HttpURLConnection) url.openConnection();
            // The response code is checked here, and the body is read from the same connection.
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Non-200 responses end the task before any file is created, and the finally block
                // still disconnects.
                return new FileDownloadTaskException("Invalid response code");
            }

            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // Writing to the destination plus ".tmp" means a partial download never sits under the
            // final name.
            String pathToTarget = mDestinationPath + ".tmp";
            File file = new File(pathToTarget);
            outputStream = new FileOutputStream(file);

            byte[] data = new byte[1024];
            long total = 0;
            int count = 0;
            // -1 if the server sends no length; no progress is reported then.
            int totalLength = connection.getContentLength();

            // The cancel flag is checked after each read, so cancelling stops the copy within one
            // 1024-byte chunk.
            while ((count = inputStream.read(data)) != -1 && !isCancelled()) {
                total += count;
                outputStream.write(data, 0, count);
                // For example 4096 of 16384 bytes gives 25; when the length is -1 the value is
                // negative and the check below discards it.
                int progress = (int) (((float) total / totalLength) * 100.0);
                if (totalLength > 0) {
                    publishProgress(progress);
                }
            }
            outputStream.flush();
            // After a cancel AsyncTask calls onCancelled instead of onPostExecute, so the callback
            // gets no call on this path.
            if (isCancelled()) {
                file.delete();
            } else {
                File target = new File(mDestinationPath);
                if (!file.renameTo(target)) {
                    return new FileDownloadTaskException("Could not move the download to its target");
                }
            }
            return null;
        } catch (MalformedURLException e) {
            return e;
        } catch (IOException e) {
            return e;
        } finally {
            // Streams are closed and the connection is disconnected on every path.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Only the first value is read, matching the single value each publishProgress call
        // passes.
        mCallback.onProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Exception e) {
        super.onPostExecute(e);
        if (e != null) {
            Log.e(TAG, "An error occurred: " + e.getLocalizedMessage());
            mCallback.onError(e);
        } else {
            mCallback.onSuccess();
        }
    }

    /**
     * Carries the task's own failure messages along the same return path as I/O exceptions.
     */
    private class FileDownloadTaskException extends Exception {

        FileDownloadTaskException(String message) {
            super(message);
        }
    }

    public interface FileDownloadTaskCallback {

        void onProgress(Integer progress);

        void onSuccess();

        void onError(Exception e);
    }
}
