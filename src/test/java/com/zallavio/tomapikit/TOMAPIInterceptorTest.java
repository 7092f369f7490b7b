/*
 * Sends one request through the interceptor to a mock server and checks what arrives. The caller's
 * query values are kept, the builder's country replaces the caller's, and the API key and JSON
 * format are added. The api_sig parameter must equal the MD5 hex of the secret followed by each
 * other name and value in sorted order.
 */
package com.zallavio.tomapikit;

import static org.junit.Assert.assertEquals;

import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TOMAPIInterceptorTest {

    @Test
    public void addsDefaultsAndSignsTheSortedParameters() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        TOMAPIInterceptor interceptor = new TOMAPIInterceptorBuilder().setApiSecret("secret").setApiKey("key")
                .setBundleId("com.example").setBundleVersion("1.0").setBundleVersionClear("1")
                .setLanguage("de").setCountry("AT").setScreenScale("2.0").setDeviceId("device").build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // The username is percent-encoded and country is XX, so the asserts show that values are
        // decoded and that country is overridden.
        HttpUrl url = server.url("/api/?method=blumls.auth.login&username=a%40b.c&country=XX");
        client.newCall(new Request.Builder().url(url).build()).execute().close();

        HttpUrl sent = server.takeRequest().getRequestUrl();
        server.shutdown();
        assertEquals("/api/", sent.encodedPath());
        assertEquals("a@b.c", sent.queryParameter("username"));
        assertEquals("AT", sent.queryParameter("country"));
        assertEquals("key", sent.queryParameter("api_key"));
        assertEquals("json", sent.queryParameter("format"));
        SortedMap<String, String> signed = new TreeMap<>();
        StringBuilder hashed = new StringBuilder("secret");
        // api_sig is left out because it is the value under test, and the TreeMap sorts the rest
        // by name.
        for (String name : sent.queryParameterNames()) {
            if (!name.equals("api_sig")) signed.put(name, sent.queryParameter(name));
        }
        for (String name : signed.keySet()) hashed.append(name).append(signed.get(name));
        // Example: with only api_key=key and format=json, the hashed text is
        // secretapi_keykeyformatjson.
        assertEquals(DigestUtils.md5Hex(hashed.toString()), sent.queryParameter("api_sig"));
        // Shows that the parameters arrive on the wire already in sorted name order.
        assertEquals(new java.util.ArrayList<>(signed.keySet()),
                sent.queryParameterNames().stream().filter(n -> !n.equals("api_sig")).collect(java.util.stream.Collectors.toList()));
    }
}
