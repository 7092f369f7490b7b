/*
 * Rewrites outgoing OkHttp requests, appending the stored login token, looked up afresh for each
 * request, to the query. The repository is injected from the application's component inside the
 * constructor, so that component must exist before the interceptor is created.
 */
package com.lorlerix.livesupport.network.api;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the logged-in user's login token as the "token" query parameter to every call that does
 * not pass a token itself.
 */
public class LoginTokenInterceptor implements Interceptor {

    private static final String TOKEN_PARAMETER_NAME = "token";

    @Inject
    AuthenticationRepository authenticationRepository;

    public LoginTokenInterceptor() {
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String token = authenticationRepository.getTokenForKey(AuthenticationRepository.LOGIN_TOKEN_TYPE);
        // Without a stored token the request goes on unchanged. An existing parameter wins, so a
        // URL ending in ?token=abc keeps abc whatever token is stored.
        if (token == null || url.queryParameter(TOKEN_PARAMETER_NAME) != null) {
            return chain.proceed(chain.request());
        }
        HttpUrl tokenUrl = url.newBuilder().addQueryParameter(TOKEN_PARAMETER_NAME, token).build();
        return chain.proceed(chain.request().newBuilder().url(tokenUrl).build());
    }
}
