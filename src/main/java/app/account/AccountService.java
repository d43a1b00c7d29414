/*
 * Declares the Retrofit endpoints for accounts and signed-in devices. Each endpoint is a POST
 * relative to the client's base URL, returning a NetResponse. login and wxLogin take a field map
 * so that the device description can be sent along with the credentials. The token for every call
 * comes from ApiClient's interceptor.
 */
package app.account;

import java.util.Map;

import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.trusting.TrustingDevices;
import cn.valleria.kkcore.ca.net.NetResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-in calls; ApiClient sends the signed-in user's access token with each.
 */
public interface AccountService {
    @FormUrlEncoded
    @POST("account/register")
    Call<NetResponse<String>> register(@Field("account") String account, @Field("password") String password);

    /**
     * Retrofit rejects a null key or value in a FieldMap. AccountManager's device fields always
     * hold text values, because Gson drops null fields.
     */
    @FormUrlEncoded
    @POST("account/login")
    Call<NetResponse<AppUserInfo>> login(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("account/wxlogin")
    Call<NetResponse<AppUserInfo>> wxLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("account/forget")
    Call<NetResponse<String>> forgetPassword(@Field("account") String account);

    /**
     * This endpoint has no form body, so it is not form-encoded. The user is identified only by
     * the token header.
     */
    @POST("account/info")
    Call<NetResponse<AppUserInfo>> fetchUserInfo();

    @FormUrlEncoded
    @POST("account/nickname")
    Call<NetResponse<AppUserInfo>> changeNickname(@Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("account/password")
    Call<NetResponse<String>> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("account/delete")
    Call<NetResponse<String>> deleteAccount(@Field("password") String password);

    /** The token is named: the user is signed out before the call goes. */
    @POST("account/logout")
    Call<NetResponse<String>> logout(@Header("token") String token);

    /**
     * The device list is answered for the user whose token the interceptor attaches.
     */
    @POST("device/list")
    Call<NetResponse<TrustingDevices>> fetchDevices();

    @FormUrlEncoded
    @POST("device/kickout")
    Call<NetResponse<String>> kickOutDevice(@Field("deviceId") String deviceId);
}
