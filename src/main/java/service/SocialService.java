/*
 * Retrofit interface for the social-binding endpoints. Each method builds a form-encoded POST
 * against the Retrofit client's base URL and returns a Call, which does nothing until it is
 * executed or enqueued.
 */
package service;

import java.util.Map;

import cn.valleria.account.model.social.SocialAccount;
import cn.valleria.account.model.social.SocialModel;
import cn.valleria.kkcore.ca.net.NetResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The signed-in user's social (WeChat) bindings.
 */
public interface SocialService {
    @FormUrlEncoded
    @POST("social/bind")
    Call<NetResponse<SocialAccount>> bindSocialAccount(@Field("openId") String openId, @Field("refreshToken") String refreshToken);

    /**
     * Every map entry becomes one form field. Retrofit rejects a null key or value in a FieldMap
     * with IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @POST("social/list")
    Call<NetResponse<SocialModel>> fetchSocialModel(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("social/username")
    Call<NetResponse<String>> fetchUserName(@Field("accountId") long accountId);
}
