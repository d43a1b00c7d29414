// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory of the AMap 3D map SDK.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return bitmap == null ? null : new BitmapDescriptor(bitmap);
  }
}
