/*
 * Handles creating new support cases from the case list page and reacts to support case repository
 * events. The constructor injects the repository and the start-logic handler, then registers the
 * instance as a repository observer. It stays registered until removeObserver or finalize
 * unregisters it. createNewSupportCase sends a question to the repository. The result comes back
 * through didCreateSupportCase, which opens the new case, or through didFailToLoad, which shows
 * the error. After an update, a pending title held by the start-logic handler is consumed on the
 * main thread and passed to the callback.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import javax.inject.Inject;

public class CaseListPageViewModel implements SupportCaseRepository.Observer {

    @Inject
    SupportCaseRepository supportCaseRepository;

    @Inject
    AppStartLogicHandler appStartLogicHandler;

    /**
     * May be null; notifyShowError and makeNewSupportCase check it before use.
     */
    private Callback     callback;
    private final  Handler handler;
    /**
     * True from a create request until the repository answers with a created case or a failure.
     */
    private boolean        isLoading     = false;

    public interface Callback {
        void showError(String errorMessage);
        void openSupportCaseDetail(long supportCaseId);
        void makeSupportCase(String title);
    }

    public CaseListPageViewModel(Callback callback) {
        // Injection has to run first, because the observer registration below dereferences
        // supportCaseRepository.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        // Tied to the application's main looper, so posted work runs on the main thread.
        handler = new Handler(BlumApplication.getInstance().getMainLooper());
        supportCaseRepository.addObserver(this);
        this.callback = callback;
    }

    @Override
    protected void finalize() throws Throwable {
        supportCaseRepository.removeObserver(this);
        super.finalize();
    }

    public void createNewSupportCase(String question) {
        // Set until the repository reports the new case or a failure, so a second tap in between
        // creates no second case.
        if (isLoading) {
            return;
        }
        isLoading = true;
        supportCaseRepository.createSupportCase(question);
    }

    /**
     * Undoes the registration made in the constructor.
     */
    public void removeObserver() { supportCaseRepository.removeObserver(this); }

    @Override
    public void didStartLoading() {

    }

    @Override
    public void didCreateSupportCase(SupportCaseEntry supportCaseEntry) {
        // Clears the guard so another case can be created; this is not posted to the handler, so
        // the callback runs on the thread the repository reports from.
        isLoading = false;
        callback.openSupportCaseDetail(supportCaseEntry.getIdentifier());
    }

    @Override
    public void didUpdateSupportCases() {
        // Posted so that the start-logic handler is read and cleared on the main thread.
        handler.post(() -> { makeNewSupportCase(); });
    }

    @Override
    public void didFailToLoad(String errorMessage) {
        isLoading = false;
        notifyShowError(errorMessage);
    }

    private void notifyShowError(String errorMessage) {
        if (callback != null) {
            callback.showError(errorMessage);
        }
    }

    public void markAsReadForSupportCase(long supportCaseId) {
        supportCaseRepository.markSupportCaseAsRead(supportCaseId);
    }

    /**
     * Consumes the pending title once: it is cleared before the callback runs, so a later update
     * does not create the case again, and it is dropped even when no callback is set.
     */
    private void makeNewSupportCase() {
        String title = appStartLogicHandler.getNewSupportCaseTitle();
        if (title == null) return;
        appStartLogicHandler.setNewSupportCaseTitle(null);
        if (callback != null) {
            callback.makeSupportCase(title);
        }
    }

    /**
     * Only creation, update and failure events matter here, so the remaining observer methods are
     * left empty.
     */
    @Override
    public void didSendMessage(long supportCaseId) {

    }

    @Override
    public void didReceiveMessages(long supportCaseId) {

    }

    @Override
    public void didChangeTypingState(long supportCaseId, boolean writing, String name) {

    }

    @Override
    public void updateUploadProgress(int progress) {

    }

    @Override
    public void didFailToUploadToAWS() {

    }
}
