/* Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup, not on Maven Central): rows answering OnSelectListener. */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    CharSequence title;
    String[] data;
    int checkedPosition = -1;
    OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    /**
     * iconIds is ignored here; XPopup shows each icon beside its row.
     */
    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        addView(PopupViews.list(this, title, data, checkedPosition, selectListener));
    }
}
