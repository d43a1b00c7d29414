/*
 * Shows a screen of four list cells and a button, each opening another page through the navigator.
 * onCreateView inflates the layout and binds the views and toolbar colour through ButterKnife. It
 * then styles the toolbar and routes the four cells' clicks to onClick, which picks the page by
 * view id. The button is wired through ButterKnife to didGeoIntroductionClicked, which passes a
 * web address to a WebFragment in a Bundle.
 */
package cn.lordafen.mapruler.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import base.BaseFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lordafen.mapruler.R;
import cn.valleria.kkcore.view.KKListViewCell;

import web.WebFragment;

/**
 * 功能界面
 */
public class AppDiscoveryFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;
    @BindView(R.id.kv_latlng_coordinate_trans)
    KKListViewCell kvLatLngCoordinateTrans;
    @BindView(R.id.kv_latlng_unit_trans)
    KKListViewCell kvLatLngUnitTrans;
    @BindView(R.id.kv_length_trans)
    KKListViewCell kvLengthTrans;
    @BindView(R.id.kv_area_trans)
    KKListViewCell kvAreaTrans;

    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);

        // Binding must come before the toolbar lines, because it fills the cell fields and
        // toolbarTextColor that they read; without it the cells would be null.
        ButterKnife.bind(this, view);

        toolbar = view.findViewById(R.id.toolbar_id);
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.setOnMenuItemClickListener(this);
        // The same toolbar is also kept in the inherited toolbar field.
        super.toolbar = toolbar;

        kvLatLngCoordinateTrans.setOnClickListener(this);
        kvLatLngUnitTrans.setOnClickListener(this);
        kvLengthTrans.setOnClickListener(this);
        kvAreaTrans.setOnClickListener(this);

        return view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false marks every menu item as not handled here.
        return false;
    }

    @OnClick(R.id.bt_geo_intro)
    void didGeoIntroductionClicked() {
        // The page address travels under WebFragment.URL_KEY in the Bundle given to
        // WebFragment.newInstance.
        Bundle args = new Bundle();
        args.putString(WebFragment.URL_KEY, "https://docs.example/static/app/android/geointro.html");
        getNavigator().start(WebFragment.newInstance(args));
    }

    @Override
    public void onClick(View view) {
        // Each case starts a fresh fragment instance; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.kv_latlng_coordinate_trans:
                getNavigator().start(new LatLngCoordinateTransFragment());
                break;
            case R.id.kv_latlng_unit_trans:
                getNavigator().start(new LatLngUnitTransFragment());
                break;
            case R.id.kv_length_trans:
                getNavigator().start(new LengthTransFragment());
                break;
            case R.id.kv_area_trans:
                getNavigator().start(new AreaTransFragment());
                break;
        }
    }
}
