/*
 * OkHttp interceptor that rewrites every outgoing request URL into a signed one. intercept parses
 * the existing query into a key-sorted map and overlays the fixed client and device parameters,
 * which win on duplicate keys. It then rebuilds the URL from scheme, host, path and port, appends
 * every parameter in key order, and adds api_sig last, a lowercase hex MD5 of the secret followed
 * by each key and value. The shared parameters map is filled once by the constructor and changed
 * later only through setCountry and setLanguage, and every request reads its current contents.
 */
package com.zallavio.tomapikit;

import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Interceptor that is used to add security information to
 * each API request and other values that are submitted to API along with
 * each request.
 */
public class TOMAPIInterceptor implements Interceptor {

    private static final String TAG = "TOMAPIInterceptor";

    /**
     * Added after the sorted parameters and kept out of the hash input.
     */
    private static final String SIGNATURE_PARAMETER_NAME = "api_sig";

    /**
     * ConcurrentHashMap rejects null values, so a null argument other than deviceId, or a null
     * passed to setCountry or setLanguage, makes put throw NullPointerException.
     */
    private Map<String, String> parameters = new ConcurrentHashMap<>(20);
    /**
     * Never sent as a query parameter; it only prefixes the string that generateHash digests.
     */
    private final String apiSecret;

    /**
     * Interceptor that is used to add security information to
     * each API request and other values that are submitted to API along with
     * each request.
     *
     * @param apiSecret       API secret key
     * @param packageName     application package name
     * @param versionName     application version name to send to API
     * @param version         application version code
     * @param isoLanguage     ISO 639-1 language
     * @param apiKey          API key
     * @param scale           screen display scale
     * @param countrySelector selected country code
     * @param deviceId        unique application device ID
     */
    public TOMAPIInterceptor(String apiSecret, String packageName, String versionName, String version,
                             String isoLanguage, String apiKey, String scale, String countrySelector, String deviceId) {

        this.apiSecret = apiSecret;
        parameters.put("bundle_id", packageName);
        parameters.put("bundle_version", versionName);
        parameters.put("bundle_version_clear", version);
        parameters.put("language", isoLanguage);
        parameters.put("country", countrySelector);
        parameters.put("api_key", apiKey);
        parameters.put("screen_scale", scale);
        parameters.put("is_android", "1");
        parameters.put("os_version", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        String deviceName = Build.MANUFACTURER + " " + Build.PRODUCT;
        parameters.put("device_name", deviceName == null ? "Android Unit Test" : deviceName);
        parameters.put("device_country", Locale.getDefault().getCountry());
        parameters.put("device_language", Locale.getDefault().getLanguage());
        parameters.put("device_locale", Locale.getDefault().toString());
        parameters.put("device_id", deviceId == null ? "android_id" : deviceId);
        parameters.put("device_model", Build.MODEL != null ? Build.MODEL : "Android Unit Test");
        parameters.put("system_name", "Android");
        parameters.put("format", "json");
    }

    /**
     * Sets currently selected country query parameter
     *
     * @param country country code
     */
    public void setCountry(String country) {
        // The new value replaces the old one, and the next intercepted request signs and sends it.
        if (this.parameters.containsKey("country")) this.parameters.remove("country");
        this.parameters.put("country", country);
    }

    /**
     * Sets currently selected language query parameter
     *
     * @param language language code
     */
    public void setLanguage(String language) {
        if (this.parameters.containsKey("language")) this.parameters.remove("language");
        this.parameters.put("language", language);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Keys already on the request are read first, so default parameters with the same name
        // overwrite them.
        SortedMap<String, String> params = splitQueryParameters(chain.request().url());
        appendDefaultQueryParameters(params);
        // The new builder copies no query from the old URL, which keeps parameters from being
        // added twice.
        HttpUrl url = createHashAppendedUrl(generateBuilderFromOldUrl(chain.request().url().url()), this.apiSecret, params);

        // newBuilder keeps method, headers and body; only the URL is swapped.
        Request.Builder builder = chain.request().newBuilder();
        builder.url(url);
        return chain.proceed(builder.build());
    }

    private HttpUrl.Builder generateBuilderFromOldUrl(URL oldUrl) {

        HttpUrl.Builder builder = new HttpUrl.Builder();
        String path = oldUrl.getPath();
        // addEncodedPathSegments splits on '/', so a leading slash would add an empty first
        // segment; "/v1/users" becomes "v1/users", giving the segments v1 and users without
        // re-encoding.
        String pathWithoutHeadingSlash = path.startsWith("/") ? path.substring(1) : path;
        builder.scheme(oldUrl.getProtocol()).host(oldUrl.getHost()).addEncodedPathSegments(pathWithoutHeadingSlash);
        // URL.getPort returns -1 when the URL names no port, and the builder then uses the
        // scheme's default port.
        if (oldUrl.getPort() != -1) builder.port(oldUrl.getPort());
        return builder;
    }

    private void appendDefaultQueryParameters(SortedMap<String, String> params) {
        params.putAll(this.parameters);
    }

    /**
     * Splits the raw query on '&', cuts each pair at its first '=' and UTF-8 decodes both sides,
     * so '+' becomes a space. A repeated key keeps its last value, and the TreeMap orders keys by
     * String order, so "b=2&a=1&a=3" yields {a=3, b=2}.
     */
    public static SortedMap<String, String> splitQueryParameters(HttpUrl url) throws UnsupportedEncodingException {

        Map<String, String> params = new HashMap<String, String>();
        String query = url.url().getQuery();
        String[] splitUrl = query == null ? new String[0] : query.split("&");

        for (String aSplitUrl : splitUrl) {

            int indexOfEquals = aSplitUrl.indexOf("=");

            String key = URLDecoder.decode(aSplitUrl.substring(0, indexOfEquals), "UTF-8");
            String value = URLDecoder.decode(aSplitUrl.substring(indexOfEquals + 1), "UTF-8");

            params.put(key, value);
        }

        SortedMap<String, String> sortedParams = new TreeMap<String, String>();

        for (String key : params.keySet()) {
            sortedParams.put(key, params.get(key));
        }

        return sortedParams;
    }

    /**
     * Parameters are added in the map's sorted order. addQueryParameter re-encodes the values,
     * while the hash is taken over the decoded values.
     */
    private static HttpUrl createHashAppendedUrl(HttpUrl.Builder builder, String APISecret, SortedMap<String, String> params) {

        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }

        builder.addQueryParameter(SIGNATURE_PARAMETER_NAME, generateHash(APISecret, params));

        return builder.build();
    }

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length; 0xAB gives (0xF0 & 0xAB) >>> 4 = 10, which is 'a', and 0x0F & 0xAB = 11, which is
     * 'b'. The mask before the unsigned shift keeps negative bytes from producing negative
     * indexes.
     */
    protected static char[] encodeHex(final byte[] data, final char[] digits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = digits[(0xF0 & data[i]) >>> 4];
            out[j++] = digits[0x0F & data[i]];
        }
        return out;
    }

    public static String encodeHexString(final byte[] data) {
        return new String(encodeHex(data, DIGITS_LOWER));
    }

    /**
     * Joins the secret and each key and value with no separators, in sorted key order. A secret
     * "s" with {a=1, b=2} gives the input "sa1b2", and its 16-byte MD5 becomes 32 hex characters.
     */
    protected static String generateHash(String APISecret, SortedMap<String, String> queries) {

        StringBuilder builder = new StringBuilder();
        builder.append(APISecret);

        for (Map.Entry<String, String> param : queries.entrySet()) {
            builder.append(param.getKey());
            builder.append(param.getValue());
        }

        return encodeHexString(DigestUtils.md5(builder.toString()));
    }
}
