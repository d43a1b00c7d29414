/* Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not on Maven Central): shown below popupInfo.atView. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // This stub always opens the popup below atView, while XPopup can also open it above.
        return Gravity.TOP | Gravity.START;
    }
}
