/*
 * Exposes KeyModule's view model key string as a Dagger factory, and create() always returns one
 * shared stateless instance.
 */
package com.valbevo.competrace.progress.user_submissions.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserSubmissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserSubmissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, since a @Provides binding
    // may not yield null.
    return Preconditions.checkNotNullFromProvides(UserSubmissionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create() first touches it, using class
   * initialization for one-time lazy setup.
   */
  private static final class InstanceHolder {
    private static final UserSubmissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSubmissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
