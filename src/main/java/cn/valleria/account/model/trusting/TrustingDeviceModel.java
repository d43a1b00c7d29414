/*
 * Keeps a list of trusted devices in LiveData. refresh asks the injected repository to fill it,
 * and removeDevice edits the held list in place, republishes it and hands it back to the
 * repository to save. Every list accessor reads the current value, so a value must be set before
 * getDeviceList or removeDevice runs.
 */
package cn.valleria.account.model.trusting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.valleria.kkcore.ca.AppDevice;

import javax.inject.Inject;

import trusting.TrustingDeviceRepository;

import java.util.List;

public class TrustingDeviceModel extends ViewModel {

    private MutableLiveData<TrustingDevices> deviceData;

    @Inject TrustingDeviceRepository repository;

    public List<AppDevice> getDeviceList() {
        return getDeviceData().getValue().getDeviceList();
    }

    public MutableLiveData<TrustingDevices> getDeviceData() {
        if (deviceData == null) {
            deviceData = new MutableLiveData<>();
        }
        return deviceData;
    }

    public TrustingDevices getDevices() {
        return getDeviceData().getValue();
    }

    public void refresh() {
        repository.loadDevices(getDeviceData());
    }

    public void removeDevice(AppDevice device) {
        getDeviceList().remove(device);

        // Sets the same object again so observers learn of the in-place removal; setValue must run
        // on the main thread.
        getDeviceData().setValue(getDevices());

        // Save the changed device list.
        repository.saveDevices(getDevices());
    }

}
