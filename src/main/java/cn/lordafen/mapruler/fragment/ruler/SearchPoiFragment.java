/*
 * Shows a text field and a button. Each press starts an asynchronous POI keyword search with the
 * typed text, and the result callback shows a toast.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import app.support.ToastHelper;

public class SearchPoiFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.ed_poi_name)
    EditText edPoiName;
    @BindView(R.id.button)
    Button button;
    /**
     * Both fields are replaced on every press, so they always refer to the latest search.
     */
    PoiSearch.Query searchQuery;
    PoiSearch poiSearch;

    public SearchPoiFragment() {
    }

    /**
     * Builds a new query and PoiSearch each time, asking for page 0 with up to 10 results and
     * passing empty strings as the second and third query arguments.
     */
    private void searchPoi() {
        searchQuery = new PoiSearch.Query(edPoiName.getText().toString(), "", "");
        searchQuery.setPageSize(10);
        searchQuery.setPageNum(0);
        poiSearch = new PoiSearch(getActivity(), searchQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        ToastHelper.showToast(getActivity(), "搜索1");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    private void onSearchButtonClicked(View view) {
        searchPoi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search_poi, container, false);
        // Binding must come before the click listener below, which uses the bound button.
        ButterKnife.bind(this, layout);
        initToolbar(layout, R.id.toolbar);
        toolbar.setTitle("地点搜索");
        button.setOnClickListener(view -> onSearchButtonClicked(view));
        return layout;
    }
}
