/*
 * Shows a feedback form whose submit button works only while the trimmed content is 10 to 200
 * characters long. On submit it posts the content, the contact text and two device identifiers
 * through a service built from apiClient. onCreateView binds the views, registers the fragment as
 * the content field's text watcher, starts with the button disabled and reads the device from
 * apiClient, so apiClient must be set before the view is built. Each text change updates the
 * counter and swaps the button's listener and background. A successful response clears both fields
 * and navigates back; any other outcome shows a toast.
 */
package app.feedback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.net.NetResponse;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import cn.lordafen.mapruler.R;

import app.client.AppApi;
import client.ApiClient;

import web.Links;

import ui.Messages;
import ui.Navigator;

public class FeedbackFragment extends BaseHiltFragment implements
        TextWatcher {

    /**
     * Never assigned in this class; onCreateView and each click dereference it, so it must be
     * written first, as PresenterBinder.setPresenter does.
     */
    ApiClient apiClient;
    EditText contentInput;
    EditText contactInput;
    TextView submitButton;
    LinearLayout formLayout;
    TextView counterText;

    /**
     * Read once in onCreateView; while it is null, a click shows a message and sends nothing.
     */
    private AppDevice device;

    /**
     * Runs on every text change that passes the length check, so it replaces the listener and
     * background each time rather than adding to them.
     */
    private void setupSubmitButton() {
        // 初始化提交按钮属性变化
        this.submitButton.setClickable(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.submit_enabled_background);
        this.submitButton.setBackground(drawable);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new service instance is created on each click.
                AppApi appApi = apiClient.createService(AppApi.class);
                if (device == null) {
                    Messages.show(getActivity(), "获取设备信息异常");
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("userId", device.getUserId());
                    data.put("appBundleId", device.getAppBundleId());
                    // The content is sent as typed, untrimmed, even though the length check uses
                    // the trimmed text; the contact may be empty.
                    data.put("content", contentInput.getText().toString());
                    data.put("userContact", contactInput.getText().toString());
                    // The call runs asynchronously, and the result arrives through one of the two
                    // callbacks below.
                    appApi.submitFeedback(data).enqueue(new Callback<NetResponse<String>>() {
                        @Override
                        public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
                            // Success needs both a parsed body and its success flag; a response
                            // with no body, such as an HTTP error, takes the failure branch.
                            if (response.body() != null && response.body().isSuccess()) {
                                ToastUtils.make()
                                        .setTopIcon(R.mipmap.kk_success)
                                        .setMode("dark")
                                        .setGravity(Gravity.CENTER, 0, 0)
                                        .show("提交成功");
                                // Both fields are cleared and unfocused before navigating back.
                                contentInput.setText("");
                                contentInput.clearFocus();
                                contactInput.setText("");
                                contactInput.clearFocus();
                                Navigator.goBack(getActivity());
                            } else {
                                ToastUtils.make()
                                        .setTopIcon(R.mipmap.kk_failed)
                                        .setMode("dark")
                                        .setGravity(Gravity.CENTER, 0, 0)
                                        .show("提交失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<NetResponse<String>> call, Throwable t) {
                            ToastUtils.make()
                                    .setTopIcon(R.mipmap.kk_connect_failed)
                                    .setMode("dark")
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .show("连接失败");
                        }
                    });
                }
            }
        });
    }

    private void disableSubmitButton() {
        this.submitButton.setClickable(false);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.submit_disabled_background);
        this.submitButton.setBackground(drawable);
        // The empty listener replaces the submit listener, so a click here sends nothing.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void openQqGroup(View view) {
        // Opens the link through Links.openGroup using the hostActivity from the base fragment.
        Links.openGroup(this.hostActivity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps surrounding spaces out of the count. For example, "  hello world  " trims
        // to 11 characters and enables the button, while 9 or 201 characters disable it.
        String value = s.toString().trim();

        // The counter shows the trimmed length, so it can be lower than the raw text length.
        this.counterText.setText(value.length() + "/200");
        // 判断长度是否足够，去掉空格之后，长度不小于10且不大于200
        if (value.length() >= 10 && value.length() <= 200) {
            this.setupSubmitButton();
        } else {
            this.disableSubmitButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The base exit handling pops back.
     */
    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_fragment_use_feedback, container, false);
        this.contentInput = view.findViewById(R.id.contentInput);
        this.contactInput = view.findViewById(R.id.contactInput);
        this.submitButton = view.findViewById(R.id.submitButton);
        this.formLayout = view.findViewById(R.id.formLayout);
        this.counterText = view.findViewById(R.id.counterText);

        this.initToolbar(view, R.id.toolbar);
        // The toolbar field is set by initToolbar in the base fragment.
        this.toolbar.setTitle("反馈意见");
        // 将submit按钮变灰
        this.contentInput.addTextChangedListener(this);
        this.disableSubmitButton();

        this.device = apiClient.getDevice();
        // 初始化文字统计
        this.counterText.setText(this.contentInput.getText().length() + "/200");

        Bundle bundle = this.getArguments();
        // The arguments bundle may be absent, and the result is then treated like an empty value.
        String qqGroup = bundle == null ? null : bundle.getString("QQGroup");
        // Both null and "" hide the whole group row.
        if (StringUtils.isEmpty(qqGroup)) {
            view.findViewById(R.id.qqGroupRow).setVisibility(View.GONE);
        } else {
            TextView groupCode = (TextView) view.findViewById(R.id.qqGroupText);
            groupCode.setText(qqGroup);
        }

        TextView email = view.findViewById(R.id.emailText);
        email.setText("support@example.com");
        email.setOnClickListener(v -> this.openQqGroup(v));

        return view;
    }
}
