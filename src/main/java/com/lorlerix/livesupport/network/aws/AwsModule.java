/*
 * Binds AwsInterface to a singleton AwsManager built with its no-argument constructor.
 */
package com.lorlerix.livesupport.network.aws;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AwsModule {

    @Provides
    @Singleton
    AwsInterface provideAwsManager() {
        return new AwsManager();
    }
}
