// Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (whose engine is a native Android
// library). It keeps the camera, the overlays and the listeners, and draws the shapes and markers
// on the MapView, which hands it the user's drags and taps; info windows are the
// InfoWindowAdapter's views placed inside the MapView; the my-location layer takes its fixes from
// the SDK's AMapLocationClient.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AMap implements IGlOverlayLayer {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  private static final float MIN_ZOOM = 3.0f;
  private static final float MAX_ZOOM = 20.0f;

  private final MapView mapView;
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition camera = new CameraPosition(new LatLng(39.90865d, 116.39751d), 10.0f);
  private int mapType = MAP_TYPE_NORMAL;
  private OnMapClickListener mapClickListener;
  private OnMarkerClickListener markerClickListener;
  private InfoWindowAdapter infoWindowAdapter;
  /** Markers from bottom to top. */
  private final List<Marker> markers = new ArrayList<>();
  /** The options of the polylines, polygons and circles, by overlay id. */
  private final Map<String, Object> shapes = new LinkedHashMap<>();
  private int nextId;
  private Marker infoWindowMarker;
  private View infoWindowView;

  private MyLocationStyle myLocationStyle = new MyLocationStyle();
  private boolean myLocationEnabled;
  private boolean paused;
  private Location myLocation;
  private Marker myLocationMarker;
  private AMapLocationClient locationClient;

  AMap(MapView mapView) {
    this.mapView = mapView;
  }

  public final CameraPosition getCameraPosition() {
    return camera;
  }

  public final void moveCamera(CameraUpdate update) {
    LatLng target = update.target != null ? update.target : camera.target;
    float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
    if (update.bounds != null) {
      int[] size = viewSize();
      double west = Projection.x(update.bounds.southwest.longitude);
      double east = Projection.x(update.bounds.northeast.longitude);
      if (east < west) {
        east += 1.0d;
      }
      double north = Projection.y(update.bounds.northeast.latitude);
      double south = Projection.y(update.bounds.southwest.latitude);
      target = new LatLng(Projection.latitude((north + south) / 2.0d), Projection.longitude((west + east) / 2.0d));
      double fitX = Math.max(1, size[0] - 2 * update.padding) / (256.0d * (east - west));
      double fitY = Math.max(1, size[1] - 2 * update.padding) / (256.0d * (south - north));
      zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2.0d));
    }
    camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    placeInfoWindow();
    mapView.invalidate();
  }

  public final Projection getProjection() {
    return new Projection(this);
  }

  public final UiSettings getUiSettings() {
    return uiSettings;
  }

  public final int getMapType() {
    return mapType;
  }

  /**
   * The type is only stored: draw never reads it and this stub paints no base map at all, while
   * the real AMap switches between its normal and satellite tiles.
   */
  public final void setMapType(int type) {
    this.mapType = type;
  }

  public final void setOnMapClickListener(OnMapClickListener listener) {
    this.mapClickListener = listener;
  }

  public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    this.markerClickListener = listener;
  }

  public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    this.infoWindowAdapter = adapter;
  }

  public final Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options, "Marker" + nextId++);
    markers.add(marker);
    mapView.invalidate();
    return marker;
  }

  public final Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(this, options, "Polyline" + nextId++);
    shapes.put(polyline.getId(), options);
    mapView.invalidate();
    return polyline;
  }

  public final Polygon addPolygon(PolygonOptions options) {
    Polygon polygon = new Polygon(this, options, "Polygon" + nextId++);
    shapes.put(polygon.getId(), options);
    mapView.invalidate();
    return polygon;
  }

  public final Circle addCircle(CircleOptions options) {
    Circle circle = new Circle(this, options, "Circle" + nextId++);
    shapes.put(circle.getId(), options);
    mapView.invalidate();
    return circle;
  }

  /** Removes every marker and shape; the my-location layer stays when keepMyLocation is true. */
  public final void clear(boolean keepMyLocation) {
    if (infoWindowMarker != null) {
      hideInfoWindow(infoWindowMarker);
    }
    markers.clear();
    shapes.clear();
    mapView.invalidate();
    if (!keepMyLocation) {
      myLocationMarker = null;
    }
  }

  public final void setMyLocationStyle(MyLocationStyle style) {
    this.myLocationStyle = style;
  }

  public final void setMyLocationEnabled(boolean enabled) {
    if (enabled == myLocationEnabled) {
      return;
    }
    myLocationEnabled = enabled;
    if (enabled) {
      startLocating();
    } else {
      stopLocating();
      myLocation = null;
      myLocationMarker = null;
    }
  }

  /** The last fix of the my-location layer (GCJ-02), or null. */
  public final Location getMyLocation() {
    return myLocation;
  }

  // ---- the overlay layer (IGlOverlayLayer) ----

  @Override
  public boolean removeOverlay(String id) {
    mapView.invalidate();
    for (Marker marker : markers) {
      if (marker.getId().equals(id)) {
        if (marker == infoWindowMarker) {
          hideInfoWindow(marker);
        }
        return markers.remove(marker);
      }
    }
    return shapes.remove(id) != null;
  }

  @Override
  public void setToTop(Marker marker) {
    if (markers.remove(marker)) {
      markers.add(marker);
    }
  }

  @Override
  public void showInfoWindow(Marker marker) {
    if (!markers.contains(marker) && marker != myLocationMarker) {
      return;
    }
    if (infoWindowMarker != null) {
      hideInfoWindow(infoWindowMarker);
    }
    View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
    if (view == null && infoWindowAdapter != null) {
      View contents = infoWindowAdapter.getInfoContents(marker);
      if (contents != null) {
        view = frame(contents);
      }
    }
    // Without an adapter the window here holds only the marker's title, while the real AMap's
    // default window also shows the marker's snippet.
    if (view == null && marker.getTitle() != null) {
      TextView title = new TextView(mapView.getContext());
      title.setText(marker.getTitle());
      view = frame(title);
    }
    if (view == null) {
      return;
    }
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    infoWindowMarker = marker;
    infoWindowView = view;
    placeInfoWindow();
  }

  private View frame(View contents) {
    FrameLayout frame = new FrameLayout(mapView.getContext());
    frame.setBackgroundColor(Color.WHITE);
    int pad = (int) (8 * mapView.getResources().getDisplayMetrics().density);
    frame.setPadding(pad, pad, pad, pad);
    frame.addView(contents);
    return frame;
  }

  @Override
  public void hideInfoWindow(Marker marker) {
    if (marker != null && marker == infoWindowMarker) {
      mapView.removeView(infoWindowView);
      infoWindowMarker = null;
      infoWindowView = null;
    }
  }

  @Override
  public boolean isInfoWindowShown(Marker marker) {
    return marker != null && marker == infoWindowMarker;
  }

  /** Puts the info window above its marker's icon. */
  private void placeInfoWindow() {
    if (infoWindowView == null) {
      return;
    }
    int[] size = viewSize();
    infoWindowView.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.AT_MOST));
    Point anchor = getProjection().toScreenLocation(infoWindowMarker.getPosition());
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoWindowView.getLayoutParams();
    params.leftMargin = anchor.x - infoWindowView.getMeasuredWidth() / 2;
    params.topMargin = anchor.y - iconSize(infoWindowMarker)[1] - infoWindowView.getMeasuredHeight();
    infoWindowView.setLayoutParams(params);
  }

  // ---- drawing, from MapView ----

  /** Draws the shapes, then the markers (their icon, or a pin) hanging above their points. */
  void draw(Canvas canvas) {
    Projection projection = getProjection();
    Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    stroke.setStyle(Paint.Style.STROKE);
    for (Object shape : shapes.values()) {
      if (shape instanceof CircleOptions) {
        CircleOptions circle = (CircleOptions) shape;
        Point c = projection.toScreenLocation(circle.getCenter());
        // meters to pixels at the circle's latitude (Web Mercator on the WGS-84 equator radius)
        float r = (float) (circle.getRadius() * Projection.worldSize(camera.zoom)
            / (2 * Math.PI * 6378137.0d * Math.cos(Math.toRadians(circle.getCenter().latitude))));
        fill.setColor(circle.getFillColor());
        stroke.setColor(circle.getStrokeColor());
        stroke.setStrokeWidth(circle.getStrokeWidth());
        canvas.drawCircle(c.x, c.y, r, fill);
        canvas.drawCircle(c.x, c.y, r, stroke);
        continue;
      }
      boolean closed = shape instanceof PolygonOptions;
      List<LatLng> points;
      if (closed) {
        PolygonOptions polygon = (PolygonOptions) shape;
        points = polygon.getPoints();
        fill.setColor(polygon.getFillColor());
        stroke.setColor(polygon.getStrokeColor());
        stroke.setStrokeWidth(polygon.getStrokeWidth());
      } else {
        PolylineOptions line = (PolylineOptions) shape;
        points = line.getPoints();
        fill.setColor(0);
        stroke.setColor(line.getColor());
        stroke.setStrokeWidth(line.getWidth());
      }
      Path path = new Path();
      for (LatLng point : points) {
        Point p = projection.toScreenLocation(point);
        if (path.isEmpty()) {
          path.moveTo(p.x, p.y);
        } else {
          path.lineTo(p.x, p.y);
        }
      }
      if (closed) {
        path.close();
      }
      canvas.drawPath(path, fill);
      canvas.drawPath(path, stroke);
    }
    float density = mapView.getResources().getDisplayMetrics().density;
    stroke.setStrokeWidth(3 * density);
    for (Marker marker : allMarkers()) {
      if (marker.getPosition() == null) {
        continue;
      }
      Point p = projection.toScreenLocation(marker.getPosition());
      if (marker.getIcon() != null) {
        canvas.drawBitmap(marker.getIcon().getBitmap(), p.x - marker.getIcon().getWidth() / 2f,
            p.y - marker.getIcon().getHeight(), null);
        continue;
      }
      // the default pin, within the 26 x 36 dp the taps use: a head on a stem; blue for my location
      int color = marker == myLocationMarker ? 0xff1e88e5 : 0xffe53935;
      fill.setColor(color);
      stroke.setColor(color);
      canvas.drawLine(p.x, p.y, p.x, p.y - 24 * density, stroke);
      canvas.drawCircle(p.x, p.y - 24 * density, 12 * density, fill);
      fill.setColor(Color.WHITE);
      canvas.drawCircle(p.x, p.y - 24 * density, 5 * density, fill);
    }
  }

  // ---- touch, from MapView ----

  /** A drag by (dx, dy) pixels: the map follows the finger, so the camera moves the other way. */
  void scrollBy(float dx, float dy) {
    double scale = Projection.worldSize(camera.zoom);
    double y = Math.max(0.0d, Math.min(1.0d, Projection.y(camera.target.latitude) - dy / scale));
    LatLng target = new LatLng(Projection.latitude(y), Projection.longitude(Projection.x(camera.target.longitude) - dx / scale));
    moveCamera(CameraUpdateFactory.newLatLng(target));
  }

  /** A tap at (x, y): the topmost clickable marker under it gets the click, else the map does. */
  void tap(int x, int y) {
    List<Marker> candidates = allMarkers();
    for (int i = candidates.size() - 1; i >= 0; i--) {
      Marker marker = candidates.get(i);
      if (!marker.isClickable()) {
        continue;
      }
      Point p = getProjection().toScreenLocation(marker.getPosition());
      int[] icon = iconSize(marker);
      if (Math.abs(x - p.x) <= icon[0] / 2 && y <= p.y && y >= p.y - icon[1]) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
          moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
          marker.showInfoWindow();
        }
        return;
      }
    }
    if (mapClickListener != null) {
      mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
    }
  }

  /** The markers from bottom to top, the my-location marker lowest. */
  private List<Marker> allMarkers() {
    List<Marker> all = new ArrayList<>(markers);
    if (myLocationMarker != null) {
      all.add(0, myLocationMarker);
    }
    return all;
  }

  /** The icon's size in pixels; the default pin is 26 x 36 dp. Markers hang above their point. */
  private int[] iconSize(Marker marker) {
    if (marker.getIcon() != null) {
      return new int[] { marker.getIcon().getWidth(), marker.getIcon().getHeight() };
    }
    float density = mapView.getResources().getDisplayMetrics().density;
    return new int[] { (int) (26 * density), (int) (36 * density) };
  }

  /** The MapView's size, or the display's while it is not laid out yet. */
  int[] viewSize() {
    if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
      return new int[] { mapView.getWidth(), mapView.getHeight() };
    }
    DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
    return new int[] { dm.widthPixels, dm.heightPixels };
  }

  // ---- lifecycle, from MapView ----

  void onResume() {
    paused = false;
    if (myLocationEnabled) {
      startLocating();
    }
  }

  void onPause() {
    paused = true;
    stopLocating();
  }

  void onDestroy() {
    stopLocating();
    clear(false);
  }

  // ---- my-location layer ----

  private void startLocating() {
    if (paused) {
      return;
    }
    if (locationClient == null) {
      locationClient = new AMapLocationClient(mapView.getContext());
      locationClient.setLocationListener(this::onLocationFix);
    }
    locationClient.setLocationOption(new AMapLocationClientOption().setInterval(myLocationStyle.getInterval())
        .setNeedAddress(false));
    locationClient.startLocation();
  }

  private void stopLocating() {
    if (locationClient != null) {
      locationClient.stopLocation();
    }
  }

  private void onLocationFix(AMapLocation location) {
    if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
      return;
    }
    boolean first = myLocation == null;
    LatLng gcj = new LatLng(location.getLatitude(), location.getLongitude());
    myLocation = location;
    if (myLocationMarker == null) {
      myLocationMarker = new Marker(this, new MarkerOptions().position(gcj), "MyLocation");
    } else {
      myLocationMarker.setPosition(gcj);
    }
    mapView.invalidate();
    int type = myLocationStyle.getMyLocationType();
    if (type != MyLocationStyle.LOCATION_TYPE_SHOW && (first || type != MyLocationStyle.LOCATION_TYPE_LOCATE)) {
      moveCamera(CameraUpdateFactory.newLatLng(gcj));
    }
  }
}
