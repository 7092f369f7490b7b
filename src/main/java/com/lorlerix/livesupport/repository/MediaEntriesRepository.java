/*
 * Caches message entries of support cases in memory, keyed by case id, and loads them through
 * ApiClient. A full load replaces a case's list, while a web-socket new-message event or refresh
 * appends only the entries after the last cached identifier. One isLoading flag covers all cases,
 * so a request for any case is dropped while another is pending. Observers hear start, finish or
 * failure through MediaEntriesRepositoryObservable. A logout from AuthenticationRepository empties
 * the cache, and the observers registered in the constructor are removed in finalize.
 */
package com.lorlerix.livesupport.repository;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.supportcase.MediaEntriesResponse;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaEntriesRepository {

    @Inject
    ApiClient apiClient;
    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    WebSocketInterface webSocketManager;
    /**
     * Shared by all cases; set in load and cleared in both API callbacks.
     */
    private boolean isLoading = false;
    /**
     * Each list is kept in response order and grows in place; getLastMediaEntryId relies on the
     * last element being the newest.
     */
    private Map<Long, List<MessageEntry>> mediaMap = new HashMap<>();
    private MediaEntriesRepositoryObservable observable = new MediaEntriesRepositoryObservable();
    /**
     * Becomes true after the first response, success or error, and is not reset afterwards, not
     * even by logout.
     */
    private boolean hasTriedLoadingCasesOnce = false;
    /**
     * Only new-message events matter here; they trigger an incremental fetch for that case.
     */
    private final WebSocketInterface.Observer websocketObserver = new WebSocketInterface.Observer() {
        @Override
        public void didConnect() {
            // Empty on purpose, not relevant
        }

        @Override
        public void didDisconnect() {
            // Empty on purpose, not relevant
        }

        @Override
        public void incomingCall(String supportCaseId) {
            // Empty on purpose, not relevant
        }

        @Override
        public void didReceivedNewMessage(String supportCaseId) {
            long longSupportCaseId;

            try {
                // Case ids arrive as strings; a non-numeric id is logged and the event is ignored.
                longSupportCaseId = Long.parseLong(supportCaseId);
            } catch (NumberFormatException ex) {
                Timber.e(ex, "Did receive wrong support case id from socket");
                return;
            }

            // Fetches only entries newer than the last cached entry and appends them.
            loadNextMediaEntry(longSupportCaseId);
        }

        @Override
        public void didChangeTypingState(String supportCaseId, boolean isTyping) {
            // Empty on purpose, not relevant
        }

        @Override
        public void didCloseSupportCase(String supportCaseId) {
            // Empty on purpose, not relevant
        }

        @Override
        public void incomingCallCanceled() {
            // Empty on purpose, not relevant
        }

        @Override
        public void callAcceptedOnOtherDevice() {
            // Empty on purpose, not relevant
        }

        @Override
        public void pointerReceived(String supportCaseId, float x, float y) {
            // Empty on purpose, not relevant
        }
    };
    /**
     * Keeps cached entries from one user out of the next user's session.
     */
    private final AuthenticationRepository.Observer authenticationObserver = new AuthenticationRepository.Observer() {

        @Override
        public void didLogin() {
            // not relevant here
        }

        @Override
        public void didLogout() {
            // Drops every case's cache at once; a later load fetches each case from the start.
            mediaMap.clear();
        }
    };

    /**
     * Injection must come first, since webSocketManager and authenticationRepository are injected
     * fields.
     */
    public MediaEntriesRepository() {
        BlumApplication.getInstance().getBlumComponent().inject(this);

        webSocketManager.addObserver(websocketObserver);
        authenticationRepository.addObserver(authenticationObserver);
    }

    /**
     * Unregisters from both sources; when this runs depends on garbage collection.
     */
    @Override
    protected void finalize() throws Throwable {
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

    /**
     * The null cursor fetches the whole case. The old list is cleared only in the success path, so
     * a failed reload keeps the previous entries.
     */
    public void load(long supportCaseId) {
        LoadResponseHandler handler = loadedEntries -> {
            clearLoadedMediaEntries(supportCaseId);
            appendLoadedMediaEntries(supportCaseId, loadedEntries);
        };

        load(supportCaseId, null, handler);
    }

    private void loadNextMediaEntry(long supportCaseId) {
        LoadResponseHandler handler = loadedEntries -> appendLoadedMediaEntries(supportCaseId, loadedEntries);

        // The cursor is the last cached entry of any type. With no entry it is null, and the whole
        // case is fetched.
        Long lastLoadedMediaEntryId = getLastMediaEntryId(supportCaseId);
        load(supportCaseId, lastLoadedMediaEntryId, handler);
    }

    /**
     * Example: a cached case with ids 10, 11, 15 gives 15; a case not cached or with an empty list
     * gives null.
     */
    private Long getLastMediaEntryId(long supportCaseId) {
        List<MessageEntry> mediaEntries = getMediaEntries(supportCaseId);

        if (mediaEntries == null || mediaEntries.isEmpty()) {
            return null;
        }

        MessageEntry mediaEntry = mediaEntries.get(mediaEntries.size() - 1);
        return mediaEntry.getIdentifier();
    }

    public boolean hasEntries(long supportCaseId) {
        List<MessageEntry> mediaEntries = getMediaEntries(supportCaseId);
        return mediaEntries != null && !mediaEntries.isEmpty();
    }

    /**
     * Same as the socket-triggered fetch: appends entries after the last cached id, or the whole
     * case when nothing is cached.
     */
    public void refresh(Long supportCaseId) {
        Long lastLoadedMediaEntryId = getLastMediaEntryId(supportCaseId);
        load(supportCaseId, lastLoadedMediaEntryId, loadedEntries -> appendLoadedMediaEntries(supportCaseId, loadedEntries));
    }

    /**
     * Linear search through the cached list; returns null when the case is not cached or the id is
     * absent.
     */
    public MessageEntry getMediaEntry(Long supportCaseId, long mediaEntryId) {
        List<MessageEntry> mediaEntries = getMediaEntries(supportCaseId);

        if (mediaEntries == null) {
            return null;
        }

        for (MessageEntry mediaEntry : mediaEntries) {
            if (mediaEntry.getIdentifier() == mediaEntryId) {
                return mediaEntry;
            }
        }

        return null;
    }

    /**
     * True as soon as any cached entry of the case has the given type.
     */
    public boolean hasEntriesFor(Long supportCaseId, int type) {
        List<MessageEntry> mediaEntries = getMediaEntries(supportCaseId);
        if (mediaEntries == null) {
            return false;
        }

        if (mediaEntries.isEmpty()) {
            return false;
        }

        for (final MessageEntry mediaEntry : mediaEntries) {
            if (mediaEntry.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * A call made while a request is pending is only logged: observers are not notified and the
     * caller is not told it was skipped.
     */
    private void load(long supportCaseId, final Long lastLoadedMediaEntryId, final LoadResponseHandler handler) {
        if (isLoading) {
            Timber.i("Can't load media entries from support case - another support case is currently loading.");
            return;
        }

        isLoading = true;

        observable.notifyDidStartLoading();

        apiClient.getMediaEntries(supportCaseId, lastLoadedMediaEntryId, new ApiCallback<MediaEntriesResponse>() {
            @Override
            public void success(MediaEntriesResponse responseData) {
                // The flag is cleared before observers run, so an observer may start the next load
                // from inside its callback.
                isLoading = false;
                hasTriedLoadingCasesOnce = true;

                // Cache update happens before observers are notified, so they read the new
                // entries. A response that comes after a logout is not cached for the next user.
                if (authenticationRepository.isLoggedIn()) {
                    handler.didFinishLoading(responseData.getEntries());
                }
                // Sent even when the cache was left unchanged because the user logged out
                // meanwhile.
                observable.notifyDidLoadMediaEntries(supportCaseId);
            }

            @Override
            public void error(String reason, String errorMessage) {
                // On failure the cache is left untouched, so earlier entries stay readable.
                isLoading = false;
                hasTriedLoadingCasesOnce = true;

                observable.notifyDidFailToLoad(errorMessage);
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean hasTriedLoadingCasesOnce() {
        return hasTriedLoadingCasesOnce;
    }

    /**
     * Returns the cached list itself, not a copy, so changes made to it change the cache.
     */
    private List<MessageEntry> getMediaEntries(Long supportCaseId) {
        if (mediaMap != null && mediaMap.get(supportCaseId) != null) {
            return mediaMap.get(supportCaseId);
        }

        return null;
    }

    public List<MessageEntry> getMediaEntriesForKnownTypes(long supportCaseId) {
        List<MessageEntry> entries = getMediaEntries(supportCaseId);
        if (entries == null) {
            entries = new ArrayList<>();
        }

        // Only photos, videos and PDFs are kept, in cache order. The result is read-only, and a
        // case with nothing cached gives an empty list.
        return Collections.unmodifiableList(Stream
                .of(entries)
                .filter(mediaEntry -> mediaEntry.getType() == MessageEntry.TYPE_PHOTO || mediaEntry.getType() == MessageEntry.TYPE_PDF || mediaEntry.getType() == MessageEntry.TYPE_VIDEO).toList());
    }

    /**
     * Returns a filtered list in cache order, or an empty ArrayList when nothing is cached for the
     * case.
     */
    public List<MessageEntry> getMediaEntriesForType(int type, long supportCaseId) {
        List<MessageEntry> mediaEntries = getMediaEntries(supportCaseId);

        if (mediaEntries != null) {
            return Stream.of(mediaEntries).filter(mediaEntry -> mediaEntry.getType() == type).toList();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Removing the key makes the next append store the response list as a new entry.
     */
    private void clearLoadedMediaEntries(long supportCaseId) {
        this.mediaMap.remove(supportCaseId);
    }

    /**
     * With no cached list, the response list itself becomes the cache and is extended by later
     * appends. Otherwise the new entries go to the end: cached [1, 2] plus response [3, 4] gives
     * [1, 2, 3, 4].
     */
    private void appendLoadedMediaEntries(long supportCaseId, List<MessageEntry> loadedmediaEntries) {
        if (mediaMap == null) {
            return;
        }

        List<MessageEntry> oldMediaEntries = getMediaEntries(supportCaseId);

        if (oldMediaEntries == null) {
            mediaMap.put(supportCaseId, loadedmediaEntries);
        } else {
            oldMediaEntries.addAll(loadedmediaEntries);
        }
    }

    /**
     * Listeners are held weakly by the observable, as added by addObserver.
     */
    public interface Observer {

        void didStartLoading();

        void didFinishLoading(long supportCaseId);

        void didFailToLoad(String errorMessage);
    }

    /**
     * Decides how a successful response changes the cache: replace the case's list or append to
     * it.
     */
    private interface LoadResponseHandler {

        void didFinishLoading(List<MessageEntry> loadedMediaEntries);
    }
}
