/*
 * Tests support cases end to end under Robolectric against the in-process LocalServer. Each test
 * creates a new user, seeds the server with cases, entries or media, logs in and walks through the
 * case list, case detail, media picking and upload, image viewing and annotation, and rating
 * screens. The server plays the agent side through calls such as agentReply and agentTyping. Its
 * recorded cases, entries, ratings and media files are what the assertions read back. The helpers
 * at the bottom find lists inside pager fragments, drain the main looper before each view lookup
 * and collect activities started for a result. Most waits poll a condition, because loads and
 * uploads finish asynchronously.
 */
package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.launch;
import static com.lorlerix.livesupport.AppTestSupport.logIn;
import static com.lorlerix.livesupport.AppTestSupport.nextStartedIntent;
import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.AppTestSupport;
import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.stubs.LocalServer;
import com.lorlerix.livesupport.ui.adapter.MessageRecyclerViewAdapter;
import com.lorlerix.livesupport.ui.fragment.MessageFragment;
import com.lorlerix.livesupport.ui.model.IsTypingMessageModel;
import com.lorlerix.livesupport.ui.model.RatingMessageModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The support cases through the screens, from the log-in on, against the local
 * server, whose agent side acts through its methods.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportCaseTest {

    /**
     * Obtained from AppTestSupport when the test instance is built. Isolation between tests comes
     * from the new user made in the setup method.
     */
    private final LocalServer server = AppTestSupport.server();
    /**
     * Robolectric application, used for strings, cache directories, permissions, the package
     * manager and the content resolver.
     */
    private Application app;
    private String user;

    /**
     * Runs before each test: a new user with the first-run steps skipped.
     */
    @Before
    public void newUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = AppTestSupport.newUser();
        AppTestSupport.skipFirstRunSteps();
    }

    @Test
    public void caseListShowsOpenAndClosedCasesMarksUnreadRefreshesAndOpensACaseHandedInAtStart() throws Exception {
        long open = server.createCase(user, "Printer jams");
        long closed = server.createCase(user, "Screen flickers");
        // Closing moves this case to the second tab, where its row is checked below.
        server.closeCase(closed);
        long fresh = server.createCase(user, "Nothing written yet");
        // Clearing the third case's entries directly in server memory gives an open case with no
        // message, so its row's text must be empty.
        server.cases(user).stream().filter(c -> c.identifier == fresh).findFirst().get().entries.clear();
        Bundle extras = new Bundle();
        // The case id is handed in as a string extra. After login the app opens that case
        // directly.
        extras.putString("supportCaseId", String.valueOf(closed));
        AppTestSupport.startApp(new Intent().putExtras(extras));
        FragmentActivity caseList = (FragmentActivity) logIn(user, PASSWORD);
        Intent started = nextStartedIntent(caseList);
        assertEquals(CaseDetailPagerActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen must receive the closed case's id. The default 0 would fail the
        // comparison.
        assertEquals(closed, started.getLongExtra("CASE_ENTRY_ID_EXTRA", 0));
        // Tab 1 of the case list holds the closed cases.
        assertEquals("Screen flickers", text(row(list(caseList, 1), "Screen flickers"), R.id.title));

        RecyclerView openList = list(caseList, 0);
        assertEquals("", text(row(openList, "Nothing written yet"), R.id.text));
        View row = row(openList, "Printer jams");
        // Before any agent message, the unread marker takes space but is not visible.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.unread_messages_indicator).getVisibility());
        // The app reloads its cases once its socket is up (its first heartbeat comes after that):
        // the agent replies when that load is over.
        String userId = String.valueOf(new AuthenticationRepository().retrieveUserData().getIdentifier());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) openList.getParent();
        // Both conditions must hold: an action recorded under this user's id, compared as text,
        // and no refresh running.
        waitFor(() -> server.actions().stream().anyMatch(action -> userId.equals(action.userId)) && !refresh.isRefreshing());
        // An agent reply to the open case must mark its row unread while the list is showing.
        server.agentReply(open, "Which model is it?");
        waitFor(() -> row(openList, "Printer jams").findViewById(R.id.unread_messages_indicator).getVisibility() == View.VISIBLE);

        server.createCase(user, "Scanner is offline");
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field and calls onRefresh, the same path a pull gesture takes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The open tab now holds three cases: Printer jams, Nothing written yet and Scanner is
        // offline.
        waitFor(() -> openList.getAdapter().getItemCount() == 3 && !refresh.isRefreshing());

        row(openList, "Printer jams").performClick();
        assertEquals(open, nextStartedIntent(caseList).getLongExtra("CASE_ENTRY_ID_EXTRA", 0));
        // Opening the case clears its unread marker in the list.
        waitFor(() -> row(openList, "Printer jams").findViewById(R.id.unread_messages_indicator).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void newCaseFromATitleHandedInAtStartOpensItsDetailAndAServerErrorShowsItsMessage() throws Exception {
        Bundle extras = new Bundle();
        // A title handed in at start makes the app offer a new case with that title.
        extras.putString("supportCaseTitle", "Printer jams");
        AppTestSupport.startApp(new Intent().putExtras(extras));
        FragmentActivity caseList = (FragmentActivity) logIn(user, PASSWORD);
        // The user has no cases yet, so the list is hidden and the empty view is shown.
        waitFor(() -> list(caseList, 0).getVisibility() == View.GONE
                && emptyView(caseList, 0).getVisibility() == View.VISIBLE);
        // The new-case dialog appears asynchronously. Waiting for an AlertDialog skips any other
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Printer jams", ((EditText) question.findViewById(R.id.edit_text)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent started = nextStartedIntent(caseList);
        // The user's only case is the one just created from the dialog.
        LocalServer.Case created = server.cases(user).get(0);
        assertEquals(created.identifier, started.getLongExtra("CASE_ENTRY_ID_EXTRA", 0));
        assertEquals("Printer jams", created.title);
        // Both fields are private in LocalServer.Case, so reflection opens them to check the
        // values the app sent with the new case.
        Field market = LocalServer.Case.class.getDeclaredField("marketId");
        Field language = LocalServer.Case.class.getDeclaredField("languageId");
        market.setAccessible(true);
        language.setAccessible(true);
        assertEquals("1", market.get(created));
        assertEquals("1", language.get(created));

        // The fab opens the same dialog with no title. Confirming it sends a request the server
        // refuses, and its message appears in a snackbar.
        caseList.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> caseList.findViewById(R.id.snackbar_text) != null);
        assertEquals("Missing parameter title.", text(caseList.getWindow().getDecorView(), R.id.snackbar_text));
        // The refused request created no second case.
        assertEquals(1, server.cases(user).size());
    }

    @Test
    public void chatSendsTextShowsTheAgentsReplyAndTypingAndTheClosedHoursNotice() {
        long id = server.createCase(user, "Printer jams");
        // A Sunday: the market is closed.
        server.setClock(Clock.fixed(Instant.parse("2024-01-07T12:00:00Z"), ZoneOffset.UTC));
        // Declared outside the try so the screen stays usable after the clock is restored.
        CaseDetailPagerActivity detail;
        // The finally block restores the system clock even if the wait fails, so the shared server
        // is not left on a fixed time.
        try {
            detail = openCase("Printer jams", 0);
            waitFor(() -> detail.findViewById(R.id.opening_hours_overlay).getVisibility() == View.VISIBLE);
        } finally {
            server.setClock(Clock.systemUTC());
        }
        assertEquals("We are closed", text(detail.getWindow().getDecorView(), R.id.opening_hours_overlay_text));
        // The detail screen's title is the case title.
        assertEquals("Printer jams", detail.getTitle().toString());

        // Tab 0 of the detail pager holds the chat.
        MessageRecyclerViewAdapter chat = (MessageRecyclerViewAdapter) list(detail, 0).getAdapter();
        ((EditText) detail.findViewById(R.id.message_entry)).setText("It is model X");
        detail.findViewById(R.id.send_message).performClick();
        // Item 0 is the case's existing entry, and item 1 is the message just sent.
        waitFor(() -> chat.getItemCount() == 2 && "It is model X".equals(chat.getItem(1).getText()));
        assertEquals("It is model X", server.entries(id).get(1).text);
        // The entry field is cleared after sending.
        assertEquals("", ((EditText) detail.findViewById(R.id.message_entry)).getText().toString());

        server.agentTyping(id, true);
        // The typing indicator is added as an extra item at the end of the chat.
        waitFor(() -> chat.getItemCount() == 3 && chat.getItem(2) instanceof IsTypingMessageModel);
        // Three seconds of looper time remove the indicator without any server event, so it
        // expires on a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, chat.getItemCount());
        server.agentReply(id, "Please restart it");
        // The reply takes the place the indicator held.
        waitFor(() -> chat.getItemCount() == 3 && "Please restart it".equals(chat.getItem(2).getText()));
    }

    @Test
    public void photoAndVideoFromTheGalleryAreUploadedWithProgressAndShownWithTheirThumbnail() throws Exception {
        long id = server.createCase(user, "Printer jams");
        CaseDetailPagerActivity detail = openCase("Printer jams", 0);
        // The later thumbnail check matches on this width of 37.
        byte[] photo = jpeg(37, 23);
        // Picking a photo from the gallery leads to the crop screen being started for a result.
        pickFromGallery(detail, cacheUri("photo.jpg", photo));
        IntentForResult crop = startedForResult(detail);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop result is written by the test. The original bytes are used so the uploaded file
        // can be compared byte for byte.
        File cropped = new File(app.getExternalCacheDir(), "cropped.jpg");
        Files.write(cropped.toPath(), photo);
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MessageFragment.IMAGE_URI_EXTRA, Uri.fromFile(cropped)));
        Dialog progress = send("Broken part");
        // The progress dialog closes once the upload is over.
        waitFor(() -> !progress.isShowing());
        LocalServer.Entry image = server.entries(id).get(1);
        assertEquals(2, image.type);
        assertEquals("Broken part", image.text);
        // The uploaded image is stored under the livesupport-images bucket, keyed by the entry's
        // filename.
        assertArrayEquals(photo, Files.readAllBytes(mediaFile("livesupport-images", image.filename).toPath()));
        RecyclerView chat = list(detail, 0);
        // Polls because the row may not be bound yet and the image loads asynchronously. A bitmap
        // 37 wide shows the thumbnail came from this photo.
        waitFor(() -> {
            RecyclerView.ViewHolder row = settled(chat).findViewHolderForAdapterPosition(1);
            ImageView thumbnail = row == null ? null : row.itemView.findViewById(R.id.photo_image_view);
            return thumbnail != null && thumbnail.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 37;
        });

        // FileProvider derives the MIME type from the file extension, so these text bytes under a
        // .mp4 name are treated as a video.
        byte[] video = "video bytes".getBytes();
        pickFromGallery(detail, cacheUri("clip.mp4", video));
        Dialog videoProgress = send("Strange noise");
        waitFor(() -> !videoProgress.isShowing() && server.entries(id).size() == 3);
        LocalServer.Entry clip = server.entries(id).get(2);
        assertEquals(3, clip.type);
        // Videos are referenced by a full URL under media/livesupport-videos/. Its last path
        // segment is the storage key.
        assertTrue(clip.url.startsWith(server.url() + "media/livesupport-videos/"));
        assertArrayEquals(video, Files.readAllBytes(mediaFile("livesupport-videos", Uri.parse(clip.url).getLastPathSegment()).toPath()));
        waitFor(() -> ((MessageRecyclerViewAdapter) chat.getAdapter()).getItemCount() == 3);
    }

    @Test
    public void emptyCaptureUnsupportedFileAndUploadErrorAreReported() throws Exception {
        long id = server.createCase(user, "Printer jams");
        CaseDetailPagerActivity detail = openCase("Printer jams", 0);

        // An interrupted permission request brings no results.
        detail.findViewById(R.id.add_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        // The recorded request supplies the code and permissions that the activity asked for, so
        // the callback below matches them.
        PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);

        // A .txt file maps to a text type, which the import rejects with a toast.
        pickFromGallery(detail, cacheUri("notes.txt", "text".getBytes()));
        assertEquals(app.getString(R.string.error_import_unsupported_file), ShadowToast.getTextOfLatestToast());

        // Registering a resolver for ACTION_IMAGE_CAPTURE makes the camera intent resolvable under
        // Robolectric. Without it, no capture app would be found.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chooseMedia(detail, R.id.photo);
        IntentForResult capture = startedForResult(detail);
        // An OK result with no data is a capture that produced nothing, which must show the
        // empty-media toast.
        shadowOf(detail).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.EMPTY_MEDIA_FILE), ShadowToast.getTextOfLatestToast());

        // The media store cannot be written: a directory below a plain file.
        File blocked = File.createTempFile("blocked", null);
        // Saves the current value so the finally block can restore it. mediaFile reads the same
        // property.
        String mediaDir = System.getProperty("livesupport.media.dir");
        System.setProperty("livesupport.media.dir", new File(blocked, "media").getPath());
        try {
            pickFromGallery(detail, cacheUri("clip.mp4", "video bytes".getBytes()));
            Dialog progress = send("Strange noise");
            waitFor(() -> !progress.isShowing());
        } finally {
            // System.setProperty rejects a null value, so a property that was unset before is
            // cleared instead.
            if (mediaDir == null) System.clearProperty("livesupport.media.dir");
            else System.setProperty("livesupport.media.dir", mediaDir);
        }
        // The failed upload is reported in a snackbar.
        assertEquals(app.getString(R.string.error_uploading_to_aws), text(detail.getWindow().getDecorView(), R.id.snackbar_text));

        // No storage credentials are kept, e.g. after a login response without them.
        new BlumPreferences(app).storeS3Credentials(null);
        pickFromGallery(detail, cacheUri("clip.mp4", "video bytes".getBytes()));
        Dialog progress = send("Strange noise");
        waitFor(() -> !progress.isShowing());
        // Only the case's original entry remains: neither failed upload added one.
        assertEquals(1, server.entries(id).size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void mediaTabsListTheCasesImagesVideosAndDocumentsAndOpenAnImage() throws Exception {
        long id = server.createCase(user, "Printer jams");
        // Seeds one image, one video and one document entry, read back from tabs 1, 2 and 3.
        server.addMediaEntry(id, 2, "part.jpg", jpeg(41, 29));
        server.addMediaEntry(id, 3, "noise.mov", "video".getBytes());
        server.addMediaEntry(id, 4, "manual.pdf", "%PDF".getBytes());
        CaseDetailPagerActivity detail = openCase("Printer jams", 0);
        // Thumbnails are asked for at the 200 dp media width in pixels: 400 at density 2.
        assertTrue(thumbnailUrlPrefix(list(detail, 0).getAdapter()).endsWith("/400x400/"));

        RecyclerView images = tab(detail, 1);
        waitFor(() -> images.getAdapter().getItemCount() == 1);
        assertTrue(thumbnailUrlPrefix(images.getAdapter()).endsWith("/400x400/"));
        waitFor(() -> {
            // A bitmap 41 wide identifies this image's thumbnail.
            ImageView thumbnail = settled(images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
            return thumbnail.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 41;
        });
        RecyclerView videos = tab(detail, 2);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        RecyclerView documents = tab(detail, 3);
        waitFor(() -> documents.getAdapter().getItemCount() == 1);

        // Tapping the image opens the viewer for a result, with the full server URL and annotation
        // allowed.
        settled(images).findViewHolderForAdapterPosition(0).itemView.performClick();
        IntentForResult view = startedForResult(detail);
        assertEquals(ImageViewActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals(Uri.parse(server.url() + "media/livesupport-images/part.jpg"), view.intent.getParcelableExtra(ImageViewActivity.URI_EXTRA));
        assertTrue(view.intent.getBooleanExtra(ImageViewActivity.CAN_ANNOTATE_PICTURE_EXTRA, false));
    }

    @Test
    public void imageOpenedFromTheChatIsAnnotatedAndSentBackAsANewPhoto() throws Exception {
        long id = server.createCase(user, "Printer jams");
        byte[] part = jpeg(64, 64);
        server.addMediaEntry(id, 2, "part.jpg", part);
        CaseDetailPagerActivity detail = openCase("Printer jams", 0);
        RecyclerView chat = list(detail, 0);
        // The chat has two items: the case's first entry and the seeded image.
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        // The click goes to the photo view inside the row, not to the row itself.
        settled(chat).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_image_view).performClick();
        IntentForResult opened = startedForResult(detail);

        // The viewer intent is launched as a real activity so its own menu can be driven.
        ImageViewActivity view = launch(ImageViewActivity.class, opened.intent);
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // found result out of it.
        IntentForResult[] started = new IntentForResult[1];
        // The annotate action works once the image is downloaded and kept in the cache.
        waitFor(() -> {
            // The click is retried on every poll, because it only starts annotation once the image
            // is cached.
            shadowOf(view).clickMenuItem(R.id.show_annotate);
            // A wait of 0 makes each poll a single drain-and-check pass.
            return (started[0] = startedForResult(view, 0)) != null;
        });
        IntentForResult annotating = started[0];
        ImageAnnotationActivity annotation = launch(ImageAnnotationActivity.class, annotating.intent);
        // Idling lets the annotation view lay out before touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        View canvas = annotation.findViewById(R.id.annotation_view);
        long time = SystemClock.uptimeMillis();
        // Down, move and up events with rising times draw one stroke across the canvas, changing
        // its pixels.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 90, 70, 0));
        shadowOf(annotation).clickMenuItem(R.id.annotate);

        // Results are passed along by hand: from annotation to the viewer, then from the viewer to
        // the detail screen. Each step gets the previous activity's result code and intent.
        shadowOf(view).receiveResult(annotating.intent, shadowOf(annotation).getResultCode(), shadowOf(annotation).getResultIntent());
        assertTrue(view.isFinishing());
        shadowOf(detail).receiveResult(opened.intent, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        Dialog progress = send("Marked");
        waitFor(() -> !progress.isShowing() && server.entries(id).size() == 3);
        LocalServer.Entry sent = server.entries(id).get(2);
        assertEquals(2, sent.type);
        assertEquals("Marked", sent.text);
        File uploaded = mediaFile("livesupport-images", sent.filename);
        // The uploaded image is non-empty and differs from the seeded bytes, so the annotated
        // version was sent.
        assertTrue(uploaded.length() > 0 && !Arrays.equals(part, Files.readAllBytes(uploaded.toPath())));
    }

    @Test
    public void pdfAndVideoEntriesAreDownloadedAndOfferedToAViewer() throws Exception {
        long id = server.createCase(user, "Printer jams");
        // These distinct contents let the viewer check tell the two files apart.
        server.addMediaEntry(id, 4, "manual.pdf", "%PDF-1.4 manual".getBytes());
        server.addMediaEntry(id, 3, "noise.mov", "moov noise".getBytes());
        CaseDetailPagerActivity detail = openCase("Printer jams", 0);

        RecyclerView documents = tab(detail, 3);
        waitFor(() -> documents.getAdapter().getItemCount() == 1);
        // Tapping a document downloads it and offers it to an external viewer.
        settled(documents).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertViewerGets(nextStartedIntent(detail), "application/pdf", "%PDF-1.4 manual");

        RecyclerView videos = tab(detail, 2);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        settled(videos).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertViewerGets(nextStartedIntent(detail), "video/*", "moov noise");
    }

    @Test
    public void closedCaseIsRatedAndTheRatingShowsInsteadOfTheRateBar() throws Exception {
        long id = server.createCase(user, "Printer jams");
        server.agentReply(id, "Restart it, please");
        server.closeCase(id);
        // Tab 1 holds closed cases.
        CaseDetailPagerActivity detail = openCase("Printer jams", 1);
        waitFor(() -> detail.findViewById(R.id.rate_now).getVisibility() == View.VISIBLE);
        // A closed case hides the text entry and shows the rate bar instead.
        assertEquals(View.GONE, detail.findViewById(R.id.text_entry).getVisibility());

        detail.findViewById(R.id.rate_now_button).performClick();
        Intent started = nextStartedIntent(detail);
        // The rating screen takes the case id under its own key, SUPPORT_CASE_ID_EXTRA, not the
        // detail screen's key.
        assertEquals(id, started.getLongExtra("SUPPORT_CASE_ID_EXTRA", 0));
        RateNowActivity rate = launch(RateNowActivity.class, started);
        rate.findViewById(R.id.solved_yes).performClick();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.comment)).setText("Fast help");
        rate.findViewById(R.id.submit_button).performClick();
        waitFor(rate::isFinishing);
        LocalServer.Rating rating = server.cases(user).get(0).rating;
        // Choosing yes for solved is stored as 1.
        assertEquals(1, rating.solved);
        assertEquals(4, rating.rating);
        assertEquals("Fast help", rating.comment);

        MessageRecyclerViewAdapter chat = (MessageRecyclerViewAdapter) list(detail, 0).getAdapter();
        // After rating, the rate bar is hidden and the chat ends with a rating item.
        waitFor(() -> detail.findViewById(R.id.rate_now).getVisibility() == View.GONE
                && chat.getItem(chat.getItemCount() - 1) instanceof RatingMessageModel);
        assertEquals("Fast help", text(settled(list(detail, 0)).findViewHolderForAdapterPosition(chat.getItemCount() - 1).itemView, R.id.rating_comment));
        // A new detail screen for the same case must also hide the rate bar, so the rated state is
        // loaded again rather than kept only by the first screen.
        CaseDetailPagerActivity again = launch(CaseDetailPagerActivity.class, new Intent(app, CaseDetailPagerActivity.class).putExtra("CASE_ENTRY_ID_EXTRA", id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.rate_now).getVisibility());
    }

    // Steps

    /** Logs in and opens the case with that title from the given tab of the case list. */
    private CaseDetailPagerActivity openCase(String title, int tab) {
        FragmentActivity caseList = (FragmentActivity) logIn(user, PASSWORD);
        // Waits for the row and an open socket, so server events reach the detail screen once it
        // opens.
        waitFor(() -> row(list(caseList, tab), title) != null && server.openSockets(user) > 0);
        row(list(caseList, tab), title).performClick();
        // The detail screen is the activity that the case list started on the row click.
        return (CaseDetailPagerActivity) AppTestSupport.next(caseList);
    }

    private void chooseMedia(Activity detail, int option) {
        // Permissions are granted up front, so the media options go straight to their intents
        // instead of permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        detail.findViewById(R.id.add_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private void pickFromGallery(Activity detail, Uri picked) {
        chooseMedia(detail, R.id.gallery);
        IntentForResult gallery = startedForResult(detail);
        // The gallery is opened with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The result's data carries the picked content URI.
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Enters the title in the send-media dialog and sends; gives the progress dialog. */
    private Dialog send(String title) {
        // The send-media dialog is the most recent dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the upload start and its progress dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The upload may already be over: the dialog was shown with a percentage as its title.
        assertTrue(progress != dialog && shadowOf((android.app.AlertDialog) progress).getTitle().toString().matches("\\d+ %"));
        return progress;
    }

    /**
     * Checks the intent offered to a viewer: the action, the MIME type, the app's FileProvider
     * authority and the read grant. It then reads the content back through the resolver.
     */
    private void assertViewerGets(Intent view, String type, String content) throws Exception {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        assertEquals("com.lorlerix.pai044.fileprovider", view.getData().getAuthority());
        // Without the read grant flag, an outside viewer could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            // Reads 256-byte chunks until read returns -1. toString decodes with the default
            // charset, which matches the ASCII text written.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            assertEquals(content, out.toString());
        }
    }

    // Views and files

    /** The next activity started for a result (waiting up to the given time), skipping plain starts. */
    private static IntentForResult startedForResult(Activity from, long waitMillis) {
        // The deadline is wall-clock time.
        long end = System.currentTimeMillis() + waitMillis;
        // The do-while makes at least one pass even when the wait is 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            IntentForResult next;
            // Drains every recorded start. A plain startActivity is recorded with request code -1,
            // so it is skipped and consumed.
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.requestCode >= 0) return next;
            }
        } while (System.currentTimeMillis() < end);
        // Returns null only after the deadline passes without a result start.
        return null;
    }

    private static IntentForResult startedForResult(Activity from) {
        // Allows 10 seconds. assertNotNull turns a timeout into a test failure.
        IntentForResult next = startedForResult(from, 10_000);
        assertNotNull(next);
        return next;
    }

    /** The list of a pager tab, which becomes the current tab. */
    private static RecyclerView tab(FragmentActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Idling lets the tab's fragment be created and attached before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity, tab);
    }

    private static RecyclerView list(FragmentActivity activity, int tab) {
        return fragmentView(activity, tab).findViewById(R.id.list);
    }

    private static View emptyView(FragmentActivity activity, int tab) {
        return fragmentView(activity, tab).findViewById(R.id.empty_view_text);
    }

    private static View fragmentView(FragmentActivity activity, int tab) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and here
        // the position equals the tab index. A fragment that was never created makes getView fail.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    /**
     * Only attached children are searched, so a row that is not laid out is not found, and null is
     * returned.
     */
    private static View row(RecyclerView list, String title) {
        settled(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.title))) return list.getChildAt(i);
        }
        return null;
    }

    /** The list after its pending layout ran. */
    private static RecyclerView settled(RecyclerView list) {
        // Runs 50 ms of main-looper time, so pending layout and binding finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list;
    }

    /**
     * getDeclaredField looks only at the adapter's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static String thumbnailUrlPrefix(Object adapter) throws ReflectiveOperationException {
        Field prefix = adapter.getClass().getDeclaredField("thumbnailUrlPrefix");
        prefix.setAccessible(true);
        return (String) prefix.get(adapter);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Writes into the external cache directory and wraps the file as a content URI of the app's
     * FileProvider, so the app reads it as it would a gallery pick.
     */
    private Uri cacheUri(String name, byte[] content) throws Exception {
        File file = new File(app.getExternalCacheDir(), name);
        Files.write(file.toPath(), content);
        return FileProvider.getUriForFile(app, "com.lorlerix.pai044.fileprovider", file);
    }

    private static File mediaFile(String bucket, String key) {
        // Uses livesupport-media under java.io.tmpdir when the property is unset.
        File dir = new File(System.getProperty("livesupport.media.dir", new File(System.getProperty("java.io.tmpdir"), "livesupport-media").getPath()));
        return new File(new File(dir, bucket), key);
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Width and height survive the JPEG encoding, and the thumbnail checks compare them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
