package cn.lordafen.mapruler.app;

import backpress.BackHandler;

import generated.ComponentCallbacksHandler;

import lifecycle.LifecycleCallbacks;

/**
 * Declares no members; it only combines these three callback interfaces.
 */
public abstract class AppActivityBase implements LifecycleCallbacks, BackHandler.OnBackPressedListener, ComponentCallbacksHandler {
}
