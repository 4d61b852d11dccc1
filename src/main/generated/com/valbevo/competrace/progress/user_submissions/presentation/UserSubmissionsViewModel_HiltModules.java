/*
 * Registers UserSubmissionsViewModel with Dagger multibindings: BindsModule puts it into a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a set
 * of string keys.
 */
package com.valbevo.competrace.progress.user_submissions.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserSubmissionsViewModel_HiltModules {
  private UserSubmissionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel")
    public abstract ViewModel binds(UserSubmissionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey in BindsModule exactly, or the key set and the map
      // disagree.
      return "com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel";
    }
  }
}
