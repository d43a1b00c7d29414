/*
 * Part of the XPopup stand-in (com.lxj.xpopup, not on Maven Central): plain views of the built-in
 * popups. Ids are the framework's: title, message, edit (input), list (rows), button1 (confirm),
 * button2 (cancel).
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

final class PopupViews {
    private PopupViews() {
    }

    static int dp(Context c, int v) {
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    static LinearLayout column(Context c) {
        LinearLayout col = new LinearLayout(c);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setPadding(dp(c, 20), dp(c, 16), dp(c, 20), dp(c, 12));
        col.setMinimumWidth(dp(c, 260));
        return col;
    }

    static TextView text(Context c, int id, CharSequence s, int sp) {
        TextView t = new TextView(c);
        t.setId(id);
        t.setText(s);
        t.setTextSize(sp);
        t.setPadding(0, dp(c, 8), 0, dp(c, 8));
        t.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        return t;
    }

    /** Title (if any) and one clickable row per item; a row answers the listener, then the popup closes. */
    static LinearLayout list(final BasePopupView popup, CharSequence title, final String[] data, int checked,
                             final OnSelectListener listener) {
        Context c = popup.getContext();
        LinearLayout col = column(c);
        TextView head = text(c, android.R.id.title, title, 17);
        head.setTypeface(Typeface.DEFAULT_BOLD);
        col.addView(head);
        LinearLayout rows = new LinearLayout(c);
        rows.setId(android.R.id.list);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            TextView row = text(c, TextView.NO_ID, data[i], 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(c, 44));
            row.setSelected(i == checked);
            if (i == checked) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
                row.setText("\u2713 " + data[i]);
                row.setTextColor(0xFF1E88E5);
            }
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                popup.dismiss();
            });
            rows.addView(row);
        }
        col.addView(rows);
        return col;
    }
}
