/*
 * Shows a shape's point data string passed in through the arguments, reformatted with line breaks.
 * Toolbar actions copy the raw string to the clipboard or share it. Instances must come from
 * newInstance, since onCreateView reads the string from the arguments under the same key.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;

import sharing.PoiShareHelper;

import app.support.ToastHelper;

public class ShapePoiDataFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    private String shapePoiData;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * The key must match the one read in onCreateView.
     */
    public static ShapePoiDataFragment newInstance(String shapePoiData) {
        ShapePoiDataFragment fragment = new ShapePoiDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shapePoiData", shapePoiData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_shape_poi_data, container, false);
        ButterKnife.bind(this, layout);
        initToolbar(layout, R.id.toolbar);
        toolbar.setTitle("图形数据");
        toolbar.inflateMenu(R.menu.fragment_shape_poi_data_menu);
        toolbar.setOnMenuItemClickListener(this);
        shapePoiData = getArguments().getString("shapePoiData");
        // A string of 13 characters or fewer is treated as having no points and gets a placeholder
        // message instead.
        if (shapePoiData.length() > 13) {
            System.out.println(shapePoiData);
            // Put every "}"-terminated item on its own line for display
            String[] items = shapePoiData.split("\\}");
            System.out.println(items.length);
            StringBuilder stringBuilder = new StringBuilder();
            // Example: "a{x}b{y}" splits into "a{x" and "b{y", which become "a{x}\nb{y}\n". split
            // drops trailing empty pieces, but a last piece with no "}" still gets one appended,
            // so "a{x}b" becomes "a{x}\nb}\n".
            for (int i = 0; i < items.length; i++) {
                stringBuilder.append(items[i]);
                stringBuilder.append("}");
                stringBuilder.append("\n");
            }

            // Break the line after the first "["
            String[] parts=stringBuilder.toString().split("\\[");
            // Needs at least one "[" in the text, because parts[1] is read.
            String text=parts[0]+"["+"\n"+parts[1];
            // Only parts[0] and parts[1] are joined, so text after a second "[" does not appear;
            // copy and share still use the untouched shapePoiData.
            textView.setText(text);
        } else {
            textView.setText("地图上标记点为空");
        }
        return layout;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both actions use shapePoiData as received, not the reformatted text, and every item is
        // reported as handled by returning true.
        switch (item.getItemId()) {
            case R.id.menu_copy:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", shapePoiData);
                clipboard.setPrimaryClip(clip);
                ToastHelper.showToast(getActivity(), "复制成功");
                break;
            case R.id.menu_share:
                PoiShareHelper.share(getActivity(), shapePoiData);
                break;
        }
        return true;
    }
}
