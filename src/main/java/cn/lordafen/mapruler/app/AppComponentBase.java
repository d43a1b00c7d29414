package cn.lordafen.mapruler.app;

import entrypoint.GeneratedComponentProvider;

import generated.ComponentCallbacksHandler;

/**
 * Declares no members; it only bundles the interfaces listed here.
 */
public abstract class AppComponentBase implements GeneratedComponentProvider, ComponentHolder, dagger.hilt.android.internal.managers.b_2.b_3, ComponentCallbacksHandler {
}
