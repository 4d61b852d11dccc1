/*
 * Exposes KeyModule's class-name string as a Dagger Factory. Both get() and the static provide()
 * delegate to KeyModule.provide(), and checkNotNullFromProvides fails fast if that returns null.
 * The factory holds no state, so create() always returns one shared instance.
 */
package com.valbevo.competrace.progress.participated_contests.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ParticipatedContestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParticipatedContestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParticipatedContestViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class builds the single instance only when create() first touches it, and relies on
  // JVM class initialisation to make that lazy setup thread-safe.
  private static final class InstanceHolder {
    private static final ParticipatedContestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipatedContestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
