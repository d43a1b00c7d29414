/*
 * Connects the five views of one favorite-map row to the fields of FavoriteMapAdapter.IViewHolder,
 * and later releases them. The constructor looks up each view by id under the given source view
 * and stores it on the holder. unbind clears those fields and drops the holder, so each binding
 * can be unbound only once.
 */
package cn.lordafen.mapruler.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class FavoriteMapAdapter$IViewHolder_ViewBinding implements Unbinder {
  private FavoriteMapAdapter.IViewHolder target;

  @UiThread
  public FavoriteMapAdapter$IViewHolder_ViewBinding(FavoriteMapAdapter.IViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested class, so the layout ids and the field types must stay in step.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.tvMeasureType = Utils.findRequiredViewAsType(source, R.id.tv_measure_type, "field 'tvMeasureType'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.tvFavMapName = Utils.findRequiredViewAsType(source, R.id.tv_fav_map_name, "field 'tvFavMapName'", TextView.class);
    target.tvFavMapCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_fav_map_create_time, "field 'tvFavMapCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteMapAdapter.IViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.tvMeasureType = null;
    target.tvPointNum = null;
    target.tvFavMapName = null;
    target.tvFavMapCreateTime = null;
  }
}
