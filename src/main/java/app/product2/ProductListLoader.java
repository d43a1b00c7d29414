/*
 * Sends the app's package name and the product numbers, joined into one comma-separated field, to
 * the pay service. Every returned product is stamped with the same fetch time, and the list is
 * posted to the caller's LiveData. A failure, an unsuccessful answer or missing data posts
 * nothing, so observers keep their previous value. An empty list is still posted.
 */
package app.product2;

import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;

import client.ApiClient;

import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.license.model.PayService;
import cn.valleria.store.product.Product;

import com.blankj.utilcode.util.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the catalogue entries of the given product numbers (product/detail) and posts them, each
 * stamped with the time it was fetched.
 */
public class ProductListLoader {
    /**
     * This field is package-private so that ProductListLoaderInjector can replace it after
     * construction.
     */
    ApiClient apiClient;

    public ProductListLoader(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void fetchProducts(List<String> productNos, MutableLiveData<List<Product>> liveData) {
        Map<String, Object> map = new HashMap<>();
        map.put("appBundleId", AppUtils.getAppPackageName());
        // Example: ["a", "b"] becomes "a,b". An empty list is sent as an empty string.
        map.put("productNos", TextUtils.join(",", productNos));
        apiClient.createService(PayService.class).getProductDetail(map).enqueue(new Callback<NetResponse<List<Product>>>() {
            @Override
            public void onResponse(Call<NetResponse<List<Product>>> call, Response<NetResponse<List<Product>>> response) {
                NetResponse<List<Product>> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    return;
                }
                // A single Date is used for the whole batch, so every product from one answer has
                // the same sync time.
                Date now = new Date();
                for (Product product : body.getData()) {
                    product.setSyncTime(now);
                }
                // postValue works from any thread. When several values are posted before the main
                // thread runs, observers receive only the last one.
                liveData.postValue(body.getData());
            }

            @Override
            public void onFailure(Call<NetResponse<List<Product>>> call, Throwable t) {
            }
        });
    }
}
