/*
 * Builds LoginViewModel objects for Dagger from three dependencies: the remote repository, user
 * preferences and the local user repository. get() resolves each stored provider, in constructor
 * order, and passes the results to newInstance. create() wraps the providers without resolving
 * them. newInstance() calls the constructor directly, for code that already holds the
 * dependencies.
 */
package com.valbevo.competrace.progress.user.presentation.login;

import com.valbevo.competrace.app_core.data.UserPreferences;
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository;
import com.valbevo.competrace.progress.user.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<CodeforcesRepository> codeforcesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.codeforcesRepositoryProvider = codeforcesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The argument order must follow LoginViewModel's constructor: repository, preferences, user
    // repository. Each call resolves all three providers afresh and returns a new view model.
    return newInstance(codeforcesRepositoryProvider.get(), userPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(codeforcesRepositoryProvider, userPreferencesProvider, userRepositoryProvider);
  }

  // A static entry point that skips the providers altogether, so callers can build the view model
  // from dependencies they already hold.
  public static LoginViewModel newInstance(CodeforcesRepository codeforcesRepository,
      UserPreferences userPreferences, UserRepository userRepository) {
    return new LoginViewModel(codeforcesRepository, userPreferences, userRepository);
  }
}
