/*
 * Builds UserSubmissionsViewModel instances for Dagger: get() pulls a CodeforcesRepository and a
 * UserPreferences from the two stored providers on every call and passes them to newInstance,
 * which runs the constructor.
 */
package com.valbevo.competrace.progress.user_submissions.presentation;

import com.valbevo.competrace.app_core.data.UserPreferences;
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSubmissionsViewModel_Factory implements Factory<UserSubmissionsViewModel> {
  /**
   * Providers are resolved at each get() rather than when the factory is built, so the bindings
   * behind them decide whether instances are shared.
   */
  private final Provider<CodeforcesRepository> codeforcesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserSubmissionsViewModel_Factory(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.codeforcesRepositoryProvider = codeforcesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UserSubmissionsViewModel get() {
    return newInstance(codeforcesRepositoryProvider.get(), userPreferencesProvider.get());
  }

  /**
   * create only wraps the providers, and no dependency is fetched until get() runs.
   */
  public static UserSubmissionsViewModel_Factory create(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserSubmissionsViewModel_Factory(codeforcesRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static UserSubmissionsViewModel newInstance(CodeforcesRepository codeforcesRepository,
      UserPreferences userPreferences) {
    return new UserSubmissionsViewModel(codeforcesRepository, userPreferences);
  }
}
