/*
 * Stands in for the device the app is installed on (robolectric.properties names it as the
 * application): the local server is this device's backend, the device's key store is
 * AndroidKeyStoreProvider, and the manifest's content providers are created as the device would
 * create them before the app starts.
 */
package com.lorlerix.livesupport.stubs;

import androidx.core.content.FileProvider;

import com.lorlerix.livesupport.application.BlumApplication;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

public class LocalApp extends BlumApplication {

    private static LocalServer server;

    public static synchronized LocalServer server() {
        if (server == null) {
            try {
                server = new LocalServer().start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        System.setProperty(SERVER_PROPERTY, server().url());
        AndroidKeyStoreProvider.install();
        // Each start is a new process on the device: FileProvider's static cache of roots (which
        // name the previous run's directories) starts empty.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Android creates every manifest provider before Application.onCreate(); this creates only
        // these two, ahead of super.onCreate().
        Robolectric.setupContentProvider(FileProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
