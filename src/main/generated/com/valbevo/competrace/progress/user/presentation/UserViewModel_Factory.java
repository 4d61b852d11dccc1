/*
 * Builds UserViewModel objects for Dagger. The factory keeps one provider for the repository and
 * one for user preferences, and each get() resolves both and hands them to newInstance. create()
 * wraps the providers without resolving them. newInstance() is the single place that calls the
 * constructor.
 */
package com.valbevo.competrace.progress.user.presentation;

import com.valbevo.competrace.app_core.data.UserPreferences;
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<CodeforcesRepository> codeforcesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserViewModel_Factory(Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.codeforcesRepositoryProvider = codeforcesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UserViewModel get() {
    // Each call resolves the repository first and then the preferences, and returns a new
    // UserViewModel. Whether the dependencies themselves are shared depends on their own bindings.
    return newInstance(codeforcesRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static UserViewModel_Factory create(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserViewModel_Factory(codeforcesRepositoryProvider, userPreferencesProvider);
  }

  public static UserViewModel newInstance(CodeforcesRepository codeforcesRepository,
      UserPreferences userPreferences) {
    return new UserViewModel(codeforcesRepository, userPreferences);
  }
}
