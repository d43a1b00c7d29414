/*
 * Adapts Retrofit's two-argument callbacks to ones that take only the body. An HTTP error status
 * still arrives in onResponse, with a null body, because Retrofit does not fill the body outside
 * 2xx. Transport errors go to onFailure.
 */
package base;

import cn.valleria.kkcore.ca.net.NetResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands on the server's answer (null when there is none); ApiClient already
 * runs callbacks on the main thread.
 */
public abstract class ResponseCallback<T> implements Callback<NetResponse<T>> {
    public abstract void onResponse(NetResponse<T> response);

    public abstract void onFailure(Throwable e);

    @Override
    public void onResponse(Call<NetResponse<T>> call, Response<NetResponse<T>> response) {
        onResponse(response.body());
    }

    @Override
    public void onFailure(Call<NetResponse<T>> call, Throwable t) {
        onFailure(t);
    }
}
