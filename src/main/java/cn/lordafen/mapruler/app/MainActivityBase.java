/*
 * Abstract type gathering the activity-level interfaces: injectors for MainActivity,
 * WxPayEntryActivity and WxLoginActivity, Hilt's ActivityComponent, and the view-model factory and
 * fragment builder entry points. DaggerAppComponent.ActivityCImpl extends it.
 */
package cn.lordafen.mapruler.app;

import cn.valleria.kkstore.wxpay.WxPayEntryInjector;
import cn.valleria.kkstore.wxpay.login.WxLoginActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class MainActivityBase implements WxPayEntryInjector, WxLoginActivityInjector, MainActivityInjector, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
