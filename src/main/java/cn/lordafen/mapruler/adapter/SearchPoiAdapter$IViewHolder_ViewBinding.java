/*
 * Connects the name, address and container views of one search-tip row to
 * SearchPoiAdapter.IViewHolder, and releases them on unbind. The constructor looks the views up by
 * id; unbind sets the three fields and the holder reference to null.
 */
package cn.lordafen.mapruler.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;

public class SearchPoiAdapter$IViewHolder_ViewBinding implements Unbinder {
  private SearchPoiAdapter.IViewHolder target;

  @UiThread
  public SearchPoiAdapter$IViewHolder_ViewBinding(SearchPoiAdapter.IViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // The container is looked up as linear_layout_poi, so the item layout must define that id as a
    // LinearLayout or binding throws.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_poi, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchPoiAdapter.IViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDetailAddress = null;
    target.linearLayout = null;
  }
}
