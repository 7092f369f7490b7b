/*
 * Uploads image and video files to S3 buckets named by stored credentials, using a TransferUtility
 * built once in the constructor from a Cognito credentials provider. Each upload method reads the
 * credentials again, picks the bucket, endpoint and file extension for its media type, names the
 * object with a random UUID, and hands off to one shared upload routine. That routine forwards
 * transfer progress, completion and errors to the caller's AwsCallback. Images report their object
 * key as uuid, while videos report the full download URL instead.
 */
package com.lorlerix.livesupport.network.aws;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.model.S3Credentials;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Uploads media files to AWS S3 using Cognito credentials.
 */
public class AwsManager implements AwsInterface {

    /**
     * Extensions appended to the random UUID to form the object key, so an image key is a UUID
     * followed by ".jpg".
     */
    private final String JPG_FILE_SUFFIX = "jpg";
    private final String MOV_FILE_SUFFIX = "mov";

    /**
     * Both injected fields are filled by the component call in the constructor, which has to run
     * before the credentials are read.
     */
    @Inject
    AuthenticationRepository authenticationRepository;

    @Inject
    BlumApplication application;
    /**
     * Both stay null when the constructor finds no credentials, even if credentials are stored
     * later.
     */
    private TransferUtility transferUtility;
    private AmazonS3 s3;

    /**
     * Created by AwsModule; the client is configured only from the credentials present at that
     * moment.
     */
    AwsManager() {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        S3Credentials s3Credentials = authenticationRepository.retrieveS3Credentials();
        if (s3Credentials == null) {
            Timber.e("Credentials should not be null. Implement logout hereafter!");
        } else {
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    application.getApplicationContext(),
                    s3Credentials.getIdentitypoolid(),
                    Regions.fromName(s3Credentials.getRegion())
            );
            this.s3 = new AmazonS3Client(credentialsProvider);
            this.transferUtility = new TransferUtility(s3, application.getApplicationContext());
        }
    }

    @Override
    public void uploadImageItem(long supportCaseId, String fileDescription, File fileToUpload, AwsCallback callback) {
        S3Credentials s3Credentials = authenticationRepository.retrieveS3Credentials();
        // With no credentials the upload fails at once and the caller hears of it.
        if (s3Credentials == null) {
            callback.onError();
            return;
        }
        // A fresh random UUID per call gives each upload its own key in the image bucket, served
        // from the image download endpoint.
        String fileKey = UUID.randomUUID().toString() + "." + JPG_FILE_SUFFIX;
        uploadMediaItemToBucket(s3Credentials.getDownloadendpoint(), s3Credentials.getUploadbucketname(), fileKey, fileToUpload, callback, false);
    }

    @Override
    public void uploadVideoItem(long supportCaseId, String fileDescription, File fileToUpload, AwsCallback callback) {
        S3Credentials s3Credentials = authenticationRepository.retrieveS3Credentials();
        if (s3Credentials == null) {
            callback.onError();
            return;
        }
        String fileKey = UUID.randomUUID().toString() + "." + MOV_FILE_SUFFIX;
        // Video uploads use the video endpoint and bucket and ask for the URL rather than the key
        // on success.
        uploadMediaItemToBucket(s3Credentials.getVideodownloadendpoint(), s3Credentials.getVideouploadbucketname(), fileKey, fileToUpload, callback, true);
    }

    private void uploadMediaItemToBucket(final String downloadEndpoint,
                                         final String bucketName,
                                         final String fileKey,
                                         final File fileToUpload,
                                         final AwsCallback callback,
                                         final boolean returnUrlOnSuccess) {

        // Any missing name ends the call after a log entry, and no callback method is invoked.
        if (fileKey == null || bucketName == null || downloadEndpoint == null) {
            Timber.d("Can't upload file, cause one of the params are empty");
            return;
        }

        // Keeps exactly one slash between endpoint and key: an endpoint "media" or "media/" with
        // key "k.mov" both give "media/k.mov".
        final String downloadEndpointWithSlash = downloadEndpoint.endsWith("/") ? downloadEndpoint : downloadEndpoint + "/";

        try {
            TransferObserver transferObserver = transferUtility.upload(
                    bucketName,
                    fileKey,
                    fileToUpload
            );
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only the COMPLETED state reports success; other state changes are ignored
                    // here, and failures arrive through onError.
                    if (state == TransferState.COMPLETED) {
                        final String returnValue = downloadEndpointWithSlash + fileKey;
                        // Exactly one of the two values is non-null: the key for images, the
                        // joined URL for videos.
                        String uuid = returnUrlOnSuccess ? null : fileKey;
                        String url = returnUrlOnSuccess ? returnValue : null;
                        Timber.d("Upload completed: %s to %s", fileToUpload, returnValue);
                        callback.onSuccess(uuid, url);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Float division avoids integer truncation, so 512 of 2048 bytes gives 25.
                    // With bytesTotal 0, zero over zero is NaN and rounds to 0, while a positive
                    // count over zero is infinity, rounds to Integer.MAX_VALUE and is capped to
                    // 100 on the next line.
                    int percent = Math.round(((float)bytesCurrent / bytesTotal) * 100);
                    Timber.d("uploading with id: %d... %d / %d = %d%%", id, bytesCurrent, bytesTotal, percent);
                    callback.onProgressChanged(percent >= 100 ? 100 : percent);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Timber.e(ex);
                    callback.onError();
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the transfer, including a null transferUtility, are logged
            // and reported as onError.
            Timber.e(e, "Error while uploading media to bucket");
            callback.onError();
        }
    }
}
