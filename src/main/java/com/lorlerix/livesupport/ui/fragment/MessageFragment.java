/*
 * Shows the chat of one support case and lets the user send text, photos and videos, with a
 * MessageChatViewModel built from the case id in the fragment arguments. The view model's
 * observable message list is mirrored into a RecyclerView adapter by a list callback added in
 * onCreateView and removed in onDestroyView, while its title and opening-hours properties drive
 * the activity title and an animated overlay. The fragment implements the view model's Callback
 * methods for permission checks, launching the gallery or camera, showing failures, clearing the
 * input and refreshing the rating. A media pick runs from the bottom sheet to the view model, then
 * through an external activity back into onActivityResult; images pass through the crop screen,
 * and images and videos end in the hosting activity's send-media dialog. mediaUri links each
 * camera launch to its result and is kept in the saved state so it survives recreation.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentMessageListBinding;
import com.lorlerix.livesupport.databinding.FragmentMessageMediaSelectionDialogBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.ui.activity.CaseDetailFragmentPageInteractionListener;
import com.lorlerix.livesupport.ui.activity.CropImageActivity;
import com.lorlerix.livesupport.ui.activity.RateNowActivity;
import com.lorlerix.livesupport.ui.adapter.MessageRecyclerViewAdapter;
import com.lorlerix.livesupport.util.FileHelper;
import com.lorlerix.livesupport.viewmodel.MessageChatViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Serves both as the view model's Callback and as the adapter's listener for taps on media rows.
 */
public class MessageFragment extends Fragment implements MessageChatViewModel.Callback, MessageRecyclerViewAdapter.MediaItemSelectedCallback {
    private static final String ARG_CASE_ENTRY_ID = "ARG_CASE_ENTRY_ID";
    /**
     * Activity request codes; onActivityResult dispatches on these four, so each must be distinct.
     */
    private static final int REQUEST_PICK_FROM_GALLERY = 100;
    private static final int REQUEST_VIDEO_CAPTURE = 200;
    private static final int REQUEST_CROP_IMAGE_URI = 300;
    private static final int REQUEST_IMAGE_CAPTURE = 400;
    /**
     * Permission request codes, dispatched in onRequestPermissionsResult; they are separate from
     * the activity codes above.
     */
    private static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 42;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 43;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 44;
    /**
     * Used both to pass an image to the crop screen and to read the cropped image back from that
     * screen's result.
     */
    public static final String IMAGE_URI_EXTRA = "IMAGE_URI_EXTRA";
    private static final String MEDIA_URL_SAVED_INSTANCE_EXTRA = "MEDIA_URL_SAVED_INSTANCE_EXTRA";

    private MessageChatViewModel viewModel;
    private FragmentMessageListBinding binding;
    /**
     * Uri of the media being captured or picked; set before a camera launch and read when its
     * result arrives, so it is saved and restored with the instance state.
     */
    private Uri mediaUri;
    private MessageRecyclerViewAdapter adapter;
    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private ObservableList.OnListChangedCallback<ObservableList<MessageEntry>> onListChangedCallback;

    /**
     * The case id goes into the arguments bundle because the framework restores arguments, unlike
     * constructor parameters, when it recreates the fragment.
     */
    public static MessageFragment newInstance(long caseEntryId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CASE_ENTRY_ID, caseEntryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture uri so a photo taken while the fragment was recreated can
        // still be found in onActivityResult.
        if (savedInstanceState != null) {
            mediaUri = savedInstanceState.getParcelable(MEDIA_URL_SAVED_INSTANCE_EXTRA);
        }
        // The view model exists only when arguments are present; later methods use viewModel
        // without a null check, so the fragment must be created through newInstance.
        if (getArguments() != null) {
            long id = getArguments().getLong(ARG_CASE_ENTRY_ID);
            viewModel = new MessageChatViewModel(id, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Stacking from the end keeps a short conversation against the bottom of the list, as in a
        // chat.
        layoutManager.setStackFromEnd(true);
        binding.list.setLayoutManager(layoutManager);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter gets the view model's download endpoint and the screen metrics measured just
        // above.
        adapter = new MessageRecyclerViewAdapter(getContext(), this, viewModel.downloadEndpoint(), displayMetrics);
        binding.list.setAdapter(adapter);

        // Every event first copies the whole sender list into the adapter with replaceAll and then
        // sends the matching fine-grained notification, so the adapter's data is current before
        // RecyclerView asks for the affected rows.
        onListChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<MessageEntry>>() {
            @Override
            public void onChanged(ObservableList<MessageEntry> sender) {
                adapter.replaceAll(sender);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MessageEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                // The sender list is passed as the change payload.
                adapter.notifyItemRangeChanged(positionStart, itemCount, sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList<MessageEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                adapter.notifyItemRangeInserted(positionStart, itemCount);
                // Only insertions scroll, so newly arrived messages come into view while edits and
                // removals leave the scroll position alone.
                scrollToLastMessage();
            }

            @Override
            public void onItemRangeMoved(ObservableList<MessageEntry> sender, int fromPosition, int toPosition, int itemCount) {
                adapter.replaceAll(sender);
                // notifyItemMoved describes a single item; for a block move such as itemCount 3
                // the whole list is refreshed instead.
                if (itemCount == 1) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        };

        viewModel.messageEntries.addOnListChangedCallback(onListChangedCallback);

        // With an empty adapter this does nothing; otherwise it starts the view at the newest row.
        scrollToLastMessage();
        setupMessageEntryField();

        // The activity can be null when the title changes after the fragment is detached, so the
        // title is set only while attached.
        viewModel.title.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setTitle(viewModel.title.get());
                }
            }
        });

        setupOpeningHoursOverlay();

        return binding.getRoot();
    }

    /**
     * The view model outlives the view, so the list callback of this view goes with it; the next
     * view adds its own.
     */
    @Override
    public void onDestroyView() {
        viewModel.messageEntries.removeOnListChangedCallback(onListChangedCallback);
        super.onDestroyView();
    }

    /**
     * The close button hides the overlay; tapping the overlay itself opens a dialog with the
     * opening-hours details, and that dialog's OK button also hides it.
     */
    private void setupOpeningHoursOverlay() {
        binding.openingHoursCloseButton.setOnClickListener(v -> hideOpeningHoursOverlayAnimatedIfNeeded());
        binding.openingHoursOverlay.setOnClickListener(v -> {
            if (viewModel != null) {
                showAlertDialog(viewModel.getOpeningHoursTitle(), viewModel.getOpeningHoursMessage());
            }
        });
        viewModel.openingHours.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The overlay shows only when opening hours are known and say closed; null opening
                // hours or an open state both hide it.
                if (binding != null && viewModel.openingHours.get() != null
                        && !viewModel.openingHours.get().isOpen()) {
                    binding.openingHoursOverlayText.setText(viewModel.getOpeningHoursTitle());
                    showOpeningHoursOverlayAnimatedIfNeeded();
                } else {
                    hideOpeningHoursOverlayAnimatedIfNeeded();
                }
            }
        });
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and OK always hides the overlay
     * too.
     */
    private void showAlertDialog(String title, String message) {
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.BlumLSAppDialogTheme));
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.OK, (dialog, which) -> hideOpeningHoursOverlayAnimatedIfNeeded())
                .show();
    }

    /**
     * Returns early when the overlay is already visible, so repeated closed-state updates do not
     * restart the fade-in; otherwise it fades from alpha 0 to 0.85 over 300 ms.
     */
    private void showOpeningHoursOverlayAnimatedIfNeeded() {
        if (binding == null || binding.openingHoursOverlay.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.openingHoursOverlay.setVisibility(View.VISIBLE);
        binding.openingHoursOverlay.setAlpha(0.0f);
        binding.openingHoursOverlay
                .animate()
                .translationY(0)
                .alpha(0.85f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    // Each animation sets its own listener on the view's shared animator,
                    // replacing the one the hide animation left there, so a finished show leaves
                    // the overlay VISIBLE.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.openingHoursOverlay.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fades out only a visible overlay and sets it to GONE at the end, so it no longer takes
     * layout space or catches taps.
     */
    private void hideOpeningHoursOverlayAnimatedIfNeeded() {
        if (binding == null || binding.openingHoursOverlay.getVisibility() != View.VISIBLE) {
            return;
        }

        binding.openingHoursOverlay
                .animate()
                .translationY(0)
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.openingHoursOverlay.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the pending capture uri so it is available again when the fragment is recreated
        // before the camera returns.
        outState.putParcelable(MEDIA_URL_SAVED_INSTANCE_EXTRA, mediaUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Position itemCount - 1 is the last row; an empty adapter is skipped because position -1 is
     * invalid.
     */
    private void scrollToLastMessage() {
        int itemCount = binding.list.getAdapter().getItemCount();
        if (itemCount > 0) {
            binding.list.scrollToPosition(itemCount - 1);
        }
    }

    @Override
    public void showFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The uri and media type go to the hosting activity only if it implements the listener;
     * otherwise the pick is dropped without a message.
     */
    private void showEnterTitleForMediaFileDialog(Uri uri, int mediaType) {
        if (getActivity() instanceof CaseDetailFragmentPageInteractionListener) {
            CaseDetailFragmentPageInteractionListener listener = (CaseDetailFragmentPageInteractionListener) getActivity();
            listener.showSendMediaDialog(uri, mediaType);
        }
    }

    /**
     * For a closed case no input listeners are wired; only the rating UI is set up.
     */
    private void setupMessageEntryField() {

        if (viewModel.supportCaseIsClosed()) {
            updateRating();
            return;
        }
        binding.textEntry.messageEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing state follows the text on every edit: the first character sends true and
                // deleting the last one sends false.
                if (editable != null && editable.length() > 0) {
                    viewModel.sendIsTyping(true);
                } else {
                    viewModel.sendIsTyping(false);
                }
            }
        });

        binding.textEntry.sendMessage.setOnClickListener(v -> {
            // While a send is in flight further taps are ignored; the field is cleared later by
            // notifyDidSendMessage, not here.
            if (!viewModel.isSending) {
                viewModel.sendMessage(binding.textEntry.messageEntry.getText().toString());
                viewModel.sendIsTyping(false);
            }
        });

        binding.textEntry.addMedia.setOnClickListener(v -> showMediaSelectionDialog());
    }

    @Override
    public void updateRating() {
        // binding stays null until onCreateView has run, so a view model call before that is
        // ignored.
        if (binding == null) {
            return;
        }

        if (viewModel.supportCaseIsClosed() && !viewModel.hasRating()) {
            // closed support case without a rating: hide the usual "enter text" layout and show the "rate-now" layout
            binding.textEntry.getRoot().setVisibility(View.GONE);
            binding.rateNow.getRoot().setVisibility(View.VISIBLE);
            binding.rateNow.rateNowButton.setOnClickListener(v -> {
                rateClosedSupportCaseNow();
            });
            // An empty rating is handed to the adapter while the case still awaits one.
            adapter.setRating(viewModel.getEmptyRating());
        } else if (viewModel.hasRating()) {
            // just show the existing rating
            binding.textEntry.getRoot().setVisibility(View.GONE);
            binding.rateNow.getRoot().setVisibility(View.GONE);
            adapter.setRating(viewModel.getRating());
        } else {
            // just show the "enter chat text" layout
            binding.textEntry.getRoot().setVisibility(View.VISIBLE);
            binding.rateNow.getRoot().setVisibility(View.GONE);
        }

        // The rating or rate-now change alters what sits at the bottom, so the list returns to the
        // last row.
        scrollToLastMessage();
    }

    /**
     * The case id goes under the key SUPPORT_CASE_ID_EXTRA; the rating screen must read it under
     * the same key.
     */
    private void rateClosedSupportCaseNow() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RateNowActivity.class);
            intent.putExtra("SUPPORT_CASE_ID_EXTRA", viewModel.getSupportCaseId());
            startActivity(intent);
        }
    }

    /**
     * Each option reports the choice to the view model and closes the sheet; the launch itself
     * comes later through the Callback methods below.
     */
    private void showMediaSelectionDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        FragmentMessageMediaSelectionDialogBinding dialogBinding =
                DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.fragment_message_media_selection_dialog, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        dialogBinding.gallery.setOnClickListener(v -> {
            viewModel.openGalleryClicked();
            dialog.cancel();
        });
        dialogBinding.photo.setOnClickListener(v -> {
            viewModel.takePhotoClicked();
            dialog.cancel();
        });
        dialogBinding.video.setOnClickListener(v -> {
            viewModel.recordVideoClicked();
            dialog.cancel();
        });
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
    }

    @Override
    public void openVideoCamera() {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // When no app can record video, nothing is launched and the user gets no message.
        if (videoCaptureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // No output uri is given for video, so mediaUri is cleared and the result uri is taken
            // from the returned intent instead.
            mediaUri = null;
            // A quality value of 0 asks the camera for low quality.
            videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(videoCaptureIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    public void openPictureCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The photo is written to a new file in the external cache through FileProvider; if
            // that file cannot be created the uri is null and the camera is not launched.
            mediaUri = createTempCacheFile(".jpg");
            if (mediaUri != null) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // grant read/write access on the output uri to every camera app that can handle the intent
                List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                        .queryIntentActivities(imageCaptureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, mediaUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // The result comes back as REQUEST_IMAGE_CAPTURE with the photo already stored at
                // mediaUri.
                startActivityForResult(imageCaptureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * The crop screen returns its result under REQUEST_CROP_IMAGE_URI with the cropped image under
     * IMAGE_URI_EXTRA.
     */
    private void openCropImageActivity(Uri uri) {
        Intent intent = new Intent(getContext(), CropImageActivity.class);
        intent.putExtra(IMAGE_URI_EXTRA, uri);
        startActivityForResult(intent, REQUEST_CROP_IMAGE_URI);
    }

    @Override
    public void checkAudioPermission() {
        // If already granted the view model is told at once; otherwise the request's answer
        // arrives in onRequestPermissionsResult, which calls the same view model method on a
        // grant, so both paths end alike.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
        } else {
            Timber.d("audio permission granted");
            viewModel.audioPermissionGranted();
        }
    }

    @Override
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            Timber.d("camera permission granted");
            viewModel.cameraPermissionGranted();
        }
    }

    @Override
    public void checkExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            Timber.d("external storage permission granted");
            viewModel.externalStoragePermissionGranted();
        }
    }

    /**
     * Offered after a denial, since the permission then has to be switched on in the system
     * settings.
     */
    private void showGoToSettingsDialog(String message) {
        android.app.AlertDialog.Builder alertDialogBuilder =
                new android.app.AlertDialog.Builder(
                        new ContextThemeWrapper(getActivity(), R.style.BlumLSAppDialogTheme));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder
                .setPositiveButton(getString(R.string.SETTINGS),
                        (dialog, id) -> goToSettings());
        alertDialogBuilder
                .setNegativeButton(getString(R.string.CANCEL),
                        (dialog, id) -> dialog.cancel());

        alertDialogBuilder.show();
    }

    /**
     * Opens this app's details page in system settings, using a uri of the form package:<package
     * name>; a device without that screen only logs.
     */
    private void goToSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.i("Error when calling settings intent");
        }
    }


    /**
     * Returns null when the file cannot be created or FileProvider rejects it; FileProvider throws
     * IllegalArgumentException when the file lies outside the paths configured for this authority.
     */
    private Uri createTempCacheFile(String fileExtension) {
        Uri uri = null;

        try {
            File dir = getActivity().getExternalCacheDir();
            uri = FileProvider.getUriForFile(getActivity(), "com.lorlerix.pai044.fileprovider",
                    createTempFile(dir, fileExtension));
        } catch (IOException e) {
            Timber.e(e, "Could not create temp file");
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Could not create temp file");
        }

        return uri;
    }

    /**
     * Creates a temporary file with a random name and the given suffix in the given directory,
     * creating the directory if it does not exist yet.
     */
    private File createTempFile(File dir, String suffix) throws IOException,
            IllegalArgumentException {

        // A UUID string is 36 characters, well over the three-character minimum prefix that
        // File.createTempFile requires.
        String prefix = UUID.randomUUID().toString();
        // Without external storage there is no cache directory to write to.
        if (dir == null) {
            throw new IOException("No external cache directory");
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory still does not exist,
            // createTempFile below throws IOException.
            dir.mkdirs();
        }

        // The file name is the prefix, a random number and the suffix, for example
        // <uuid><digits>.jpg.
        return File.createTempFile(prefix, suffix, dir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing here and leave mediaUri as it was.
        if (resultCode != Activity.RESULT_OK) {
            Timber.d("Intent was not RESULT_OK. requestCode: %d", requestCode);
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_CROP_IMAGE_URI:
                if (data != null && data.hasExtra(IMAGE_URI_EXTRA)) {
                    Uri uri = data.getParcelableExtra(IMAGE_URI_EXTRA);
                    showEnterTitleForMediaFileDialog(uri, MessageEntry.TYPE_PHOTO);
                }
                break;
            // A recorded video's uri comes from the returned intent; how it is checked for content
            // depends on its scheme.
            case REQUEST_VIDEO_CAPTURE:
                if (data != null) {
                    boolean fileNotEmpty = false;
                    mediaUri = data.getData();
                    if (mediaUri == null) {
                        Toast.makeText(getActivity(), R.string.EMPTY_MEDIA_FILE, Toast.LENGTH_LONG).show();
                    } else {
                        // A uri with no scheme or the file scheme is tested only for existence, so
                        // a zero-length file still passes; a content uri is tested through
                        // FileHelper.isEmptyFile.
                        if ((mediaUri.getScheme() == null || "file".equalsIgnoreCase(mediaUri.getScheme()))) {
                            // plain file path: check that the file exists
                            File file = new File(mediaUri.getPath());
                            fileNotEmpty = file.exists();
                        } else {
                            // content Uri: check the file content size
                            fileNotEmpty = !FileHelper.isEmptyFile(getContext(), mediaUri);
                        }
                        if (mediaUri != null && fileNotEmpty) {
                            showEnterTitleForMediaFileDialog(mediaUri, MessageEntry.TYPE_VIDEO);
                        } else {
                            Toast.makeText(getActivity(), R.string.EMPTY_MEDIA_FILE, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            // The picked item's MIME type decides the route: image/png goes to cropping, video/mp4
            // is turned into a file path and goes straight to the send dialog, and any other type
            // or a null type shows an error.
            case REQUEST_PICK_FROM_GALLERY:
                if (data != null) {
                    mediaUri = data.getData();
                    String type = getActivity().getContentResolver().getType(mediaUri);
                    Timber.d("handle result of mimeType: %s", type);

                    if (type != null && type.contains("image/")) {
                        openCropImageActivity(mediaUri);
                    } else if (type != null && type.contains("video/")) {
                        String mediaUriPath = FileHelper.getPath(getContext(), mediaUri);
                        showEnterTitleForMediaFileDialog(Uri.parse(mediaUriPath), MessageEntry.TYPE_VIDEO);
                    } else {
                        showFailure(getString(R.string.error_import_unsupported_file));
                    }
                }
                break;
            case REQUEST_IMAGE_CAPTURE:
                // The returned intent is not read because the photo was written to the
                // EXTRA_OUTPUT uri; the emptiness check catches a camera app that reported OK
                // without writing the file.
                if (mediaUri != null && !FileHelper.isEmptyFile(getContext(), mediaUri)) {
                    openCropImageActivity(mediaUri);
                } else {
                    Toast.makeText(getActivity(), R.string.EMPTY_MEDIA_FILE, Toast.LENGTH_LONG).show();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results: nothing was granted or denied.
        if (grantResults.length == 0) {
            return;
        }
        // Each request asks for a single permission, so grantResults[0] is the whole answer.
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSION_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Request audio permission");
                    viewModel.audioPermissionGranted();
                } else {
                    // The settings dialog is shown only from API 23 on, where permissions are
                    // requested at runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showGoToSettingsDialog(getString(R.string.MICROPHONE_ACCESS_DENIED_MESSAGE));
                    }
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Request camera permission");
                    viewModel.cameraPermissionGranted();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showGoToSettingsDialog(getString(R.string.CAMERA_ACCESS_DENIED_MESSAGE));
                    }
                }
                break;
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Request external storage permission");
                    viewModel.externalStoragePermissionGranted();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showGoToSettingsDialog("External storage permission denied.");
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded in pairs; the view model is paused before the fragment's
        // own pause runs.
        viewModel.onResume();
    }


    @Override
    public void onPause() {
        viewModel.onPause();
        super.onPause();
    }


    @Override
    public void notifyDidSendMessage() {
        // Clearing the field also fires afterTextChanged with empty text, which sends a not-typing
        // state.
        binding.textEntry.messageEntry.setText("");
    }

    @Override
    public void didChangeTypingState(boolean isTyping, String initials) {
        // The adapter shows or hides the typing row with the given initials, and the list scrolls
        // so the change is visible at the bottom.
        adapter.didChangeTypingState(isTyping, initials);
        scrollToLastMessage();
    }

    @Override
    public void onMediaClicked(MessageEntry messageEntry) {
        // A tapped media entry goes to the hosting activity only when it implements the listener.
        if (getActivity() instanceof CaseDetailFragmentPageInteractionListener) {
            CaseDetailFragmentPageInteractionListener listener = (CaseDetailFragmentPageInteractionListener) getActivity();
            listener.onMessageEntryClicked(messageEntry);
        }
    }
}
