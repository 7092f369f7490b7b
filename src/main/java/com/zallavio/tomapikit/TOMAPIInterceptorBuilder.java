package com.zallavio.tomapikit;

/**
 * Fields left unset stay null and go straight to the constructor. Every setter except setDeviceId
 * must be called before build(), or build() fails while filling the parameter map.
 */
public class TOMAPIInterceptorBuilder {

    private String apiSecret;
    private String bundleId;
    private String bundleVersion;
    private String bundleVersionClear;
    private String language;
    private String apiKey;
    private String screenScale;
    private String country;
    private String deviceId;

    /**
     * Sets api secret key
     * @param apiSecret api secret key
     * @return builder
     */
    public TOMAPIInterceptorBuilder setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
        return this;
    }

    /**
     * Sets package name of application
     * @param bundleId package name
     * @return builder
     */
    public TOMAPIInterceptorBuilder setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    /**
     * Sets application version name
     * @param bundleVersion version name
     * @return builder
     */
    public TOMAPIInterceptorBuilder setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
        return this;
    }

    /**
     * Sets application version code
     * @param bundleVersionClear version code
     * @return builder
     */
    public TOMAPIInterceptorBuilder setBundleVersionClear(String bundleVersionClear) {
        this.bundleVersionClear = bundleVersionClear;
        return this;
    }

    /**
     * Sets ISO 639-1 language
     * @param language language code
     * @return builder
     */
    public TOMAPIInterceptorBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * Sets API key
     * @param apiKey api key
     * @return builder
     */
    public TOMAPIInterceptorBuilder setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * Sets screen scale
     * @param screenScale display scale
     * @return builder
     */
    public TOMAPIInterceptorBuilder setScreenScale(String screenScale) {
        this.screenScale = screenScale;
        return this;
    }

    /**
     * Sets country code
     * @param country country code
     * @return builder
     */
    public TOMAPIInterceptorBuilder setCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * Sets device id
     * @param deviceId device id
     * @return builder
     */
    public TOMAPIInterceptorBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Builds API interceptor
     * @return api interceptor
     */
    public TOMAPIInterceptor build() {
        // The argument order must match the constructor exactly, because most arguments are
        // Strings and a swap would still compile.
        return new TOMAPIInterceptor(apiSecret, bundleId, bundleVersion, bundleVersionClear, language, apiKey, screenScale, country, deviceId);
    }
}
