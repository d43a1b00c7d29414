/* Stand-in for XPopup's (com.lxj.xpopup, not on Maven Central) interface of the same name. */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
