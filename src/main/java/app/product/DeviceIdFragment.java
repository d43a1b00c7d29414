/*
 * Shows the user id of the injected ApiClient's device, centred in a list cell. Tapping a second
 * cell copies the displayed text to the clipboard and confirms with a toast.
 */
package app.product;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutRes;
import client.ApiClient;
import cn.valleria.kkcore.view.KKListViewCell;

public class DeviceIdFragment extends HiltDeviceIdFragmentBase {
    /**
     * Injected during onAttach, which the fragment lifecycle runs before onCreateView, so it is
     * set by the time the view reads it.
     */
    ApiClient apiClient;
@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(LayoutRes.fragment_device_id,container,false);
    initToolbar(v,IdRes.toolbar);
    toolbar.setTitle("设备号");
    KKListViewCell deviceIdCell = v.findViewById(IdRes.deviceId);
    deviceIdCell.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
// The cell shows the device's getUserId value.
deviceIdCell.getTextView().setText(apiClient.getDevice().getUserId());

KKListViewCell copy = v.findViewById(IdRes.copy);
copy.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
copy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Reads the cell's text at click time, so it copies whatever the cell currently shows.
        copyToClipboard(deviceIdCell.getTextView().getText());
        Toast.makeText(hostActivity,"已复制",Toast.LENGTH_SHORT).show();
    }
});
    return wrapContentView(v);
}
}
