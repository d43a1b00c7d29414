/*
 * Combines several Hilt and entry-point interfaces into one abstract type without adding members,
 * so any concrete subclass must satisfy them all.
 */
package cn.lordafen.mapruler.app;

import entrypoint.GeneratedComponentProvider;

import dagger.hilt.components.SingletonComponent;

public abstract class AppComponentBase implements GeneratedComponentProvider, ApplicationInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, SingletonComponent, dagger.hilt.internal.GeneratedComponent {
}
