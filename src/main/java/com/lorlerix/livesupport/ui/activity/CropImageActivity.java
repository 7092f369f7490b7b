/*
 * Lets the user crop an image passed in as a Uri extra, saves the crop as a 1024x1024 JPEG in the
 * app's external pictures folder, and then opens ImageAnnotationActivity on that file. One Handler
 * and one Runnable are shared by the touch listener and onCreate. While the user touches the crop
 * view, the crop menu item is disabled, and it is re-enabled 500 ms after the gesture ends. The
 * croppingImage flag blocks a second crop until the save listener or the error listener clears it.
 * When annotation sends back a data Intent, this screen passes its Uri on to its own caller with
 * RESULT_OK and closes.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityCropImageBinding;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.config.InitialPosition;

import java.io.File;

import timber.log.Timber;

public class CropImageActivity extends AppCompatActivity {

    //region Constants
    public static final int PREFERRED_IMAGE_WIDTH = 1024;
    /**
     * Output size of the crop; ImageAnnotationActivity reads both values to size its display
     * bitmap and the image it saves.
     */
    public static final int PREFERRED_IMAGE_HEIGHT = 1024;

    /**
     * Appended after a dot to the timestamp file name built in cropImage.
     */
    private static final String JPG_IMAGE_SUFFIX = "jpg";
    //endregion

    //region BoundViews
    private ActivityCropImageBinding binding;
    //endregion

    // region Members

    private boolean croppingImage = false;
    /**
     * Set in cropImage before the crop starts, then read by the save listener to tell annotation
     * which file to open.
     */
    private Uri croppedImageUri;
    /**
     * Kept as fields so that deactivateCropButton can cancel the very re-enable that
     * activateCropButtonDelayed posted.
     */
    private Handler handler;
    private Runnable runnable;

    //endregion

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks show a toast and close the screen before any layout is set, so no view code
        // runs without an image.
        if (getIntent() == null) {
            Timber.e("Intent is null");
            Toast.makeText(this, R.string.IMAGE_LOAD_ERROR, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Uri selectedImageUri = getIntent().getParcelableExtra("IMAGE_URI_EXTRA");
        if (selectedImageUri == null) {
            Timber.e("Imported image is null");
            Toast.makeText(this, R.string.IMAGE_LOAD_ERROR, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_crop_image);
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding.cropView.setImageUri(selectedImageUri);
        // Zoom may range from 1% to 5x, and the image starts out filling the crop area (center
        // crop).
        binding.cropView.configureImage()
                .setMinScale(0.01f)
                .setMaxScale(5.0f)
                .apply();
        binding.cropView.configureImage()
                .setImageInitialPosition(InitialPosition.CENTER_CROP)
                .apply();

        // A down or move cancels any pending enable and disables the crop item, while an up or
        // cancel schedules the enable again. Returning false leaves each event to the crop view,
        // so its own pan and zoom keep working.
        binding.cropView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_DOWN) {
                deactivateCropButton();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                activateCropButtonDelayed();
            }
            return false;
        });

        setupCropCompleteListener();
        setupCropErrorListener();

        // Filled in before any touch can be handled, since onCreate finishes on the main thread
        // before touch events arrive.
        handler = new Handler();
        runnable = () -> {
            MenuItem menuItem = binding.toolbar.getMenu().findItem(R.id.crop);
            if (menuItem != null) {
                menuItem.setEnabled(true);
            }
        };
        // The first enable also goes through the delay; the Runnable skips the item if findItem
        // returns null because the menu does not hold it.
        activateCropButtonDelayed();
    }

    private void deactivateCropButton() {
        handler.removeCallbacks(runnable);
        MenuItem menuItem = binding.toolbar.getMenu().findItem(R.id.crop);
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
    }

    private void activateCropButtonDelayed() {
        // Posting twice with no touch in between queues two enables, and both set the same state.
        handler.postDelayed(runnable, 500);
    }

    private void setupCropErrorListener() {
        // A failed crop is reported and may be tried again.
        binding.cropView.setErrorListener(e -> {
            Timber.d("Error while cropping image:" + e.getLocalizedMessage());
            croppingImage = false;
            Toast.makeText(this, R.string.IMAGE_CROP_ERROR, Toast.LENGTH_SHORT).show();
        });
    }

    private void setupCropCompleteListener() {
        binding.cropView.setCropSaveCompleteListener(uri -> {
            // Clearing the flag here lets the user crop again after returning from annotation; the
            // error listener clears it too.
            croppingImage = false;
            Timber.d("Image was successfully cropped. Imagename: " + uri.toString());

            Intent intent = new Intent(CropImageActivity.this, ImageAnnotationActivity.class);
            intent.putExtra("IMAGE_URI_EXTRA", croppedImageUri);
            // 500 is the request code for the annotation result
            startActivityForResult(intent, 500);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen and then still lets the support library run its own up handling.
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.crop) {
            // The tap is ignored while a crop is running or before the crop view's image has a
            // drawable; returning false means the tap is not consumed.
            if (!croppingImage && isBitmapLoaded()) {
                croppingImage = true;
                cropImage();
                return true;
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Treats the crop view's first child as its image; no children, or a first child that is not
     * an ImageView, counts as not loaded.
     */
    private boolean isBitmapLoaded() {
        int childCount = binding.cropView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        View imageView = binding.cropView.getChildAt(0);
        if (!(imageView instanceof ImageView)) {
            return false;
        }
        return ((ImageView) imageView).getDrawable() != null;
    }

    private void cropImage() {
        File imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds plus ".jpg", so each crop gets its own file
        // in the app's pictures folder.
        croppedImageUri = Uri.fromFile(new File(imagePath, System.currentTimeMillis() + "." + JPG_IMAGE_SUFFIX));
        Timber.d(croppedImageUri.toString());
        // The outcome is reported through the save and error listeners set in onCreate, and both
        // of them clear croppingImage.
        binding.cropView.crop(new CropIwaSaveConfig.Builder(croppedImageUri)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setSize(PREFERRED_IMAGE_WIDTH, PREFERRED_IMAGE_HEIGHT)
                .setQuality(80) // needs Compress Format to be Jpeg
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (data == null) {
            // A null data Intent, as when annotation finishes without setting a result, keeps the
            // user on the crop screen to crop again.
            return;
        }

        // Only the annotation request is handled here. The returned Uri is copied over when
        // present, and RESULT_OK is set either way before closing.
        if (requestCode == 500) {
            Intent intent = new Intent();
            Uri annotatedImageUri = data.getParcelableExtra("IMAGE_URI_EXTRA");
            if (annotatedImageUri != null) {
                intent.putExtra("IMAGE_URI_EXTRA", annotatedImageUri);
            }
            setResult(RESULT_OK, intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

}
