/*
 * Tests incoming support calls and the lost-connection screen against the local server. The app's
 * socket goes through `Link`, a TCP relay on the loopback address, so tests can cut or reset the
 * connection. REST calls go straight to the server. Before each test a new user with one case logs
 * in through the UI, and the test waits until the server sees one open socket and the case list
 * has items. The server then plays the other side: it rings, cancels, joins, or sends pointers.
 * Tests check what the app shows and the socket actions it sent. These are counted per case from
 * the server's action log.
 */
package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.PASSWORD;
import static com.lorlerix.livesupport.AppTestSupport.launch;
import static com.lorlerix.livesupport.AppTestSupport.newUser;
import static com.lorlerix.livesupport.AppTestSupport.next;
import static com.lorlerix.livesupport.AppTestSupport.skipFirstRunSteps;
import static com.lorlerix.livesupport.AppTestSupport.startApp;
import static com.lorlerix.livesupport.AppTestSupport.type;
import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.stubs.LocalApp;
import com.lorlerix.livesupport.stubs.LocalServer;
import com.lorlerix.livesupport.viewmodel.CallViewModel;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Incoming support calls and the lost-connection screen, each from the app's start, logged in,
 * with the case list loaded, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAndLostConnectionTest {

    /**
     * One relay is shared by all tests in the class; it is opened once, before them.
     */
    private static Link link;

    private LocalServer server;
    private Application app;
    private String user;
    private long caseId;

    @BeforeClass
    public static void openLink() throws IOException {
        // The relay forwards to the local server's port, taken from its URL.
        link = new Link(HttpUrl.parse(LocalApp.server().url()).port());
    }

    @Before
    public void logInAndOpenCaseList() throws Exception {
        server = LocalApp.server();
        app = RuntimeEnvironment.getApplication();
        // The socket goes through a link the test can cut; REST calls go straight to the server.
        System.setProperty("livesupport.server", link.url());
        // The device plays the ringtone (Robolectric's media player knows no media by itself).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        user = newUser();
        // The single case is the one the server rings for; its id is also the socket channel that
        // actions are counted on.
        caseId = server.createCase(user, "The printer does not print");
        skipFirstRunSteps();

        Activity login = startApp(null);
        type(login, R.id.email, user);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        Activity caseList = next(login);
        assertEquals(CaseListPagerActivity.class, caseList.getClass());
        // The user counts as online once the server sees exactly one socket for them and the list
        // shows a case.
        waitFor(() -> {
            RecyclerView list = caseList.findViewById(R.id.list);
            return server.openSockets(user) == 1 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** Robolectric keeps added cameras across tests. */
    @After
    public void removeCameras() {
        ShadowCamera.clearCameraInfo();
    }

    //region Incoming call

    @Test
    public void incomingCallRingsUntilCanceledOrAcceptedOnAnotherDevice() throws Exception {
        Activity call = incomingCall();
        assertEquals(View.VISIBLE, call.findViewById(R.id.accept_button).getVisibility());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A call cancelled on the server closes the ringing screen.
        server.cancelCall(caseId);
        waitFor(call::isFinishing);

        Activity again = incomingCall();
        server.acceptedOnOtherDevice(caseId);
        // Accepting on another device also closes the screen and stops the vibration.
        waitFor(again::isFinishing);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void unknownCaseIdClosesTheCallScreen() {
        // The user has only this one case, so caseId + 999 matches none of their cases.
        Intent intent = new Intent(app, CallActivity.class).putExtra("SESSION_ID_EXTRA", caseId + 999);
        Activity call = launch(CallActivity.class, intent);
        // Lets the case lookup run on the main looper, so the screen can close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    //endregion

    //region Accept

    @Test
    public void acceptedCallConnectsAndSharesVideoSpeakerAndPointers() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The back camera is id 0 and the front camera is id 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Activity call = acceptIncomingCall(true);
        FrameLayout publisherContainer = call.findViewById(R.id.publisher_container);
        // The own video stays hidden until video is turned on.
        assertEquals(View.GONE, publisherContainer.getVisibility());
        waitFor(() -> sentActions("accept-call") == 1);

        // The call controls follow one second after the own stream exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, call.findViewById(R.id.video_button).getVisibility());
        server.agentJoinsCall(caseId);
        waitFor(() -> call.getString(R.string.call_connected)
                .equals(((TextView) call.findViewById(R.id.call_status)).getText().toString()));

        // The call opens the front camera first; turning video on switches to the back camera, id
        // 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        call.findViewById(R.id.video_button).performClick();
        assertEquals(View.VISIBLE, publisherContainer.getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        Object outputMode = AudioDeviceManager.getAudioDevice().getOutputMode();
        call.findViewById(R.id.speaker_button).performClick();
        // The speaker button must change the audio output mode, in whichever direction.
        assertNotEquals(outputMode, AudioDeviceManager.getAudioDevice().getOutputMode());

        View touchView = call.findViewById(R.id.touch_view);
        View indicator = call.findViewById(R.id.touch_indicator);
        // Waits until layout has given the touch view a size, since pointer positions are relative
        // to it.
        waitFor(() -> touchView.getWidth() > 0);
        long time = SystemClock.uptimeMillis();
        // A touch at half the width and a quarter of the height is sent as "{0.500000, 0.250000}".
        touchView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
                touchView.getWidth() / 2f, touchView.getHeight() / 4f, 0));
        waitFor(() -> sentActions("pointer") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{0.500000, 0.250000}", lastAction("pointer").message);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        server.agentPointer(caseId, 0.25f, 0.75f);
        // The indicator is centred on the agent's point. For example, with a 400 px wide view and
        // a 40 px indicator, x is 0.25 × 400 − 20 = 80.
        float half = indicator.getLayoutParams().width / 2f;
        waitFor(() -> Math.abs(indicator.getX() - (0.25f * touchView.getWidth() - half)) < 0.01f);
        assertEquals(0.75f * touchView.getHeight() - half, indicator.getY(), 0.01f);

        // Hanging up after accepting sends cancel-call and leaves the case's OpenTok session.
        call.findViewById(R.id.decline_button).performClick();
        waitFor(call::isFinishing);
        waitFor(() -> sentActions("cancel-call") == 1);
        assertFalse(connectedToCallSession());
    }

    //endregion

    //region Decline, and ending on errors

    @Test
    public void declineOrRefusedPermissionsEndTheCallAndTellTheServer() throws Exception {
        Activity call = incomingCall();
        call.findViewById(R.id.decline_button).performClick();
        waitFor(call::isFinishing);
        waitFor(() -> sentActions("cancel-call") == 1);

        Activity refused = acceptIncomingCall(false);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        assertNotNull(request);
        // Both permissions are denied, so the screen closes and tells the server.
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(refused::isFinishing);
        // Counts add up over the test for this case, so the second cancel makes 2; no accept-call
        // was ever sent.
        waitFor(() -> sentActions("cancel-call") == 2);
        assertEquals(0, sentActions("accept-call"));
    }

    @Test
    public void openTokErrorEndsTheCall() throws Exception {
        Activity call = acceptIncomingCall(true);
        // The private view model is read by reflection so that an OpenTok error can be fed to it
        // directly.
        Field viewModel = CallActivity.class.getDeclaredField("viewModel");
        viewModel.setAccessible(true);
        // The session only has to exist, so that the error has a session to be passed with.
        Session session = new Session.Builder(app, "local-opentok-key", "session").build();
        ((CallViewModel) viewModel.get(call)).onError(session,
                new OpentokError(OpentokError.Domain.SessionErrorDomain, "Connection failed"));
        waitFor(call::isFinishing);
        waitFor(() -> sentActions("cancel-call") == 1);
    }

    //endregion

    //region Lost connection

    @Test
    public void lostConnectionScreenBlocksBackAndClosesOnReconnect() throws Exception {
        // Cutting the relay closes the app's socket, and the lost-connection screen opens from the
        // application.
        link.cut();
        Activity noNetwork = next(app);
        assertEquals(NoNetworkConnectionActivity.class, noNetwork.getClass());
        // A full Back press, down then up, must not close the screen.
        noNetwork.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        noNetwork.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(noNetwork.isFinishing());

        // Retry reconnects through the relay, which still listens, and the server again sees
        // exactly one socket.
        noNetwork.findViewById(R.id.retry).performClick();
        waitFor(noNetwork::isFinishing);
        assertEquals(1, server.openSockets(user));
    }

    @Test
    public void socketClosedByTheServerShowsTheLostConnectionScreen() {
        server.closeSockets(user);
        assertEquals(NoNetworkConnectionActivity.class, next(app).getClass());
    }

    @Test
    public void resetConnectionShowsTheLostConnectionScreen() throws IOException {
        // Same as a cut, but the app sees a TCP reset instead of an ordinary close.
        link.reset();
        assertEquals(NoNetworkConnectionActivity.class, next(app).getClass());
    }

    //endregion

    private Activity incomingCall() throws Exception {
        // The server rings, and the call screen must open for this case's id.
        server.startCall(caseId);
        Activity call = next(app);
        assertEquals(CallActivity.class, call.getClass());
        assertEquals(caseId, call.getIntent().getLongExtra("SESSION_ID_EXTRA", 0));
        return call;
    }

    /** Rings, then accepts; with permissions granted it waits until the own publisher is placed. */
    private Activity acceptIncomingCall(boolean permissionsGranted) throws Exception {
        // These are the two permissions a call needs; they are set on the application before the
        // call screen opens.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (permissionsGranted) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
        }
        Activity call = incomingCall();
        call.findViewById(R.id.accept_button).performClick();
        assertEquals(View.GONE, call.findViewById(R.id.accept_button).getVisibility());
        if (permissionsGranted) {
            FrameLayout publisherContainer = call.findViewById(R.id.publisher_container);
            // With permissions granted, the test waits until one publisher view is placed.
            waitFor(() -> publisherContainer.getChildCount() == 1);
        } else {
            // With permissions denied, the call screen asks for them, and the test waits for that
            // request.
            waitFor(() -> shadowOf(call).getLastRequestedPermission() != null);
        }
        return call;
    }

    /** Whether the app is still in the OpenTok session of the case. */
    private boolean connectedToCallSession() throws ReflectiveOperationException {
        // Reads OpenTok's static list of connected sessions by reflection.
        Field connected = Session.class.getDeclaredField("connectedSessions");
        connected.setAccessible(true);
        // The session to look for is the one that the server gave the user's first case.
        String sessionId = server.cases(user).get(0).opentokSessionId;
        for (Object session : (List<?>) connected.get(null)) {
            if (((Session) session).getSessionId().equals(sessionId)) return true;
        }
        return false;
    }

    private int sentActions(String action) {
        int count = 0;
        for (LocalServer.SocketAction each : server.actions()) {
            // Counts only the actions sent on this case's channel.
            if (action.equals(each.action) && String.valueOf(caseId).equals(each.channel)) count++;
        }
        return count;
    }

    private LocalServer.SocketAction lastAction(String action) {
        List<LocalServer.SocketAction> actions = server.actions();
        // Searches from the newest action on any channel; returns null if there is none.
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (action.equals(actions.get(i).action)) return actions.get(i);
        }
        return null;
    }


    /** The network between the app's socket and the server: a TCP relay whose connections can be cut. */
    private static final class Link {
        /**
         * Port 0 takes a free port; the backlog is 50, and the relay listens on the loopback
         * address only.
         */
        private final ServerSocket listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        /**
         * A copy-on-write list lets the accept thread add sockets while the test thread walks the
         * list in `cut`.
         */
        private final List<Socket> open = new CopyOnWriteArrayList<>();

        Link(int serverPort) throws IOException {
            daemon(() -> {
                try {
                    // Each accepted app connection gets its own server connection, copied in both
                    // directions. The loop ends only if accepting or connecting throws.
                    while (true) {
                        Socket app = listener.accept();
                        Socket server = new Socket("127.0.0.1", serverPort);
                        open.add(app);
                        open.add(server);
                        pipe(app, server);
                        pipe(server, app);
                    }
                } catch (IOException ignored) {
                }
            });
        }

        String url() {
            return "http://127.0.0.1:" + listener.getLocalPort() + "/";
        }

        /**
         * Closing both ends makes the pipe threads fail and close their partner sockets too.
         */
        void cut() {
            for (Socket socket : open) close(socket);
            open.clear();
        }

        /** Cuts the connections with a TCP reset instead of a close. */
        void reset() throws IOException {
            // SO_LINGER on with a timeout of 0 makes close send a TCP reset.
            for (Socket socket : open) socket.setSoLinger(true, 0);
            cut();
        }

        private void pipe(Socket from, Socket to) {
            daemon(() -> {
                byte[] buffer = new byte[8192];
                try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                    // Copies until the end of the stream or an error; then both sockets are
                    // closed, so the other direction stops as well.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException ignored) {
                }
                close(from);
                close(to);
            });
        }

        private static void close(Socket socket) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * Daemon threads do not keep the JVM alive after the tests end.
         */
        private static void daemon(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            thread.start();
        }
    }
}
