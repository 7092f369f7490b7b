/*
 * Displays the image whose URI arrives in URI_EXTRA and, in parallel, downloads the same URI
 * through Picasso into a Target that saves the bitmap as a JPEG in the external cache directory.
 * The annotate menu item hands that local copy to ImageAnnotationActivity. onResume starts both
 * loads only while cacheUri is still null and the activity is not finishing. When the annotation
 * screen returns IMAGE_URI_EXTRA under request code 500, that URI is passed back to this
 * activity's caller as RESULT_OK and the activity finishes. The annotate menu exists when
 * CAN_ANNOTATE_PICTURE_EXTRA is true or absent.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityImageViewBinding;
import com.lorlerix.livesupport.util.FileHelper;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

public class ImageViewActivity extends AppCompatActivity {

    public static final String URI_EXTRA = "URI_EXTRA";
    public static final String CAN_ANNOTATE_PICTURE_EXTRA = "CAN_ANNOTATE_PICTURE_EXTRA";
    private ActivityImageViewBinding binding;
    private Uri uri;
    private boolean canAnnotatePicture;
    /**
     * Set just before finish() once an annotated image has come back, so a following onResume does
     * not start the loads again.
     */
    private boolean finishing = false;
    /**
     * Set from the saving thread only once the JPEG copy is completely written.
     */
    private volatile File file;
    /**
     * Held here because Picasso keeps only a weak reference to its Target.
     */
    private Target saveToFileTarget;
    /**
     * Content URI of the temp JPEG, assigned on the saving thread; it stays null when the temp
     * file cannot be created, and while it is null every onResume restarts both loads.
     */
    private Uri cacheUri;
    /**
     * Lets only the first delivered bitmap be saved, since the repeated requests from
     * onPrepareLoad can deliver it again.
     */
    private boolean downloadComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.progressWheel.setVisibility(View.VISIBLE);
        uri = getIntent().getParcelableExtra(URI_EXTRA);
        // A missing extra counts as true, so the annotate menu is shown by default.
        canAnnotatePicture = getIntent().getBooleanExtra(CAN_ANNOTATE_PICTURE_EXTRA, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(cacheUri == null && !finishing)
        {
            // uri is used without a null check, so the launching intent must carry URI_EXTRA.
            downloadAndSaveImage(this, uri.toString());
            showImageAsync();
        }
    }

    private void showImageAsync()
    {
        Picasso.get()
                .load(uri)
                .into(binding.imageView);
    }

    public void downloadAndSaveImage(Context context, String url) {
        // Each call replaces the held target with a new one and starts a new request into it, so
        // only the newest target is kept strongly reachable.
        saveToFileTarget = getSaveToFileTarget(context);
        Picasso.get()
                .load(url)
                .into(saveToFileTarget);
    }

    private Target getSaveToFileTarget(Context ctx) {
        return new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                // Hidden before the duplicate check so the spinner also goes away on repeated
                // deliveries.
                binding.progressWheel.setVisibility(View.INVISIBLE);
                if(downloadComplete)
                    return;
                downloadComplete = true;
                // Compressing and writing the file runs off the main thread. file is set only after
                // a complete write, so annotate shows the download error until then, and for good
                // if the temp file or the write fails.
                new Thread(() -> {
                    Timber.d("ImageViewActivity: download complete");
                    cacheUri = createTempCacheFile(".jpg");
                    File cacheFile = FileHelper.getFileForCacheOrFileUri(ctx, cacheUri);
                    if (cacheFile == null)
                        return;
                    try (FileOutputStream fos = new FileOutputStream(cacheFile))
                    {
                        // Quality 80 on Android's 0 to 100 scale; try-with-resources closes the
                        // stream before file is assigned below.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    }
                    catch (IOException e)
                    {
                        Timber.e("ImageViewActivity: failed to create file: " + e.getLocalizedMessage());
                        return;
                    }
                    // Volatile write, so the main thread reading file in onOptionsItemSelected
                    // sees the finished file.
                    file = cacheFile;
                }).start();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable)
            {
                Timber.d("ImageViewActivity: download failed");
                binding.progressWheel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                //start the download again shortly after the load begins
                Handler handler = new Handler();
                // The request started here gets its own target, whose onPrepareLoad can post yet
                // another request 100 ms later; downloadComplete stops those later bitmaps from
                // being saved again.
                handler.postDelayed(() -> downloadAndSaveImage(getApplicationContext(), uri.toString()), 100);
                Timber.d("ImageViewActivity: download prepare");
            }
        };
    }

    private Uri createTempCacheFile(String fileExtension)
    {
        // Returns null when the file cannot be created or FileProvider rejects it, and the error
        // is only logged.
        Uri result = null;
        try
        {
            File file = createTempFile(getExternalCacheDir(), fileExtension);
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, which is why that exception is caught with IOException.
            result = FileProvider.getUriForFile(this, "com.lorlerix.pai044.fileprovider", file);
        }
        catch (IOException | IllegalArgumentException ex)
        {
            Timber.e(ex, "Could not create temp file");
        }
        return result;
    }

    private File createTempFile(File cacheDir, String fileExtension) throws IOException, IllegalArgumentException
    {
        // The random UUID is only the prefix; File.createTempFile adds its own unique part and the
        // extension, e.g. a UUID prefix plus ".jpg".
        String fileName = UUID.randomUUID().toString();
        // Without external storage there is no cache directory to write to.
        if (cacheDir == null)
        {
            throw new IOException("No external cache directory");
        }
        if (!cacheDir.exists())
        {
            // The mkdirs result is ignored; if the directory still does not exist, createTempFile
            // throws IOException.
            cacheDir.mkdirs();
        }
        return File.createTempFile(fileName, fileExtension, cacheDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A null result intent, e.g. when the annotation screen returns without data, is ignored
        // and super is not called.
        if (data == null)
        {
            return;
        }
        //this code is called when the image was modified by the ImageAnnotationActivity
        if(requestCode == 500)
        {
            // resultCode is not checked; only the presence of IMAGE_URI_EXTRA decides whether the
            // result is forwarded.
            Intent intent = new Intent();
            if (data.hasExtra("IMAGE_URI_EXTRA"))
            {
                uri = data.getParcelableExtra("IMAGE_URI_EXTRA");
                intent.putExtra("IMAGE_URI_EXTRA", uri);
                setResult(RESULT_OK, intent);
                // Stops onResume from starting the loads again while the activity is finishing.
                finishing = true;
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.show_annotate)
        {
            // Both checks are needed: downloadComplete becomes true before the background thread
            // has written and set file.
            if(file != null && downloadComplete)
            {
                Intent intent = new Intent(this, ImageAnnotationActivity.class);
                intent.putExtra("IMAGE_URI_EXTRA", Uri.fromFile(file));
                startActivityForResult(intent, 500);
            }
            else
                Snackbar.make(binding.getRoot(), getString(R.string.DOWNLOAD_FILE_ERROR_MESSAGE), Snackbar.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if(canAnnotatePicture)
            getMenuInflater().inflate(R.menu.image_view_menu, menu);
        // Returns true even when nothing was inflated, so an empty menu is still shown.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // finish() runs first, then the default up handling.
        finish();
        return super.onSupportNavigateUp();
    }
}
