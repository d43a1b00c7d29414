/*
 * Fetches social account data through SocialService calls created from the ApiClient and exposes
 * the results as LiveData. bindSocialAccount and fetchUserName each return a fresh MutableLiveData
 * that later receives the raw response, or null on a network failure. loadSocialModel instead
 * fills a LiveData owned by the caller: first with any cached model, then with the fetched result,
 * and it updates the cache on success. The api field must be set before any method is called,
 * including getContext.
 */
package app.social;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import base.BaseRepository;
import base.ResponseCallback;
import client.ApiClient;
import cn.valleria.account.model.social.SocialAccount;
import cn.valleria.account.model.social.SocialModel;
import cn.valleria.kkcore.ca.net.NetResponse;
import service.SocialService;

import java.util.HashMap;

public class SocialAccountRepository extends BaseRepository {
    @Override
    public Context getContext() {
        return api.getContext();
    }

    ApiClient api;

    public MutableLiveData<NetResponse<SocialAccount>> bindSocialAccount(String openId, String refreshToken) {
        MutableLiveData<NetResponse<SocialAccount>> result = new MutableLiveData<>();
        api.createService(SocialService.class).bindSocialAccount(openId, refreshToken)
                .enqueue(new ResponseCallback<SocialAccount>() {
                    @Override
                    public void onFailure(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onResponse(NetResponse<SocialAccount> response) {
                        // The response is passed on unchecked, so observers must test isSuccess
                        // themselves and also handle a null value from onFailure.
                        result.setValue(response);
                    }
                });
        return result;
    }

    public void loadSocialModel(MutableLiveData<SocialModel> liveData) {
        // Emitting the cached model first lets observers show earlier data at once; the value is
        // later replaced by the fresh model or by null.
        SocialModel lastData = (SocialModel) getCache();
        if (lastData != null) {
            liveData.setValue(lastData);
        }
        api.createService(SocialService.class).fetchSocialModel(new HashMap<>())
                .enqueue(new ResponseCallback<SocialModel>() {
                    @Override
                    public void onFailure(Throwable e) {
                        liveData.setValue(null);
                    }

                    @Override
                    public void onResponse(NetResponse<SocialModel> socialModelNetResponse) {
                        SocialModel model = null;
                        // Only a successful response is cached. A failed or null response still
                        // pushes null to observers but leaves the previous cache in place.
                        if (socialModelNetResponse != null && socialModelNetResponse.isSuccess()) {
                            model = socialModelNetResponse.getData();
                            liveData.setValue(model);
                            SocialAccountRepository.this.setCache(model);
                        } else {
                            liveData.setValue(null);
                        }
                    }
                });
    }

    public MutableLiveData<NetResponse<String>> fetchUserName(long accountId) {
        MutableLiveData<NetResponse<String>> result = new MutableLiveData<>();
        api.createService(SocialService.class).fetchUserName(accountId)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onFailure(Throwable e) {
                        result.setValue(null);
                    }

                    @Override
                    public void onResponse(NetResponse<String> response) {
                        // As in bindSocialAccount, a failed server response is delivered as-is,
                        // and only a transport failure yields null.
                        result.setValue(response);
                    }
                });
        return result;
    }
}
