package com.lorlerix.livesupport.ui.activity;

import static com.lorlerix.livesupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.ui.fragment.MessageFragment;
import com.lorlerix.livesupport.ui.view.AnnotationView;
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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageEditingTest {

    @Test
    public void cropMenuItemSavesA1024SquareJpegAndReturnsTheAnnotatedImage() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra(MessageFragment.IMAGE_URI_EXTRA, Uri.fromFile(writeImage("photo.png", 640, 480)));
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, start).setup().get();
        CropIwaView cropView = activity.findViewById(R.id.crop_view);
        waitFor(() -> ((ImageView) cropView.getChildAt(0)).getDrawable() != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.crop, 0));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent annotate = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageAnnotationActivity.class.getName(), annotate.getComponent().getClassName());
        Uri cropped = annotate.getParcelableExtra(MessageFragment.IMAGE_URI_EXTRA);
        byte[] jpeg = Files.readAllBytes(new File(cropped.getPath()).toPath());
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // The centre square of the red-left, blue-right picture, scaled to 1024 x 1024.
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1024, square.getWidth());
        assertEquals(1024, square.getHeight());
        assertTrue(Color.red(square.getPixel(100, 512)) > 200 && Color.blue(square.getPixel(100, 512)) < 50);
        assertTrue(Color.blue(square.getPixel(900, 512)) > 200 && Color.red(square.getPixel(900, 512)) < 50);

        shadowOf(activity).receiveResult(annotate, Activity.RESULT_OK,
                new Intent().putExtra(MessageFragment.IMAGE_URI_EXTRA, cropped));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped, shadowOf(activity).getResultIntent().getParcelableExtra(MessageFragment.IMAGE_URI_EXTRA));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoRemovesTheDrawnStrokeAndRestoresThePicture() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageAnnotationActivity.class)
                .putExtra(MessageFragment.IMAGE_URI_EXTRA, Uri.fromFile(writeImage("cropped.png", 1024, 1024)));
        Activity activity = Robolectric.buildActivity(ImageAnnotationActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AnnotationView annotationView = activity.findViewById(R.id.annotation_view);
        Bitmap picture = annotationView.getBitmap();
        // The square picture, scaled to cover the view (Robolectric's MediaStore gives it no pixels).
        assertEquals(picture.getWidth(), picture.getHeight());
        assertTrue(picture.getWidth() >= annotationView.getWidth());

        long time = SystemClock.uptimeMillis();
        annotationView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        annotationView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        annotationView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        assertTrue(annotationView.canUndo());
        // Robolectric's legacy graphics record drawn paths in the bitmap's description.
        assertTrue(shadowOf(annotationView.getBitmap()).getDescription().contains("Path"));

        activity.findViewById(R.id.undo).performClick();
        assertFalse(annotationView.canUndo());
        Bitmap restored = annotationView.getBitmap();
        assertFalse(shadowOf(restored).getDescription().contains("Path"));
        assertTrue(restored.sameAs(picture));
    }

    private static File writeImage(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % width < width / 2 ? Color.RED : Color.BLUE;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
