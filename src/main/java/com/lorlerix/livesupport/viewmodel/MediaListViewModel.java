/*
 * Presents the media entries of one support case and one media type, read from the media
 * repository on every call. While resumed, it observes the media and support-case repositories.
 * Their events are posted to a main-looper handler, where the loading flag is refreshed and the
 * view callback is asked to update. A received or sent message triggers a media refresh and, when
 * it belongs to this case, marks the case as read. The view callback is held weakly, and each use
 * checks that it is still present.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import androidx.databinding.ObservableBoolean;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class MediaListViewModel extends ViewModel {

    @Inject AuthenticationRepository authenticationRepository;
    @Inject MediaEntriesRepository mediaRepository;
    @Inject SupportCaseRepository supportCaseRepository;

    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * A weak reference means this view model does not keep the view reachable. The referent can be
     * cleared at any time, hence the null check before each use.
     */
    private WeakReference<BaseViewModelCallback> weakCallbackReference;
    /**
     * Bound to the main looper, so the UI callbacks and isLoading updates run on the main thread
     * whichever thread the repositories notify from.
     */
    private final Handler handler;
    private Long supportCaseId;
    private int mediaType;

    /**
     * Only the message-received and message-sent events matter here. Both are moved to the main
     * thread before the repositories are touched.
     */
    private final SupportCaseRepository.Observer supportCaseRepositoryObserver = new SupportCaseRepository.Observer() {
        @Override public void didStartLoading() {}
        @Override public void didFailToLoad(String message) {}
        @Override public void didCreateSupportCase(SupportCaseEntry createdSupportCase) {}
        @Override public void didUpdateSupportCases() {}
        @Override public void didReceiveMessages(long supportCaseId) { handler.post(() -> updateMessageEntries(supportCaseId)); }
        @Override public void didFailToUploadToAWS() {}
        @Override public void updateUploadProgress(int progress) {}
        @Override public void didChangeTypingState(long supportCaseId, boolean isTyping, String userName) {}
        @Override public void didSendMessage(long supportCaseId) { handler.post(() -> updateMessageEntries(supportCaseId)); }
    };

    private final MediaEntriesRepository.Observer mediaEntriesRepositoryObserver = new MediaEntriesRepository.Observer() {
        @Override public void didStartLoading() { signalUpdate(); }
        @Override public void didFinishLoading(long supportCaseId) { signalUpdate(); }
        // signalUpdate posts first, so on the same handler the view update runs before the error
        // message is shown.
        @Override public void didFailToLoad(String message) { signalUpdate(); handler.post(() -> { if(weakCallbackReference.get() != null) { weakCallbackReference.get().showMessage(message); } }); }
    };

    public MediaListViewModel(long supportCaseId, int type, BaseViewModelCallback callback) {
        weakCallbackReference = new WeakReference<>(callback);
        this.mediaType = type;
        this.supportCaseId = supportCaseId;

        BlumApplication.getInstance().getBlumComponent().inject(this);
        // Created after injection from the application's main looper, so posted work runs on the
        // UI thread.
        handler = new Handler(BlumApplication.getInstance().getMainLooper());
        // Starts from the repository's current loading state, so the bound flag is correct before
        // the first event arrives.
        isLoading.set(mediaRepository.isLoading());

        handler.post(() -> {
            if (weakCallbackReference.get() != null) {
                weakCallbackReference.get().updateUI();
            }
        });
    }

    public void onResume() {
        // Observers are attached only between onResume and onPause, so events while paused are not
        // delivered. The signalUpdate below picks up any change made in the meantime.
        mediaRepository.addObserver(mediaEntriesRepositoryObserver);
        supportCaseRepository.addObserver(supportCaseRepositoryObserver);
        signalUpdate();
    }

    public void onPause() {
        mediaRepository.removeObserver(mediaEntriesRepositoryObserver);
        supportCaseRepository.removeObserver(supportCaseRepositoryObserver);
    }

    public boolean showEmptyView() {
        // An empty list only counts once a load has been tried and none is running, so the empty
        // view is not shown before the first result.
        return mediaRepository.hasTriedLoadingCasesOnce() && !mediaRepository.isLoading() && getMediaEntries().isEmpty();
    }

    public Long getSupportCaseId() {
        return supportCaseId;
    }

    public List<MessageEntry> getMediaEntries() {
        return mediaRepository.getMediaEntriesForType(this.mediaType, supportCaseId);
    }

    public String getDownloadEndpoint() {
        // Returns null when no S3 credentials are available; otherwise returns their download
        // endpoint.
        if(authenticationRepository.retrieveS3Credentials() == null){
            return null;
        }
        return authenticationRepository.retrieveS3Credentials().getDownloadendpoint();
    }

    private void updateMessageEntries(long updatedSupportCaseId) {
        // The refresh always targets this view's case, whichever case the event was for.
        refreshMediaFiles();
        // The Long field is unboxed here, so this is a numeric comparison. Only this view's own
        // case is marked as read.
        if (this.supportCaseId == updatedSupportCaseId) {
            this.supportCaseRepository.markSupportCaseAsRead(updatedSupportCaseId);
        }
    }

    private void signalUpdate() {
        handler.post(() -> {
            if (weakCallbackReference != null) {
                // The loading state is read when the posted task runs, not when it was posted, so
                // it reflects the latest repository state.
                isLoading.set(mediaRepository.isLoading());
                if (weakCallbackReference.get() != null) {
                    weakCallbackReference.get().updateUI();
                }
            }
        });
    }

    public void refreshMediaFiles() {
        this.mediaRepository.refresh(supportCaseId);
    }

    public boolean isMediaFileAvailable() {
        // Asks the repository whether this case has any entries of this view's media type.
        return this.mediaRepository.hasEntriesFor(this.supportCaseId, this.mediaType);
    }

    public MessageEntry getMediaEntryForId(long id) {
        return this.mediaRepository.getMediaEntry(this.supportCaseId, id);
    }
}
