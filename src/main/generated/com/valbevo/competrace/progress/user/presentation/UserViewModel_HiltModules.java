/*
 * Registers UserViewModel with Hilt's view-model lookup. BindsModule maps its fully qualified
 * class name to the instance, and KeyModule adds the same name to a string set.
 */
package com.valbevo.competrace.progress.user.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valbevo.competrace.progress.user.presentation.UserViewModel")
    public abstract ViewModel binds(UserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valbevo.competrace.progress.user.presentation.UserViewModel";
    }
  }
}
