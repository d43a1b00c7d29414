/*
 * Holds fixed SQLite settings as enum constants, each built by one of two constructors.
 */
package cn.lordafen.mapruler.constant;

/**
 * 为 SQLite 定义常量
 */
public enum SQLiteConstant {

    /**
     * SQLite 的版本
     */
    SQL_VERSION(1),

    /**
     * MAP 数据库和收藏点表的名称
     */
    MAP_AND_FAVORITE_MAP("map.db", "favorite_map"),

    /**
     * Color 数据库和表的名称
     */
    COlOR_AND_COLOR_WORKS("color.db", "color_works");

    /**
     * Each constant sets only its own constructor's fields: SQL_VERSION has null database and
     * table names, and the other two report version 0.
     */
    private int version;
    private String myDatabase;
    private String myTable;

    SQLiteConstant(int version) {
        this.version = version;
    }

    SQLiteConstant(String myDatabase, String myTable) {
        this.myDatabase = myDatabase;
        this.myTable = myTable;
    }

    public String getMyDatabase() {
        return myDatabase;
    }

    public String getMyTable() {
        return myTable;
    }

    public int getVersion() {
        return version;
    }
}
