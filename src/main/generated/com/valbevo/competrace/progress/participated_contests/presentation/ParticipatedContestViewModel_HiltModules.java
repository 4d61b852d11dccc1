/*
 * Registers ParticipatedContestViewModel with Hilt's view-model lookup in two halves. BindsModule
 * puts the instance into a map of ViewModel keyed by its fully qualified class name. KeyModule
 * adds that same name to a set of strings.
 */
package com.valbevo.competrace.progress.participated_contests.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ParticipatedContestViewModel_HiltModules {
  private ParticipatedContestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valbevo.competrace.progress.participated_contests.presentation.ParticipatedContestViewModel")
    public abstract ViewModel binds(ParticipatedContestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valbevo.competrace.progress.participated_contests.presentation.ParticipatedContestViewModel";
    }
  }
}
