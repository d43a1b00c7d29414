// Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK: a plain FrameLayout (no map
// tiles are drawn, only the AMap's shapes and markers). Its lifecycle calls drive the AMap;
// one-finger drags pan the camera and taps go to the markers or the map, as the SDK's touch
// handling does.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
  private static final String CAMERA_KEY = "com.amap.api.maps.camera";
  private AMap map;
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;
  private boolean dragging;

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AMap getMap() {
    if (map == null) {
      map = new AMap(this);
    }
    return map;
  }

  public final void onCreate(Bundle savedInstanceState) {
    double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
    if (camera != null) {
      getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
    }
  }

  public final void onResume() {
    getMap().onResume();
  }

  public final void onPause() {
    getMap().onPause();
  }

  public final void onDestroy() {
    getMap().onDestroy();
  }

  public final void onSaveInstanceState(Bundle outState) {
    LatLng target = getMap().getCameraPosition().target;
    outState.putDoubleArray(CAMERA_KEY,
        new double[] { target.latitude, target.longitude, getMap().getCameraPosition().zoom });
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    getMap().draw(canvas);
    super.dispatchDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        dragging = false;
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          dragging = true;
        }
        if (dragging) {
          getMap().scrollBy(event.getX() - lastX, event.getY() - lastY);
          lastX = event.getX();
          lastY = event.getY();
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (!dragging) {
          getMap().tap(Math.round(event.getX()), Math.round(event.getY()));
        }
        return true;
      // Second-finger and cancel events land here and are ignored, so this map has no pinch-zoom
      // or two-finger rotation, while AMap's MapView zooms and rotates on those gestures by
      // default.
      default:
        return true;
    }
  }
}
