/*
 * Keeps two observable lists in step with the support case repository for a list screen: support
 * cases, optionally limited to one state, and unread cases. The screen calls onResume to register
 * the inner observer and refresh, and onPause to unregister it. Repository events are posted to
 * the main looper. There, updateAndNotifyInternalStates reloads the loading flag and both lists
 * from the repository and asks the callback to redraw. After an update or a failure, a case id
 * stored in the start-logic handler is consumed once. It then either opens that case's detail or
 * shows an error message.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseState;
import com.lorlerix.livesupport.network.model.supportcase.UnreadSupportCaseEntry;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import java.util.List;

import javax.inject.Inject;

public class CaseListViewModel {

    public interface CaseListViewModelCallBack extends BaseViewModelCallback {
        void showCaseDetail(SupportCaseEntry supportCaseEntry);
    }

    @Inject
    SupportCaseRepository supportCaseRepository;

    @Inject
    AppStartLogicHandler appStartLogicHandler;

    @Inject
    BlumApplication blumApplication;

    private final Handler                handler;
    private       CaseListViewModelCallBack viewModelCallback;
    /**
     * OPEN and CLOSED select the matching repository list; null or any other state shows all
     * entries.
     */
    private       SupportCaseState     filter;
    /**
     * Mirrors the repository's loading state; it is an ObservableBoolean, so bound views refresh
     * on each set.
     */
    public final  ObservableBoolean   isLoading            = new ObservableBoolean(false);
    /**
     * Not filtered here; it is cleared and refilled from getSupportCases on every update.
     */
    public final  ObservableArrayList<SupportCaseEntry>         supportCases         = new ObservableArrayList<>();

    public  final  ObservableArrayList<UnreadSupportCaseEntry> unreadSupportCases   = new ObservableArrayList<UnreadSupportCaseEntry>();

    public CaseListViewModel(CaseListViewModelCallBack viewModelCallBack, SupportCaseState filter) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.filter = filter;
        this.viewModelCallback = viewModelCallBack;
        handler = new Handler(BlumApplication.getInstance().getMainLooper());
        // Seeded at construction, so a view bound before onResume already shows the current
        // loading state.
        isLoading.set(supportCaseRepository.isLoading());

    }
    /**
     * Updates the flag, then the lists, then calls updateUI, so the redraw sees fresh data. It
     * runs directly from onResume and through the handler for observer events.
     */
    public void updateAndNotifyInternalStates() {
        isLoading.set(supportCaseRepository.isLoading());
        updateSupportCaseList();
        updateUnreadSupportCases();
        if (viewModelCallback != null) {
            viewModelCallback.updateUI();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void onUserRefresh() {
        refresh();
    }

    /**
     * Ignores the filter and checks all entries; a null or empty list gives false.
     */
    public boolean isSupportCaseAvailable()
    {
        boolean available = false;
        List<SupportCaseEntry> allSupportCaseEntries = supportCaseRepository.getAllEntries();
        if (allSupportCaseEntries != null && !allSupportCaseEntries.isEmpty())
            available = true;

        return available;
    }

    /**
     * True only if a load has been tried, none is running, and the filtered list is empty. For
     * example, before the first load attempt, or while loading, it is false even with zero cases.
     */
    public boolean showEmptyView()
    {
        return supportCaseRepository.hasTriedLoadingCasesOnce()
                && !supportCaseRepository.isLoading()
                && supportCases.isEmpty();
    }

    /**
     * Returns nothing; results arrive through the observer methods.
     */
    private void refresh() { supportCaseRepository.load(); }

    /**
     * The stored id is cleared whether or not the entry exists, so it is tried only once. The
     * lookup runs on the calling thread, and only the UI work is posted. An unknown id leads to
     * the error string instead of a detail screen.
     */
    private void showSupportCaseDetailFromNotification() {
        Long supportCaseIdToShow = appStartLogicHandler.getSupportCaseIdToOpenSupportcase();
        if (supportCaseIdToShow == null) return;
        SupportCaseEntry supportCaseEntry = supportCaseRepository.getEntryWithId(supportCaseIdToShow);
        appStartLogicHandler.setSupportCaseIdToOpenSupportcase(null);

        handler.post(() -> {
            if (supportCaseEntry != null) {
                markAsReadForSupportCase(supportCaseIdToShow);
                viewModelCallback.showCaseDetail(supportCaseEntry);
            } else {
                viewModelCallback.showMessage(blumApplication.getString(R.string.SUPPORT_CASE_REQUEST_ENTRIES_ERROR_MESSAGE));
            }
        });
    }

    /**
     * Reads the repository on each call, so the result reflects its current contents rather than
     * the observable list.
     */
    public List<SupportCaseEntry> getSupportCases() {
        if (filter != null) {
                switch (filter) {
                case OPEN:
                    return supportCaseRepository.getOpenEntries();
                case CLOSED:
                    return supportCaseRepository.getClosedEntries();
                default:
                    return supportCaseRepository.getAllEntries();
            }
        }
        return supportCaseRepository.getAllEntries();
    }
    private void updateUnreadSupportCases()
    {
        // Clears and then refills the list, so bound observers see a removal followed by an
        // insertion.
        if (this.unreadSupportCases != null) {
            this.unreadSupportCases.clear();
            this.unreadSupportCases.addAll(supportCaseRepository.getAllUnreadEntries());
        }
    }

    private void updateSupportCaseList()
    {
        if (this.supportCases != null) {
            this.supportCases.clear();
            this.supportCases.addAll(getSupportCases());
        }
    }

    public List<UnreadSupportCaseEntry> getUnreadSupportCases() {
        return supportCaseRepository.getAllUnreadEntries();
    }

    public void markAsReadForSupportCase(long supportCaseId) {
        supportCaseRepository.markSupportCaseAsRead(supportCaseId);
    }

    /**
     * Registers before refreshing, so changes made during the refresh are not missed. onPause has
     * to balance each call.
     */
    public void onResume() {
        supportCaseRepository.addObserver(supportCaseRepositoryObserver);
        updateAndNotifyInternalStates();
    }

    public void onPause() {
        supportCaseRepository.removeObserver(supportCaseRepositoryObserver);
    }

    /**
     * Every event that touches UI state posts its work to the main-looper handler instead of
     * running on the repository's thread.
     */
    private SupportCaseRepository.Observer supportCaseRepositoryObserver = new SupportCaseRepository.Observer() {

        @Override
        public void didStartLoading() {
            handler.post(() -> {
                isLoading.set(supportCaseRepository.isLoading());
                if(viewModelCallback !=null)
                    viewModelCallback.updateUI();
            });
        }

        @Override
        public void didCreateSupportCase(final SupportCaseEntry supportCaseEntry) {
            handler.post(() -> {
                updateAndNotifyInternalStates();
            });
        }

        @Override
        public void didUpdateSupportCases() {
            handler.post(() -> {
                updateAndNotifyInternalStates();
            });
            // Runs right away while the refresh above is still queued. Its own UI work is posted
            // after that refresh, so the list updates before the detail opens.
            showSupportCaseDetailFromNotification();
        }

        @Override
        public void didFailToLoad(final String errorMessage) {
            // Even on failure, it tries to open a pending case from entries already loaded; that
            // work is queued before the error message.
            showSupportCaseDetailFromNotification();
            handler.post(() -> {
                isLoading.set(supportCaseRepository.isLoading());
                if(viewModelCallback !=null)
                    viewModelCallback.showMessage(errorMessage);
            });
        }

        @Override
        public void didSendMessage(long supportCaseId) {

        }

        @Override
        public void didReceiveMessages(long supportCaseId) {
            // New messages can change unread counts, so both lists are rebuilt.
            handler.post(() -> {
                updateAndNotifyInternalStates();
            });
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

    };
}
