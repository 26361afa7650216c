/*
 * Entry point that EnterBase and EnterInjector call at most once through onEnterReady.
 */
package app.ui;

public interface EnterCallback { void onEnterReady(); }
