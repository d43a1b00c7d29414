/*
 * Each FieldMap entry becomes one form field. Retrofit rejects a null key or value, so callers
 * leave absent values out of the map rather than putting null.
 */
package app.client;

import app.update.VersionInfo;

import cn.valleria.kkcore.ca.net.NetResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Retrofit interface for the app's own calls: feedback (FeedbackFragment) and the update check
 * (UpdateChecker). Form-encoded posts relative to the client's base URL, wrapped in NetResponse.
 */
public interface AppApi {

    @FormUrlEncoded
    @POST("app/feedback/submit")
    Call<NetResponse<String>> submitFeedback(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/version/check")
    Call<NetResponse<VersionInfo>> checkUpdate(@FieldMap Map<String, Object> args);
}
