/*
 * Supplies the app's networking objects as singletons. Gson with a DateTime adapter feeds
 * Retrofit's converter. Storage and package data configure the TOMAPI interceptor, which joins the
 * OkHttp client behind LoginTokenInterceptor. Retrofit, built from that client, Gson and the
 * constructor's base URL, then creates the ApiDefinition service. ApiClient is made separately
 * with no dependencies.
 */
package com.lorlerix.livesupport.network.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lorlerix.livesupport.application.BlumApplication;
import com.zallavio.tomapikit.TOMAPIInterceptor;
import com.zallavio.tomapikit.TOMAPIInterceptorBuilder;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import org.joda.time.DateTime;

import java.io.IOException;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST stack: every call goes to the base URL with its method in the query, carries the
 * login token and is signed by the TOMAPI interceptor.
 */
@Module
public class ApiModule {

    /**
     * Placeholders: the real API key and secret are not part of the sources.
     */
    static final String API_KEY = "livesupport-api-key";
    static final String API_SECRET = "livesupport-api-secret";

    /**
     * Dates travel as epoch seconds in a JSON number.
     */
    private static final TypeAdapter<DateTime> DATE_TIME_ADAPTER = new TypeAdapter<DateTime>() {
        // The nullSafe wrapper handles null on both sides, so these methods never see it: a null
        // DateTime is written as JSON null, and JSON null reads back as null.
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            // Integer division drops sub-second parts: 1500 ms is written as 1, which reads back
            // as 1000 ms.
            out.value(value.getMillis() / 1000);
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // nextLong requires a whole number, so a value such as 1.5 makes reading fail.
            return new DateTime(in.nextLong() * 1000);
        }
    }.nullSafe();

    private final String baseUrl;

    public ApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides @Singleton
    Gson provideGson() {
        return new GsonBuilder().registerTypeAdapter(DateTime.class, DATE_TIME_ADAPTER).create();
    }

    @Provides @Singleton
    TOMAPIStorage provideTomApiStorage() {
        return new TOMAPIStorage(BlumApplication.getInstance());
    }

    @Provides @Singleton
    TOMAPIInterceptor provideTomApiKitInterceptor(TOMAPIStorage storage, BlumApplication application) {
        PackageInfo packageInfo;
        try {
            // Flag 0 requests only basic package data, which is enough for versionName and
            // versionCode below.
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup failure into an unchecked one, so creating the interceptor
            // fails instead of going on without version data.
            throw new IllegalStateException(e);
        }
        // Storage and device values are read here once, when the graph first asks for this
        // singleton.
        return new TOMAPIInterceptorBuilder()
                .setApiSecret(API_SECRET)
                .setApiKey(API_KEY)
                .setBundleId(application.getPackageName())
                .setBundleVersion(packageInfo.versionName)
                .setBundleVersionClear(String.valueOf(packageInfo.versionCode))
                .setLanguage(storage.getLanguage())
                .setCountry(storage.getCountry())
                .setScreenScale(storage.getDisplayScale())
                .setDeviceId(application.getStoredDeviceId())
                .build();
    }

    /**
     * The login token is added before the TOMAPI interceptor runs, so the signature covers it.
     */
    @Provides @Singleton
    OkHttpClient provideOkHttpClient(TOMAPIInterceptor tomapiInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(new LoginTokenInterceptor())
                .addInterceptor(tomapiInterceptor)
                .build();
    }

    @Provides @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit.Builder rejects a base URL whose path does not end in a slash, so a bad value
        // fails here when Retrofit is first requested.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    @Provides @Singleton
    ApiDefinition provideApi(Retrofit retrofit) {
        return retrofit.create(ApiDefinition.class);
    }

    @Provides @Singleton
    ApiClient provideApiClient() {
        return new ApiClientImpl();
    }
}
