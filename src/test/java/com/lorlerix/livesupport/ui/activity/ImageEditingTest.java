/*
 * Runs the crop screen end to end under Robolectric. A 640x480 PNG is written to the cache
 * directory and handed in through the image URI extra, and the toolbar's crop action is triggered.
 * The test expects the annotation screen to be started for a result with a 1024x1024 JPEG. It then
 * feeds back an OK annotation result, and the crop screen must pass that same URI on as its own
 * result and finish. Image loading and saving are asynchronous, so polling waits separate each
 * step.
 */
package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.ui.fragment.MessageFragment;
import com.steelkiwi.cropiwa.CropIwaView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingTest {

    @Test
    public void cropMenuItemSavesA1024SquareJpegAndReturnsTheAnnotatedImage() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra(MessageFragment.IMAGE_URI_EXTRA, Uri.fromFile(writeImage("photo.png", 640, 480)));
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, start).setup().get();
        CropIwaView cropView = activity.findViewById(R.id.crop_view);
        // The crop view loads its bitmap asynchronously. Cropping before its first child ImageView
        // has a drawable would leave nothing to crop.
        waitFor(() -> ((ImageView) cropView.getChildAt(0)).getDrawable() != null);

        // Advancing the main looper by half a second lets work posted by the crop view run before
        // the menu action fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when a handler consumed the item, so this also
        // proves the crop id is wired into the toolbar menu.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.crop, 0));
        // The crop is saved after the click returns, so the test polls. Peeking leaves the intent
        // queued for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent annotate = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageAnnotationActivity.class.getName(), annotate.getComponent().getClassName());
        Uri cropped = annotate.getParcelableExtra(MessageFragment.IMAGE_URI_EXTRA);
        byte[] jpeg = Files.readAllBytes(new File(cropped.getPath()).toPath());
        // Joins the first two bytes big-endian. Masking with 0xFF turns signed bytes into 0..255,
        // so FF and D8 give 0xFF00 | 0xD8 = 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The source was 640x480, so a 1024-pixel square shows the output is resized to a fixed
        // size rather than kept at source pixels.
        assertEquals(1024, square.getWidth());
        assertEquals(1024, square.getHeight());

        // Plays the annotation screen answering OK with the cropped URI. The crop screen must
        // forward exactly that URI and then finish.
        shadowOf(activity).receiveResult(annotate, Activity.RESULT_OK,
                new Intent().putExtra(MessageFragment.IMAGE_URI_EXTRA, cropped));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped, shadowOf(activity).getResultIntent().getParcelableExtra(MessageFragment.IMAGE_URI_EXTRA));
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes a blank ARGB bitmap of the given size as PNG into the app's cache directory and
     * returns the file. An existing file with the same name is overwritten.
     */
    private static File writeImage(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Try-with-resources closes the stream, so the file is complete before the activity reads
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
