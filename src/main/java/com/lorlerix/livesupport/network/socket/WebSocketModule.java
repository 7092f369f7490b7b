/*
 * Supplies WebSocketInterface as one WebSocketManager per component, built by its no-argument
 * constructor.
 */
package com.lorlerix.livesupport.network.socket;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WebSocketModule {

    @Provides @Singleton
    WebSocketInterface provideWebSocketManager() {
        return new WebSocketManager();
    }

}
