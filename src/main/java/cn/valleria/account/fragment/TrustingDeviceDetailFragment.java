/*
 * Shows one trusted device's details and lets the user sign the account out on that device.
 * newInstance stores the device in the fragment arguments as a Serializable, and onCreateView
 * reads it back to build a multi-line description. onCreateView also wires the kick-out button to
 * repository.kickOut and observes the result on the view's lifecycle. On success it shows a
 * message, posts KickOutDeviceEvent on the default EventBus and closes the screen. Otherwise it
 * shows the server's message, or a network-failure text when there is no response at all.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

import app.account.AccountManager;
import cn.lordafen.mapruler.R;
import ui.Messages;
import cn.valleria.kkcore.ca.AppDevice;
import trusting.TrustingDeviceRepository;

/**
 * One trusted device: its description, and signing the account out there (kick-out), which the
 * list hears through KickOutDeviceEvent.
 */
public class TrustingDeviceDetailFragment extends HiltTrustingDeviceDetailFragment {
    /**
     * Argument key that newInstance writes and onCreateView reads; both must use the same key or
     * the device is lost.
     */
    private static final String KEY_DEVICE = "device";

    AccountManager accountManager;
    TrustingDeviceRepository repository;

    /** Posted after the server signed the account out on {@code device}. */
    public static class KickOutDeviceEvent {
        public final AppDevice device;

        public KickOutDeviceEvent(AppDevice device) {
            this.device = device;
        }
    }

    /**
     * Use this instead of the constructor: the device travels in the arguments, so it is still
     * there when the system recreates the fragment.
     */
    public static TrustingDeviceDetailFragment newInstance(AppDevice device) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DEVICE, device);
        TrustingDeviceDetailFragment fragment = new TrustingDeviceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trusting_device, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("设备详情");
        // A fragment created without newInstance has no arguments, and requireArguments then
        // throws.
        AppDevice device = (AppDevice) requireArguments().getSerializable(KEY_DEVICE);
        // A null server time shows as an empty login time instead of throwing. The pattern keeps
        // minute precision and uses the device's default time zone.
        String time = device.getServerTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(device.getServerTime());
        ((TextView) view.findViewById(R.id.device_detail)).setText("型号：" + device.getPhoneModel()
                + "\n厂商：" + device.getManufacturer()
                + "\n系统：" + device.getOsName() + " " + device.getOsVersion()
                + "\n应用版本：" + device.getAppVersionName()
                + "\n登录时间：" + time);
        // Every click sends a new kickOut request and registers a new observer. Results arrive
        // only while the view exists, so an answer that comes after the view is destroyed is not
        // shown.
        view.findViewById(R.id.device_kick_out).setOnClickListener(v ->
                repository.kickOut(device).observe(getViewLifecycleOwner(), response -> {
                    // A null response is the network-failure case. A non-null response whose code
                    // is not 200 shows the server's message instead.
                    if (response != null && response.isSuccess()) {
                        Messages.show(getActivity(), "已移除此设备");
                        // The event is posted before close() so that the device list hears of the
                        // removal even though this screen goes away.
                        EventBus.getDefault().post(new KickOutDeviceEvent(device));
                        close();
                    } else {
                        Messages.show(getActivity(), response == null ? "网络请求失败" : response.getMessage());
                    }
                }));
        // The inflated view goes through the base class's wrapContentView and is not returned as
        // it is.
        return wrapContentView(view);
    }
}
