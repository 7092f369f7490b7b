/*
 * Every method is @Singleton, so a component built with this module makes each object once.
 * BlumPreferences and KeyStoreManager take the application as a graph parameter rather than
 * reading the field.
 */
package com.lorlerix.livesupport.application;

import com.lorlerix.livesupport.application.state.ApplicationState;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application object and the app-wide singletons built from it.
 */
@dagger.Module
public class ApplicationModule {

	private final BlumApplication application;

	public ApplicationModule(BlumApplication application) {
		this.application = application;
	}

	@Provides @Singleton
	BlumApplication providesApplication() {
		return application;
	}

	@Provides @Singleton
	BlumPreferences provideBlumPreferences(BlumApplication application) {
		return new BlumPreferences(application);
	}

	@Provides @Singleton
	AppStartLogicHandler provideAppStartLogicHandler() {
		return new AppStartLogicHandler();
	}

	@Provides @Singleton
	KeyStoreManager provideKeyStoreManager(BlumApplication application) {
		return new KeyStoreManager(application);
	}

	@Provides @Singleton
	ApplicationState providesApplicationState() {
		return new ApplicationState();
	}
}
