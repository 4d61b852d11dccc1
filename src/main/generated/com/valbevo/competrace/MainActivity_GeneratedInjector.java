/*
 * Declares a single-method contract that accepts a MainActivity; implementers define its behavior.
 */
package com.valbevo.competrace;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
