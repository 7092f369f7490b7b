/*
 * Binds the authentication, support case and media entries repositories as singletons. Each is
 * built with its no-argument constructor; SupportCaseRepository's constructor then injects its own
 * fields through the application component.
 */
package com.lorlerix.livesupport.repository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RepositoryModule {

	@Provides @Singleton
	AuthenticationRepository provideAuthenticationRepository() {
		return new AuthenticationRepository();
	}

	@Provides @Singleton
	SupportCaseRepository provideSupportCaseRepository() {
		return new SupportCaseRepository();
	}

	@Provides @Singleton
	MediaEntriesRepository provideMediaEntriesRepository() {
		return new MediaEntriesRepository();
	}
}
