/*
 * Runs the support call screen through CallViewModel. The buttons and the touch overlay forward to
 * the view model, which calls back through CallViewModelCallback to redraw, ask for the camera and
 * microphone, place the own video and show touches. Permissions are checked before
 * initializeOpentokConnection runs, either at once or after the system dialog answers in
 * onRequestPermissionsResult. The view model is paused and destroyed together with this activity.
 */
package com.lorlerix.livesupport.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityCallBinding;
import com.lorlerix.livesupport.viewmodel.CallViewModel;

/**
 * Incoming support call: rings with accept and decline, then shows the call controls (video,
 * speaker, hang up) and the shared pointer touches over the own video.
 */
public class CallActivity extends AppCompatActivity implements CallViewModel.CallViewModelCallback {

    /**
     * Matches only the request made in requestPermissions; results with other codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private ActivityCallBinding binding;
    private CallViewModel viewModel;

    //region Lifecycle Methods

    /**
     * Inflates the layout and creates the view model for the support case in "SESSION_ID_EXTRA",
     * which starts ringing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call);
        // A missing extra gives the case id -1.
        viewModel = new CallViewModel(this, getIntent().getLongExtra("SESSION_ID_EXTRA", -1));

        binding.acceptButton.setOnClickListener(v -> {
            viewModel.acceptButtonPressed();
            // Redrawn at once so the accept button hides without waiting for a callback.
            updateUI();
        });
        binding.declineButton.setOnClickListener(v -> viewModel.decline());
        binding.videoButton.setOnClickListener(v -> viewModel.toggleVideo());
        binding.speakerButton.setOnClickListener(v -> viewModel.switchSpeakers());
        binding.touchView.setOnTouchListener((view, event) -> {
            // Handed on as fractions of the view size, so both sides map them to their own screen.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // For example, a tap at x 270 in a view 1080 pixels wide is sent as 0.25. Only the
                // first finger down is sent; moves and lifts are dropped.
                viewModel.onUserDidTouchOnVideoView(event.getX() / view.getWidth(), event.getY() / view.getHeight());
            }
            // Returning true for every event keeps the rest of the gesture coming to this
            // listener.
            return true;
        });
        updateUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.pause();
    }

    @Override
    protected void onDestroy() {
        // The view model is torn down before the activity runs its own teardown.
        viewModel.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // Checks the granted state again instead of reading grantResults. If either of the two
        // permissions is refused, the call ends.
        if (hasPermissions()) {
            viewModel.initializeOpentokConnection();
        } else {
            viewModel.setAskingForPermission(false);
            viewModel.decline();
        }
    }

    //endregion

    //region CallViewModelCallback

    @Override
    public void updateUI() {
        // Before accepting, accept and decline both show. After accepting, decline becomes hang up
        // and the status reads connecting until onConnected replaces it.
        boolean accepted = viewModel.isCallAccepted();
        binding.acceptButton.setVisibility(accepted ? View.GONE : View.VISIBLE);
        binding.declineButton.setText(accepted ? R.string.call_hang_up : R.string.layout_decline);
        if (accepted) {
            binding.callStatus.setText(R.string.call_connecting);
        }
    }

    @Override
    public void showMessage(String message) {
        // A toast stays visible after the screen closes, which follows every failure here.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void didConnectWithPublisher(View publisherView) {
        placePublisherView(publisherView, false);
    }

    @Override
    public void requestPermissions() {
        if (hasPermissions()) {
            viewModel.initializeOpentokConnection();
        } else {
            ActivityCompat.requestPermissions(this, CALL_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void changedVideoState(boolean videoActive, View publisherView) {
        placePublisherView(publisherView, videoActive);
    }

    /**
     * The support agent's stream arrived.
     */
    @Override
    public void onConnected() {
        binding.callStatus.setText(R.string.call_connected);
        showCallControls();
    }

    @Override
    public void showTouch(float x, float y, int event) {
        View root = binding.getRoot();
        View indicator = binding.touchIndicator;
        // Centres the indicator on the point. With x 0.5 on a root 1080 wide and an indicator 40
        // pixels wide, it is placed at 540 - 20 = 520. The fractions are scaled by the root size,
        // not by the touch view's size.
        float halfSize = indicator.getLayoutParams().width / 2f;
        indicator.setBackgroundResource(event == MY_TOUCH_EVENT ? R.color.colorAccent : R.color.colorPrimary);
        indicator.setX(x * root.getWidth() - halfSize);
        indicator.setY(y * root.getHeight() - halfSize);
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeCallUI() {
        showCallControls();
    }

    //endregion

    private boolean hasPermissions() {
        // True only when every permission in CALL_PERMISSIONS is granted.
        for (String permission : CALL_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showCallControls() {
        binding.videoButton.setVisibility(View.VISIBLE);
        binding.speakerButton.setVisibility(View.VISIBLE);
        binding.touchView.setVisibility(View.VISIBLE);
    }

    private void placePublisherView(View publisherView, boolean visible) {
        // The view is added only once. A view already in the container stays, and anything else
        // there is cleared before adding.
        if (publisherView.getParent() != binding.publisherContainer) {
            binding.publisherContainer.removeAllViews();
            binding.publisherContainer.addView(publisherView);
        }
        binding.publisherContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
