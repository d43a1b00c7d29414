/*
 * Lists rows of one dataType from a SQLite table. Type 1 has no age limit; other types include
 * only rows created within about the last 30 days. Rows are read in pages of 15, highest
 * orderIndex first, and appended to favoriteMaps, which the adapter shows. The first page loads in
 * onCreateView, and each load-more gesture fetches the next page at an offset equal to the list
 * size. An EventBus message tagged updateMapHistory removes one entry, and for the history type
 * the toolbar offers to delete every row of that type.
 */
package cn.lordafen.mapruler.fragment.ruler;

import static cn.lordafen.mapruler.constant.SQLiteConstant.MAP_AND_FAVORITE_MAP;
import static cn.lordafen.mapruler.constant.SQLiteConstant.SQL_VERSION;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.adapter.FavoriteMapAdapter;
import cn.lordafen.mapruler.model.entity.FavoriteOrHistoryMap;
import cn.lordafen.mapruler.model.entity.SubstepDelayedLoad;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.support.DateFormats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;

import db.FavoriteDbHelper;

import event.MessageEvent;

/**
 * 历史轨迹 和 收藏图形
 */
public class FavoriteOrHistoryMapFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    //每页数量
    private final int pageSize = 15;

    @BindView(R.id.tv_his_msg)
    TextView tvHisMsg;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.NoDataInfo)
    TextView NoDataInfo;

    /**
     * Built in onCreateView over favoriteMaps itself, so the screen updates by changing that list
     * and then calling notifyDataSetChanged.
     */
    FavoriteMapAdapter adapter;

    /**
     * onGetMessage acts only on messages with this tag.
     */
    private String updateEventTag = "updateMapHistory";

    /**
     * Grows by one page per load, and its size is the offset of the next query. For example, after
     * two full pages it holds 30 rows, so the next query uses offset 30.
     */
    private List<FavoriteOrHistoryMap> favoriteMaps = new ArrayList<>();

    /**
     * Read from the arguments in onCreateView. The value 1 selects rows with no time limit, and
     * comparison with FavoriteOrHistoryMap.HISTORY_MAP decides whether the clear menu and notice
     * appear.
     */
    private int dataType;// 数据类型 参加枚举

    private SubstepDelayedLoad delayedLoad = new SubstepDelayedLoad();

    public FavoriteOrHistoryMapFragment() {
    }

    /**
     * 加载数据
     */
    private void reloadData() {
        // Adds the next page to whatever favoriteMaps already holds; the list is not cleared
        // first.
        loadFromDatabase();
    }

    /**
     * 数据加载
     */
    private int loadFromDatabase() {
        //获取 Db 实例
        SQLiteDatabase db = new FavoriteDbHelper(getActivity(), MAP_AND_FAVORITE_MAP.getMyDatabase(),
                null, SQL_VERSION.getVersion()).getWritableDatabase();
        // A new helper and database handle are opened on each call and closed before returning, so
        // nothing stays open between pages.
        StringBuilder sql = new StringBuilder();

        if (1 == dataType) {//收藏图形 不加时间限制
            sql.append(" select * from ").append(MAP_AND_FAVORITE_MAP.getMyTable()).append(" where dataType  = ").append(String.valueOf(dataType));
        } else {// 历史轨迹 一个月
            // Subtracts 30 × 86,400,000 = 2,592,000,000 ms from now. The result goes through
            // DateFormats.formatDate and parseMillis before serving as the lower bound on
            // createTime, in milliseconds.
            long toDay30DayBefore = DateFormats.parseMillis(DateFormats.formatDate((new Date()).getTime() - 30L * 24 * 60 * 60 * 1000));
            sql.append(" select * from ").append(MAP_AND_FAVORITE_MAP.getMyTable()).append(" where dataType  = ")
                    .append(String.valueOf(dataType)).append(" and createTime >= ").append(toDay30DayBefore);
        }
        // Example: with 15 rows already loaded, the query ends with order by orderIndex desc limit
        // 15 offset 15, returning the 16th to 30th rows in that order.
        Cursor cursor = db.rawQuery(sql.append(" order by orderIndex desc limit ").append(pageSize).append(" offset ").append(favoriteMaps.size()).toString(), null);
        // 游标遍历
        int count = 0;
        //遍历出表里面所有的数据
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                count++;
                FavoriteOrHistoryMap tempFavorite = new FavoriteOrHistoryMap();
                tempFavorite.setMapGraphId(cursor.getLong(cursor.getColumnIndex("mapGraphId")));
                tempFavorite.setMapGraphName(cursor.getString(cursor.getColumnIndex("mapGraphName")));
                tempFavorite.setCheckPosition(cursor.getInt(cursor.getColumnIndex("checkPosition")));
                tempFavorite.setMakerLatLngListString(cursor.getString(cursor.getColumnIndex("makerLatLngListString")));
                tempFavorite.setDataType(cursor.getInt(cursor.getColumnIndex("dataType")));
                tempFavorite.setOrderIndex(cursor.getInt(cursor.getColumnIndex("orderIndex")));
                tempFavorite.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                tempFavorite.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
                favoriteMaps.add(tempFavorite);
            }
        }
        // Tests the whole list rather than this page, so an empty later page still leaves the
        // earlier rows visible.
        NoDataInfo.setVisibility(favoriteMaps.size() > 0 ? View.GONE : View.VISIBLE);
        cursor.close();
        db.close();//关闭数据库
        this.adapter.notifyDataSetChanged();
        // Returns how many rows this call added; onLoadMore uses it to stop paging.
        return count;

    }

    /**
     * Arguments survive recreation of the fragment, which is why onCreateView reads dataType and
     * title from them instead of from fields set here.
     */
    public static FavoriteOrHistoryMapFragment newInstance(int dataType, String title) {
        FavoriteOrHistoryMapFragment fragment = new FavoriteOrHistoryMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        // Registered on each view creation and unregistered in onDestroyView, so the subscription
        // lasts as long as the view.
        EventBus.getDefault().register(this);
        // component config
        this.initToolbar(view, R.id.toolbar);
        // Must be set before reloadData below, because the query depends on it.
        this.dataType = getArguments().getInt("dataType");
        this.toolbar.setTitle(getArguments().getString("title"));
        if (FavoriteOrHistoryMap.HISTORY_MAP == dataType) {
            toolbar.inflateMenu(R.menu.his_toolbar_menu);
            toolbar.setOnMenuItemClickListener(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as well as the shared list.
        adapter = new FavoriteMapAdapter(getActivity(), favoriteMaps, this);
        recyclerView.setAdapter(adapter);

        //是否启用下拉刷新功能
        smartRefreshLayout.setEnableRefresh(false);
        // Only loading more at the bottom is offered, since pull-to-refresh was switched off just
        // above.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                int counts = loadFromDatabase();
                refresh.finishLoadMore();
                // With 31 matching rows, reloadData loads the first 15, load-more calls then add
                // 15 and 1, and only the next call, which returns 0, marks that there is no more
                // data.
                if (counts == 0) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
        reloadData();
        if (FavoriteOrHistoryMap.HISTORY_MAP == dataType) {
            tvHisMsg.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        // The entry arrives under the key favoriteOrHistoryMap. Whether it is found depends on
        // FavoriteOrHistoryMap equality; if it is not found, the list stays as it is.
        if (this.updateEventTag.equals(messageEvent.getTag())) {
            FavoriteOrHistoryMap favorite = (FavoriteOrHistoryMap) messageEvent.getBundle().getSerializable("favoriteOrHistoryMap");
            if (favoriteMaps.contains(favorite)) {
                favoriteMaps.remove(favorite);
                adapter.notifyDataSetChanged();
            }
            // Runs even when nothing was removed, keeping the empty-state text in step with the
            // list.
            NoDataInfo.setVisibility(favoriteMaps.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.clear_history) {
            XPopup.Builder dialogBuilder = new XPopup.Builder(getActivity());
            dialogBuilder.dismissOnBackPressed(true).dismissOnTouchOutside(true)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)

                    .asConfirm("删除历史", "清空历史记录？", "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            SQLiteDatabase db = new FavoriteDbHelper(getActivity(), MAP_AND_FAVORITE_MAP.getMyDatabase(),
                                    null, SQL_VERSION.getVersion()).getWritableDatabase();
                            // Deletes every stored row of this fragment's dataType, not only the
                            // pages already loaded, then empties the list to match.
                            db.delete(MAP_AND_FAVORITE_MAP.getMyTable(), " dataType = ? ", new String[]{String.valueOf(FavoriteOrHistoryMapFragment.this.dataType)});
                            db.close();//关闭数据库
                            favoriteMaps.clear();
                            adapter.notifyDataSetChanged();
                            NoDataInfo.setVisibility(View.VISIBLE);
                        }
                    }, null, false).show();
        }
        // Returns false even after handling the clear item, so the click is not reported as
        // consumed.
        return false;
    }


}
