/*
 * Shows an image from a file Uri extra in an annotation view, where the user can draw with three
 * stroke widths, undo or clear. The drawing is then written back over the same file. The bitmap is
 * loaded from a global layout listener once the view has a size, and stretched to a square of 1024
 * times the factor from calculateScaleFactor; that factor also multiplies every stroke width. On
 * save the drawing is rescaled to 1024x1024 and compressed as JPEG over the source path. The Uri
 * is returned with RESULT_OK only if that write succeeded.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityImageAnnotationBinding;

import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class ImageAnnotationActivity extends AppCompatActivity {

    //region Constants
    private static final float LINE_STROKE_SMALL = 10;
    /**
     * Base stroke widths in pixels, multiplied by scaleFactor when a width button is tapped.
     */
    private static final float LINE_STROKE_MIDDLE = 20;
    private static final float LINE_STROKE_LARGE = 40;

    //endregion

    //region Variables

    private Bitmap annotationBitmap;

    /**
     * Annotation view size taken at load time; a zero in either one makes calculateScaleFactor
     * fall back to 1.
     */
    private int annotationViewWidth;
    private int annotationViewHeight;

    private ViewTreeObserver annotationViewDidLoadObserver;

    //region Uris

    private Uri sourceImageUri;
    /**
     * Set to sourceImageUri only after a successful compress; saveAndFinish sets a result only
     * when this is not null.
     */
    private Uri annotatedImageUri;

    //endregion

    //region Views

    private ActivityImageAnnotationBinding binding;

    //endregion

    //region Private Vars

    private float scaleFactor = 1f;


    //endregion

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            sourceImageUri = getIntent().getParcelableExtra("IMAGE_URI_EXTRA");
            // binding is still null here, so this call loads nothing; the layout listener added in
            // setupAnnotationView does the actual load.
            loadAndDisplayBitmap();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_annotation);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setupAnnotationView();
        setupLineStrokeSelection();
    }

    private void setupLineStrokeSelection() {
        // Each tap reads scaleFactor at that moment, so the widths follow the latest load; with a
        // factor of 1.25 the small, middle and large widths become 12.5, 25 and 50.
        binding.lineStrokeSmall.setOnClickListener(view -> {
            if (binding != null) {
                binding.annotationView.setPaintStrokeWidth(LINE_STROKE_SMALL * scaleFactor);
            }
        });
        binding.lineStrokeMiddle.setOnClickListener(v -> {
            if (binding != null) {
                binding.annotationView.setPaintStrokeWidth(LINE_STROKE_MIDDLE * scaleFactor);
            }
        });
        binding.lineStrokeBig.setOnClickListener(v -> {
            if (binding != null) {
                binding.annotationView.setPaintStrokeWidth(LINE_STROKE_LARGE * scaleFactor);
            }
        });
    }

    private void setupAnnotationView() {
        annotationViewDidLoadObserver = binding.annotationView.getViewTreeObserver();
        // The listener is never removed, so each global layout pass reloads the file and rescales
        // it to the view's current size.
        annotationViewDidLoadObserver.addOnGlobalLayoutListener(this::loadAndDisplayBitmap);

        binding.annotationView.setPaintStrokeColor(ResourcesCompat.getColor(getResources(), R.color.messageSender, null));
        // scaleFactor is still its initial 1 here, so the starting width is 10 until a width
        // button is tapped.
        binding.annotationView.setPaintStrokeWidth(LINE_STROKE_SMALL * scaleFactor);

        // Marks the small-width button as chosen, to match the starting width.
        binding.lineStrokeSmall.toggle();

        if (annotationBitmap != null) {
            binding.annotationView.drawBitmap(annotationBitmap);
        }

        // Clear undoes every stroke one at a time and does not reload the image.
        binding.clear.setOnClickListener(v -> resetBitmap());
        binding.undo.setOnClickListener(v -> {
            if (binding.annotationView.canUndo()) {
                binding.annotationView.undo();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.annotation_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.annotate) {
            saveAndFinish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveAndFinish() {
        if (binding != null) {
            Bitmap annotatedBitmap = binding.annotationView.getBitmap();
            // Whatever the display size, the saved image is 1024x1024, which undoes the display
            // scale; filtering is off.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(annotatedBitmap, CropImageActivity.PREFERRED_IMAGE_WIDTH, CropImageActivity.PREFERRED_IMAGE_HEIGHT, false);
            saveBitmap(scaledBitmap);
        }

        Intent intent = new Intent();
        // annotatedImageUri stays null if saving failed or no source URI was given; the caller then
        // gets no result, as on a cancel.
        intent.putExtra("IMAGE_URI_EXTRA", annotatedImageUri);

        if (annotatedImageUri != null) {
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    private void saveBitmap(Bitmap bitmap) {

        // With no source there is nowhere to write, so annotatedImageUri stays null.
        if (sourceImageUri == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            // The file Uri that CropImageActivity sends maps to a plain filesystem path, so the
            // save overwrites the cropped file in place.
            fos = new FileOutputStream(sourceImageUri.getPath());

            // Use the compress method on the BitMap object to write image to the OutputStream
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // 100 is the highest JPEG quality, and only a true return from compress marks the
                // save as done.
                annotatedImageUri = sourceImageUri;
            }

        } catch (Exception e) {
            // A failure is only printed; the result Uri stays null, so the caller receives no
            // result.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    //endregion

    private void loadAndDisplayBitmap() {
        try {
            if (sourceImageUri != null && binding != null) {
                // The file is decoded at full size first, then replaced by the scaled copy below.
                annotationBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceImageUri);
                if (annotationBitmap != null) {
                    annotationViewWidth = binding.annotationView.getWidth();
                    annotationViewHeight = binding.annotationView.getHeight();

                    // For example, a 720x1280 view gives a factor of 1.25.
                    calculateScaleFactor();

                    // Both sides use the same factor, so the square image stays square; at 1.25
                    // each side is round(1024 * 1.25) = 1280 pixels.
                    annotationBitmap =
                            Bitmap.createScaledBitmap(
                                    annotationBitmap,
                                    Math.round(CropImageActivity.PREFERRED_IMAGE_WIDTH * scaleFactor),
                                    Math.round(CropImageActivity.PREFERRED_IMAGE_HEIGHT * scaleFactor),
                                    false);

                    binding.annotationView.drawBitmap(annotationBitmap);
                }
            }
        } catch (Exception e) {
            // Any load failure is logged at verbose level and otherwise ignored.
            Timber.v("Failed to load bitmap from cropped image uri");
        }
    }

    private void calculateScaleFactor() {
        // Before the first layout the view has no size, so the factor stays at 1.
        if (annotationViewWidth == 0 || annotationViewHeight == 0) {
            scaleFactor = 1f;
            return;
        }

        float widthFactor = annotationViewWidth / (float) CropImageActivity.PREFERRED_IMAGE_WIDTH;
        float heightFactor = annotationViewHeight / (float) CropImageActivity.PREFERRED_IMAGE_WIDTH;

        // Taking the larger ratio makes the square bitmap cover the view in both directions:
        // 720/1024 ≈ 0.703 and 1280/1024 = 1.25, so 1.25 is used.
        scaleFactor = Math.max(widthFactor, heightFactor);
    }

    private void resetBitmap() {
        if (binding != null) {
            // Undo repeats until the view reports nothing left, which brings back the image as
            // loaded.
            while (binding.annotationView.canUndo()) {
                binding.annotationView.undo();
            }
        }
    }
}
