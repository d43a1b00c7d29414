/*
 * Connects MoreFragment to its layout. It finds the account, membership, feedback, rate and about
 * cells, stores the first three in the fragment, and routes each cell's clicks through a
 * debouncing listener to the matching did...Clicked method. It also resolves the toolbar text
 * color from the layout's context. The five clickable views are kept here so unbind can detach
 * their listeners; unbind may run once and leaves toolbarTextColor unchanged.
 */
package cn.lordafen.mapruler.fragment.settings;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lordafen.mapruler.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private View accountCellView;

  private View purchaseMemberCellView;

  private View feedbackCellView;

  /**
   * rateCell and aboutCell have no fragment field, so these two references exist only for unbind.
   */
  private View rateCellView;

  private View aboutCellView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method and is used if the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.accountCell, "field 'accountCell' and method 'didAccountCellClicked'");
    target.accountCell = Utils.castView(view, R.id.accountCell, "field 'accountCell'", KKListViewCell.class);
    accountCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didAccountCellClicked();
      }
    });
    // purchaseMemberCell clicks go to didMemberCellClicked, whose name differs from the cell's.
    view = Utils.findRequiredView(source, R.id.purchaseMemberCell, "field 'purchaseMemberCell' and method 'didMemberCellClicked'");
    target.purchaseMemberCell = Utils.castView(view, R.id.purchaseMemberCell, "field 'purchaseMemberCell'", KKListViewCell.class);
    purchaseMemberCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didMemberCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackCell, "field 'feedbackCell' and method 'didFeedbackCellClicked'");
    target.feedbackCell = Utils.castView(view, R.id.feedbackCell, "field 'feedbackCell'", KKListViewCell.class);
    feedbackCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didFeedbackCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rateCell, "method 'didRateCellClicked'");
    rateCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didRateCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutCell, "method 'didAboutCellClicked'");
    aboutCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didAboutCellClicked();
      }
    });
    // Done in the constructor, so toolbarTextColor is ready when onCreateView applies it to the
    // toolbar right after ButterKnife.bind.
    Context context = source.getContext();
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the int color holds no reference to release.
    target.accountCell = null;
    target.purchaseMemberCell = null;
    target.feedbackCell = null;

    // Detaching listeners first means the views no longer keep the anonymous listeners, which
    // capture target.
    accountCellView.setOnClickListener(null);
    accountCellView = null;
    purchaseMemberCellView.setOnClickListener(null);
    purchaseMemberCellView = null;
    feedbackCellView.setOnClickListener(null);
    feedbackCellView = null;
    rateCellView.setOnClickListener(null);
    rateCellView = null;
    aboutCellView.setOnClickListener(null);
    aboutCellView = null;
  }
}
