// Stand-in for AMap's search servers, which PoiSearch and Inputtips of the AMap search SDK
// (com.amap.api:search) call: a small POI file beside this class (pois.txt), searched by keyword
// and city.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiData {
  public static final int SUCCESS = 1000;
  public static final int UNKNOWN_ERROR = 1900;
  public static final int INVALID_PARAMETER = 1901;

  private static List<String[]> rows;

  private PoiData() {
  }

  /** The rows of pois.txt (see its header), or null if it cannot be read. */
  public static synchronized List<String[]> rows() {
    if (rows == null) {
      try (InputStream in = PoiData.class.getResourceAsStream("pois.txt")) {
        if (in == null) {
          return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<String[]> list = new ArrayList<>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          if (!line.isEmpty() && !line.startsWith("#")) {
            list.add(line.split("\\|", -1));
          }
        }
        rows = list;
      } catch (IOException e) {
        return null;
      }
    }
    return rows;
  }

  public static boolean isDistrict(String[] row) {
    return row[2].isEmpty();
  }

  public static LatLonPoint point(String[] row) {
    if (isDistrict(row)) {
      return null;
    }
    String[] lngLat = row[2].split(",");
    return new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
  }

  /** Province (unless it is the city itself), city and district, e.g. 北京市海淀区. */
  public static String district(String[] row) {
    return (row[3].equals(row[4]) ? "" : row[3]) + row[4] + row[6];
  }

  /** Whether the name, district, address or type contains the keyword. */
  public static boolean matches(String[] row, String keyword) {
    return row[1].contains(keyword) || district(row).contains(keyword) || row[8].contains(keyword)
        || row[9].contains(keyword);
  }

  /** Whether the row lies in the city given by name (with or without 市), city code or adcode. */
  public static boolean inCity(String[] row, String city) {
    if (city == null || city.isEmpty()) {
      return true;
    }
    String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    return row[4].startsWith(name) || city.equals(row[5]) || city.equals(row[7]);
  }

  public static PoiItem poiItem(String[] row) {
    return new PoiItem(point(row));
  }
}
