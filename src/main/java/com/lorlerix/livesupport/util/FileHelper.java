package com.lorlerix.livesupport.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import timber.log.Timber;

/**
 * Maps the app's media Uris to files: file Uris, and content Uris of the app's FileProvider (whose
 * files lie directly in the external cache directory) or of other apps.
 */
public class FileHelper {

    public static File getFileForCacheOrFileUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the last path segment is used. It names a real file only for Uris of the app's
            // FileProvider, whose files sit directly in the external cache.
            return new File(context.getExternalCacheDir(), uri.getLastPathSegment());
        }
        // Any other scheme is treated as a file path.
        return new File(uri.getPath());
    }

    /**
     * True when the content has no bytes or cannot be opened; a length the provider does not know
     * counts as not empty.
     */
    public static boolean isEmptyFile(Context context, Uri uri) {
        // The descriptor is closed on every path, including the early return.
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (descriptor == null) {
                return true;
            }
            long length = descriptor.getLength() != AssetFileDescriptor.UNKNOWN_LENGTH
                    ? descriptor.getLength() : descriptor.getParcelFileDescriptor().getStatSize();
            return length == 0;
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Could not open %s", uri);
            return true;
        }
    }

    /**
     * The path of a file holding the content: the path itself for a file Uri, otherwise a copy of
     * the content in the external cache, since another app's content Uri need not name a file
     * this app can read.
     */
    public static String getPath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A random name keeps copies of different content from overwriting each other.
        File copy = new File(context.getExternalCacheDir(), UUID.randomUUID().toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Could not copy %s", uri);
        }
        // The path is returned even after a failed copy; that file may then be partial or absent.
        return copy.getPath();
    }
}
