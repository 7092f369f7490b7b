/*
 * Fills the three repository fields of a MediaListViewModel from Dagger providers. The constructor
 * or create stores one provider per field. injectMembers then calls get on each provider and hands
 * the value to a static setter that writes the field directly. The static setters can also be
 * called alone to set one field. The instance must not be null, or the first field write throws
 * NullPointerException.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.MediaEntriesRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the three providers, so one instance can inject any number of view
 * models.
 */
public final class MediaListViewModel_MembersInjector implements MembersInjector<MediaListViewModel> {
  private final Provider<MediaEntriesRepository> mediaRepositoryProvider;

  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public MediaListViewModel_MembersInjector(Provider<MediaEntriesRepository> mediaRepositoryProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  public static MembersInjector<MediaListViewModel> create(
      Provider<MediaEntriesRepository> mediaRepositoryProvider,
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new MediaListViewModel_MembersInjector(mediaRepositoryProvider, supportCaseRepositoryProvider, authenticationRepositoryProvider);
  }

  @Override
  public void injectMembers(MediaListViewModel instance) {
    // Providers are only queried here, so each injection uses whatever the provider returns at
    // that moment. If one get throws, fields set before it stay set and the later ones stay null.
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
  }

  public static void injectMediaRepository(MediaListViewModel instance,
      MediaEntriesRepository mediaRepository) {
    // Writes the field without a setter, so MediaListViewModel must keep this field visible to the
    // package; making it private breaks this class.
    instance.mediaRepository = mediaRepository;
  }

  public static void injectSupportCaseRepository(MediaListViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectAuthenticationRepository(MediaListViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }
}
