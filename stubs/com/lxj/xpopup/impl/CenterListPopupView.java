/* Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup, not on Maven Central): rows answering OnSelectListener. */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    CharSequence title;
    String[] data;
    int checkedPosition = -1;
    OnSelectListener selectListener;

    public CenterListPopupView(Context context) {
        super(context);
    }

    /**
     * iconIds is ignored here; XPopup shows each icon beside its row.
     */
    public CenterListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        return this;
    }

    public CenterListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        addView(PopupViews.list(this, title, data, checkedPosition, selectListener));
    }
}
