/*
 * Declares the Retrofit calls for payment orders, activation codes and product details. Each
 * method is a form-encoded POST to a path relative to the Retrofit base URL. Each reply wraps its
 * typed payload in NetResponse.
 */
package cn.valleria.license.model;

import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.store.payment.PayOrder;
import cn.valleria.store.product.Product;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PayService {


    @FormUrlEncoded
    @POST("pay/order/latestList")
    Call<NetResponse<List<PayOrder>>> getLatestOrders(@Field("param") int order);

    /**
     * create order
     */
    @FormUrlEncoded
    @POST("pay/order/createV2")
    Call<NetResponse<PayCreateResult>> createOrder(@FieldMap Map<String, Object> param);

    /**
     * check activation code
     */
    @FormUrlEncoded
    @POST("pay/order/verifyactivationcode")
    Call<NetResponse<String>> verifyActivationCode(@FieldMap Map<String, Object> param);

    /**
     * 获取产品详细信息
     */
    @FormUrlEncoded
    @POST("product/detail")
    Call<NetResponse<List<Product>>> getProductDetail(@FieldMap Map<String, Object> param);


    /**
     * Holds the payload of createOrder, filled by the converter by matching response field names
     * to these fields.
     */
    class PayCreateResult{
        public String amount;
        public HashMap extra;
        public String tradeNo;
    }
}
