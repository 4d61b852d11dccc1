/*
 * Registers SettingsViewModel with Dagger multibindings: BindsModule maps it into the ViewModel
 * map under its fully qualified class name, and KeyModule adds that same name to the string key
 * set.
 */
package com.valbevo.competrace.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  /**
   * Private constructors block instantiation, because these classes are only read for their
   * annotated members.
   */
  private SettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valbevo.competrace.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valbevo.competrace.settings.SettingsViewModel";
    }
  }
}
