/*
 * Collects into one abstract type every per-fragment injector interface, together with Hilt's
 * FragmentComponent, the fragment view-model factory entry point and GeneratedComponent.
 * DaggerAppComponent.FragmentCImpl extends it and implements one inject method per interface, and
 * FragmentCBuilder.build returns this type. Hilt code can therefore cast the fragment component to
 * whichever injector a fragment needs, as Hilt_MainFragment does with MainFragmentInjector.
 */
package cn.lordafen.mapruler.app;

import accountfragment.AccountSafeFragment_GeneratedInjector;
import accountfragment.AccountSettingFragment_GeneratedInjector;
import accountfragment.ChangeNicknameFragment_GeneratedInjector;
import accountfragment.ChangePasswordFragment_GeneratedInjector;
import accountfragment.DeleteAccountFragment_GeneratedInjector;
import accountfragment.ForgetPasswordFragment_GeneratedInjector;
import accountfragment.LoginFragment_GeneratedInjector;
import accountfragment.RegisterFragment_GeneratedInjector;
import accountfragment.SocialListFragment_GeneratedInjector;
import accountfragment.TrustingDeviceDetailFragment_GeneratedInjector;
import accountfragment.TrustingDevicesFragment_GeneratedInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import feedback.FeedbackFragment_GeneratedInjector;
import list.ListFragmentInjector;
import product.ActivateFragment_GeneratedInjector;
import product.DeviceIdFragment_GeneratedInjector;
import product.OrderListFragment_GeneratedInjector;
import product.ProductDetailFragment_GeneratedInjector;
import ruler.RulerHomeFragment_GeneratedInjector;
import settings.AboutFragment_GeneratedInjector;
import settings.MoreFragment_GeneratedInjector;

/**
 * Adding an injector interface here obliges FragmentCImpl, as a concrete subclass, to implement
 * its inject method, usually through a matching field-setting helper.
 */
public abstract class FragmentInjectorBase implements AccountSafeFragment_GeneratedInjector, AccountSettingFragment_GeneratedInjector,
        ChangeNicknameFragment_GeneratedInjector, ChangePasswordFragment_GeneratedInjector, DeleteAccountFragment_GeneratedInjector,
        ForgetPasswordFragment_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector,
        SocialListFragment_GeneratedInjector, TrustingDeviceDetailFragment_GeneratedInjector, TrustingDevicesFragment_GeneratedInjector,
        FeedbackFragment_GeneratedInjector, ActivateFragment_GeneratedInjector, DeviceIdFragment_GeneratedInjector,
        OrderListFragment_GeneratedInjector, ProductDetailFragment_GeneratedInjector, MainFragmentInjector, ListFragmentInjector,
        RulerHomeFragment_GeneratedInjector, AboutFragment_GeneratedInjector, MoreFragment_GeneratedInjector, FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
