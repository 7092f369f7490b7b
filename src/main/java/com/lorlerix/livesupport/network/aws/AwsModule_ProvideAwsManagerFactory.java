/*
 * Dagger factory that supplies AwsInterface by calling provideAwsManager on the module it holds.
 */
package com.lorlerix.livesupport.network.aws;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AwsModule_ProvideAwsManagerFactory implements Factory<AwsInterface> {
  private final AwsModule module;

  public AwsModule_ProvideAwsManagerFactory(AwsModule module) {
    this.module = module;
  }

  @Override
  public AwsInterface get() {
    return provideAwsManager(module);
  }

  public static AwsModule_ProvideAwsManagerFactory create(AwsModule module) {
    return new AwsModule_ProvideAwsManagerFactory(module);
  }

  public static AwsInterface provideAwsManager(AwsModule instance) {
    // A null return from the module fails here with the given message instead of reaching
    // consumers.
    return Preconditions.checkNotNull(
        instance.provideAwsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
