// Stand-in for com.amap.api.maps.model.LatLng of the AMap 3D map SDK (com.amap.api:3dmap):
// a GCJ-02 point, latitude clamped to [-90, 90] and longitude wrapped to [-180, 180).
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable, Cloneable {
  public final double latitude;
  public final double longitude;

  /**
   * Always normalizes here; the SDK also has a constructor with an isCheck flag that can skip
   * this.
   */
  public LatLng(double latitude, double longitude) {
    this.longitude = -180.0d <= longitude && longitude < 180.0d ? longitude
        : ((longitude - 180.0d) % 360.0d + 360.0d) % 360.0d - 180.0d;
    this.latitude = Math.max(-90.0d, Math.min(90.0d, latitude));
  }

  @Override
  public final int hashCode() {
    long lat = Double.doubleToLongBits(latitude);
    long lng = Double.doubleToLongBits(longitude);
    return 31 * (31 + (int) (lat ^ (lat >>> 32))) + (int) (lng ^ (lng >>> 32));
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LatLng)) {
      return false;
    }
    LatLng other = (LatLng) o;
    return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
        && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
  }

  @Override
  public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
  }

  public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
    @Override
    public LatLng createFromParcel(Parcel in) {
      double lat = in.readDouble();
      return new LatLng(lat, in.readDouble());
    }

    @Override
    public LatLng[] newArray(int size) {
      return new LatLng[size];
    }
  };
}
