/* Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup, not on Maven Central): rows answering OnSelectListener. */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    String[] data;
    OnSelectListener selectListener;

    public AttachListPopupView(Context context) {
        super(context);
    }

    /**
     * iconIds is ignored here; XPopup shows each icon beside its row.
     */
    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        addView(PopupViews.list(this, null, data, -1, selectListener));
    }
}
