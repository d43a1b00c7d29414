/*
 * Abstract base that gathers into one type the Hilt interfaces an activity-retained component must
 * offer: being that component, handing out activity component builders and exposing its retained
 * lifecycle. DaggerAppComponent.ActivityRetainedComponentImpl extends it.
 */
package cn.lordafen.mapruler.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedBase implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
