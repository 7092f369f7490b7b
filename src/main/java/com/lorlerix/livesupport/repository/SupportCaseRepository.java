/*
 * Keeps an in-memory list of support cases and a set of unread case markers, fills both from the
 * REST client, keeps them current through web socket events, and reports changes to observers. The
 * constructor injects dependencies and subscribes to socket and login events; a full load starts
 * at once if the socket is already connected, otherwise on the next connect. Socket events start
 * incremental message loads, single-case reloads or typing notifications. Every success that
 * changes the case list re-sorts it before observers are told. The isLoading flag is shared by
 * load, loadSingleSupportCase and createSupportCase, and the first two do nothing while it is set.
 */
package com.lorlerix.livesupport.repository;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.aws.AwsCallback;
import com.lorlerix.livesupport.network.aws.AwsInterface;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.network.model.supportcase.CheckOpeningHoursResponse;
import com.lorlerix.livesupport.network.model.supportcase.CreateNewSupportCaseResponse;
import com.lorlerix.livesupport.network.model.supportcase.EntriesResponse;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.Rating;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseResponse;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseState;
import com.lorlerix.livesupport.network.model.supportcase.SupportCasesResponse;
import com.lorlerix.livesupport.network.model.supportcase.UnreadSupportCaseEntry;
import com.lorlerix.livesupport.network.socket.WebSocketActionType;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SupportCaseRepository {

    /**
     * Returned by getLatestSenderInitialsFrom whenever no support-sent entry can be found, and
     * passed on to observers with typing events.
     */
    public static final String IS_TYPING_DEFAULT_INITIALS = "";

    /**
     * didStartLoading precedes full, single-case and create requests. Failures of those requests,
     * of incremental message loads and of message sends all arrive through didFailToLoad.
     */
    public interface Observer {

        void didStartLoading();

        void didUpdateSupportCases();

        void didFailToLoad(String error);

        void didReceiveMessages(long supportCaseId);

        /**
         * The initials come from the newest entry in that case that was sent by a support user.
         */
        void didChangeTypingState(long supportCaseId, boolean istyping, String initials);

        /**
         * The percent value is forwarded unchanged from the upload callback.
         */
        void updateUploadProgress(int percent);

        void didCreateSupportCase(SupportCaseEntry supportCaseEntry);

        void didSendMessage(long supportCaseId);

        void didFailToUploadToAWS();
    }

    /**
     * These stay null until the component call in the constructor fills them, so nothing may use
     * them before that call.
     */
    @Inject ApiClient apiClient;
    @Inject WebSocketInterface webSocketManager;
    @Inject AuthenticationRepository authenticationRepository;
    @Inject AwsInterface awsManager;

    /**
     * Set while load, loadSingleSupportCase or createSupportCase waits for the server, and cleared
     * in each of their callbacks. loadNextMessages and sendNewMessage ignore it.
     */
    private boolean isLoading = false;
    /**
     * Becomes true after the first full load finishes, whether it succeeded or failed. Single-case
     * loads never set it.
     */
    private boolean triedLoadingCasesOnce = false;

    /**
     * A successful full load replaces this list outright; every other path changes it in place and
     * sorts it afterwards.
     */
    private List<SupportCaseEntry> supportcases = new ArrayList<>();
    /**
     * The whole set is replaced only when the server sends a non-null unread list;
     * createSupportCase adds a single marker locally.
     */
    private Set<UnreadSupportCaseEntry> unreadsupportcases = new HashSet<>();

    private SupportCaseRepositoryObservable observable = new SupportCaseRepositoryObservable();

    public SupportCaseRepository() {
        // Injection must come first, because the next lines use webSocketManager and
        // authenticationRepository, which are null until it runs.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        webSocketManager.addObserver(websocketObserver);
        authenticationRepository.addObserver(authenticationObserver);
        // Without a live socket, the first load waits for didConnect.
        if (webSocketManager.isConnected()) {
            load();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Unsubscribes from the two sources the constructor subscribed to.
        webSocketManager.removeObserver(websocketObserver);
        authenticationRepository.removeObserver(authenticationObserver);
        super.finalize();
    }

    public void addObserver(Observer observer) {
        observable.addWeakObserver(observer);
    }

    public void removeObserver(Observer observer) {
        observable.removeWeakObserver(observer);
    }

    private final AuthenticationRepository.Observer authenticationObserver = new AuthenticationRepository.Observer() {

        @Override
        public void didLogin() {
            //Do not react on login, wait for socket connection
        }

        // Only the two collections are cleared; isLoading and triedLoadingCasesOnce keep their
        // values.
        @Override
        public void didLogout() {
            //Clear all memory objects from repository
            supportcases.clear();
            unreadsupportcases.clear();
        }
    };

    private final WebSocketInterface.Observer websocketObserver = new WebSocketInterface.Observer() {

        @Override
        public void didConnect() {
            // Every connect, including a reconnect, asks for a full load; load returns early if
            // one is already running.
            load();
        }

        @Override
        public void didDisconnect() {
        }

        @Override
        public void didChangeTypingState(String supportCaseId, boolean isTyping) {
            try {
                // Socket ids arrive as strings; a non-numeric id is logged and the event is
                // dropped.
                long parsedSupportCaseId = Long.parseLong(supportCaseId);
                String initials = getLatestSenderInitialsFrom(parsedSupportCaseId);
                observable.notifyChangeTypingState(parsedSupportCaseId, isTyping, initials);
            } catch (NumberFormatException e) {
                Timber.e(e, "Did receive wrong support case id from socket");
            }
        }

        @Override
        public void didCloseSupportCase(String supportCaseId) {
            try {
                long parsedSupportCaseId = Long.parseLong(supportCaseId);
                // The case is reloaded only if it is not already known as closed.
                markSupportCaseAsClosedIfNeeded(parsedSupportCaseId);
            } catch (NumberFormatException e) {
                Timber.e(e, "Did receive wrong support case id from socket");
            }
        }

        @Override
        public void didReceivedNewMessage(String supportCaseId) {
            try {
                long parsedSupportCaseId = Long.parseLong(supportCaseId);
                // Fetches only the entries after the last one already held for that case.
                loadNextMessages(parsedSupportCaseId);
            } catch (NumberFormatException e) {
                Timber.e(e, "Did receive wrong support case id from socket");
            }
        }

        @Override
        public void pointerReceived(String supportCaseId, float x, float y) {
        }

        @Override
        public void incomingCall(String supportCaseId) {
        }

        @Override
        public void incomingCallCanceled() {
        }

        @Override
        public void callAcceptedOnOtherDevice() {
        }
    };

    public void load() {
        // A call made while any isLoading-guarded request runs returns at once, and observers are
        // not notified.
        if (isLoading) {
            return;
        }

        isLoading = true;
        observable.notifyDidStartLoading();

        apiClient.getAllSupportCases(new ApiCallback<SupportCasesResponse>() {

            @Override
            public void success(SupportCasesResponse response) {
                isLoading = false;
                triedLoadingCasesOnce = true;
                // The server's list object is stored itself, so views handed out earlier by
                // getAllEntries keep showing the old cases.
                supportcases = response.getSupportcases();
                replaceUnreadSupportCases(response.getUnreadsupportcases());
                sortSupportCases();
                observable.notifyDidUpdateSupportCases();
            }

            @Override
            public void error(String error, String message) {
                isLoading = false;
                triedLoadingCasesOnce = true;
                observable.notifyDidFailToLoad(message);
            }
        });
    }

    /**
     * Refreshes a case that is already held. A case missing from the list is still fetched, but
     * updateExistingSupportCase then discards it.
     */
    public void loadSingleSupportCase(long supportCaseId) {
        if (isLoading) {
            return;
        }

        isLoading = true;
        observable.notifyDidStartLoading();

        apiClient.getSingleSupportCase(supportCaseId, new ApiCallback<SupportCaseResponse>() {

            @Override
            public void success(SupportCaseResponse response) {
                isLoading = false;
                updateExistingSupportCase(response.getSupportcase());
                sortSupportCases();
                observable.notifyDidUpdateSupportCases();
            }

            @Override
            public void error(String error, String message) {
                isLoading = false;
                observable.notifyDidFailToLoad(message);
            }

        });
    }

    private void updateExistingSupportCase(SupportCaseEntry supportCaseEntry) {
        if (supportCaseEntry == null) {
            return;
        }
        SupportCaseEntry existingSupportCase = getSupportCaseWithId(supportCaseEntry.getIdentifier());
        if (existingSupportCase != null) {
            // Removing and then appending puts the fresh copy at the end of the list; callers sort
            // afterwards to move it back into place.
            supportcases.remove(existingSupportCase);
            supportcases.add(supportCaseEntry);
        }
    }

    private void sortSupportCases() {
        // Newest first, judged by the createdAt of entry 0. Cases with no entries sort before the
        // others and keep their order among themselves.
        Collections.sort(supportcases, (o1, o2) -> {
            if (hasNoEntries(o1) || hasNoEntries(o2)) {
                // If o1 has no entries and o2 does, Boolean.compare(false, true) is -1, so o1
                // sorts first; two cases without entries compare as 0.
                return Boolean.compare(hasNoEntries(o2), hasNoEntries(o1));
            }
            // The arguments are swapped to give descending order: when o1 has the later createdAt,
            // the result is negative and o1 comes first.
            return o2.getEntries().get(0).getCreatedAt().compareTo(o1.getEntries().get(0).getCreatedAt());
        });
    }

    private static boolean hasNoEntries(SupportCaseEntry supportCaseEntry) {
        // A null entry list and an empty one both count as having no entries.
        return supportCaseEntry.getEntries() == null || supportCaseEntry.getEntries().isEmpty();
    }

    /**
     * Linear scan that returns the first case with a matching id, or null if none matches;
     * getEntryWithId does the same lookup.
     */
    private SupportCaseEntry getSupportCaseWithId(long supportId) {
        for (SupportCaseEntry supportCaseEntry : supportcases) {
            if (supportCaseEntry.getIdentifier() == supportId) {
                return supportCaseEntry;
            }
        }
        return null;
    }

    public void createSupportCase(String text) {
        UserData userData = authenticationRepository.retrieveUserData();
        // Market and language ids come from the stored user data. Without it the method logs and
        // returns, and observers hear nothing.
        if (userData == null) {
            Timber.e("Could not create support case because user object is null");
            return;
        }

        // Unlike load, this sets isLoading without checking it first.
        isLoading = true;
        observable.notifyDidStartLoading();

        apiClient.createNewSupportCase(text, userData.getMarketid(), userData.getLanguageid(),
                new ApiCallback<CreateNewSupportCaseResponse>() {

                    @Override
                    public void success(CreateNewSupportCaseResponse response) {
                        isLoading = false;
                        SupportCaseEntry caseEntry = response.getSupportCase();
                        supportcases.add(caseEntry);
                        // A new case starts out marked unread locally until the server sends its
                        // own unread list.
                        unreadsupportcases.add(new UnreadSupportCaseEntry(caseEntry.getIdentifier()));
                        sortSupportCases();
                        observable.notifyDidCreateSupportcase(caseEntry);
                        FireBaseManager.logEvent("supportcase_creation");
                    }

                    @Override
                    public void error(String error, String message) {
                        isLoading = false;
                        observable.notifyDidFailToLoad(message);
                    }

                });
    }

    private void loadNextMessages(long supportCaseId) {
        // An unknown case id is logged and nothing is fetched.
        SupportCaseEntry existingCase = getEntryWithId(supportCaseId);
        if (existingCase == null) {
            Timber.e("Should load next messages from unknown support case");
            return;
        }

        // The last entry's identifier marks where the fetch starts. It stays null when the case
        // has no entries yet.
        Long fromId = null;
        if (existingCase.getEntries() != null && !existingCase.getEntries().isEmpty()) {
            MessageEntry lastMsg = existingCase.getEntries().get(existingCase.getEntries().size() - 1);
            fromId = lastMsg.getIdentifier();
        }

        apiClient.getMessageEntries(supportCaseId, fromId, new ApiCallback<EntriesResponse>() {

            @Override
            public void success(EntriesResponse response) {
                // isLoading belongs to load() and createSupportCase, so it is left as it is.
                List<MessageEntry> newEntries = response.getEntries();
                // Looked up again because a full load may have replaced the list, and this case
                // object with it, while the request was running.
                SupportCaseEntry existingCase = getEntryWithId(supportCaseId);
                // A case whose entries failed to load has no list to add to; the next load fills it.
                if (existingCase != null && existingCase.getEntries() != null) {
                    existingCase.getEntries().addAll(newEntries);
                }
                // Sorting after the append keeps the case order correct, since appending entries
                // can change a case's entry list.
                replaceUnreadSupportCases(response.getUnreadSupportCases());
                sortSupportCases();
                observable.notifyDidReceiveMessages(supportCaseId);
            }

            @Override
            public void error(String error, String message) {
                observable.notifyDidFailToLoad(message);
            }

        });
    }

    public void sendNewMessage(long caseId, int type, String text, String filename, String url) {
        // The message type is sent as its decimal string.
        apiClient.createMessageEntry(caseId, String.valueOf(type), text, filename, url, new ApiCallback<LSTOMApiResponse>() {

            @Override
            public void success(LSTOMApiResponse response) {
                // The new entries are fetched before the send is reported; that fetch reports
                // separately, later, through didReceiveMessages.
                loadNextMessages(caseId);
                observable.notifyDidSendMessage(caseId);
            }

            @Override
            public void error(String error, String message) {
                observable.notifyDidFailToLoad(message);
            }

        });
    }

    /**
     * Any type other than a photo or a video does nothing at all, and no callback reaches the
     * caller.
     */
    public void sendNewMedia(long supportCaseId, int type, String title, File file) {
        // Photos and videos differ only in the upload call and the analytics event name. In both
        // cases the title becomes the message text, sent with the uploaded filename and URL.
        if (type == MessageEntry.TYPE_PHOTO) {
            awsManager.uploadImageItem(supportCaseId, title, file, new AwsCallback() {

                @Override
                public void onSuccess(String filename, String url) {
                    // The message entry is created only after the upload finishes. A failure at
                    // that step arrives through didFailToLoad, not didFailToUploadToAWS.
                    sendNewMessage(supportCaseId, type, title, filename, url);
                    Timber.d("successfully sent media file");
                    FireBaseManager.logEvent("photo_upload");
                }

                @Override
                public void onError() {
                    observable.notifyAWSUploadFailed();
                    Timber.d("Error while sending media file");
                }

                @Override
                public void onProgressChanged(int progressInPercent) {
                    // Each progress callback from the upload is passed straight to observers.
                    observable.notifyUpdateUploadProgress(progressInPercent);
                    Timber.d("Media sending progress: %d%%", progressInPercent);
                }

            });
        } else if (type == MessageEntry.TYPE_VIDEO) {
            awsManager.uploadVideoItem(supportCaseId, title, file, new AwsCallback() {

                @Override
                public void onSuccess(String filename, String url) {
                    sendNewMessage(supportCaseId, type, title, filename, url);
                    Timber.d("successfully sent media file");
                    FireBaseManager.logEvent("video_upload");
                }

                @Override
                public void onError() {
                    observable.notifyAWSUploadFailed();
                    Timber.d("Error while sending media file");
                }

                @Override
                public void onProgressChanged(int progressInPercent) {
                    observable.notifyUpdateUploadProgress(progressInPercent);
                    Timber.d("Media sending progress: %d%%", progressInPercent);
                }

            });
        }
    }

    private void sendWebSocketAction(WebSocketActionType messageType, long caseId, String content) {
        // The case id goes to the socket as a string.
        webSocketManager.sendAction(messageType, String.valueOf(caseId), content);
    }

    public List<UnreadSupportCaseEntry> getAllUnreadEntries() {
        // The set is copied so callers get a snapshot; its order follows HashSet iteration and may
        // differ between calls.
        return Collections.unmodifiableList(new ArrayList<>(unreadsupportcases));
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean hasTriedLoadingCasesOnce() {
        return triedLoadingCasesOnce;
    }

    public List<SupportCaseEntry> getAllEntries() {
        // A read-only view of the current list. Changes made in place show through it, but a later
        // full load swaps in a new list that this view never sees.
        return Collections.unmodifiableList(supportcases);
    }

    public List<SupportCaseEntry> getOpenEntries() {
        // Filtering builds a new list, so sorting it below leaves supportcases in its existing
        // order.
        List<SupportCaseEntry> openPendingList = new ArrayList<>();
        openPendingList.addAll(getEntriesByState(SupportCaseState.OPEN));
        openPendingList.addAll(getEntriesByState(SupportCaseState.PENDING));

        // Newest first by entry 0; open or pending cases with no entries come first.
        Collections.sort(openPendingList, (o1, o2) -> {
            if (hasNoEntries(o1) || hasNoEntries(o2)) {
                return Boolean.compare(hasNoEntries(o2), hasNoEntries(o1));
            }
            DateTime o2Date = new DateTime(o2.getEntries().get(0).getCreatedAt());
            DateTime o1Date = new DateTime(o1.getEntries().get(0).getCreatedAt());
            return o2Date.compareTo(o1Date);
        });

        return Collections.unmodifiableList(openPendingList);
    }

    public List<SupportCaseEntry> getClosedEntries() {
        // Closed cases keep the order they have in supportcases, which is already sorted newest
        // first.
        return Collections.unmodifiableList(getEntriesByState(SupportCaseState.CLOSED));
    }

    public boolean isSupportCaseClosed(long supportcaseid) {
        SupportCaseEntry supportCase = getSupportCaseWithId(supportcaseid);
        // An unknown id counts as not closed, so markSupportCaseAsClosedIfNeeded will try to
        // reload it.
        return supportCase != null && supportCase.getState() == SupportCaseState.CLOSED;
    }

    private List<SupportCaseEntry> getEntriesByState(SupportCaseState state) {
        if (state == null) {
            // A null state yields null rather than an empty list.
            return null;
        }
        return Stream.of(supportcases)
						.filter(supportCaseEntry -> supportCaseEntry.getState() == state)
						.collect(Collectors.toList());
    }

    public SupportCaseEntry getEntryWithId(long id) {
        for (SupportCaseEntry supportCaseEntry : supportcases) {
            if (supportCaseEntry.getIdentifier() == id) {
                return supportCaseEntry;
            }
        }
        return null;
    }

    public void markSupportCaseAsRead(long caseId) {
        // A failure here is only logged; observers hear nothing.
        apiClient.updateSupportCaseLastSeen(caseId, new ApiCallback<EntriesResponse>() {

            @Override
            public void success(EntriesResponse response) {
                // The server's reply carries the new unread list, which replaces the local set.
                replaceUnreadSupportCases(response.getUnreadSupportCases());
                observable.notifyDidUpdateSupportCases();
                Timber.v("Supportcase successfully updated unread messages");
            }

            @Override
            public void error(String error, String message) {
                Timber.e("Can't update supportcase unread messages!");
            }

        });
    }

    private void markSupportCaseAsClosedIfNeeded(long supportCaseId) {
        if (!isSupportCaseClosed(supportCaseId)) {
            // loadSingleSupportCase does nothing if another load is in flight, and a case missing
            // from the list is discarded after it is fetched.
            loadSingleSupportCase(supportCaseId);
        }
    }

    private void replaceUnreadSupportCases(List<UnreadSupportCaseEntry> newUnreadSupportCases) {
        // A null list leaves the current markers untouched, while an empty list clears them all.
        if (newUnreadSupportCases != null) {
            unreadsupportcases.clear();
            unreadsupportcases.addAll(newUnreadSupportCases);
        }
    }

    private String getLatestSenderInitialsFrom(long caseId) {
        SupportCaseEntry supportCase = getEntryWithId(caseId);
        if (supportCase == null) {
            Timber.e("No support case found for case %d!", caseId);
            return IS_TYPING_DEFAULT_INITIALS;
        }
        List<MessageEntry> entries = supportCase.getEntries();
        if (entries == null || entries.isEmpty()) {
            Timber.e("No entries found for case %d!", caseId);
            return IS_TYPING_DEFAULT_INITIALS;
        }
        // Walks back from the newest entry. For entries [user, support, user] it returns the
        // initials of the middle entry.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (supportCase.getEntries().get(i).getSentBySupportUser()) {
                return supportCase.getEntries().get(i).getSenderInitials();
            }
        }
        Timber.e("No foreign entry found for case %d!", caseId);
        return IS_TYPING_DEFAULT_INITIALS;
    }

    public void sendIsTyping(long supportCaseId, boolean typing) {
        if (typing) {
            // Typing events carry no content, only the action type and the case id.
            sendWebSocketAction(WebSocketActionType.TYPING_BEGAN, supportCaseId, null);
        } else {
            sendWebSocketAction(WebSocketActionType.TYPING_ENDED, supportCaseId, null);
        }
    }

    public boolean hasRating(long supportCaseId) {
        // An unknown case also counts as having no rating.
        return getRatingFromSupportCase(supportCaseId) != null;
    }

    public Rating getRatingFromSupportCase(long supportCaseId) {
        SupportCaseEntry supportCase = getSupportCaseWithId(supportCaseId);
        if (supportCase != null) {
            return supportCase.getRating();
        }
        return null;
    }

    public void checkOpeningHours(ApiCallback<CheckOpeningHoursResponse> callback) {
        UserData userData = authenticationRepository.retrieveUserData();
        // Without user data, the callback's error method runs at once and no request is made.
        if (userData == null) {
            Timber.e("Could not check opening hours because user object is null");
            callback.error("", "");
        } else {
            // The request carries the stored login token and the user's market id.
            apiClient.checkOpeningHours(authenticationRepository.getTokenForKey(AuthenticationRepository.LOGIN_TOKEN_TYPE), userData.getMarketid(), callback);
        }
    }
}
