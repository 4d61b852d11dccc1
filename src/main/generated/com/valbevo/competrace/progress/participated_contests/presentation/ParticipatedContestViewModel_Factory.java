/*
 * Builds ParticipatedContestViewModel objects for Dagger. The factory holds one provider for each
 * constructor dependency, and each get() pulls a value from both providers and passes them to
 * newInstance. create() wraps the two providers without resolving them. newInstance() lets code
 * that already holds the dependencies build the view model directly.
 */
package com.valbevo.competrace.progress.participated_contests.presentation;

import com.valbevo.competrace.app_core.data.UserPreferences;
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ParticipatedContestViewModel_Factory implements Factory<ParticipatedContestViewModel> {
  private final Provider<CodeforcesRepository> codeforcesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ParticipatedContestViewModel_Factory(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.codeforcesRepositoryProvider = codeforcesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ParticipatedContestViewModel get() {
    // Both providers are queried on every call, in constructor order: repository, then
    // preferences. Nothing is cached here, so each get() builds a new view model even if the
    // providers hand back shared objects.
    return newInstance(codeforcesRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static ParticipatedContestViewModel_Factory create(
      Provider<CodeforcesRepository> codeforcesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ParticipatedContestViewModel_Factory(codeforcesRepositoryProvider, userPreferencesProvider);
  }

  public static ParticipatedContestViewModel newInstance(
      CodeforcesRepository codeforcesRepository, UserPreferences userPreferences) {
    return new ParticipatedContestViewModel(codeforcesRepository, userPreferences);
  }
}
