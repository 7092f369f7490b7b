package com.lorlerix.livesupport.ui.activity;

import android.net.Uri;

import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;

/**
 * Implemented by the activity hosting a case's pages; the pages hand it taps on media entries and
 * media chosen for sending (a photo or a video).
 */
public interface CaseDetailFragmentPageInteractionListener {

    void onMessageEntryClicked(MessageEntry messageEntry);

    /**
     * mediaType takes the MessageEntry type constants, such as TYPE_PHOTO.
     */
    void showSendMediaDialog(Uri uri, int mediaType);
}
