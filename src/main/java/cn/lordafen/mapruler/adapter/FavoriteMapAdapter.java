/*
 * Shows saved or history measurements in a RecyclerView list, one row per FavoriteOrHistoryMap,
 * and lets the user reopen or delete them. Each bind decodes the entry's JSON marker list with
 * Gson and fills the row labels. It also wires a tap that posts the markers and the measure type
 * on the default EventBus and then closes the owning fragment. Only entries of the favorite data
 * type get a long press that asks for confirmation, deletes the database row by mapGraphId and
 * posts an update event. The adapter never changes the list it was given.
 */
package cn.lordafen.mapruler.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DateFormats;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.constant.SQLiteConstant;
import cn.lordafen.mapruler.fragment.ruler.FavoriteOrHistoryMapFragment;
import cn.lordafen.mapruler.model.entity.FavoriteOrHistoryMap;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import event.MessageEvent;

import db.FavoriteDbHelper;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import org.greenrobot.eventbus.EventBus;

public class FavoriteMapAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FavoriteOrHistoryMap> favoriteMaps;
    private FavoriteOrHistoryMapFragment fragment;
    /**
     * Incremented and logged on each bind call.
     */
    int bindCount=0;

    /**
     * Action names that receivers of the posted MessageEvent match against: fromFavoriteMessage
     * when a map is reopened, and updateMapHistory after a deletion.
     */
    private String fromFavoriteMessageAction = "fromFavoriteMessage";
    private String updateMapHistoryAction = "updateMapHistory";



    /**
     * The list is kept by reference, so the rows follow whatever the caller later puts in it. The
     * fragment is closed each time a row is opened.
     */
    public FavoriteMapAdapter(Context context, List<FavoriteOrHistoryMap> favoriteMaps, FavoriteOrHistoryMapFragment fragment) {
        this.context = context;
        this.favoriteMaps = favoriteMaps;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return favoriteMaps.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("tagg",String.valueOf(++bindCount));
        IViewHolder iViewHolder = (IViewHolder) holder;
        FavoriteOrHistoryMap favoriteMap = favoriteMaps.get(position);
        Gson gson = new Gson();
        String markerLatLngString = favoriteMap.getMakerLatLngListString();
        // The anonymous TypeToken subclass captures the generic List<LatLng> type, so Gson builds
        // LatLng objects rather than generic maps.
        Type type = new TypeToken<List<LatLng>>() {}.getType();
        List<LatLng> markerLatLngList = gson.fromJson(markerLatLngString, type);
        iViewHolder.tvMeasureType.setText(measureTypeName(favoriteMap.getCheckPosition()));
        // The count label shows the number of decoded markers; for example, a JSON array of four
        // points puts 4 after the label text.
        iViewHolder.tvPointNum.setText("点个数"+markerLatLngList.size());
        iViewHolder.tvFavMapName.setText(favoriteMap.getMapGraphName());
        iViewHolder.tvFavMapCreateTime.setText(DateFormats.formatDateTime(favoriteMap.getCreateTime()));

        // The click listener is set again on every bind, so a recycled row opens the entry it
        // currently shows. The decoded marker list is captured for the event.
        iViewHolder.linearLayout.setOnClickListener(v -> {
            openFavoriteMap(markerLatLngList,favoriteMap, v);
        });

        // Both branches set a long-click listener because rows are recycled. Without the else
        // branch, a history row that reuses a favorite row's view would keep the delete action.
        if(favoriteMap.getDataType()==FavoriteOrHistoryMap.FAVORITE_MAP) {
            iViewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XPopup.Builder dialogBuilder = new XPopup.Builder(context);
                    dialogBuilder.dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .asConfirm("删除此收藏", "确定删除？", "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The helper is built with the shared database name and the
                                    // schema version each time, and the database is closed right
                                    // after the delete.
                                    FavoriteDbHelper dbHelper = new FavoriteDbHelper(context, SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    // Deletes every row in the table whose mapGraphId matches,
                                    // passing the id as a bound argument instead of building it
                                    // into the SQL text.
                                    db.delete(SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(), " mapGraphId = ?", new String[]{String.valueOf(favoriteMap.getMapGraphId())});
                                    db.close();
                                    MessageEvent updateMapHistoryMessage = new MessageEvent();
                                    updateMapHistoryMessage.setAction(updateMapHistoryAction);
                                    Bundle updateMapHistoryBundle = new Bundle();
                                    updateMapHistoryBundle.putSerializable("favoriteOrHistoryMap", favoriteMap);
                                    updateMapHistoryMessage.setBundle(updateMapHistoryBundle);
                                    // The adapter does not remove the entry from its own list. The
                                    // posted event carries the deleted entry for whoever refreshes
                                    // the list.
                                    EventBus.getDefault().post(updateMapHistoryMessage);
                                }
                            }, null, false)
                            .show();
                    // Returning true consumes the long press, so the tap handler does not also
                    // run.
                    return true;
                }
            });
        }else{
            iViewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes the long press without doing anything, so a long press on a history
                    // row never triggers the tap handler.
                    return true;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row the parent's
        // layout params without adding it to the parent; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_map, parent,false);
        return new IViewHolder(view);
    }

    /**
     * Maps a measure type code to a label: 0 is polygon area, 1 is length, 2 is circle area and 3
     * is star distance. Any other code, such as 5, returns only the prefix.
     */
    private String measureTypeName(int measureType) {
        StringBuilder name = new StringBuilder("测量类型:");
        switch (measureType) {
            case 0:
                name.append("多边形面积");
                break;
            case 2:
                name.append( "圆形面积");
                break;
            case 1:
                name.append( "长度");
                break;
            case 3:
                name.append("星形距离");
                break;
        }
        return name.toString();
    }

    /**
     * Sends the markers as a parcelable list under markerLatLngList and the measure type under
     * checkPosition, then closes the fragment. The cast requires the list to be an ArrayList.
     */
    private void  openFavoriteMap(List markerLatLngList,FavoriteOrHistoryMap favoriteMap, View v) {
        MessageEvent fromFavoriteMapMessage = new MessageEvent();
        fromFavoriteMapMessage.setAction(fromFavoriteMessageAction);
        Bundle fromFavoriteMapMessageBundle = new Bundle();
        fromFavoriteMapMessageBundle.putParcelableArrayList("markerLatLngList", (ArrayList<? extends Parcelable>) markerLatLngList);
        fromFavoriteMapMessageBundle.putInt("checkPosition", favoriteMap.getCheckPosition());
        fromFavoriteMapMessage.setBundle(fromFavoriteMapMessageBundle);
        EventBus.getDefault().post(fromFavoriteMapMessage);
        fragment.close();
    }


    /**
     * ButterKnife.bind fills the annotated fields from itemView once per holder, so later binds
     * only set texts and listeners.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_layout)
        LinearLayout linearLayout;
        @BindView(R.id.tv_measure_type)
        TextView tvMeasureType;
        @BindView(R.id.tv_point_num)
        TextView tvPointNum;
        @BindView(R.id.tv_fav_map_name)
        TextView tvFavMapName;
        @BindView(R.id.tv_fav_map_create_time)
        TextView tvFavMapCreateTime;
        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
