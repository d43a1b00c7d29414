/*
 * Fills FavoriteOrHistoryMapFragment's four annotated view fields from its inflated layout when
 * ButterKnife.bind runs in onCreateView, and sets them back to null in unbind. Each lookup throws
 * an IllegalStateException if the id is missing or the view has a different type.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lordafen.mapruler.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FavoriteOrHistoryMapFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. A null value here is what makes a
   * second unbind throw.
   */
  private FavoriteOrHistoryMapFragment target;

  @UiThread
  public FavoriteOrHistoryMapFragment_ViewBinding(FavoriteOrHistoryMapFragment target,
      View source) {
    this.target = target;

    // The RecyclerView and SmartRefreshLayout must be bound before onCreateView configures them,
    // which ButterKnife.bind ensures by running first.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.NoDataInfo = Utils.findRequiredViewAsType(source, R.id.NoDataInfo, "field 'NoDataInfo'", TextView.class);
    target.tvHisMsg = Utils.findRequiredViewAsType(source, R.id.tv_his_msg, "field 'tvHisMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteOrHistoryMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them, such as
    // loadFromDatabase, must not run until the next bind.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.NoDataInfo = null;
    target.tvHisMsg = null;
  }
}
