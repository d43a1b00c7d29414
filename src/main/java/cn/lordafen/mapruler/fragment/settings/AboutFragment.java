/*
 * Builds the About screen: app name, rounded logo, installed version, and cells for sharing,
 * rating, privacy policy and user agreement. AboutFragment_ViewBinding wires the cell clicks. The
 * privacy and agreement cells go through mapStyle, assigned by AboutFragmentInjector, which must
 * be set before those clicks. Two tap counters unlock extra behavior: every third tap on the
 * version cell shows a longer version string, and every sixth tap on the logo opens a dialog with
 * a copyable code built around the user id.
 */
package cn.lordafen.mapruler.fragment.settings;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import client.ApiClient;

import cn.valleria.kkcore.view.KKListViewCell;

import cn.lordafen.mapruler.R;

import com.blankj.utilcode.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dagger.hilt.android.EntryPointAccessors;

import entrypoint.GeneratedComponentProvider;

import map.MapStyle;

import util.AppStoreInfo;
import util.RandomUtils;

public class AboutFragment extends HiltAboutFragmentBase {
    /**
     * Only ever incremented, including across view recreation, so the dialog appears on taps 6,
     * 12, 18 and so on.
     */
    private int tapCount;
    /**
     * Counts version-cell taps the same way, with a period of 3.
     */
    private int versionClickCount;
    @BindView(R.id.versionCell)
    KKListViewCell versionCell;
    @BindView(R.id.shareAppCell)
    KKListViewCell shareAppCell;
    @BindView(R.id.copyrightPanel)
    ViewGroup copyrightPanel;
    MapStyle mapStyle;

    /**
     * Gets ApiClient through an entry point on the application context instead of a field;
     * getContext() must be non-null, so this needs the fragment attached.
     */
    private void showUserIdDialog() {
        ApiClient client = EntryPointAccessors.fromApplication(getContext().getApplicationContext(),
                GeneratedComponentProvider.class).getApiClient();
        // The user id sits between two randomString(4) values, so the shown code carries random
        // padding on both sides.
        String code = RandomUtils.randomString(4) + client.getDevice().getUserId() + RandomUtils.randomString(4);
        String message = String.format("编号%s", code);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("关闭", null);
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same code shown in the message, padding included.
                manager.setPrimaryClip(ClipData.newPlainText("label", code));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    @OnClick
    void didPrivacyCellClicked() {
        mapStyle.openPrivacyPolicy(this);
    }

    @OnClick
    void didRateCellClicked() {
        String str = "market://details?id=" + activity.getPackageName();
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.setData(Uri.parse(str));
        startActivity(localIntent);
    }

    @OnClick
    void didShareCellClicked() {
        // Looked up through the activity instead of the bound shareAppCell field; its text becomes
        // the chooser title.
        KKListViewCell appCell = activity.findViewById(R.id.shareAppCell);

        Intent localIntent = new Intent(Intent.ACTION_SEND);
        localIntent.setType("text/plain");
        String appName = getString(R.string.app_name);
        localIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The app name followed by two store download links, one per line.
        String text = appName + "\n下载地址\n"
                + "应用宝：" + AppStoreInfo.tencentStoreUrl() + "\n"
                + "小米应用商店：" + AppStoreInfo.xiaomiStoreUrl() + "\n";
        localIntent.putExtra(Intent.EXTRA_TEXT, text);
        localIntent = Intent.createChooser(localIntent, appCell.getTextView().getText());
        startActivity(localIntent);
    }

    @OnClick
    void didUserAgreementCellClicked() {
        mapStyle.openUserAgreement(this);
    }

    @OnClick
    void didVersionCellClicked() {
        this.versionClickCount++;
        // Example: taps 1 and 2 change nothing; tap 3 sets the detail text to
        // versionName(versionCode-xm), and taps 6, 9 and so on set the same text again.
        if (this.versionClickCount % 3 == 0) {
            String version = String.format("%s(%s-%s)", AppUtils.getAppVersionName(),
                    AppUtils.getAppVersionCode(),
                    "xm");

            versionCell.getDetailTextView().setText(version);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, layout);
        this.initToolbar(layout, R.id.toolbar);
        this.toolbar.setTitle("关于");

        ImageView logoView = layout.findViewById(R.id.appLogo);
        // The image loader draws the logo with corners rounded to a radius of 24.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(24))
                .build();
        ImageLoader.getInstance().displayImage("drawable://2131165282", logoView, options);            //设置监听，点击应用logo6次，展示用户id
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // Tap 6 opens the dialog, tap 7 does not, and tap 12 opens it again.
                if (tapCount % 6 == 0) {
                    showUserIdDialog();
                }
            }
        });

        TextView tv = layout.findViewById(R.id.appName);
        tv.setText(R.string.app_name);

        // Stays null if the package lookup throws, and the version cell's detail is then set to
        // null.
        String versionName = null;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionCell.getDetailTextView().setText(versionName);
        this.shareAppCell.getTextView().setText(String.format("分享 “%s”", getResources().getString(R.string.app_name)));
        copyrightPanel.setVisibility(View.GONE);
        // Returns the layout passed through the base class's wrapContentView, not the raw layout.
        return this.wrapContentView(layout);
    }
}
