/*
 * Lists map search tips and moves the map when one is tapped. The adapter shows up to twenty tips.
 * A tap centers the map on the tip's point, or searches POIs by the tip's district when the tip
 * has neither a point nor an id, or rejects a tip that has an id but no point. The district search
 * runs asynchronously and reports back to onPoiSearched on this adapter, which moves the camera to
 * the first result. The query field holds the latest request, so answers to older requests can be
 * told apart.
 */
package cn.lordafen.mapruler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.views.SearchPoiView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter implements PoiSearch.OnPoiSearchListener{


    private Context context;

    private List<Tip> tips;

    private AMap map;

    /**
     * Holds the most recent accepted result; only onPoiSearched writes it.
     */
    private PoiResult lastResult;

    /**
     * A new searcher and a new query are built for each search. The callback compares each
     * result's query with the latest one to skip answers to earlier searches.
     */
    PoiSearch poiSearch;

    PoiSearch.Query query;

    private SearchPoiView searchView;


    public SearchPoiAdapter(Context context, List<Tip> tips, AMap map, SearchPoiView searchView) {
        this.tips = tips;
        this.context = context;
        this.map = map;
        this.searchView = searchView;
    }


    private void searchPoi(String keyWords) {
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        //cityCode代表城市
        query = new PoiSearch.Query(keyWords, "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once. The outcome arrives later through onPoiSearched, because this adapter
        // is the listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI搜索回调，有结果时把地图移到第一个poi
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the success code checked here; any other code shows a connection failure toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result whose query differs from the latest one, such as a result for an
                // earlier tip, is dropped without any toast.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    lastResult = result;
                    List<PoiItem> poiItems = lastResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = lastResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        // Zoom 10 gives a wider view than the zoom 16 used for a tapped tip's
                        // point.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                        poiItems.get(0).getLatLonPoint().getLongitude())
                                ,10));
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        ToastHelper.showToast(context,"没有数据");
                    } else {
                        ToastHelper.showToast(context,"结果为空kkkkk");
                    }
                }
            } else {
                ToastHelper.showToast(context,"结果为空");
            }
        } else {
            ToastHelper.showToast(context,"链接失败");
        }
    }

    /**
     * Any tip that has a point moves the camera to it at zoom 16; for example, a tip with a point
     * and an id and a tip with a point and no id both reach the camera move.
     */
    private void onTipClick(Tip tip, View view) {
        LatLonPoint point = tip.getPoint();
        String poiId = tip.getPoiID();
        // A tip with no point and an empty or missing poiId is treated as a district and searched
        // by district name.
        if (point == null && TextUtils.isEmpty(poiId)) {
            searchPoi(tip.getDistrict());
        } else {
            // Reached by a tip with an id but no point. The early return skips hiding the search
            // view, so it stays open while the toast shows.
            if (poiId != null && point == null) {
                ToastHelper.showToast(context,"暂不支持的查询");
                return;
            }
            map.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(
                            tip.getPoint().getLatitude(),
                            tip.getPoint().getLongitude()),
                            16
                    ));
        }
        // Hides the search view both after starting the district search and after the camera move,
        // so the district result may arrive after the view is gone.
        searchView.hide();
    }

    /**
     * Callback for single-item searches, required by the listener interface. No such search is
     * started here, so it has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    @Override
    public int getItemCount() {
        // Caps the row count at twenty; for example, 35 tips show 20 rows and 8 tips show 8. Tips
        // after index 19 are never bound.
        if(tips.size()>20){
            return 20;
        }
        return tips.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        Tip tip = tips.get(position);
        iViewHolder.tvName.setText(tip.getName());
        // The district and the address are joined without a separator.
        iViewHolder.tvDetailAddress.setText(tip.getDistrict() + tip.getAddress());
        // The listener captures this row's tip, so a recycled view always acts on the tip it
        // currently shows.
        iViewHolder.linearLayout.setOnClickListener(v -> onTipClick(tip,v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi, parent,false);
        return new IViewHolder(view);
    }

    public class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_detail_address)
        TextView tvDetailAddress;
        @BindView(R.id.linear_layout_poi)
        LinearLayout linearLayout;
        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
