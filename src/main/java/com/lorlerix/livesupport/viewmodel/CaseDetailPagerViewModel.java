/*
 * Backs the media pager of one support case. It sends new media through SupportCaseRepository and,
 * while resumed, listens to that repository for send results, upload progress and failures,
 * posting each reaction to the main thread. A clicked message resolves to a URL, its own or a
 * stored download base URL joined with the file name, and goes to the screen by type. onResume
 * registers the observer and loads media entries, and onPause removes it.
 */
package com.lorlerix.livesupport.viewmodel;

import android.net.Uri;
import android.os.Handler;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import java.io.File;

import javax.inject.Inject;

public class CaseDetailPagerViewModel {
    @Inject AuthenticationRepository authenticationRepository;

    private CaseDetailPagerViewModelCallback callback;
    private long supportCaseId;
    /**
     * Appended to base URLs that lack it, so a file name can be concatenated directly.
     */
    private static final String BASE_URL_SUFFIX = "/";
    /**
     * This base URL and the video one are computed once in the constructor. Each is null when no
     * S3 credentials are stored, and then no URL is built from a file name.
     */
    private final String awsBaseUrlString;
    private final String awsVideoBaseUrlString;
    @Inject
    MediaEntriesRepository mediaEntriesRepository;
    @Inject
    SupportCaseRepository supportCaseRepository;
    @Inject
    BlumApplication application;
    private final Handler handler;
    /**
     * Raised by sendMedia and cleared on a send success for this case, a load failure or an upload
     * failure.
     */
    public boolean isSending;
    private SupportCaseRepository.Observer supportCaseRepositoryObserver = new SupportCaseRepository.Observer() {
        @Override
        public void didCreateSupportCase(SupportCaseEntry supportCaseEntry) {
        }

        @Override
        public void didStartLoading() {
        }

        @Override
        public void didUpdateSupportCases() {
        }

        @Override
        public void didReceiveMessages(long supportCaseId) {

        }

        @Override
        public void didChangeTypingState(long supportCaseId, boolean typing, String name) {

        }

        @Override
        public void didFailToLoad(String message) {
            // Load failures carry no case id, so any of them ends sending and dismisses the
            // dialog.
            handler.post(()-> {
                isSending = false;
                callback.dismissDialog();
                callback.showMessage(message);
            });
        }

        @Override
        public void didSendMessage(long sentSupportCaseId) {
            // Success for another case is ignored, leaving this case's dialog open.
            handler.post(()-> {
                if (sentSupportCaseId == supportCaseId) {
                    isSending = false;
                    callback.dismissDialog();
                }
            });
        }

        @Override
        public void updateUploadProgress(int progress) {
            // Progress values are forwarded unchanged to the screen.
            handler.post(()-> callback.updateUploadProgress(progress));
        }

        @Override
        public void didFailToUploadToAWS() {
            handler.post(()-> {
                isSending = false;
                callback.dismissDialog();
                callback.showMessage(application.getString(R.string.error_uploading_to_aws));
            });
        }
    };

    /**
     * Injection must run before the handler and URLs, which read application and
     * authenticationRepository.
     */
    public CaseDetailPagerViewModel(long supportCaseId, CaseDetailPagerViewModelCallback callback) {
        this.supportCaseId = supportCaseId;
        this.callback = callback;
        BlumApplication.getInstance().getBlumComponent().inject(this);
        handler = new Handler(application.getMainLooper());
        awsBaseUrlString = retrieveDownloadEndpointBaseUrl();
        awsVideoBaseUrlString = retrieveVideoDownloadEndpointBaseUrl();
    }

    /**
     * For example, an endpoint ending in videos becomes videos/, and a file a.mp4 then resolves to
     * videos/a.mp4.
     */
    private String retrieveVideoDownloadEndpointBaseUrl() {
        if (authenticationRepository.retrieveS3Credentials() == null) {
            return null;
        }
        String url = authenticationRepository.retrieveS3Credentials().getVideodownloadendpoint();
        if (!url.endsWith(BASE_URL_SUFFIX)) {
            url += BASE_URL_SUFFIX;
        }
        return url;
    }

    /**
     * Same normalisation for the general download endpoint.
     */
    private String retrieveDownloadEndpointBaseUrl() {
        if (authenticationRepository.retrieveS3Credentials() == null) {
            return null;
        }
        String baseUrl = authenticationRepository.retrieveS3Credentials().getDownloadendpoint();
        if (!baseUrl.endsWith(BASE_URL_SUFFIX)) {
            baseUrl += BASE_URL_SUFFIX;
        }
        return baseUrl;
    }

    public void onResume() {
        supportCaseRepository.addObserver(supportCaseRepositoryObserver);
        mediaEntriesRepository.load(supportCaseId);
    }

    public void onPause() {
        supportCaseRepository.removeObserver(supportCaseRepositoryObserver);
    }

    /**
     * Nothing is sent only when both description and file are null; either one alone is enough.
     */
    public void sendMedia(int mediaType, String description, File multiMediaAttachmentFile) {
        if (description == null && multiMediaAttachmentFile == null) {
            return;
        }
        isSending = true;
        supportCaseRepository.sendNewMedia(supportCaseId, mediaType, description, multiMediaAttachmentFile);
    }

    /**
     * The message's own URL comes first, then the video base URL for videos, then the general base
     * URL. A video with no video endpoint therefore falls back to the general one, and the result
     * is null when none applies.
     */
    private Uri retrieveUrlToOpen(MessageEntry messageEntry) {
        if (messageEntry == null)
            return null;
        String existingUrl = messageEntry.getUrl();
        if (existingUrl != null) {
            return Uri.parse(existingUrl);
        }
        if (isOfTypeVideo(messageEntry) && awsVideoBaseUrlString != null && messageEntry.getFilename() != null) {
            return Uri.parse(awsVideoBaseUrlString + messageEntry.getFilename());
        }
        if (awsBaseUrlString != null && messageEntry.getFilename() != null) {
            return Uri.parse(awsBaseUrlString + messageEntry.getFilename());
        }
        return null;
    }

    private boolean isOfTypePDF(MessageEntry messageEntry) {
        return messageEntry.getType() == MessageEntry.TYPE_PDF;
    }

    private boolean isOfTypeImage(MessageEntry messageEntry) {
        return messageEntry.getType() == MessageEntry.TYPE_PHOTO;
    }

    private boolean isOfTypeVideo(MessageEntry messageEntry) {
        return messageEntry.getType() == MessageEntry.TYPE_VIDEO;
    }

    public void onMessageEntryClicked(MessageEntry messageEntry) {
        Uri urlToOpen = retrieveUrlToOpen(messageEntry);
        // Messages with no usable URL, and types other than photo, video or PDF, are ignored on click.
        if (urlToOpen == null)
            return;
        if (isOfTypePDF(messageEntry)) {
            callback.downloadPDF(urlToOpen);
        } else if (isOfTypeImage(messageEntry)) {
            // The image screen is also told whether the case is closed.
            callback.callImageIntent(urlToOpen, supportCaseRepository.isSupportCaseClosed(supportCaseId));
        } else if (isOfTypeVideo(messageEntry)) {
            callback.downloadVideo(urlToOpen);
        }
    }

    public interface CaseDetailPagerViewModelCallback {
        void showMessage(String message);

        void callImageIntent(Uri urlToOpen, boolean supportCaseClosed);

        void downloadPDF(Uri urlToOpen);

        void dismissDialog();

        void updateUploadProgress(int progress);

        void downloadVideo(Uri urlToOpen);
    }
}
