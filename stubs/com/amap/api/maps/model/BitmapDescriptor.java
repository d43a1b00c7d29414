// Stand-in for com.amap.api.maps.model.BitmapDescriptor of the AMap 3D map SDK: holds a marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  private final Bitmap bitmap;

  BitmapDescriptor(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public final Bitmap getBitmap() {
    return bitmap;
  }

  public final int getWidth() {
    return bitmap == null ? 0 : bitmap.getWidth();
  }

  public final int getHeight() {
    return bitmap == null ? 0 : bitmap.getHeight();
  }
}
