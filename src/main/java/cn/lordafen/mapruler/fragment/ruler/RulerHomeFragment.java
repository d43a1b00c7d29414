/*
 * Runs a map ruler: each tap of the add button drops a point at the map position under the cross
 * view, and the fragment measures the points in one of four modes chosen by checkPosition. The
 * modes are polygon area, open-line length, circle area and a star of spokes from the first point.
 * Every mode treats markerPoints as the source of truth. A redraw calls clearOverlays to empty the
 * per-edge state, then a draw routine rebuilds segments and segmentLengths from the points, turns
 * them into bitmap text markers and derives totals from the lengths. Shapes are written to a
 * SQLite table as favourites or history; a shape picked elsewhere comes back through an EventBus
 * message and is rebuilt by redrawByShapeType, while the MapView is driven through the fragment's
 * lifecycle callbacks.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.constant.SQLiteConstant;
import cn.lordafen.mapruler.model.entity.FavoriteOrHistoryMap;
import cn.lordafen.mapruler.views.CrossView;
import cn.lordafen.mapruler.views.OnlyTextView;
import cn.lordafen.mapruler.views.SearchPoiView;
import cn.lordafen.mapruler.vo.MakerVo;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import db.FavoriteDbHelper;

import event.MessageEvent;

import geo.AreaCalculator;
import geo.GeoUtils;

import measure.MeasureResult;
import measure.SegmentLabel;

import map.MapStyle;

import style.ShapeStyle;

import app.support.PreferenceHelper;
import app.support.QuotaChecker;

/**
 * Acts as the map's click, marker-click and info-window handler as well as the view-click and
 * toolbar-menu listener, so nearly all user input on this screen arrives in this one class.
 */
public class RulerHomeFragment extends HiltRulerFragmentBase
    implements Toolbar.OnMenuItemClickListener, AMap.OnMarkerClickListener,
    View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {
  private Toolbar toolbar;
  @BindView(R.id.mapView)
  MapView mapView;
  private View rootView;
  MapStyle mapStyle;
  /**
   * Where drawPolygonArea last placed the area label, taken from GeoUtils.getCenterPoint over all
   * points.
   */
  LatLng centerPoint;
  /**
   * The single red total label (length, or area with perimeter); each routine that sets it removes
   * the previous one first, so this field holds at most one live label.
   */
  Marker totalLabelMarker;
  /**
   * Overlay of polygon mode, replaced on each drawPolygonArea call.
   */
  Polygon polygon;
  /**
   * Path overlay of line mode, replaced on each drawLineMeasure call.
   */
  Polyline polyline;
  /**
   * Overlay of circle mode; its radius is the center-to-edge distance.
   */
  Circle circle;
  /**
   * In circle mode, the line through the stored points, i.e. from the center to the edge point.
   */
  Polyline closingPolyline;
  @BindView(R.id.tv_shape_type)
  TextView tvShapeType;
  @BindColor(R.color.toolbarTextColor)
  int toolbarTextColor;
  @BindView(R.id.button)
  ImageView button;
  @BindView(R.id.crossView)
  CrossView crossView;
  @BindView(R.id.tv_more)
  TextView tvMore;
  @BindView(R.id.ll_to_dw)
  LinearLayout llToDw;
  @BindView(R.id.ll_to_shape)
  LinearLayout llToShape;
  private AMap aMap;
  /**
   * Used only in circle mode: the marker of the current edge point, removed when a new edge point
   * replaces it.
   */
  Marker lastMarker;
  /**
   * Spoke lines of star mode, one per point after the first.
   */
  List<Polyline> pathLines = new ArrayList<>();
  /**
   * The measured points in tap order; every shape is derived from this list, and index 0 is the
   * circle center or the star hub.
   */
  List<LatLng> markerPoints = new ArrayList<>();
  /**
   * Filled together with segmentLengths, one entry per measured edge, so index k of both lists
   * refers to the same edge; both are emptied by clearOverlays.
   */
  List<SegmentLabel> segments = new ArrayList<SegmentLabel>();
  /**
   * Text markers built from segments by addSegmentLabels, kept so clearOverlays can take them off
   * the map.
   */
  List<Marker> segmentMarkers = new ArrayList<Marker>();
  List<Float> segmentLengths = new ArrayList<Float>();
  /**
   * Current shape mode: 0 polygon area, 1 length, 2 circle area, 3 star distances; it indexes
   * getShapeTypeName and the order of the shape picker list.
   */
  private int checkPosition = 0;
  /**
   * Built from the double Math.PI, so it carries that double's exact binary value rather than a
   * rounded decimal.
   */
  private BigDecimal pi = new BigDecimal(Math.PI);
  /**
   * Square metres per square kilometre; the next field is the threshold at which formatArea
   * switches unit, so areas from 1,000,000 up to 9,999,999 m² still print in 平方米.
   */
  private int area_divider_km = 1000000;
  private int area_divider_km_values = 10000000;
  /**
   * Metres per kilometre; with the threshold below, lengths switch to 千米 only from 10,000 m.
   */
  private int length_divider_km = 1000;
  private int length_divider_km_values = 10000;
  /**
   * The marker whose info window was last filled, so a tap elsewhere on the map can hide it.
   */
  private Marker infoMarker;
  /**
   * Tag values that onGetMessage compares against incoming EventBus messages.
   */
  private String indexNeedPermission = "indexNeedPermission";
  private String fromFavoriteMessageTag = "fromFavoriteMessage";
  /**
   * Zoom captured in onResume and adjustCamera, reused when only one point has to be centred.
   */
  private float currentZoom = 0;

  /**
   * Adds one black, size-16, centred label per entry in segments at that edge's midpoint. It reads
   * the whole list each time, so segments must have been cleared by clearOverlays before the edges
   * were recomputed, or old edges get labelled again.
   */
  private void addSegmentLabels() {
    for (SegmentLabel segmentLabel2 : this.segments) {
      Marker segmentTextMarker = addLabelMarker(formatLength(new BigDecimal(segmentLabel2.getLength())), Color.BLACK, 16,
          segmentLabel2.getPosition(), null);
      this.segmentMarkers.add(segmentTextMarker);
    }
  }

  /**
   * Treats the sum of segmentLengths as the radius; in circle mode the list holds at most two
   * points, so this is the single center-to-edge distance. Circumference is 2πr and area πr², each
   * rounded half up to one decimal. Example: r = 100 m gives 628.3 m and 31415.9 m², which
   * formatArea keeps in square metres.
   */
  private MeasureResult buildAreaResult() {
    BigDecimal radius = new BigDecimal("0");
    for (Float segmentLength : this.segmentLengths) {
      radius = radius.add(new BigDecimal(segmentLength.floatValue()));
    }
    // The rounding mode 4 passed to setScale is BigDecimal.ROUND_HALF_UP, used the same way
    // throughout this class.
    BigDecimal length = this.pi.multiply(radius).multiply(new BigDecimal(2)).setScale(1, 4);
    BigDecimal circleArea = this.pi.multiply(radius).multiply(radius).setScale(1, 4);
    return new MeasureResult(formatArea(circleArea), formatLength(length));
  }

  /**
   * The compareTo > -1 test means greater than or equal. Example: 12,345,678 m² gives 12.3平方千米,
   * while 9,000,000 m² stays 9000000.0平方米. Dividing by a power of ten always terminates, so the
   * divide without a rounding mode cannot throw.
   */
  private String formatArea(BigDecimal area) {
    if (area.compareTo(new BigDecimal(this.area_divider_km_values)) > -1) {
      BigDecimal areaKm = area.divide(new BigDecimal(this.area_divider_km)).setScale(1, 4);
      return areaKm + "平方千米";
    }
    BigDecimal areaM = area.setScale(1, 4);
    return areaM + "平方米";
  }

  /**
   * Maps checkPosition to the text shown on tvShapeType; the order matches the picker list in
   * onClick, and any other value gives an empty string.
   */
  private String getShapeTypeName(int i) {
    switch (i) {
      case 0:
        return "多边形面积";
      case 1:
        return "长度";
      case 2:
        return "圆形面积";
      case 3:
        return "星形距离";
      default:
        return "";
    }
  }

  /**
   * The unit is chosen before rounding. Example: 12,345 m prints 12.3千米, while 9,999.96 m is below
   * the threshold and rounds to 10000.0米.
   */
  private String formatLength(BigDecimal length) {
    if (length.compareTo(new BigDecimal(this.length_divider_km_values)) > -1) {
      return length.divide(new BigDecimal(this.length_divider_km)).setScale(1, 4) + "千米";
    }
    return length.setScale(1, 4) + "米";
  }

  /**
   * Sets the map up only on the first call, while aMap is still null, and needs mapView.onCreate
   * to have run already. The map type comes from the same "map_type" preferences the map-switch
   * menu writes, defaulting to the normal map.
   */
  private void initMap() {
    if (this.aMap == null) {
      this.aMap = this.mapView.getMap();
      this.aMap.getUiSettings().setZoomPosition(1);
      this.aMap.setInfoWindowAdapter(this);
      this.aMap.setOnMapClickListener(this);

      SharedPreferences preferences = PreferenceHelper.getPreferences(this.context, "map_type");
      int mapType = preferences.getInt("mapType", AMap.MAP_TYPE_NORMAL);
      this.aMap.setMapType(mapType);
    }
  }

  /**
   * Refits the camera to the current points without changing them.
   */
  private void onShapeClick(View v) {
    adjustCamera();
  }

  /**
   * Asks for location permission through LocationPermissionHelper, which later receives the answer
   * through onRequestPermissionsResult below.
   */
  private void onPermissionClick(View v) {
    LocationPermissionHelper.requestLocationPermission(this, getActivity());
  }

  /**
   * Opens the detail screen with the position captured when the info window was filled and the
   * marker's title.
   */
  private void onDetailClick(LatLng finalPosition, final Marker marker, View v) {
    MakerVo makerVo = new MakerVo(finalPosition.latitude, finalPosition.longitude, marker.getTitle());

    getNavigator().start(MakerDetailFragment.newInstance(makerVo));
  }

  /**
   * Measures with exactly the given width and at most the given height, then lays the view out at
   * its measured size so viewToBitmap can read a non-zero width and height. Because the width is
   * exact, every label bitmap is as wide as the screen, so where the text sits inside it depends
   * on the align given to OnlyTextView.
   */
  private void measureView(View view, int w, int h) {
    view.layout(0, 0, w, h);
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
    int heightMeasureSpec = View.MeasureSpec
        .makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
    view.measure(widthMeasureSpec, heightMeasureSpec);
    view.layout(0, 0, view.getMeasuredWidth(),
        view.getMeasuredHeight());
  }

  /**
   * Draws the open path: n points give n − 1 edges, and the total label sits at the last point.
   * The last point is returned, or null when the list is empty.
   */
  private LatLng drawLineMeasure() {
    // The old total label goes first. Segments are only appended here, so callers run
    // clearOverlays beforehand. Example: points A, B, C give edges A–B and B–C, and the red label
    // shows their summed length at C.
    if (this.totalLabelMarker != null) {
      this.totalLabelMarker.remove();
    }
    if (this.markerPoints.size() > 1) {
      for (int i = 0; i < this.markerPoints.size(); i++) {
        if (i != this.markerPoints.size() - 1) {
          LatLng point1 = this.markerPoints.get(i);
          LatLng point2 = this.markerPoints.get(i + 1);
          // Each edge label sits at the average of its two ends' latitudes and longitudes.
          LatLng center = new LatLng(new BigDecimal(point1.latitude).add(new BigDecimal(point2.latitude)).abs()
              .doubleValue() / 2.0d,
              new BigDecimal(point1.longitude).add(new BigDecimal(point2.longitude)).abs().doubleValue() / 2.0d);

          float length = AMapUtils.calculateLineDistance(point1, point2);
          this.segments.add(new SegmentLabel(center, length));
          this.segmentLengths.add(length);
        }
      }
    }
    addSegmentLabels();
    // With a single point there is no total label, but the polyline below is still drawn through
    // that one point.
    if (this.markerPoints.size() > 1) {
      this.totalLabelMarker = addLabelMarker(
          "  总长度" + getTotalLength().getLength(), Color.RED, 15, this.markerPoints.get(this.markerPoints.size() - 1),
          Paint.Align.LEFT);
    }
    // The previous path is removed so only one line for this mode stays on the map.
    if (this.polyline != null) {
      this.polyline.remove();
    }
    this.polyline = this.aMap.addPolyline(new PolylineOptions().addAll(this.markerPoints)
        .width(ShapeStyle.strokeWidth).color(ShapeStyle.strokeColor));
    return this.markerPoints.isEmpty() ? null : this.markerPoints.get(this.markerPoints.size() - 1);
  }

  /**
   * Reads the size set by an earlier layout; Bitmap.createBitmap throws for a zero width or
   * height, so measureView must run first. ARGB_8888 keeps the area around the text transparent.
   */
  private Bitmap viewToBitmap(View view) {
    int w = view.getWidth();
    int h = view.getHeight();
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    view.layout(0, 0, w, h);
    view.draw(c);
    return bmp;
  }

  /**
   * Rebuilds the whole scene from markerPoints for the current checkPosition, used after a saved
   * shape is loaded. It sets the mode label, redraws edge labels and the shape, adds a marker per
   * point titled by its index, then refits the camera. An unknown mode returns before
   * adjustCamera.
   */
  private void redrawByShapeType() {
    this.tvShapeType.setText(getShapeTypeName(this.checkPosition));
    switch (this.checkPosition) {
      case 0:
        clearOverlays();
        drawPolygonArea();
        for (int i = 0; i < this.markerPoints.size(); i++) {
          this.aMap.addMarker(new MarkerOptions().position(this.markerPoints.get(i)).title("标记" + i)).setToTop();
        }
        break;
      case 1:
        clearOverlays();
        drawLineMeasure();
        for (int i = 0; i < this.markerPoints.size(); i++) {
          this.aMap.addMarker(new MarkerOptions().position(this.markerPoints.get(i)).title("标记" + i)).setToTop();
        }
        break;
      case 2:
        if (this.totalLabelMarker != null) {
          this.totalLabelMarker.remove();
        }
        clearOverlays();
        // After the loop, marker holds the last point's marker, which becomes lastMarker once
        // there is an edge point. These steps mirror the circle branch of onClick, so a change to
        // one should be made in both.
        Marker marker = null;
        for (int i = 0; i < this.markerPoints.size(); i++) {
          marker = this.aMap.addMarker(new MarkerOptions().position(this.markerPoints.get(i)).title("标记" + i));
          marker.setToTop();
        }
        if (this.lastMarker != null) {
          this.lastMarker.remove();
        }
        if (this.markerPoints.size() > 1) {
          for (int i = 0; i < this.markerPoints.size(); i++) {
            if (i != this.markerPoints.size() - 1) {
              LatLng point1 = this.markerPoints.get(i);
              LatLng point2 = this.markerPoints.get(i + 1);
              LatLng center = new LatLng(new BigDecimal(point1.latitude).add(new BigDecimal(point2.latitude))
                  .abs().doubleValue() / 2.0d,
                  new BigDecimal(point1.longitude).add(new BigDecimal(point2.longitude)).abs().doubleValue() / 2.0d);
              float length = AMapUtils.calculateLineDistance(point1, point2);
              this.segments.add(new SegmentLabel(center, length));
              this.segmentLengths.add(length);
            }
          }
        }
        addSegmentLabels();
        if (this.markerPoints.size() > 1) {
          this.lastMarker = marker;
        }
        if (this.circle != null) {
          this.circle.remove();
        }
        // With a center and an edge point, the radius is segmentLengths.get(0), the center-to-edge
        // distance, and the red area label is anchored at the center.
        if (this.markerPoints.size() > 1) {
          MeasureResult measureResult = buildAreaResult();
          this.totalLabelMarker = addLabelMarker("面积：" + measureResult.getArea() + "\n周长：" + measureResult.getLength(),
              Color.RED, 15, this.markerPoints.get(0), Paint.Align.LEFT);
          this.circle = this.aMap.addCircle(new CircleOptions().center(this.markerPoints.get(0))
              .radius(this.segmentLengths.get(0).floatValue()).fillColor(Color.argb(50, 115, 246, 7))
              .strokeColor(ShapeStyle.strokeColor).strokeWidth(ShapeStyle.strokeWidth));
        }
        if (this.closingPolyline != null) {
          this.closingPolyline.remove();
        }
        this.closingPolyline = this.aMap
            .addPolyline(new PolylineOptions().addAll(this.markerPoints).width(ShapeStyle.strokeWidth)
                .color(ShapeStyle.strokeColor));
        break;
      case 3:
        clearOverlays();
        drawPathLines();
        for (int i = 0; i < this.markerPoints.size(); i++) {
          this.aMap.addMarker(new MarkerOptions().position(this.markerPoints.get(i)).title("标记" + i)).setToTop();
        }
        break;
      default:
        return;
    }
    adjustCamera();
  }

  /**
   * Does nothing for zero points. One point is centred at the zoom read just above; circle mode
   * fits the circle; other modes fit the bounding box of all points with 150 pixels of padding.
   */
  private void adjustCamera() {
    this.currentZoom = this.aMap.getCameraPosition().zoom;
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (this.markerPoints.size() > 0) {
      if (this.markerPoints.size() == 1) {
        this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
            new LatLng(this.markerPoints.get(0).latitude, this.markerPoints.get(0).longitude), this.currentZoom));
        return;
      }
      // Relies on circle having been drawn for the current two points; the branches that reach
      // here with two or more points in this mode have just created it.
      if (this.checkPosition == 2) {
        // Fit the square around the circle, corners at 45 and 225 degrees from its center
        float radius = (float) (this.circle.getRadius() / 1000.0d);
        LatLng northEast = GeoUtils.offsetPoint(radius, this.circle.getCenter(), 45.0d);
        LatLng southWest = GeoUtils.offsetPoint(radius, this.circle.getCenter(), 225.0d);
        // The southwest and northeast offsets form the box, which is fitted with 200 pixels of
        // padding.
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        return;
      }
      for (LatLng latLng : this.markerPoints) {
        builder.include(latLng);
      }
      this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }
  }

  /**
   * Binds the shared info window view to the tapped marker: its title, latitude and longitude to
   * seven decimals, and delete and detail buttons whose handlers capture this marker and its
   * position. A marker lying exactly at the user's current location, from aMap.getMyLocation, is
   * left unfilled.
   */
  private void fillInfoWindow(final Marker marker, View view) {
    Location aMapLocation = this.aMap.getMyLocation();
    LatLng myPosition = null;
    if (aMapLocation != null) {
      myPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    final LatLng finalPosition = marker.getPosition();

    // Comparing with a null position is false, so with no location fix every marker gets filled.
    if (!finalPosition.equals(myPosition)) {
      // Remembered so onMapClick can hide this window later.
      this.infoMarker = marker;
      Button delButton = view.findViewById(R.id.btn_del);
      Button detailButton = view.findViewById(R.id.btn_details);
      TextView titleTV = view.findViewById(R.id.tv_title);
      TextView latTV = view.findViewById(R.id.tv_lat);
      TextView lngTV = view.findViewById(R.id.tv_lng);
      titleTV.setText(marker.getTitle());
      String lat = "纬度" + new BigDecimal(finalPosition.latitude).setScale(7, 4);
      String lng = "经度" + new BigDecimal(finalPosition.longitude).setScale(7, 4);
      latTV.setText(lat);
      lngTV.setText(lng);
      delButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Deletion removes the point by value, i.e. the first list entry equal to the marker's
          // position, then rebuilds the edges and shape in the polygon, line and star modes.
          switch (RulerHomeFragment.this.checkPosition) {
            case 0:
              marker.remove();
              RulerHomeFragment.this.markerPoints.remove(finalPosition);
              RulerHomeFragment.this.clearOverlays();
              RulerHomeFragment.this.drawPolygonArea();
              return;
            case 1:
              marker.remove();
              RulerHomeFragment.this.markerPoints.remove(finalPosition);
              RulerHomeFragment.this.clearOverlays();
              RulerHomeFragment.this.drawLineMeasure();
              return;
            // In circle mode the point is removed and the total label, edge labels, circle and
            // radius line are taken off the map, but nothing is redrawn; lastMarker is reset so
            // the next edge tap has no old edge marker to remove.
            case 2:
              marker.remove();
              if (RulerHomeFragment.this.totalLabelMarker != null) {
                RulerHomeFragment.this.totalLabelMarker.remove();
              }
              RulerHomeFragment.this.markerPoints.remove(finalPosition);
              if (RulerHomeFragment.this.segmentMarkers.size() > 0) {
                for (Marker removeItem : RulerHomeFragment.this.segmentMarkers) {
                  removeItem.remove();
                }
              }
              if (RulerHomeFragment.this.circle != null) {
                RulerHomeFragment.this.circle.remove();
              }
              if (RulerHomeFragment.this.closingPolyline != null) {
                RulerHomeFragment.this.closingPolyline.remove();
              }
              RulerHomeFragment.this.lastMarker = null;
              return;
            case 3:
              marker.remove();
              RulerHomeFragment.this.markerPoints.remove(finalPosition);
              RulerHomeFragment.this.clearOverlays();
              RulerHomeFragment.this.drawPathLines();
              return;
            default:
              return;
          }
        }
      });
      detailButton.setOnClickListener(v -> onDetailClick(finalPosition, marker, v));
    }
  }

  /**
   * Star mode: every point after the first is joined to point 0, so n points give n − 1 spokes,
   * each labelled with its own length at its midpoint, and there is no total label. Example: hub H
   * with points P and Q gives spokes H–P and H–Q.
   */
  private void drawPathLines() {
    if (this.markerPoints.size() > 1) {
      for (int i = 0; i < this.markerPoints.size(); i++) {
        if (i != this.markerPoints.size() - 1) {
          // point1 is always the hub, unlike the chained edges of line mode.
          LatLng point1 = this.markerPoints.get(0);
          LatLng point2 = this.markerPoints.get(i + 1);
          LatLng center = new LatLng(new BigDecimal(point1.latitude).add(new BigDecimal(point2.latitude)).abs()
              .doubleValue() / 2.0d,
              new BigDecimal(point1.longitude).add(new BigDecimal(point2.longitude)).abs().doubleValue() / 2.0d);
          float length = AMapUtils.calculateLineDistance(point1, point2);
          this.segments.add(new SegmentLabel(center, length));
          this.segmentLengths.add(length);
        }
      }
    }
    addSegmentLabels();
    // Old spokes are taken off the map before the new ones are added.
    if (this.pathLines != null) {
      for (Polyline removeItem : this.pathLines) {
        removeItem.remove();
      }
    }
    for (int i = 0; i < this.markerPoints.size(); i++) {
      if (i != 0) {
        List<LatLng> lines = new ArrayList<>();
        lines.add(this.markerPoints.get(0));
        lines.add(this.markerPoints.get(i));
        this.pathLines.add(this.aMap.addPolyline(new PolylineOptions().addAll(lines)
            .width(ShapeStyle.strokeWidth).color(ShapeStyle.strokeColor)));
      }
    }
  }

  /**
   * Empties the per-edge state and removes the edge label markers; it leaves the shape overlays,
   * the total label and the point markers alone, which the draw routines replace themselves. It
   * must run before each draw routine, because those only append to segments and segmentLengths.
   */
  public void clearOverlays() {
    if (this.segments != null) {
      this.segments.clear();
    }
    if (this.segmentMarkers.size() > 0) {
      for (Marker mk : this.segmentMarkers) {
        mk.remove();
      }
      this.segmentMarkers.clear();
    }
    if (this.segmentLengths.size() > 0) {
      this.segmentLengths.clear();
    }
  }

  /**
   * Renders text into a bitmap and places it as a flat marker at position; a null align means
   * centred. Edge lengths use black at size 16 and totals use red at size 15. A new label view is
   * inflated on each call and measured against the screen size.
   */
  public Marker addLabelMarker(String text, int textColor, int textSize, LatLng position, Paint.Align align) {
    if (align == null) {
      align = Paint.Align.CENTER;
    }
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;

    View labelView = LayoutInflater.from(getActivity()).inflate(R.layout.only_text_view, null);
    OnlyTextView layout = labelView.findViewById(R.id.ll_container);
    layout.setText(text);
    layout.setTextColor(textColor);
    layout.setTextSize(textSize);
    layout.setAlign(align);

    measureView(labelView, screenWidth, screenHeight);

    Bitmap bitmap = viewToBitmap(labelView);
    MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(position)
        .title("len");
    options.setFlat(true);

    Marker marker = this.aMap.addMarker(options);
    // Not clickable, so tapping a label does not reach onMarkerClick and open the info window used
    // for points.
    marker.setClickable(false);
    return marker;
  }

  /**
   * Sums segmentLengths: in line mode that is the path length, in polygon mode the perimeter
   * including the closing edge. Only the length is set on the result.
   */
  public MeasureResult getTotalLength() {
    BigDecimal totalLength = new BigDecimal("0");
    for (Float segmentLength : this.segmentLengths) {
      totalLength = totalLength.add(new BigDecimal(segmentLength.floatValue()));
    }
    String length = formatLength(totalLength);
    MeasureResult measureResult = new MeasureResult();
    measureResult.setLength(length);
    return measureResult;
  }

  /**
   * Returns the same summed length as getTotalLength together with the area AreaCalculator
   * computes from markerPoints, both formatted with their units.
   */
  public MeasureResult getTotalArea() {
    BigDecimal totalLength = new BigDecimal("0");
    for (Float segmentLength : this.segmentLengths) {
      totalLength = totalLength.add(new BigDecimal(segmentLength.floatValue()));
    }
    String length = formatLength(totalLength);
    float area = new AreaCalculator().calculateArea(this.markerPoints);
    return new MeasureResult(formatArea(new BigDecimal(area)), length);
  }

  /**
   * Returns null because getInfoWindow below supplies the complete window view.
   */
  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }

  /**
   * A single info window view, inflated on first use and re-bound to each marker it is shown for.
   */
  View infoWindowView = null;

  @Override
  public View getInfoWindow(Marker marker) {
    if (this.infoWindowView == null) {
      this.infoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_window, null);
    }
    fillInfoWindow(marker, this.infoWindowView);
    return this.infoWindowView;
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
  }

  /**
   * Treats the points as a closed ring: for n points it computes n edges, the last from point n −
   * 1 back to point 0, so their sum is the perimeter. Example: triangle A, B, C gives A–B, B–C and
   * C–A, while two points give A–B and B–A, counting that distance twice. The red area and
   * perimeter label goes at GeoUtils.getCenterPoint of the points, which is also returned.
   */
  public LatLng drawPolygonArea() {
    if (this.totalLabelMarker != null) {
      this.totalLabelMarker.remove();
    }
    if (this.markerPoints.size() > 1) {
      for (int i = 0; i < this.markerPoints.size(); i++) {
        if (i == this.markerPoints.size() - 1) {
          LatLng point1 = this.markerPoints.get(i);
          LatLng point2 = this.markerPoints.get(0);
          LatLng center = new LatLng(new BigDecimal(point2.latitude).add(new BigDecimal(point1.latitude)).abs()
              .doubleValue() / 2.0d,
              new BigDecimal(point2.longitude).add(new BigDecimal(point1.longitude)).abs().doubleValue() / 2.0d);
          float length = AMapUtils.calculateLineDistance(point1, point2);
          this.segments.add(new SegmentLabel(center, length));
          this.segmentLengths.add(length);
        } else {

          LatLng point1 = this.markerPoints.get(i);
          LatLng point2 = this.markerPoints.get(i + 1);
          LatLng center = new LatLng(new BigDecimal(point1.latitude).add(new BigDecimal(point2.latitude)).abs()
              .doubleValue() / 2.0d,
              new BigDecimal(point1.longitude).add(new BigDecimal(point2.longitude)).abs().doubleValue() / 2.0d);
          float length = AMapUtils.calculateLineDistance(point1, point2);
          this.segments.add(new SegmentLabel(center, length));
          this.segmentLengths.add(length);
        }
      }
    }
    addSegmentLabels();
    this.centerPoint = GeoUtils.getCenterPoint(this.markerPoints);
    MeasureResult measureResult = getTotalArea();
    this.totalLabelMarker = addLabelMarker(String.format("面积：%s\n总长：%s", measureResult.getArea(),
        measureResult.getLength()), Color.RED, 15, this.centerPoint, null);
    PolygonOptions polygonOptions = new PolygonOptions();
    for (LatLng point : this.markerPoints) {
      polygonOptions.add(point);
    }
    polygonOptions.strokeWidth(ShapeStyle.strokeWidth).strokeColor(ShapeStyle.strokeColor)
        .fillColor(Color.argb(90, 115, 246, 7));
    // Replaces any previous polygon so only one area overlay is shown.
    if (this.polygon != null) {
      this.polygon.remove();
    }
    this.polygon = this.aMap.addPolygon(polygonOptions);
    return this.centerPoint;
  }

  /**
   * Turns on the my-location layer with LOCATION_TYPE_LOCATE and a 2000 ms interval, enables the
   * built-in location button, and hides llToDw, whose click asks for location permission.
   */
  void enableMyLocation(Context context) {
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
    myLocationStyle.interval(2000);
    this.aMap.setMyLocationStyle(myLocationStyle);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(true);
    this.aMap.setMyLocationEnabled(true);
    this.llToDw.setVisibility(View.GONE);
  }

  @Override
  public void onRegisterPresenter() {
    super.onRegisterPresenter();
    // Attaches mapStyle to this fragment after the base class has registered its presenter.
    this.mapStyle.attach(this);
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    // Lets this fragment contribute to the options menu.
    setHasOptionsMenu(true);
  }

  /**
   * The map position under the cross view is worked out before the switch, so it is ready for the
   * add-point button. Adding a point first has to pass QuotaChecker for the current point count
   * with a limit of 8; if it fails, nothing happens. Each mode then appends the point, clears edge
   * state, redraws and adds a marker titled with the new point count.
   */
  @Override
  public void onClick(View v) {
    BasePopupView popupView;
    int id = v.getId();
    Point screenPoint = new Point(this.crossView.getCx(), this.crossView.getCy());
    LatLng castCenterPoint = this.aMap.getProjection().fromScreenLocation(screenPoint);
    switch (id) {
      case R.id.button:
        if (new QuotaChecker(this.context, this).checkLimitWithCount("shape_poi", this.markerPoints.size(), 8)) {
          switch (this.checkPosition) {
            case 0:
              this.markerPoints.add(castCenterPoint);
              clearOverlays();
              drawPolygonArea();
              this.aMap.addMarker(new MarkerOptions().position(castCenterPoint)
                  .title("标记" + this.markerPoints.size())).setToTop();
              return;
            case 1:
              this.markerPoints.add(castCenterPoint);
              clearOverlays();
              drawLineMeasure();
              this.aMap.addMarker(new MarkerOptions().position(castCenterPoint)
                  .title("标记" + this.markerPoints.size())).setToTop();
              return;
            case 2:
              // A circle keeps only its center and one point on the edge
              if (this.markerPoints.size() > 1) {
                this.markerPoints.remove(1);
              }
              if (this.totalLabelMarker != null) {
                this.totalLabelMarker.remove();
              }
              // Example: taps A, B, C leave [A, C]; B's marker, held in lastMarker, is removed
              // below so only the current edge marker shows.
              this.markerPoints.add(castCenterPoint);
              clearOverlays();
              Marker marker = this.aMap.addMarker(new MarkerOptions().position(castCenterPoint)
                  .title("标记" + this.markerPoints.size()));
              marker.setToTop();
              if (this.lastMarker != null) {
                this.lastMarker.remove();
              }
              if (this.markerPoints.size() > 1) {
                for (int i = 0; i < this.markerPoints.size(); i++) {
                  if (i != this.markerPoints.size() - 1) {
                    LatLng point1 = this.markerPoints.get(i);
                    LatLng point2 = this.markerPoints.get(i + 1);
                    LatLng center = new LatLng(new BigDecimal(point1.latitude).add(new BigDecimal(point2.latitude))
                        .abs().doubleValue() / 2.0d,
                        new BigDecimal(point1.longitude).add(new BigDecimal(point2.longitude)).abs().doubleValue()
                            / 2.0d);
                    float length = AMapUtils.calculateLineDistance(point1, point2);
                    this.segments.add(new SegmentLabel(center, length));
                    this.segmentLengths.add(length);
                  }
                }
              }
              addSegmentLabels();
              if (this.markerPoints.size() > 1) {
                this.lastMarker = marker;
              }
              if (this.circle != null) {
                this.circle.remove();
              }
              if (this.markerPoints.size() > 1) {
                MeasureResult measureResult = buildAreaResult();
                this.totalLabelMarker = addLabelMarker("面积：" + measureResult.getArea() + "\n周长："
                    + measureResult.getLength(), Color.RED, 15, this.markerPoints.get(0), Paint.Align.LEFT);
                // The circle's radius is the single center-to-edge length held in
                // segmentLengths.get(0).
                this.circle = this.aMap.addCircle(new CircleOptions().center(this.markerPoints.get(0))
                    .radius(this.segmentLengths.get(0).floatValue())
                    .fillColor(Color.argb(50, 115, 246, 7))
                    .strokeColor(ShapeStyle.strokeColor).strokeWidth(ShapeStyle.strokeWidth));
              }
              if (this.closingPolyline != null) {
                this.closingPolyline.remove();
              }
              this.closingPolyline = this.aMap
                  .addPolyline(new PolylineOptions().addAll(this.markerPoints).width(ShapeStyle.strokeWidth)
                      .color(ShapeStyle.strokeColor));
              return;
            case 3:
              this.markerPoints.add(castCenterPoint);
              clearOverlays();
              drawPathLines();
              this.aMap.addMarker(new MarkerOptions().position(castCenterPoint)
                  .title("标记" + this.markerPoints.size())).setToTop();
              return;
            default:
              return;
          }
        } else {
          return;
        }
      // More menu offering export, save as favourite, open favourites and clear all; this case
      // breaks so the popup is shown at the end of the method.
      case R.id.tv_more:
        XPopup.Builder builder = new XPopup.Builder(getActivity()).hasStatusBarShadow(false).isDestroyOnDismiss(true);
        builder.atView(this.tvMore);
        popupView = builder
            .asAttachList(new String[] { "导出图形数据", "添加到我的收藏", "我的收藏", "清除所有标记点" },
                new int[0], new OnSelectListener() {
                  @Override
                  public void onSelect(int position, String text) {
                    switch (position) {
                      case 0:
                        Map<String, Object> map = new HashMap<>();
                        // Wraps the point list under the key "points", serialises it with fastjson
                        // and hands the string to the data screen.
                        map.put("points", RulerHomeFragment.this.markerPoints);
                        String jsonStr = JSON.toJSONString(map);
                        RulerHomeFragment.this.getNavigator().start(ShapePoiDataFragment.newInstance(jsonStr));
                        return;
                      case 1:
                        // Saving a favourite is gated by QuotaChecker with a limit of 5, then a
                        // dialog asks for a title that becomes mapGraphName.
                        if (new QuotaChecker(RulerHomeFragment.this.context, RulerHomeFragment.this)
                            .checkLimit("favorite_shape", 5)) {
                          new XPopup.Builder(
                              RulerHomeFragment.this.getActivity()).isCenterHorizontal(false).isDestroyOnDismiss(true).autoOpenSoftInput(true).asInputConfirm("收藏当前图形", null,
                                  null, "输入图形备注标题", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                      FavoriteDbHelper dbhelper = new FavoriteDbHelper(
                                          RulerHomeFragment.this.getActivity(),
                                          SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyDatabase(), null,
                                          SQLiteConstant.SQL_VERSION.getVersion());
                                      SQLiteDatabase db = dbhelper.getWritableDatabase();
                                      int orderIndex = 1;
                                      // max() without GROUP BY yields exactly one row, so the loop
                                      // runs once and the new row takes the highest orderIndex
                                      // plus one; for example a max of 7 stores 8.
                                      Cursor cursor = db.rawQuery(
                                          "select max(orderIndex) as orderIndex  from  " + SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(),
                                          null);
                                      if (cursor.getCount() > 0) {
                                        while (cursor.moveToNext()) {
                                          orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
                                          orderIndex++;
                                        }
                                      }
                                      cursor.close();
                                      ContentValues value = new ContentValues();
                                      value.put("mapGraphName", text);
                                      value.put("checkPosition", RulerHomeFragment.this.checkPosition);
                                      // Points are stored as Gson JSON together with the mode, so
                                      // a loaded shape can be redrawn in the right form.
                                      value.put("makerLatLngListString",
                                          new Gson().toJson(RulerHomeFragment.this.markerPoints));
                                      value.put("orderIndex", orderIndex);
                                      value.put("dataType", FavoriteOrHistoryMap.FAVORITE_MAP);
                                      // createTime and updateTime get the same epoch-millisecond
                                      // value.
                                      long currentTime = new Date().getTime();
                                      value.put("createTime", currentTime);
                                      value.put("updateTime", currentTime);
                                      db.insert(SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(), null,
                                          value);
                                      db.close();
                                    }
                                  }).show();
                          return;
                        }
                        return;
                      case 2:
                        RulerHomeFragment.this.getNavigator()
                            .start(FavoriteOrHistoryMapFragment.newInstance(FavoriteOrHistoryMap.FAVORITE_MAP, "我的收藏"));
                        return;
                      case 3:
                        // Clearing the points keeps a copy of the current shape in the history
                        if (RulerHomeFragment.this.markerPoints.size() > 0) {
                          FavoriteDbHelper dbhelper = new FavoriteDbHelper(RulerHomeFragment.this.getActivity(),
                              SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyDatabase(), null,
                              SQLiteConstant.SQL_VERSION.getVersion());
                          SQLiteDatabase db = dbhelper.getWritableDatabase();
                          int orderIndex = 1;
                          Cursor cursor = db.rawQuery(
                              "select max(orderIndex) as orderIndex  from  " + SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(),
                              null);
                          if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                              orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
                              orderIndex++;
                            }
                          }
                          cursor.close();
                          ContentValues value = new ContentValues();
                          // Here mapGraphName receives the text of the chosen menu item.
                          value.put("mapGraphName", text);
                          value.put("checkPosition", RulerHomeFragment.this.checkPosition);
                          value.put("makerLatLngListString", new Gson().toJson(RulerHomeFragment.this.markerPoints));
                          value.put("orderIndex", orderIndex);
                          value.put("dataType", FavoriteOrHistoryMap.HISTORY_MAP);
                          long currentTime = new Date().getTime();
                          value.put("createTime", currentTime);
                          value.put("updateTime", currentTime);
                          db.insert(SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(), null, value);
                          db.close();
                        }
                        RulerHomeFragment.this.markerPoints.clear();
                        // aMap.clear(true) removes every overlay but keeps the my-location layer.
                        RulerHomeFragment.this.aMap.clear(true);
                        return;
                      default:
                        return;
                    }
                  }
                }, 0, 0);
        break;
      case R.id.tv_shape_type:
        // Shape picker preselected at the current mode; this case breaks so the popup is shown at
        // the end of the method.
        popupView = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asCenterList("请选择一项",
            new String[] { "多边形面积", "长度", "圆形面积", "星形距离" }, null, this.checkPosition,
            new OnSelectListener() {
              @Override
              public void onSelect(int position, String text) {
                // Switching the shape type keeps a copy of the current shape in the history
                if (RulerHomeFragment.this.checkPosition != position) {
                  if (RulerHomeFragment.this.markerPoints.size() > 0) {
                    FavoriteDbHelper dbhelper = new FavoriteDbHelper(RulerHomeFragment.this.getActivity(),
                        SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyDatabase(), null,
                        SQLiteConstant.SQL_VERSION.getVersion());
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    int orderIndex = 1;
                    Cursor cursor = db.rawQuery(
                        "select max(orderIndex) as orderIndex  from  " + SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(),
                        null);
                    if (cursor.getCount() > 0) {
                      while (cursor.moveToNext()) {
                        orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
                        orderIndex++;
                      }
                    }
                    cursor.close();
                    ContentValues value = new ContentValues();
                    value.put("mapGraphName", text);
                    // The archived record keeps the outgoing checkPosition, since the new mode is
                    // assigned only after this block; mapGraphName receives the picked type's
                    // text.
                    value.put("checkPosition", RulerHomeFragment.this.checkPosition);
                    value.put("makerLatLngListString", new Gson().toJson(RulerHomeFragment.this.markerPoints));
                    value.put("orderIndex", orderIndex);
                    value.put("dataType", FavoriteOrHistoryMap.HISTORY_MAP);
                    long currentTime = new Date().getTime();
                    value.put("createTime", currentTime);
                    value.put("updateTime", currentTime);
                    db.insert(SQLiteConstant.MAP_AND_FAVORITE_MAP.getMyTable(), null, value);
                    db.close();
                  }
                  RulerHomeFragment.this.markerPoints.clear();
                  RulerHomeFragment.this.aMap.clear(true);
                }
                // Picking the current type again keeps the points and only re-sets the label.
                RulerHomeFragment.this.checkPosition = position;
                RulerHomeFragment.this.tvShapeType.setText(text);
              }
            });
        break;
      default:
        return;
    }
    // Reached only by the tv_more and tv_shape_type cases; every other path returns earlier.
    popupView.show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
    // Order matters: views are bound before use, mapView.onCreate runs before initMap calls
    // getMap, and initMap must come before the listener wiring that uses aMap. The EventBus
    // registration here is paired with the unregister in onDestroyView.
    this.rootView = inflater.inflate(R.layout.fragment_ruler_home, root, false);
    ButterKnife.bind(this, this.rootView);
    EventBus.getDefault().register(this);
    this.toolbar = this.rootView.findViewById(R.id.toolbar_id);
    this.toolbar.setTitleTextColor(this.toolbarTextColor);
    this.toolbar.inflateMenu(R.menu.menu_home);
    this.toolbar.setOnMenuItemClickListener(this);
    // Hands the toolbar to the base class's field as well.
    super.toolbar = this.toolbar;
    this.mapView.onCreate(savedInstanceState);
    initMap();
    // Calls the permission helper when both location permissions are already granted.
    if (PermissionUtils.isGranted(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION")) {
      LocationPermissionHelper.requestLocationPermission(this, getActivity());
    }
    this.button.setOnClickListener(this);
    tvShapeType.setOnClickListener(this);
    this.tvMore.setOnClickListener(this);
    this.aMap.setOnMarkerClickListener(this);
    this.toolbar.setOnMenuItemClickListener(this);
    // An alpha of 150 out of 255 makes the two floating buttons' backgrounds semi-transparent.
    llToShape.getBackground().setAlpha(150);
    llToShape.setOnClickListener(v -> onShapeClick(v));
    llToDw.getBackground().setAlpha(150);
    llToDw.setOnClickListener(v -> onPermissionClick(v));
    return this.rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // MapView has to be told when the fragment is destroyed so it can release its resources.
    this.mapView.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the register in onCreateView, so no messages reach this fragment after its view is
    // gone.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread. A favourite or history message replaces markerPoints with the list
   * stored under "markerLatLngList" and the mode under "checkPosition", then rebuilds the scene;
   * the permission tag asks for location permission again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetMessage(MessageEvent messageEvent) {
    if (fromFavoriteMessageTag.equals(messageEvent.getTag())) {
      // The old list is cleared and the map emptied before the bundle's list replaces it, so no
      // stale overlay survives the switch.
      this.markerPoints.clear();
      this.aMap.clear(true);
      this.markerPoints = messageEvent.getData().getParcelableArrayList("markerLatLngList");
      this.checkPosition = messageEvent.getData().getInt("checkPosition");
      redrawByShapeType();
    }
    if (this.indexNeedPermission.equals(messageEvent.getTag())) {
      LocationPermissionHelper.requestLocationPermission(this, getActivity());
    }
  }

  @Override
  public void onMapClick(LatLng latLng) {
    if (!this.markerPoints.contains(latLng) && this.infoMarker != null) {
      this.infoMarker.hideInfoWindow();
    }
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    Location aMapLocation = this.aMap.getMyLocation();
    LatLng myPosition = aMapLocation == null ? null
        : new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    LatLng finalPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
    if (!finalPosition.equals(myPosition)) {
      if (marker.isInfoWindowShown()) {
        marker.hideInfoWindow();
      } else {
        marker.showInfoWindow();
      }
    }
    return true;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    BasePopupView popupView;
    switch (item.getItemId()) {
      case R.id.id_home_search:
        popupView = new XPopup.Builder(getActivity())
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(false)
            .enableDrag(true).isDestroyOnDismiss(true)
            .asCustom(new SearchPoiView(getActivity(), this.aMap));

        break;
      case R.id.id_home_history:
        FavoriteOrHistoryMapFragment favoriteOrHistoryMapFragment = FavoriteOrHistoryMapFragment
            .newInstance(FavoriteOrHistoryMap.HISTORY_MAP, "历史记录");
        getNavigator().start(favoriteOrHistoryMapFragment);
        return true;
      case R.id.id_map_switch:
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.context, "map_type");
        // Falls back to the live map type when nothing has been saved yet.
        int currentMapType = preferences.getInt("mapType", this.aMap.getMapType());
        XPopup.Builder builder = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true);
        popupView = builder.asBottomList("切换地图类型", new String[] { "标准地图", "卫星地图" }, null,
            currentMapType == AMap.MAP_TYPE_NORMAL ? 0 : 1, new OnSelectListener() {
              @Override
              public void onSelect(int position, String text) {
                int mapType;
                if (position == 0) {
                  RulerHomeFragment.this.aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                  mapType = AMap.MAP_TYPE_NORMAL;
                } else {
                  RulerHomeFragment.this.aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                  mapType = AMap.MAP_TYPE_SATELLITE;
                }
                SharedPreferences.Editor editor = PreferenceHelper.getPreferencesEditor(RulerHomeFragment.this.context, "map_type");
                editor.putInt("mapType", mapType);
                // commit writes synchronously, so initMap on a later start reads the new type.
                editor.commit();
              }
            });
        break;
      default:
        return true;
    }
    popupView.show();
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwards the pause to MapView, as its lifecycle requires.
    this.mapView.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the answer to the helper, which acts on the request code and grant results.
    LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Records the zoom before the map view resumes.
    this.currentZoom = this.aMap.getCameraPosition().zoom;
    this.mapView.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets MapView save its state into the same bundle it later receives in onCreate.
    this.mapView.onSaveInstanceState(outState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Rebuilds the options menu when the fragment becomes visible and is attached to an activity.
    super.setUserVisibleHint(isVisibleToUser);
    Activity activity = getActivity();
    if (isVisibleToUser && activity != null) {
      activity.invalidateOptionsMenu();
    }
  }
}
