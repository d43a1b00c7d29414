/*
 * Lists the devices held by TrustingDeviceModel in a RecyclerView. onCreateView sets up the
 * toolbar and list, observes the view model's device data for the view's lifetime, requests a
 * refresh and registers for EventBus events. The adapter reads devices straight from the view
 * model on every count and bind, so a data change only needs notifyDataSetChanged. Tapping a row
 * opens that device's detail screen, and a kick-out event removes the device through the view
 * model.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.AccountManager;
import cn.valleria.account.model.trusting.TrustingDeviceModel;
import cn.valleria.account.model.trusting.TrustingDevices;
import cn.valleria.kkcore.ca.AppDevice;
import cn.lordafen.mapruler.R;
import ui.Messages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrustingDevicesFragment extends HiltTrustingDevicesFragment {
    AccountManager accountManager;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TrustingDeviceModel viewModel;

    private DeviceAdapter adapter;

    /**
     * A null value is treated as a failed load and only shows a message; any non-null value
     * redraws the whole list.
     */
    private void onDevicesChanged(TrustingDevices devices) {
        if (devices == null) {
            Messages.show(getActivity(), "加载数据失败!");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.layout_trusting_devices_fragment, container, false);
        ButterKnife.bind(this, layoutView);
        initToolbar(layoutView, R.id.back_item);
        toolbar.setTitle("已登录设备");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);

        // Scoped to the fragment, so the same model survives view recreation; observing with the
        // view lifecycle owner drops the observer when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(TrustingDeviceModel.class);
        viewModel.getDeviceData().observe(getViewLifecycleOwner(), this::onDevicesChanged);
        // Called on every view creation, so returning to this screen reloads the devices.
        viewModel.refresh();

        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        return wrapContentView(layoutView);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the view model can be updated directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutDeviceEvent(TrustingDeviceDetailFragment.KickOutDeviceEvent event) {
        viewModel.removeDevice(event.device);
    }

    private class DeviceAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            TrustingDevices devices = viewModel.getDevices();
            // No data yet, or a failed load, shows an empty list instead of failing.
            if (devices == null) {
                return 0;
            }
            return devices.getDeviceList().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceItemViewHolder h = (DeviceItemViewHolder) holder;
            AppDevice device = viewModel.getDeviceList().get(position);
            h.titleTextView.setText(device.getPhoneModel());
            h.subtitleTextView.setText(device.getManufacturer());
            h.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the device bound at this position, so the detail
                    // screen opens for the row that was tapped.
                    getNavigator().start(TrustingDeviceDetailFragment.newInstance(device));
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new DeviceItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_trusting_device_list_item, parent, false));
        }
    }

    class DeviceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_layout)
        LinearLayout mainLayout;

        @BindView(R.id.title_label)
        TextView titleTextView;

        @BindView(R.id.subtitle_label)
        TextView subtitleTextView;

        public DeviceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three row fields through the matching view binding class; any missing view
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
