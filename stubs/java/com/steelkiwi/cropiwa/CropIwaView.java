/*
 * Stands in for the CropIwa library (image cropping view), which cannot be had here. Shows the
 * image in its first child, lets it be dragged and pinched, and crops what lies under the centre
 * square of the view.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.config.InitialPosition;

import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends FrameLayout {

    public interface ErrorListener {
        void onError(Throwable e);
    }

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    private static final int MAX_BITMAP_SIDE = 2048;

    private final ImageView imageView;
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(config -> resetImagePosition());
    private final Matrix matrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private ErrorListener errorListener;
    private CropSaveCompleteListener cropSaveCompleteListener;
    private float lastX;
    private float lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = matrix.mapRadius(1f);
                float target = Math.max(imageConfig.getMinScale(), Math.min(imageConfig.getMaxScale(), scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageUri(final Uri uri) {
        new Thread(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap loaded;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    loaded = BitmapFactory.decodeStream(in, null, options);
                }
                if (loaded == null) {
                    throw new IllegalArgumentException("Not an image: " + uri);
                }
                mainHandler.post(() -> {
                    bitmap = loaded;
                    imageView.setImageBitmap(loaded);
                    resetImagePosition();
                });
            } catch (final Exception e) {
                notifyError(e);
            }
        }).start();
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener cropSaveCompleteListener) {
        this.cropSaveCompleteListener = cropSaveCompleteListener;
    }

    public void crop(final CropIwaSaveConfig saveConfig) {
        final Bitmap source = bitmap;
        if (source == null) {
            notifyError(new IllegalStateException("No image loaded"));
            return;
        }
        final Rect region = cropRegion(source);
        new Thread(() -> {
            try {
                if (region.isEmpty()) {
                    throw new IllegalStateException("The crop area does not cover the image");
                }
                Bitmap cropped = Bitmap.createBitmap(source, region.left, region.top, region.width(), region.height());
                if (saveConfig.getWidth() > 0 && saveConfig.getHeight() > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, saveConfig.getWidth(), saveConfig.getHeight(), true);
                }
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveConfig.getDstUri())) {
                    if (out == null || !cropped.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), out)) {
                        throw new IllegalStateException("Could not write " + saveConfig.getDstUri());
                    }
                }
                mainHandler.post(() -> {
                    if (cropSaveCompleteListener != null) {
                        cropSaveCompleteListener.onCroppedRegionSaved(saveConfig.getDstUri());
                    }
                });
            } catch (final Exception e) {
                notifyError(e);
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging and pinching are always on here, whereas CropIwa's image settings can switch
        // translation and scaling off.
        scaleDetector.onTouchEvent(event);
        int last = event.getPointerCount() - 1;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX(last) - lastX, event.getY(last) - lastY);
            imageView.setImageMatrix(matrix);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            last = event.getActionIndex() == last ? last - 1 : last;
        }
        lastX = event.getX(last);
        lastY = event.getY(last);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImagePosition();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF area = cropArea();
        canvas.drawRect(0, 0, getWidth(), area.top, overlayPaint);
        canvas.drawRect(0, area.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, area.top, area.left, area.bottom, overlayPaint);
        canvas.drawRect(area.right, area.top, getWidth(), area.bottom, overlayPaint);
    }

    /** The centre square of the view: what lies under it is cropped. */
    private RectF cropArea() {
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private void resetImagePosition() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale;
        if (imageConfig.getImageInitialPosition() == InitialPosition.CENTER_CROP) {
            scale = Math.min(getWidth(), getHeight()) / (float) Math.min(bitmap.getWidth(), bitmap.getHeight());
        } else {
            scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }
        scale = Math.max(imageConfig.getMinScale(), Math.min(imageConfig.getMaxScale(), scale));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    /** The part of the bitmap under the crop area; the centre square of the bitmap before layout. */
    private Rect cropRegion(Bitmap source) {
        RectF region;
        if (getWidth() == 0 || getHeight() == 0) {
            int side = Math.min(source.getWidth(), source.getHeight());
            region = new RectF((source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
                    (source.getWidth() + side) / 2, (source.getHeight() + side) / 2);
        } else {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            region = cropArea();
            inverse.mapRect(region);
        }
        Rect rounded = new Rect();
        region.round(rounded);
        if (!rounded.intersect(0, 0, source.getWidth(), source.getHeight())) {
            rounded.setEmpty();
        }
        return rounded;
    }

    private void notifyError(final Throwable e) {
        mainHandler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(e);
            }
        });
    }
}
