/*
 * Lets the user enter an activation code and sends it for verification when the toolbar's confirm
 * item is tapped. onCreateView builds the screen and registers this fragment as the toolbar's menu
 * listener. onMenuItemClick then merges device parameters from ComponentHolder with the code and
 * an MD5 check value. It sends them asynchronously through the PayService created by the injected
 * ApiClient. On success it shows a toast, closes the fragment and posts a PurchaseEvent on the
 * default EventBus; on a rejected code or a network error it only shows a toast.
 */
package app.product;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import client.ApiClient;
import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.license.model.PayService;
import com.blankj.utilcode.util.EncryptUtils;
import license.PurchaseEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ComponentHolder;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ActivateFragment extends HiltActivateFragmentBase implements Toolbar.OnMenuItemClickListener {
    /**
     * Filled in by injection from the base class's injectOnce during onAttach, so it is only
     * usable once the fragment is attached.
     */
    ApiClient dataComponent;
/**
 * Read from the ApiClient on the first confirm click and reused on later clicks.
 */
private AppDevice device;
EditText codeInput;
@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(LayoutRes.fragment_activate,container,false);
    initToolbar(v,IdRes.toolbar);
    codeInput = v.findViewById(IdRes.edt);
    toolbar.setTitle("激活码");
    toolbar.inflateMenu(MenuRes.activate);
    toolbar.setOnMenuItemClickListener(this);
    return wrapContentView(v);
}
@Override
public boolean onMenuItemClick(MenuItem item) {
    if(item.getItemId() == IdRes.okAdd){
        String codeSn = codeInput.getText().toString();
if(device == null) {
    device = dataComponent.getDevice();
}
// Starts as an empty map, so if building the device parameters throws, the request still goes out
// carrying only codeSn and verifyCode.
Map bodyMap = new HashMap<>();
try {
    bodyMap = ComponentHolder.buildDeviceParams(device);
}catch (Exception e){
    e.printStackTrace();
}
// check value over the code, the device id and the user id
String verifyCode = EncryptUtils.encryptMD5ToString(codeSn + device.getDeviceId() + device.getUserId()).toLowerCase();
        // The hashed string is the plain concatenation with no separator; for example, code "AB",
        // device id "12" and user id "7" hash "AB127", and the hex result is lowercased.
        bodyMap.put("codeSn",codeSn);
        bodyMap.put("verifyCode",verifyCode);
        // Logs only the key names, never the values.
        Log.d("ps", "onMenuItemClick: " + bodyMap.keySet());
// enqueue runs the call off the main thread, and Retrofit on Android delivers these callbacks on
// the main thread, where the toasts are shown.
dataComponent.createService(PayService.class).verifyActivationCode(bodyMap).enqueue(new Callback<NetResponse<String>>() {
    @Override
    public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
        NetResponse<String> data = response.body();
        if(data.isSuccess()){
            Toast.makeText(getActivity(),"激活成功",Toast.LENGTH_SHORT).show();
            Bundle bundle = new Bundle();
            close();

            PurchaseEvent event = new PurchaseEvent();
            // The type string is what sets this event apart on the bus; the message is left empty.
            event.setType("activitySuccess");
            event.setMessage("");
            EventBus.getDefault().post(event);
        }else{
            Toast.makeText(getActivity(),"激活失败:" + data.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<NetResponse<String>> call, Throwable t) {
        Toast.makeText(hostActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
    }
});
    }
    // Returns false for every item, including the handled confirm item, so the click is never
    // reported as consumed.
    return false;
}
}
