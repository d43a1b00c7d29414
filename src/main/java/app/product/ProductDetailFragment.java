/*
 * Builds a purchase screen for up to five products. onCreateView reads the product numbers and
 * options from the arguments, binds each number to a list cell and loads the products through
 * ProductListModel. It also attaches this fragment as the callback of every payment channel.
 * Tapping a cell checks login and data age, posts an order to the server and hands the returned
 * parameters to the current PayChannel. License status comes from AccountManager when logged in
 * and from LicenseManager otherwise, and is redrawn on account callbacks and EventBus events. The
 * four dependency fields must be assigned before onCreateView, which dereferences them. Listeners
 * are removed in onDestroy, and channels are released in onDestroyView.
 */
package app.product;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountManager;
import app.account.AccountStatusEvent;
import base.BaseFragment;
import client.ApiClient;
import license.LicenseManager;
import license.PurchaseEvent;
import pay.PayChannel;
import pay.PayChannelManager;
import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import web.WebFragment;

import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.license.fragment.OrderListFragment;
import cn.valleria.license.model.PayService;
import cn.valleria.store.product.Product;
import cn.valleria.store.product.ProductListModel;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.typeface.FontAwesome;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailFragment extends HiltListFragmentBase implements Toolbar.OnMenuItemClickListener, AccountManager.AccountListener, PayChannel.PayCallback {

    /**
     * Filled in layout order in onCreateView, so cell i shows the product whose number is at index
     * i of productNos.
     */
    private final List<KKListViewCell> productCells = new ArrayList<KKListViewCell>();
    private TextView subtitleView;
    private KKListViewCell dateCell;
    private KKListViewCell statusCell;
    private TextView payMethodView;
    /**
     * Null until the first onRefreshing call; kept so onUserChanged and onRefreshFailed can
     * dismiss it.
     */
    private KProgressHUD progressHud;
    private ProductListModel productListModel;
    private List<String> productNos;
    private String termUrl;
    /**
     * When set from the arguments, this fixed text takes priority and product subtitles never
     * overwrite the subtitle view.
     */
    private String productDescription;

    /**
     * Package-private so ProductDetailFieldSetter can assign them.
     */
    AccountManager accountManager;
    ApiClient apiClient;
    LicenseManager licenseManager;
    PayChannelManager payChannelManager;

    private void showLoginDialogIfNeeded() {
        // Only a device that holds a local license but has no account is prompted.
        if (licenseManager.isLicensed() && !accountManager.isLoggedIn()) {
            ProductDetailFragment fragment = this;
            // The Handler is bound to the looper of the calling thread, here the one running
            // onCreateView, and the dialog opens 500 ms later.
            new Handler().postDelayed(() -> {
                fragment.showLoginDialog();
            }, 500);
        }
    }

    /**
     * The params are the server's extra map from createPayOrder. Any exception from the channel is
     * shown as a short toast of its message, and nothing is retried.
     */
    private void startPayment(Map<String, String> params) {
        PayChannel payChannel = payChannelManager.getCurrent();
        try {
            payChannel.pay(context, params);
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    private void createPayOrder(Product product) {
        if (product == null) {
            return;
        }
        // Not cancellable, so the user waits until one of the two callbacks below dismisses it.
        KProgressHUD loading = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...").setCancellable(false)
                .setDimAmount(0.5f).show();
        Map<String, Object> map = new HashMap<>();
        map.put("appBundleId", AppUtils.getAppPackageName());
        map.put("productNo", product.getProductNo());
        map.put("productTitle", product.getProductTitle());
        map.put("userId", apiClient.getDevice().getUserId());
        // The channel current at order time is sent, and startPayment reads getCurrent again when
        // the answer arrives.
        map.put("payChannelId", payChannelManager.getCurrent().getId());
        Call<NetResponse<PayService.PayCreateResult>> orderCall = apiClient.createService(PayService.class).createOrder(map);
        orderCall.enqueue(new Callback<NetResponse<PayService.PayCreateResult>>() {
            @Override
            public void onResponse(@NonNull Call<NetResponse<PayService.PayCreateResult>> call, Response<NetResponse<PayService.PayCreateResult>> response) {
                NetResponse<PayService.PayCreateResult> result = response.body();
                // Success needs a body whose own code is 200, since an HTTP success alone is not
                // enough. A null body or a non-200 code without a message closes the HUD with no
                // feedback.
                if (result != null && result.getCode() == 200) {
                    startPayment(result.getData().extra);
                } else if (result != null && result.getMessage() != null) {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                loading.dismiss();
            }

            @Override
            public void onFailure(Call<NetResponse<PayService.PayCreateResult>> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Touching outside does not close it, but Back does. Cancel has no listener, so it only closes
     * the dialog.
     */
    private void showLoginDialog() {
        new XPopup.Builder(getActivity()).dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("登录", "为避免授权状态异常，建议登录后使用。\n已在本机购买的授权，将会自动绑定到您新注册并登陆的账号。", "取消", "立即登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getNavigator().start(new LoginFragment());
                    }
                }, null, false)
                .show();
    }

    /**
     * onCreateView needs ARGUMENT_PRODUCT_NO_LIST, a serializable list of at most five product
     * numbers. It also reads the optional ARGUMENT_TERM_URL, ARGUMENT_DISABLE_TRANSFER_LICENSE and
     * ARGUMENT_PRO_DESCRIPTION.
     */
    public static ProductDetailFragment newInstance(Bundle bundle) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true when it has shown the login prompt, so callers stop. Returns false when already
     * logged in, so they go on.
     */
    private boolean promptLoginIfNeeded() {
        if (accountManager.isLoggedIn()) {
            return false;
        }
        new XPopup.Builder(getActivity()).dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .asConfirm("请先登录", "是否跳转到登陆页面", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getNavigator().start(new LoginFragment());
                    }
                }, null, false)
                .show();
        return true;
    }

    private void showPayChannelPicker(View anchorView) {
        List<PayChannel> channels = payChannelManager.getChannels();
        List<String> names = payChannelManager.getChannelNames();
        String[] items = new String[channels.size()];
        names.toArray(items);
        // The tapped row's index goes straight to select, so the names must be in the same order
        // as getChannels.
        new XPopup.Builder(getActivity()).atView(anchorView)
                .asAttachList(items, new int[0], new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String title) {
                        payChannelManager.select(index);
                        updatePayChannelText();
                    }
                })
                .show();
    }

    private void refreshLicense() {
        // Not logged in means only the prompt is shown and no countdown starts.
        if (promptLoginIfNeeded()) {
            return;
        }
        accountManager.startCountdown(0L);
    }

    private void updateLicenseStatus() {
        // A logged-in user's status comes from the account token and its expiry, replaced below by
        // the local license otherwise.
        boolean licensed = accountManager.isTokenValid();
        Date expireDate = accountManager.getExpiredTime();
        // Without an account, the locally stored license is shown instead
        if (!accountManager.isLoggedIn()) {
            expireDate = licenseManager.getExpireDate();
            licensed = licenseManager.isLicensed();
        }
        // A null expiry leaves both cells' texts as they were, and only their colors are reset
        // below.
        if (expireDate != null) {
            // The month and day are not zero-padded.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
            String dateText = format.format(expireDate);
            dateCell.getDetailTextView().setText(dateText);
            String statusText = "已过期";
            if (licensed) {
                statusText = "已购买";
            }
            statusCell.getDetailTextView().setText(statusText);
            // The smile icon is only ever set, never cleared, so it stays if a later update finds
            // the license expired.
            if (licensed) {
                int green = ContextCompat.getColor(context, ColorRes.purchased);
                statusCell.setIcon(FontAwesome.Icon.faw_smile_o, green);
            }
        }
        dateCell.getDetailTextView().setTextColor(Color.DKGRAY);
        statusCell.getDetailTextView().setTextColor(Color.DKGRAY);
    }

    private void updatePayChannelText() {
        PayChannel current = payChannelManager.getCurrent();
        String name = current.getName();
        payMethodView.setText(String.format("使用 %s 付款", name));
    }

    private void updateProductCells() {
        // Numbers beyond the five cells are skipped, although onCreateView already rejects such
        // lists.
        for (int i = 0; i < productNos.size(); i++) {
            if (i >= productCells.size()) {
                continue;
            }
            final KKListViewCell cell = productCells.get(i);
            final String productNo = productNos.get(i);
            final Product product = productListModel.getProduct(productNo);
            // A product not yet in the model's cache hides its cell; a later load makes it visible
            // again.
            if (product == null) {
                cell.setVisibility(View.GONE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            String priceText = product.formatPriceText();
            TextView titleView = cell.getTextView();
            titleView.setText(product.getProductTitle());
            cell.getDetailTextView().setText(priceText);
            // Without a fixed description, each product with a non-empty subtitle overwrites the
            // view, so the last such product wins.
            if (productDescription == null) {
                String subtitle = product.getProductSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    subtitleView.setText(subtitle);
                }
            }
        }
    }

    void purchaseProduct(Product product) {
        if (product == null) {
            return;
        }
        // Login is checked first, so a logged-out user sees the prompt even for stale product
        // data.
        if (promptLoginIfNeeded()) {
            return;
        }
        Date now = new Date();
        // getSyncTime must be non-null here.
        long diffTime = now.getTime() - product.getSyncTime().getTime();
        // Product data synced more than ten minutes ago is reloaded before paying
        if (diffTime > 10 * 60 * 1000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("错误");
            builder.setMessage("获取商品详情失败，请稍后重试。");
            builder.setNegativeButton("知道了", null);
            builder.show();
            productListModel.refresh();
            return;
        }
        createPayOrder(product);
    }

    @Override
    public void onUserChanged(boolean loginState, AppUserInfo user) {
        // A logout still dismisses the HUD and shows the toast, but leaves the status cells as
        // they were.
        if (loginState) {
            updateLicenseStatus();
        }
        if (progressHud != null) progressHud.dismiss();
        Toast.makeText(context, "服务状态已更新", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaySuccess() {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        // The license is reloaded, or the login prompt is shown if the user is logged out.
        refreshLicense();
    }

    @Override
    public void onInfoLoaded() {
        // Keeps the interface's default behavior.
        AccountManager.AccountListener.super.onInfoLoaded();
    }

    @Override
    public void onRefreshing() {
        // Each call replaces the field with a new HUD.
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...").setCancellable(false)
                .setDimAmount(0.5f).show();
    }

    @Override
    public void onRefreshFailed() {
        if (progressHud != null) progressHud.dismiss();
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * EventBus delivers this on the main thread, so the cell views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusEvent(AccountStatusEvent event) {
        updateLicenseStatus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.productDetail, container, false);
        subtitleView = view.findViewById(IdRes.subtitle);
        dateCell = view.findViewById(IdRes.dateCell);
        statusCell = view.findViewById(IdRes.statusCell);
        KKListViewCell productCell1 = view.findViewById(IdRes.productCell1);
        // Sets size 10, which TextView treats as scaled pixels.
        productCell1.getSubtitleTextView().setTextSize(10);
        productCells.add(productCell1);
        productCells.add(view.findViewById(IdRes.productCell2));
        productCells.add(view.findViewById(IdRes.productCell3));
        productCells.add(view.findViewById(IdRes.productCell4));
        productCells.add(view.findViewById(IdRes.productCell5));
        // Paired with unregister in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);

        initToolbar(view, IdRes.toolbar);
        toolbar.setTitle("专业版服务");
        toolbar.inflateMenu(MenuRes.productMenu);
        toolbar.setOnMenuItemClickListener(this);

        Bundle args = getArguments();
        // Unchecked cast. A missing list makes the size check below throw a NullPointerException.
        productNos = (List<String>) args.getSerializable("ARGUMENT_PRODUCT_NO_LIST");
        termUrl = args.getString("ARGUMENT_TERM_URL");
        // Defaults to true, so the transfer menu item is removed unless the argument is explicitly
        // false.
        boolean disableTransferLicense = args.getBoolean("ARGUMENT_DISABLE_TRANSFER_LICENSE", true);
        if (disableTransferLicense) {
            toolbar.getMenu().removeItem(IdRes.transferItem);
        }

        // More numbers than the five cells ends view creation with an AssertionError.
        if (productNos.size() > productCells.size()) {
            throw new AssertionError("too many products");
        }

        productDescription = args.getString("ARGUMENT_PRO_DESCRIPTION");
        if (productDescription != null) {
            subtitleView.setText(productDescription);
        }

        payMethodView = view.findViewById(IdRes.payMethod);

        ImageView appImageView = view.findViewById(IdRes.productImage);
        Drawable appIcon = AppUtils.getAppIcon();
        appImageView.setImageDrawable(appIcon);

        for (int i = 0; i < productCells.size(); i++) {
            KKListViewCell cell = productCells.get(i);
            cell.getDetailTextView().setTextColor(Color.DKGRAY);
            if (i < productNos.size()) {
                final String productNo = productNos.get(i);
                cell.setVisibility(View.VISIBLE);
                // The product is looked up at tap time, so the latest cached data is used. If it
                // has not loaded yet, purchaseProduct gets null and does nothing.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Product product = productListModel.getProduct(productNo);
                        purchaseProduct(product);
                    }
                });
            } else {
                cell.setVisibility(View.GONE);
            }
        }

        view.findViewById(IdRes.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLicense();
            }
        });

        // Removed in onDestroy.
        accountManager.addListener(this);

        // Scoped to the fragment, while the observer uses the view's lifecycle, so the observer is
        // dropped with the view.
        productListModel = new ViewModelProvider(this).get(ProductListModel.class);
        productListModel.loadProducts(productNos).observe(getViewLifecycleOwner(), new Observer<List<Product>>() {
            @Override
            public void onChanged(List<Product> products) {
                // Products are cached before the redraw because updateProductCells reads them back
                // through getProduct.
                productListModel.cacheProducts(products);
                updateProductCells();
            }
        });

        // Every channel reports back to this fragment through onPaySuccess and onPayFailed, and is
        // released in onDestroyView.
        for (PayChannel payChannel : payChannelManager.getChannels()) {
            payChannel.attachCallback(this);
            payChannel.init(context);
        }
        // Runs once before loading ends, so cells whose products are not cached yet stay hidden
        // until onChanged.
        updateProductCells();
        updateLicenseStatus();
        updatePayChannelText();

        if (!TextUtils.isEmpty(termUrl)) {
            view.findViewById(IdRes.termLink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_key", termUrl);
                    getNavigator().start(WebFragment.newInstance(bundle));
                }
            });
        } else {
            view.findViewById(IdRes.termContainer).setVisibility(View.GONE);
        }

        Button payButton = view.findViewById(IdRes.payButton);
        List<PayChannel> payChannels = payChannelManager.getChannels();
        // The button only opens the channel picker, while payment itself starts from a product
        // cell. With one channel or none, there is nothing to pick, so the button is hidden.
        if (payChannels.size() > 1) {
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPayChannelPicker(payButton);
                }
            });
        } else {
            payButton.setVisibility(View.GONE);
        }

        showLoginDialogIfNeeded();
        return wrapContentView(view);
    }

    @Override
    public void onDestroy() {
        accountManager.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        List<PayChannel> payChannels = payChannelManager.getChannels();
        for (PayChannel payChannel : payChannels) {
            payChannel.release();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PurchaseEvent event) {
        // Both actions lead to the same license refresh, and any other action is ignored.
        if ("activitySuccess".equals(event.getAction())) {
            refreshLicense();
        }
        if ("transferPowerSuccess".equals(event.getAction())) {
            refreshLicense();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        BaseFragment fragment;
        int menuId = item.getItemId();
        // The device ID page is the only item that opens without logging in.
        if (menuId == IdRes.deviceIdItem) {
            fragment = new DeviceIdFragment();
        } else {
            if (promptLoginIfNeeded()) {
                return true;
            }
            if (menuId == IdRes.orderListItem) {
                fragment = new OrderListFragment();
            } else if (menuId == IdRes.webItem) {
                fragment = new ActivateFragment();
            } else {
                // The transfer item is reported as handled but opens nothing here, and any unknown
                // item returns false.
                return menuId == IdRes.transferItem;
            }
        }
        getNavigator().start(fragment);
        return true;
    }

    @Override
    public void onPayFailed() {
        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
    }

}
