/*
 * Blocks adding an item once a stored count reaches a limit, unless the application reports the
 * user as agreed. It shows a dialog explaining the limit, and the dialog's positive button opens
 * the product detail page through TermsNavigator. queryCount both fills the shared message field
 * and counts rows, so it must run before the dialog is built, as both check methods do.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseFragment;
import cn.lordafen.mapruler.app.MainApplication;
import cn.lordafen.mapruler.constant.SQLiteConstant;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.model.entity.FavoriteOrHistoryMap;
import db.FavoriteDbHelper;

import cn.lordafen.mapruler.R;

public class QuotaChecker {
    private Context context;
    /**
     * Set only when the constructor gets a RulerHomeFragment and left null for any other fragment;
     * the dialog's open button passes it on as is.
     */
    private BaseFragment fragment;
    /**
     * Written by queryCount and read by the dialog that follows it.
     */
    private String message;

    public QuotaChecker(Context context, BaseFragment fragment) {
        this.context = context;
        if (fragment instanceof RulerHomeFragment) {
            this.fragment = (RulerHomeFragment) fragment;
        }
    }

    // Prepares the limit message for the given type and returns how many items of it are stored.
    private long queryCount(String type, long ruler_map_count) {
        // The limit is put into the message text. Only "favorite_shape" counts database rows,
        // namely those whose dataType equals FAVORITE_MAP. "shape_poi" sets a message but counts
        // 0, and any other type leaves the message unchanged and counts 0.
        switch (type) {
            case "favorite_shape":
                message = String.format(context.getString(R.string.quota_rulers), ruler_map_count);
                FavoriteDbHelper helper = new FavoriteDbHelper(context, SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyDatabase(),
                        null, SQLiteConstant.SQL_VERSION.getVersion());
                SQLiteDatabase db = helper.getWritableDatabase();
                Cursor cursor = db.query(SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(),
                        null, "dataType = ?",
                        new String[]{String.valueOf(FavoriteOrHistoryMap.FAVORITE_MAP)}, null, null, "orderIndex desc");
                return cursor.getCount();
            case "shape_poi":
                message = String.format(context.getString(R.string.quota_markers), ruler_map_count);
                return 0;
            default:
                return 0;
        }
    }

    public Boolean checkLimit(String type, int limit) {
        final MainApplication application = (MainApplication) context.getApplicationContext();
        // Agreed users skip both the count and the dialog.
        if (application.isAgreed()) return true;
        int count = (int) queryCount(type, limit);
        // With a limit of 5 and 5 stored favorites, 5 >= 5 holds, so the dialog appears and false
        // is returned. With 4 stored, true is returned and nothing is shown.
        if (count >= limit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.c_cancel, null);
            builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TermsNavigator.openTerms(fragment);
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * The caller supplies the count itself. queryCount runs here only to fill the message, and its
     * result is ignored.
     */
    public Boolean checkLimitWithCount(String type, int count, int limit) {
        final MainApplication application = (MainApplication) context.getApplicationContext();
        if (application.isAgreed()) return true;
        queryCount(type, limit);
        if (count >= limit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.c_cancel, null);
            builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TermsNavigator.openTerms(fragment);
                }
            });
            builder.show();
            return false;
        }
        return true;
    }
}
