/*
 * Wires the app's object graph for Hilt as nested components: application (DaggerAppComponent),
 * activity-retained, activity, fragment, and a view-model level under the retained one. Each child
 * keeps references to its parents and reads their providers, so ApiClient, AccountManager,
 * LicenseManager and MapStyle are built once per application and shared by every level. Update
 * checkers, repositories, loaders, auth handlers and pay channel managers are requested from their
 * module methods again on each injection, with no caching here. Builders, each demanding a
 * non-null input where they take one, create child components on demand. SwitchingProvider classes
 * map an integer id to the code that constructs one type, and the inject helpers set fields
 * through static setter classes and return the same instance.
 */
package cn.lordafen.mapruler.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.account.AccountManager;
import accountmodule.AccountModule;
import accountmodule.LicenseModule;
import accountmodule.NetworkModule;
import appmodule.AppModule;
import appmodule.ClientModule;
import appmodule.MapModule;
import appmodule.UpdateCheckerModule;
import cn.valleria.account.fragment.AccountSafeFragment;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.ChangeNicknameFragment;
import cn.valleria.account.fragment.ChangePasswordFragment;
import cn.valleria.account.fragment.DeleteAccountFragment;
import cn.valleria.account.fragment.ForgetPasswordFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.fragment.RegisterFragment;
import cn.valleria.account.fragment.SocialListFragment;
import cn.valleria.account.fragment.TrustingDeviceDetailFragment;
import cn.valleria.account.fragment.TrustingDevicesFragment;
import cn.valleria.account.fragment.LoginFragmentMembersInjector;
import cn.valleria.account.fragment.RegisterFragmentMembersInjector;
import cn.valleria.account.fragment.SocialListFragmentMembersInjector;
import cn.valleria.account.fragment.TrustingDeviceDetailFragmentMembersInjector;
import cn.valleria.account.fragment.TrustingDevicesFragmentMembersInjector;
import cn.valleria.account.fragment.AccountSafeFragmentInjector;
import cn.valleria.account.fragment.AccountSettingFragmentInjector;
import cn.valleria.account.fragment.ChangeNicknameFragmentInjector;
import cn.valleria.account.fragment.ChangePasswordFragmentInjector;
import cn.valleria.account.fragment.DeleteAccountFragmentInjector;
import cn.valleria.account.fragment.ForgetPasswordFragmentInjector;
import cn.valleria.account.model.social.SocialViewModel;
import cn.valleria.account.model.social.SocialViewModelInjector;
import cn.valleria.account.model.trusting.TrustingDeviceModel;
import cn.valleria.account.model.trusting.TrustingDeviceModelInjector;
import cn.valleria.kkstore.wxpay.WxPayEntryActivity;
import cn.valleria.kkstore.wxpay.login.WxLoginActivity;
import cn.valleria.license.fragment.OrderListFragment;
import cn.valleria.license.fragment.OrderListFragmentInjector;
import cn.valleria.store.product.ProductListModel;
import cn.valleria.store.product.ProductListModelHelper;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragmentInjector;
import cn.lordafen.mapruler.fragment.settings.AboutFragment;
import cn.lordafen.mapruler.fragment.settings.AboutFragmentInjector;
import cn.lordafen.mapruler.fragment.settings.MoreFragment;
import cn.lordafen.mapruler.fragment.settings.MoreFragmentInjector;
import app.feedback.FeedbackFragment;
import app.feedback.PresenterBinder;
import license.LicenseManager;
import list.ListModel;
import list.ListModelInjector;
import map.MapStyle;
import client.ApiClient;
import app.product.ActivateFragment;
import app.product.ActivateFragmentMembersInjector;
import app.product.DeviceIdFragment;
import app.product.DeviceIdFragmentMembersInjector;
import app.product.ProductDetailFieldSetter;
import app.product.ProductDetailFragment;
import app.product2.ProductListLoader;
import app.product2.ProductListLoaderFactory;
import app.product2.ProductListLoaderInjector;
import app.product2.ProductListModelFactory;
import app.product2.ProductListModelResolver;
import app.social.SocialAccountInjector;
import app.social.SocialAccountModule;
import app.social.SocialAccountRepository;
import app.social.SocialViewModelFactory;
import app.social.SocialViewModelKeyProvider;
import storemodule.PayChannelProvider;
import storemodule.RepositoryProvider;
import storemodule.StoreModule;
import trusting.TrustingDeviceModelFactory;
import trusting.TrustingDeviceRepository;
import trusting.TrustingRepositoryInjector;
import trusting.TrustingRepositoryModule;
import trusting.TrustingViewModelKeyProvider;
import app.update.UpdateChecker;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Application-level component: its module fields feed the provider code, and its four provider
 * fields hold the app-wide singletons. Child components reach both through their appComponent
 * field.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent extends AppComponentBase {
  // Passed to ClientModule, MapModule and UpdateCheckerModule; Builder.build always creates it
  // with new AppModule(), because Builder has no setter for it.
  private final AppModule appModule;

  // Source of the Context and Application handed to every provider; the only module that Builder
  // requires.
  private final ApplicationContextModule contextModule;

  // Used only by the AccountManager and LicenseManager providers.
  private final NetworkModule networkModule;

  // Consulted on every injection that needs an auth handler or a pay channel manager; nothing
  // obtained from it is cached in this class.
  private final StoreModule storeModule;

  // Passed to the providers and builders created here as their link back to the application level.
  private final DaggerAppComponent self = this;

  // Cached provider of the single ApiClient; the AccountManager and LicenseManager providers,
  // createUpdateChecker and many child injections call get() on it.
  private Provider<ApiClient> apiClientProvider;

  // Cached AccountManager, injected into MainApplication and most account fragments.
  private Provider<AccountManager> accountProvider;

  // Holds the cached LicenseManager; it is injected as MainApplication's user policy and into
  // MoreFragment and ProductDetailFragment.
  private Provider<LicenseManager> settingsProvider;

  // Cached MapStyle shared by MainApplication, MainActivity, ListModel and several fragments.
  private Provider<MapStyle> mapProvider;

  // Private: instances come only from Builder.build, which has already checked contextModule and
  // defaulted the other modules.
  private DaggerAppComponent(ApplicationContextModule contextModuleParam, AppModule appModuleParam,
      NetworkModule networkModuleParam, StoreModule storeModuleParam) {

    this.appModule = appModuleParam;
    this.contextModule = contextModuleParam;
    this.networkModule = networkModuleParam;
    this.storeModule = storeModuleParam;
    // The providers created here read the module fields lazily through appComponent, so nothing is
    // built during construction; the first get() of each provider does the work.
    initialize(contextModuleParam, appModuleParam, networkModuleParam, storeModuleParam);

  }

  // Used by Hilt_MapRulerApplication; contextModule must be set before build or build throws.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new UpdateChecker on each call, with no caching, from the app module, the application
  // Context and the shared ApiClient; the first call to it also creates the ApiClient if nothing
  // has yet.
  private UpdateChecker createUpdateChecker() {
    return UpdateCheckerModule.provideUpdateChecker(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), apiClientProvider
        .get());
  }

  // Ids 0 to 3 used here must match the cases in SwitchingProvider.get; an id with no case throws
  // AssertionError on its first get() rather than here.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule contextModuleParam, final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final StoreModule storeModuleParam) {
    // DoubleCheck makes each provider create its value on the first get() and return that same
    // value afterwards, even across threads. Cases 1 and 2 call apiClientProvider.get() inside their
    // own get(). So apiClientProvider must be assigned before any other provider is used.
    this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(self, 0));
    this.accountProvider = DoubleCheck.provider(new SwitchingProvider<AccountManager>(self, 1));
    // The type argument and the case for the id must agree, because get() casts its result
    // unchecked: id 2 yields the LicenseManager.
    this.settingsProvider = DoubleCheck.provider(new SwitchingProvider<LicenseManager>(self, 2));
    this.mapProvider = DoubleCheck.provider(new SwitchingProvider<MapStyle>(self, 3));
  }

  // Sets the four singletons in order, and the first get() of each creates it: ApiClient first,
  // then AccountManager and LicenseManager, which each call apiClientProvider.get() and receive
  // the ApiClient already cached, then MapStyle. Returns the same instance it was given.
  private MainApplication injectMainApplication2(MainApplication instance) {
    MainApplicationInjector.injectApiClient(instance, apiClientProvider.get());
    MainApplicationInjector.injectAccountManager(instance, accountProvider.get());
    MainApplicationInjector.injectUserPolicy(instance, settingsProvider.get());
    MainApplicationInjector.injectMapStyle(instance, mapProvider.get());
    return instance;
  }

  @Override
  public ApiClient getApiClient() {
    // Every call after the first returns the same ApiClient.
    return apiClientProvider.get();
  }

  @Override
  public void injectMainApplication(MainApplication mainApplication) {
    injectMainApplication2(mainApplication);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and each build of it makes a new activity-retained
    // component that shares this application's singletons.
    return new ActivityRetainedCBuilder(self);
  }

  // One provider class serves all four app-wide types and chooses the construction by id; it
  // caches nothing itself, which is why initialize wraps each one in DoubleCheck.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerAppComponent appComponent;

    /**
     * Selects the case in get(); the valid values are 0 to 3.
     */
    private final int id;

    SwitchingProvider(DaggerAppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @SuppressWarnings({"unchecked", "MissingMethodInJavadoc"})
    @Override
    public T get() {
      // Example: the first get() for id 1 calls appComponent.apiClientProvider.get(), which runs
      // case 0 once and caches the ApiClient, then passes it with networkModule and the Context to
      // AccountModule.provideAccountManager.
      switch (id) {
        case 0:
        // ApiClient.
        return (T) ClientModule.provideClient(appComponent.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

        case 1:
        // AccountManager.
        return (T) AccountModule.provideAccountManager(appComponent.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.apiClientProvider.get());

        case 2:
        // LicenseManager.
        return (T) LicenseModule.provideLicenseManager(appComponent.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.apiClientProvider.get());

        case 3:
        // MapStyle.
        return (T) MapModule.provideMapStyle(appComponent.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

        default:
        // Any id outside 0 to 3 fails at once, with the id as the error message.
        throw new AssertionError(id);
      }
    }
  }

  // Component kept across configuration changes of an activity; it holds only its retained
  // lifecycle and hands out activity builders bound to itself and to the application component.
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedBase {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Thanks to DoubleCheck, every call to getActivityRetainedLifecycle on this component returns
     * one lifecycle object, while another retained component gets its own.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
      initializeLifecycle();
    }

    private void initializeLifecycle() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    @SuppressWarnings("MissingMethodInJavadoc")
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call yields a new ActivityCBuilder; every activity component it builds shares this
      // retained component.
      return new ActivityCBuilder(appComponent, self);
    }

    /**
     * Provider keyed by id for the retained level; only id 0 is handled and any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl componentImpl;

      private final int id;

      SwitchingProvider(DaggerAppComponent appComponent, ActivityRetainedComponentImpl componentImpl,
          int id) {
        this.appComponent = appComponent;
        this.componentImpl = componentImpl;
        this.id = id;
      }

      @SuppressWarnings({"unchecked", "MissingMethodInJavadoc"})
      @Override
      public T get() {
        switch (id) {
          case 0:
          // ActivityRetainedLifecycle.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  // View-model level component: it maps view-model class names to providers, each of which builds
  // and injects a new view model on every get().
  private static final class ViewModelCImpl extends AppActivityBase {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    private final ViewModelCImpl self = this;

    /**
     * Not wrapped in DoubleCheck: each get() constructs and injects a new ProductListModel.
     */
    private Provider<ProductListModel> productListModel;

    /**
     * Each get() gives a new SocialViewModel with its own repository obtained through
     * provideAccountRepo.
     */
    private Provider<SocialViewModel> socialViewModel;

    /**
     * Each get() gives a new TrustingDeviceModel whose repository comes from provideTrustingRepo.
     */
    private Provider<TrustingDeviceModel> trustingDeviceModel;

    private ViewModelCImpl(DaggerAppComponent appComponent, ActivityRetainedComponentImpl componentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
      initialize(savedStateHandleParam);

    }

    private ProductListModel injectProductListModel(ProductListModel instance) {
      // provideProductListLoader builds a fresh ProductListLoader for each ProductListModel.
      ProductListModelHelper.setRepository(instance, provideProductListLoader());
      return instance;
    }

    /**
     * Sets the shared ApiClient on the loader and returns the same loader.
     */
    private ProductListLoader injectProductListLoader(ProductListLoader instance) {
      ProductListLoaderInjector.setApiClient(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    private SocialAccountRepository injectAccountRepo(SocialAccountRepository instance) {
      SocialAccountInjector.injectApi(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    /**
     * Order: provideAccountRepo first takes a repository from SocialAccountModule and sets the
     * shared ApiClient on it; only then is the repository set on the view model, so the view model
     * is never given a repository without its client.
     */
    private SocialViewModel injectSocialViewModel(SocialViewModel instance) {
      SocialViewModelInjector.injectRepository(instance, provideAccountRepo());
      return instance;
    }

    /**
     * Same order as the social view model, using TrustingRepositoryModule for the repository and
     * TrustingRepositoryInjector for its client.
     */
    private TrustingDeviceModel injectTrustingDeviceModel(TrustingDeviceModel instance) {
      TrustingDeviceModelInjector.injectRepository(instance, provideTrustingRepo());
      return instance;
    }

    /**
     * Gives the trusting repository the shared ApiClient before any view model receives it.
     */
    private TrustingDeviceRepository injectTrustingRepo(TrustingDeviceRepository instance) {
      TrustingRepositoryInjector.injectClient(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0, 1 and 2 must match the cases in SwitchingProvider.get and the types named here.
      this.productListModel = new SwitchingProvider<ProductListModel>(appComponent, componentImpl, self, 0);
      this.socialViewModel = new SwitchingProvider<SocialViewModel>(appComponent, componentImpl, self, 1);
      this.trustingDeviceModel = new SwitchingProvider<TrustingDeviceModel>(appComponent, componentImpl, self, 2);
    }

    /**
     * Both the factory call and the injection that follows use the one cached ApiClient.
     */
    private ProductListLoader provideProductListLoader() {
      return injectProductListLoader(ProductListLoaderFactory.create(appComponent.apiClientProvider.get()));
    }

    /**
     * Whatever SocialAccountModule.createRepository returns is given the ApiClient before it is
     * handed on.
     */
    private SocialAccountRepository provideAccountRepo() {
      return injectAccountRepo(SocialAccountModule.createRepository());
    }

    private TrustingDeviceRepository provideTrustingRepo() {
      return injectTrustingRepo(TrustingRepositoryModule.provideTrustingRepository());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names as strings, and a lookup with any other string finds
      // no provider. The raw Provider casts widen each typed provider to Provider<ViewModel>, and
      // a new map is built on each call.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("cn.valleria.store.product.ProductListModel", ((Provider) productListModel)).put("cn.valleria.account.model.social.SocialViewModel", ((Provider) socialViewModel)).put("cn.valleria.account.model.trusting.TrustingDeviceModel", ((Provider) trustingDeviceModel)).build();
    }

    /**
     * Builds a new view model on each get(), chosen by id 0 to 2, through viewModelCImpl's inject
     * methods; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl componentImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerAppComponent appComponent, ActivityRetainedComponentImpl componentImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponent = appComponent;
        this.componentImpl = componentImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings({"unchecked", "MissingMethodInJavadoc"})
      @Override
      public T get() {
        switch (id) {
          case 0:
          // ProductListModel.
          return (T) viewModelCImpl.injectProductListModel(ProductListModelFactory.create());

          case 1:
          // SocialViewModel.
          return (T) viewModelCImpl.injectSocialViewModel(SocialViewModelFactory.create());

          case 2:
          // TrustingDeviceModel.
          return (T) viewModelCImpl.injectTrustingDeviceModel(TrustingDeviceModelFactory.create());

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  // Activity level: it injects MainActivity, supplies the pieces of the Hilt view-model factory
  // and builds fragment components bound to itself.
  private static final class ActivityCImpl extends MainActivityBase {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(DaggerAppComponent appComponent,
        ActivityRetainedComponentImpl componentImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
    }

    /**
     * MapStyle is set before UpdateChecker; creating the checker may itself build the ApiClient if
     * nothing has asked for it yet.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivityMembers.injectMapStyle(instance, appComponent.mapProvider.get());
      // createUpdateChecker is not cached, so each MainActivity gets a new UpdateChecker. MapStyle
      // is the app-wide instance.
      MainActivityMembers.injectUpdateChecker(instance, appComponent.createUpdateChecker());
      return instance;
    }

    @SuppressWarnings("MissingMethodInJavadoc")
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment builder carries this activity component, so fragments can reuse its
      // view-model factory.
      return new FragmentCBuilder(appComponent, componentImpl, self);
    }

    public Set<String> getViewModelKeys() {
      // Three keys, one for each view model in ViewModelCImpl's map, each taken from a helper
      // method rather than a literal; a new set is built on each call.
      return SetBuilder.<String>newSetBuilder(3).add(ProductListModelResolver.getResolvedClassName()).add(SocialViewModelKeyProvider.getViewModelKey()).add(TrustingViewModelKeyProvider.getViewModelKey()).build();
    }

    @SuppressWarnings("MissingMethodInJavadoc")
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the Application, the view-model key set and a new ViewModelCBuilder bound to this
      // activity's retained component, so view models made through it share that retained
      // component. Each call builds a new key set, builder and factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule), getViewModelKeys(), new ViewModelCBuilder(appComponent, componentImpl));
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectActivity(WxPayEntryActivity wxPayEntryActivity) {
    }

    @Override
    public void injectActivity(WxLoginActivity wxLoginActivity) {
    }
  }

  // Fragment level: one inject overload per fragment type, each forwarding to a helper that sets
  // that fragment's fields from the app-wide singletons or from per-call module methods.
  private static final class FragmentCImpl extends FragmentInjectorBase {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    /**
     * Used only to reuse the activity's view-model factory.
     */
    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl self = this;

    private FragmentCImpl(DaggerAppComponent appComponent,
        ActivityRetainedComponentImpl componentImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
      this.activityCImpl = activityCImpl;
    }

    private ChangeNicknameFragment injectChangeNicknameFragment(ChangeNicknameFragment instance) {
      // Sets only the shared AccountManager.
      ChangeNicknameFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * Receives both the ApiClient and the AccountManager, and that AccountManager was itself
     * constructed with this same cached ApiClient.
     */
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      ChangePasswordFragmentInjector.injectApiClient(instance, appComponent.apiClientProvider.get());
      ChangePasswordFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      DeleteAccountFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * Sets only the shared ApiClient.
     */
    private DeviceIdFragment injectDeviceIdFragment(DeviceIdFragment instance) {
      DeviceIdFragmentMembersInjector.injectApiClient(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    private ForgetPasswordFragment injectForgetPasswordFragment(ForgetPasswordFragment instance) {
      ForgetPasswordFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * Sets four fields: the first three are app-wide singletons, while the auth handler is
     * requested from RepositoryProvider on each injection, so a fragment injected again asks for
     * it again.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragmentMembersInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      LoginFragmentMembersInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      LoginFragmentMembersInjector.injectApiClient(instance, appComponent.apiClientProvider.get());
      LoginFragmentMembersInjector.injectAuthHandler(instance, RepositoryProvider.provideAuthHandler(appComponent.storeModule));
      return instance;
    }

    /**
     * Reached from Hilt_MainFragment.inject through the MainFragmentInjector cast; it sets only
     * the shared MapStyle.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragmentRepositoryInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      return instance;
    }

    /**
     * The first dependency is the AccountManager and the second is the LicenseManager.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragmentInjector.injectFirstDependency(instance, appComponent.accountProvider.get());
      MoreFragmentInjector.injectSecondDependency(instance, appComponent.settingsProvider.get());
      return instance;
    }

    /**
     * The order service slot receives the shared AccountManager.
     */
    private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
      OrderListFragmentInjector.injectOrderService(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * ListModel is injected here through the fragment component, not through ViewModelCImpl, and
     * receives the shared MapStyle.
     */
    private ListModel injectListModel(ListModel instance) {
      ListModelInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      return instance;
    }

    /**
     * Sets three singletons plus a pay channel manager that is requested from StoreModule on each
     * call.
     */
    private ProductDetailFragment injectProductDetailFragment(ProductDetailFragment instance) {
      ProductDetailFieldSetter.setApiClient(instance, appComponent.apiClientProvider.get());
      ProductDetailFieldSetter.setAccountManager(instance, appComponent.accountProvider.get());
      ProductDetailFieldSetter.setLicenseManager(instance, appComponent.settingsProvider.get());
      ProductDetailFieldSetter.setPayChannelManager(instance, PayChannelProvider.providePayChannelManager(appComponent.storeModule));
      return instance;
    }

    /**
     * Sets the shared AccountManager and MapStyle.
     */
    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      RegisterFragmentMembersInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      RegisterFragmentMembersInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      return instance;
    }

    private RulerHomeFragment injectRulerHomeFragment(RulerHomeFragment instance) {
      RulerHomeFragmentInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      return instance;
    }

    /**
     * Sets only an auth handler, requested from StoreModule on each injection.
     */
    private SocialListFragment injectSocialListFragment(SocialListFragment instance) {
      SocialListFragmentMembersInjector.injectAuthHandler(instance, RepositoryProvider.provideAuthHandler(appComponent.storeModule));
      return instance;
    }

    /**
     * The repository comes from provideTrustingRepository, which sets the ApiClient on it before
     * the fragment sees it. This path is separate from ViewModelCImpl.provideTrustingRepo, so this
     * fragment and a TrustingDeviceModel obtain their repositories independently.
     */
    private TrustingDeviceDetailFragment injectTrustingDeviceDetailFragment(
        TrustingDeviceDetailFragment instance) {
      TrustingDeviceDetailFragmentMembersInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      TrustingDeviceDetailFragmentMembersInjector.injectRepository(instance, provideTrustingRepository());
      return instance;
    }

    private TrustingDeviceRepository injectTrustingDeviceRepo(TrustingDeviceRepository instance) {
      TrustingRepositoryInjector.injectClient(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    private TrustingDevicesFragment injectTrustingDevicesFragment(TrustingDevicesFragment instance) {
      TrustingDevicesFragmentMembersInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * PresenterBinder receives the shared ApiClient for this fragment.
     */
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      PresenterBinder.setPresenter(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    private TrustingDeviceRepository provideTrustingRepository() {
      return injectTrustingDeviceRepo(TrustingRepositoryModule.provideTrustingRepository());
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragmentInjector.injectMapStyle(instance, appComponent.mapProvider.get());
      return instance;
    }

    /**
     * The AccountManager is shared, while the auth handler is requested again from StoreModule for
     * each injection.
     */
    private AccountSafeFragment injectAccountSafeFragment(AccountSafeFragment instance) {
      AccountSafeFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      AccountSafeFragmentInjector.injectAuthHandler(instance, RepositoryProvider.provideAuthHandler(appComponent.storeModule));
      return instance;
    }

    private AccountSettingFragment injectAccountSettingFragment(AccountSettingFragment instance) {
      AccountSettingFragmentInjector.injectAccountManager(instance, appComponent.accountProvider.get());
      return instance;
    }

    /**
     * The data component slot receives the shared ApiClient.
     */
    private ActivateFragment injectActivateFragment(ActivateFragment instance) {
      ActivateFragmentMembersInjector.injectDataComponent(instance, appComponent.apiClientProvider.get());
      return instance;
    }

    @SuppressWarnings("MissingMethodInJavadoc")
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment uses the same Application and view-model keys as
      // its activity, though each call still builds a new factory.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each inject overload below only forwards to its helper; the static type of the argument
     * picks the overload.
     */
    @Override
    public void inject(ActivateFragment activateFragment) {
      injectActivateFragment(activateFragment);
    }

    @Override
    public void inject(OrderListFragment orderListFragment) {
      injectOrderListFragment(orderListFragment);
    }

    @Override
    public void inject(TrustingDevicesFragment trustingDevicesFragment) {
      injectTrustingDevicesFragment(trustingDevicesFragment);
    }

    @Override
    public void inject(FeedbackFragment feedbackFragment) {
      injectFeedbackFragment(feedbackFragment);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
      injectChangePasswordFragment(changePasswordFragment);
    }

    @Override
    public void inject(ChangeNicknameFragment changeNicknameFragment) {
      injectChangeNicknameFragment(changeNicknameFragment);
    }

    @Override
    public void inject(TrustingDeviceDetailFragment trustingDeviceDetailFragment) {
      injectTrustingDeviceDetailFragment(trustingDeviceDetailFragment);
    }

    @Override
    public void inject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }

    @Override
    public void inject(AccountSafeFragment accountSafeFragment) {
      injectAccountSafeFragment(accountSafeFragment);
    }

    @Override
    public void inject(ListModel listModel) {
      injectListModel(listModel);
    }

    @Override
    public void inject(RulerHomeFragment rulerHomeFragment) {
      injectRulerHomeFragment(rulerHomeFragment);
    }

    @Override
    public void inject(DeleteAccountFragment deleteAccountFragment) {
      injectDeleteAccountFragment(deleteAccountFragment);
    }

    @Override
    public void inject(RegisterFragment registerFragment) {
      injectRegisterFragment(registerFragment);
    }

    @Override
    public void inject(SocialListFragment socialListFragment) {
      injectSocialListFragment(socialListFragment);
    }

    @Override
    public void inject(ForgetPasswordFragment forgetPasswordFragment) {
      injectForgetPasswordFragment(forgetPasswordFragment);
    }

    @Override
    public void inject(MainFragment mainFragment) {
      injectMainFragment(mainFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(MoreFragment moreFragment) {
      injectMoreFragment(moreFragment);
    }

    @Override
    public void inject(DeviceIdFragment deviceIdFragment) {
      injectDeviceIdFragment(deviceIdFragment);
    }

    @Override
    public void inject(AccountSettingFragment accountSettingFragment) {
      injectAccountSettingFragment(accountSettingFragment);
    }

    @Override
    public void inject(ProductDetailFragment productDetailFragment) {
      injectProductDetailFragment(productDetailFragment);
    }
  }

  // Builder for ViewModelCImpl; savedStateHandle is required and must be set before build.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedComponentImpl componentImpl) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null immediately, so build can fail only when the handle was never set.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public AppActivityBase build() {
      // Throws IllegalStateException naming SavedStateHandle when savedStateHandle was never
      // called.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(appComponent, componentImpl, savedStateHandle);
    }
  }

  // Builder for FragmentCImpl; it follows the same rules as ViewModelCBuilder, with a Fragment as
  // the required input.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedComponentImpl componentImpl, ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment handle) {
      this.fragment = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public FragmentInjectorBase build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, componentImpl, activityCImpl, fragment);
    }
  }

  // Requires an Activity before build; each build returns a new ActivityCImpl under the same
  // retained component.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedComponentImpl componentImpl) {
      this.appComponent = appComponent;
      this.componentImpl = componentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity handle) {
      this.activity = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MainActivityBase build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, componentImpl, activity);
    }
  }

  // Needs no input; each build creates a new retained component and with it a new lifecycle
  // provider.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerAppComponent appComponent;

    private ActivityRetainedCBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedBase build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  // Only contextModule has a setter, and it is mandatory; the other three modules are always
  // default-constructed in build.
  public static final class Builder {
    private ApplicationContextModule contextModule;

    private AppModule appModule;

    private NetworkModule networkModule;

    private StoreModule storeModule;

    private Builder() {
    }

    public Builder contextModule(ApplicationContextModule contextModule) {
      // A null argument throws NullPointerException here rather than later in build.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public AppComponentBase build() {
      // Fails with IllegalStateException when contextModule was never set.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      // Each null module becomes a new instance and is stored back in the builder, so a second
      // build on the same builder reuses the modules from the first build but creates a new
      // component with new singletons.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      return new DaggerAppComponent(contextModule, appModule, networkModule, storeModule);
    }
  }
}
