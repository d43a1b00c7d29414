/*
 * Holds the list of devices the account is signed in on.
 */
package cn.valleria.account.model.trusting;

import java.util.ArrayList;
import java.util.List;

import cn.valleria.kkcore.ca.AppDevice;

/**
 * The devices the account is signed in on.
 */
public class TrustingDevices {
    /**
     * Starts empty; the getter hands out this same list, so a caller's change alters the model.
     */
    private List<AppDevice> deviceList = new ArrayList<>();

    public List<AppDevice> getDeviceList() {
        return deviceList;
    }
}
