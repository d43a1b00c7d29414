// Stand-in for com.amap.api.services.help.Tip of the AMap search SDK: one input tip, a POI (with
// an id and a point) or a district (empty id, no point).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
  private String poiId;
  private LatLonPoint point;
  private String name;
  private String district;
  private String address;

  public String getPoiID() {
    return poiId;
  }

  public void setID(String id) {
    this.poiId = id;
  }

  public LatLonPoint getPoint() {
    return point;
  }

  public void setPostion(LatLonPoint point) {
    this.point = point;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDistrict() {
    return district;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
