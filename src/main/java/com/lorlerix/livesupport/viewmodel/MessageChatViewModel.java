/*
 * Drives the chat screen of one support case. It mirrors the case's messages, title and opening
 * hours into observable fields and relays typing indicators and send completion to the screen
 * through Callback. It also walks the permission checks needed before capturing media. The
 * constructor injects dependencies and starts the opening-hours request. Repository events arrive
 * only between onResume, which registers the observer, and onPause, which removes it. Those events
 * are posted to a main-looper Handler, so list changes, typing state and most callback calls run
 * on the main thread. captureMediaType is the state that the click methods share with the
 * permission-granted methods.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.model.OpeningHours;
import com.lorlerix.livesupport.network.model.supportcase.CheckOpeningHoursResponse;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.Rating;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import javax.inject.Inject;

import timber.log.Timber;

public class MessageChatViewModel {

    @Inject AuthenticationRepository authenticationRepository;
    @Inject SupportCaseRepository supportCaseRepository;
    @Inject BlumApplication application;

    private Callback callback;
    /**
     * The one case this model shows; repository events carrying another id are compared against
     * it.
     */
    private long supportcaseId;
    /**
     * Pending timeout that hides the typing indicator; non-null means the indicator is currently
     * shown.
     */
    private Runnable runnable;
    private final Handler handler;

    public static final int MESSAGE_TYPE_TEXT = 1;

    public final ObservableField<OpeningHours> openingHours = new ObservableField<>();
    public final ObservableList<MessageEntry> messageEntries = new ObservableArrayList<>();
    public final ObservableField<String> title = new ObservableField<>();
    /**
     * Set by sendMessage and cleared when the repository reports a send for this case or a load
     * failure.
     */
    public boolean isSending;

    /**
     * Remembers which capture button was pressed, so each permission-granted method knows the next
     * step; it is null until a button is pressed.
     */
    private CaptureMediaType captureMediaType;

    public enum CaptureMediaType{
        VIDEO,
        PHOTO,
        GALLERY
    }

    public MessageChatViewModel(long supportcaseId, Callback callback) {
        this.callback = callback;
        this.supportcaseId = supportcaseId;

        // Injection must happen before checkOpeningHours, which needs supportCaseRepository.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        // Bound to the main looper, so everything posted here runs on the UI thread whatever
        // thread the repository calls from.
        handler = new Handler(BlumApplication.getInstance().getMainLooper());

        checkOpeningHours();
    }

    public String getOpeningHoursTitle() {
        // Falls back to an error string while hours are still loading or after the request failed.
        return openingHours.get() != null ? openingHours.get().getTitle() : application.getString(R.string.OPENING_HOURS_ERROR_MESSAGE);
    }

    public String getOpeningHoursMessage() {
        return openingHours.get() != null ? openingHours.get().getMessage() : "";
    }

    private void checkOpeningHours() {

        // The answer arrives later; on failure openingHours stays null and both getters keep
        // returning their fallbacks.
        supportCaseRepository.checkOpeningHours(new ApiCallback<CheckOpeningHoursResponse>() {
            @Override
            public void success(CheckOpeningHoursResponse result) {
                openingHours.set(result.getOpeningHours());
            }

            @Override
            public void error(String errorCode, String errorMessage) {
               Timber.e("Could not load opening hours.");
            }
        });

    }

    // Message List Management
    private void updateListFromRepository() {

        SupportCaseEntry entry = this.supportCaseRepository.getEntryWithId(supportcaseId);

        // An unknown case or one without entries leaves the current list as it is instead of
        // clearing it.
        if (entry == null || entry.getEntries() == null) {
            return;
        }

        // Clear followed by addAll replaces the whole list and fires change events that bound list
        // views react to.
        messageEntries.clear();
        messageEntries.addAll(entry.getEntries());
        updateRating();
    }

    private void updateRating(){
        if (callback == null) return;

        // Posted to the handler, so the screen's rating update runs on the main thread.
        handler.post(() -> callback.updateRating());
    }

    private void markSupportCaseAsRead(long id) {
        // Only events for the displayed case mark it as read; ids of other cases are ignored.
        if (id == supportcaseId) {
            supportCaseRepository.markSupportCaseAsRead(supportcaseId);
        }
    }

    //region Handling whether things are typing
    private void rescheduleIsTypingRunnable(String name) {
        // A pending timeout is cancelled and restarted. The indicator is shown only when none was
        // pending, so events at 0 s and 2 s show it once and hide it at 5 s.
        if (this.runnable != null) {
            handler.removeCallbacks(this.runnable);
        } else {
            callback.didChangeTypingState(true, name);
        }

        this.runnable = () -> {
            callback.didChangeTypingState(false, "");
            // Clearing the reference lets the next typing event show the indicator again.
            runnable = null;
        };

        // The indicator stays up for 3000 ms after the last typing event.
        handler.postDelayed(this.runnable, 3000);
    }

    private void notifyStopIsTyping() {
        if (this.runnable != null) {
            handler.removeCallbacks(this.runnable);
            this.runnable = null;
        }

        // Tells the screen to hide the indicator even when none was shown.
        callback.didChangeTypingState(false, "");
    }
    //endregion

    private SupportCaseRepository.Observer supportCaseRepositoryObserver = new SupportCaseRepository.Observer() {
        @Override public void didUpdateSupportCases() { handler.post(() -> updateListFromRepository()); }
        @Override public void didCreateSupportCase(SupportCaseEntry entry) { }
        @Override public void didStartLoading() { }
        @Override public void didFailToUploadToAWS() {}
        @Override public void updateUploadProgress(int progress) {}

        @Override
        public void didFailToLoad(String message) {
            // A failed load ends the sending state and tells the screen the send is over,
            // whichever case failed.
            handler.post(() -> {
                isSending = false;
                callback.notifyDidSendMessage();
            });
        }

        @Override
        public void didChangeTypingState(long id, boolean isTyping, String name) {
            // Only typing starts for this case are handled; a stop event is ignored, so the
            // indicator hides by timeout or when a message is sent.
            if (id == supportcaseId && isTyping) {
                handler.post(() -> rescheduleIsTypingRunnable(name));
            }
        }

        @Override
        public void didSendMessage(long id) {
            handler.post(() -> {
                // A send in any case refreshes this case's list and hides typing; only a send in
                // this case clears isSending.
                updateListFromRepository();
                notifyStopIsTyping();

                if (id == supportcaseId) {
                    isSending = false;
                    callback.notifyDidSendMessage();
                }
            });

            // This call is not posted, so it runs on the thread that delivered the event.
            markSupportCaseAsRead(id);
        }

        @Override
        public void didReceiveMessages(long id) {
            handler.post(() -> updateListFromRepository());
            markSupportCaseAsRead(id);
        }
    };


    //region Interaction with repository
    public long getSupportCaseId() {
        return this.supportcaseId;
    }

    public boolean supportCaseIsClosed() {
        return this.supportCaseRepository.isSupportCaseClosed(this.supportcaseId);
    }

    public boolean hasRating() {return this.supportCaseRepository.hasRating(this.supportcaseId);}

    public void onResume() {
        // Must be paired with onPause; an observer left registered keeps receiving events for a
        // screen that is gone.
        this.supportCaseRepository.addObserver(supportCaseRepositoryObserver);
        updateListFromRepository();

        SupportCaseEntry entry = this.supportCaseRepository.getEntryWithId(this.supportcaseId);
        if(entry != null)
            title.set(entry.getTitle());
        if(openingHours != null)
            openingHours.notifyChange();
    }

    public void onPause() {
        supportCaseRepository.removeObserver(supportCaseRepositoryObserver);
    }

    public void sendMessage(String message) {
        // Null or empty text is dropped without setting isSending.
        if (null == message || message.isEmpty()) {
            return;
        }

        isSending = true;
        // The outcome comes back later through the observer's didSendMessage or didFailToLoad.
        supportCaseRepository.sendNewMessage(supportcaseId, MESSAGE_TYPE_TEXT, message, null, null);
    }

    public void sendIsTyping(boolean typing) {
        supportCaseRepository.sendIsTyping(supportcaseId, typing);
    }
    //endregion

    // Rating stuff
    public Rating getRating(){return this.supportCaseRepository.getRatingFromSupportCase(this.supportcaseId);}
    public Rating getEmptyRating() {return new Rating();}

    public String downloadEndpoint(){
        // Returns null when no credentials are stored; the credentials are fetched twice, once for
        // the check and once for the endpoint.
        if(authenticationRepository.retrieveS3Credentials() == null)
            return null;
        return authenticationRepository.retrieveS3Credentials().getDownloadendpoint();
    }


    //region Interface
    public void takePhotoClicked() {
        // Every capture path starts with the storage permission; the granted methods below
        // continue the chain.
        this.captureMediaType = CaptureMediaType.PHOTO;
        this.callback.checkExternalStoragePermission();
    }

    public void recordVideoClicked() {
        this.captureMediaType = CaptureMediaType.VIDEO;
        this.callback.checkExternalStoragePermission();
    }

    public void openGalleryClicked() {
        this.captureMediaType = CaptureMediaType.GALLERY;
        this.callback.checkExternalStoragePermission();
    }

    public void audioPermissionGranted() {
        // Audio permission is requested only on the video path, which continues to the camera
        // check.
        if(this.captureMediaType != CaptureMediaType.VIDEO)
            return;
        callback.checkCameraPermission();
    }

    public void cameraPermissionGranted() {
        // For GALLERY or a null type, a granted camera permission does nothing.
        if (this.captureMediaType == CaptureMediaType.PHOTO)
            callback.openPictureCamera();
        else if (this.captureMediaType == CaptureMediaType.VIDEO)
            callback.openVideoCamera();
    }

    public void externalStoragePermissionGranted() {
        // The three chains are: VIDEO goes storage, audio, camera, video camera; PHOTO goes
        // storage, camera, picture camera; GALLERY goes storage, gallery. A null type does
        // nothing.
        if (this.captureMediaType == CaptureMediaType.VIDEO)
            callback.checkAudioPermission();
        else if (this.captureMediaType == CaptureMediaType.GALLERY)
            callback.openGallery();
        else if (this.captureMediaType == CaptureMediaType.PHOTO)
            callback.checkCameraPermission();
    }

    //endregion

    public interface Callback {
        /**
         * Called from a posted handler task for typing, send and rating events; the permission and
         * open methods are called directly on the caller's thread.
         */
        void didChangeTypingState(boolean isTyping, String name);
        void notifyDidSendMessage();
        void updateRating();
        void showFailure(String message);
        void checkExternalStoragePermission();
        void checkAudioPermission();
        void checkCameraPermission();
        void openPictureCamera();
        void openVideoCamera();
        void openGallery();
    }
}
