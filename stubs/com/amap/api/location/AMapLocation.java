// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK: a fix in GCJ-02 with
// its address, or an error code (getErrorCode() != 0) and zero coordinates.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
  public static final int LOCATION_SUCCESS = 0;
  public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
  public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
  public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

  private int errorCode = LOCATION_SUCCESS;
  private String address = "";
  private String aoiName = "";

  public AMapLocation(String provider) {
    super(provider);
  }

  public AMapLocation(Location location) {
    super(location);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAoiName() {
    return aoiName;
  }

  public void setAoiName(String aoiName) {
    this.aoiName = aoiName;
  }
}
