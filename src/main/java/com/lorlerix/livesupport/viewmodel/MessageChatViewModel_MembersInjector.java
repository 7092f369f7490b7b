/*
 * Fills the support-case repository, authentication repository and application fields of a
 * MessageChatViewModel from Dagger providers. The constructor or create stores the three
 * providers. injectMembers reads each provider once and passes the value to a static setter that
 * assigns the field directly. The static setters can be used alone to set a single field.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stateless beyond its providers, so one instance can serve many view models.
 */
public final class MessageChatViewModel_MembersInjector implements MembersInjector<MessageChatViewModel> {
  private final Provider<SupportCaseRepository> supportCaseRepositoryProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<BlumApplication> applicationProvider;

  public MessageChatViewModel_MembersInjector(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    this.supportCaseRepositoryProvider = supportCaseRepositoryProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<MessageChatViewModel> create(
      Provider<SupportCaseRepository> supportCaseRepositoryProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<BlumApplication> applicationProvider) {
    return new MessageChatViewModel_MembersInjector(supportCaseRepositoryProvider, authenticationRepositoryProvider, applicationProvider);
  }

  @Override
  public void injectMembers(MessageChatViewModel instance) {
    // Fields are set in this order; if a get throws, earlier fields stay set and later ones remain
    // null.
    injectSupportCaseRepository(instance, supportCaseRepositoryProvider.get());
    injectAuthenticationRepository(instance, authenticationRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectSupportCaseRepository(MessageChatViewModel instance,
      SupportCaseRepository supportCaseRepository) {
    // Direct field access means the field in MessageChatViewModel must stay package-visible.
    instance.supportCaseRepository = supportCaseRepository;
  }

  public static void injectAuthenticationRepository(MessageChatViewModel instance,
      AuthenticationRepository authenticationRepository) {
    instance.authenticationRepository = authenticationRepository;
  }

  public static void injectApplication(MessageChatViewModel instance,
      BlumApplication application) {
    // The view model uses this field to read the opening-hours fallback string, so it must be set
    // before that getter runs.
    instance.application = application;
  }
}
