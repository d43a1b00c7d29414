/* Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not on Maven Central): the Builder's settings. */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isCenterHorizontal = false;
    public boolean hasStatusBarShadow = false;
    public boolean isDestroyOnDismiss = false;
    public View atView;
}
