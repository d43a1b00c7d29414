/*
 * Opens an SQLite database whose name and version the caller chooses, and creates the single table
 * of saved shapes when the database is first made. Favourites and history share that table and are
 * told apart by the dataType column.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lordafen.mapruler.constant.SQLiteConstant;

/**
 * Opens the database holding the saved shapes (favourites and history, told apart by dataType).
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps this statement from failing when the table is already there.
        // Points are stored as text in makerLatLngListString. orderIndex orders the rows, and the
        // two times are integer columns.
        db.execSQL("create table if not exists " + SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable()
                + " (mapGraphId integer primary key autoincrement, mapGraphName text, checkPosition integer,"
                + " makerLatLngListString text, orderIndex integer, dataType integer, createTime integer,"
                + " updateTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
