/* Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup, not on Maven Central): a confirm popup with an EditText. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public String inputContent;
    OnInputConfirmListener inputConfirmListener;
    private EditText input;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    public InputConfirmPopupView setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    void addInput(LinearLayout into) {
        input = new EditText(getContext());
        input.setId(android.R.id.edit);
        input.setHint(hint);
        if (inputContent != null) {
            input.setText(inputContent);
            input.setSelection(inputContent.length());
        }
        into.addView(input);
    }

    @Override
    void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(input.getText().toString().trim());
        }
    }
}
