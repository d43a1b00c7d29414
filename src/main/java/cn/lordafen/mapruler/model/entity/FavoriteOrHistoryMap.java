/*
 * Serializable record of a saved map graph, marked by dataType as a favorite (1) or a history
 * entry (2). It holds a name, a check position, marker coordinates stored as one string, a sort
 * index and create/update times. Equality and hashing cover all eight instance fields.
 */
package cn.lordafen.mapruler.model.entity;

import java.io.Serializable;
import java.util.Objects;

public class FavoriteOrHistoryMap implements Serializable {

    /**
     * A boxed Long, so it can be null when unset, just like the two timestamps.
     */
    private Long mapGraphId;
    private String mapGraphName;
    private int checkPosition;
    // maker Lat, Lng队列
    private String makerLatLngListString;
    // 排序序号
    private int orderIndex;
    // 1-收藏, 2-历史
    public static int FAVORITE_MAP = 1;
    public static int HISTORY_MAP = 2;
    /**
     * Compared against FAVORITE_MAP or HISTORY_MAP; an unset value is 0, which matches neither.
     */
    private int dataType;
    // 创建时间
    private Long createTime;
    // 更新时间
    private Long updateTime;

    public Long getMapGraphId() {
        return mapGraphId;
    }

    public void setMapGraphId(Long mapGraphId) {
        this.mapGraphId = mapGraphId;
    }

    public String getMapGraphName() {
        return mapGraphName;
    }

    public void setMapGraphName(String mapGraphName) {
        this.mapGraphName = mapGraphName;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public String getMakerLatLngListString() {
        return makerLatLngListString;
    }

    public void setMakerLatLngListString(String makerLatLngListString) {
        this.makerLatLngListString = makerLatLngListString;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FavoriteOrHistoryMap that = (FavoriteOrHistoryMap) o;
        // Objects.equals lets unset fields match, as hashCode lets them hash.
        return checkPosition == that.checkPosition && orderIndex == that.orderIndex && dataType == that.dataType && Objects.equals(mapGraphId, that.mapGraphId) && Objects.equals(mapGraphName, that.mapGraphName) && Objects.equals(makerLatLngListString, that.makerLatLngListString) && Objects.equals(createTime, that.createTime) && Objects.equals(updateTime, that.updateTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects give equal hashes;
        // for example, two unset objects both hash nulls and zeros alike.
        return Objects.hash(mapGraphId, mapGraphName, checkPosition, makerLatLngListString, orderIndex, dataType, createTime, updateTime);
    }
}
