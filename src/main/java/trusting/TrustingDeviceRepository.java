/*
 * Fetches the trusted-device list through an AccountService that is built from the injected
 * ApiClient on every call, and answers through LiveData. loadDevices may deliver a kept copy
 * before the server's answer, saveDevices replaces that copy, and kickOut returns a fresh LiveData
 * per request. client must be set through TrustingRepositoryInjector.injectClient before any
 * method runs; otherwise each call throws NullPointerException.
 */
package trusting;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.account.AccountService;
import base.BaseRepository;
import base.ResponseCallback;
import client.ApiClient;
import cn.valleria.account.model.trusting.TrustingDevices;
import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.net.NetResponse;

/**
 * The devices the signed-in account is trusted on: loaded from the server, kept after changes,
 * and a device signed out remotely (kick-out).
 */
public class TrustingDeviceRepository extends BaseRepository {
    /**
     * Package-private so that TrustingRepositoryInjector can set it.
     */
    ApiClient client;

    @Override
    public Context getContext() {
        return client.getContext();
    }

    /** Posts the kept list first, then the server's (null when it fails). */
    public void loadDevices(MutableLiveData<TrustingDevices> liveData) {
        // Observers can see two values per load. For example, a cached list of 3 devices arrives
        // at once, then the server's list of 2. If the request fails, null arrives instead and
        // replaces the shown list, although the cache itself is kept.
        if (getCache() != null) {
            liveData.setValue((TrustingDevices) getCache());
        }
        service().fetchDevices().enqueue(new ResponseCallback<TrustingDevices>() {
            @Override
            public void onResponse(NetResponse<TrustingDevices> response) {
                // Only a successful answer with data refreshes the cache; any other answer leaves
                // it untouched for the next load.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    setCache(response.getData());
                    liveData.setValue(response.getData());
                } else {
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                liveData.setValue(null);
            }
        });
    }

    public void saveDevices(TrustingDevices devices) {
        setCache(devices);
    }

    /** Signs the account out on that device; the answer (null on a network failure) arrives on the main thread. */
    public MutableLiveData<NetResponse<String>> kickOut(AppDevice device) {
        // setValue, not postValue, is used in both callbacks, which LiveData allows only on the
        // main thread.
        MutableLiveData<NetResponse<String>> result = new MutableLiveData<>();
        service().kickOutDevice(device.getDeviceId()).enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(NetResponse<String> response) {
                result.setValue(response);
            }

            @Override
            public void onFailure(Throwable e) {
                result.setValue(null);
            }
        });
        return result;
    }

    private AccountService service() {
        return client.createService(AccountService.class);
    }
}
