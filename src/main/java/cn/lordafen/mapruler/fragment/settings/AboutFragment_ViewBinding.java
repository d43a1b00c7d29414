package cn.lordafen.mapruler.fragment.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View versionCellView;

  private View shareAppCellView;

  /**
   * The rate, privacy and user-agreement cells have no fragment field, so these references exist
   * only for unbind.
   */
  private View rateCellView;

  private View privacyCellView;

  private View userAgreementCellView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and castView throws on a wrong type; the
    // message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.versionCell, "field 'versionCell' and method 'didVersionCellClicked'");
    target.versionCell = Utils.castView(view, R.id.versionCell, "field 'versionCell'", KKListViewCell.class);
    versionCellView = view;
    // DebouncingOnClickListener filters clicks that come in quick succession before calling
    // doClick, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didVersionCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareAppCell, "field 'shareAppCell' and method 'didShareCellClicked'");
    target.shareAppCell = Utils.castView(view, R.id.shareAppCell, "field 'shareAppCell'", KKListViewCell.class);
    shareAppCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didShareCellClicked();
      }
    });
    // Bound as a field only, with no listener; the fragment just hides it.
    target.copyrightPanel = Utils.findRequiredViewAsType(source, R.id.copyrightPanel, "field 'copyrightPanel'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.rateCell, "method 'didRateCellClicked'");
    rateCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didRateCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyCell, "method 'didPrivacyCellClicked'");
    privacyCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPrivacyCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementCell, "method 'didUserAgreementCellClicked'");
    userAgreementCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didUserAgreementCellClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionCell = null;
    target.shareAppCell = null;
    target.copyrightPanel = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    versionCellView.setOnClickListener(null);
    versionCellView = null;
    shareAppCellView.setOnClickListener(null);
    shareAppCellView = null;
    rateCellView.setOnClickListener(null);
    rateCellView = null;
    privacyCellView.setOnClickListener(null);
    privacyCellView = null;
    userAgreementCellView.setOnClickListener(null);
    userAgreementCellView = null;
  }
}
