/*
 * Bottom popup that turns each edit of a keyword field into an asynchronous input-tips query and
 * shows the results in a list. The popup, its adapter and the query callback share one tips list,
 * which is filled in place before the adapter is told to refresh. The adapter gets the map and
 * this popup. hide() is the public way to dismiss.
 */
package cn.lordafen.mapruler.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.adapter.SearchPoiAdapter;

import com.amap.api.maps.AMap;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search popup: each change of the keyword asks for input tips, listed through
 * SearchPoiAdapter, which moves the map to the picked one.
 */
public class SearchPoiView extends BottomPopupView implements TextWatcher, Inputtips.InputtipsListener {

    private final AMap map;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and never replaced.
     */
    private final List<Tip> tips = new ArrayList<>();
    private SearchPoiAdapter adapter;

    public SearchPoiView(@NonNull Context context, AMap map) {
        super(context);
        this.map = map;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_search_poi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before the text listener is added, so afterTextChanged always
        // finds it set.
        adapter = new SearchPoiAdapter(getContext(), tips, map, this);
        recyclerView.setAdapter(adapter);
        EditText editText = findViewById(R.id.ed_poi_name);
        editText.addTextChangedListener(this);
    }

    /** Closes the popup. */
    public void hide() {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // A blank or all-space keyword clears the list without sending a request.
        if (keyword.isEmpty()) {
            tips.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // A new query is made for every edit, with the empty second argument as the city. Each
        // reply goes to onGetInputtips.
        Inputtips inputtips = new Inputtips(getContext(), new InputtipsQuery(keyword, ""));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> result, int rCode) {
        // A result code other than 1000 leaves the current list as it was.
        if (rCode != 1000) {
            return;
        }
        tips.clear();
        tips.addAll(result);
        adapter.notifyDataSetChanged();
    }
}
