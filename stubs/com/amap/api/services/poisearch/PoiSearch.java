// Stand-in for com.amap.api.services.poisearch.PoiSearch (with Query and OnPoiSearchListener) of
// the AMap search SDK. It searches the stand-in's POI data (core.PoiData) instead of AMap's
// servers and answers on the main thread with the SDK's codes: 1000 success, 1901 invalid
// parameter (no keyword and no category), 1900 unknown error. A city with no result gives an
// empty page and the cities that have results (getSearchSuggestionCitys).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PoiSearch {
  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  public static class Query {
    private final String queryString;
    private final String category;
    private final String city;
    private int pageNum = 1;
    private int pageSize = 20;

    public Query(String queryString, String category) {
      this(queryString, category, "");
    }

    public Query(String queryString, String category, String city) {
      this.queryString = queryString == null ? "" : queryString;
      this.category = category == null ? "" : category;
      this.city = city == null ? "" : city;
    }

    public String getQueryString() {
      return queryString;
    }

    public String getCategory() {
      return category;
    }

    public String getCity() {
      return city;
    }

    public int getPageNum() {
      return pageNum;
    }

    public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
    }

    public int getPageSize() {
      return pageSize;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = Math.max(1, Math.min(50, pageSize));
    }

    @Override
    public int hashCode() {
      return Objects.hash(queryString, category, city, pageNum, pageSize);
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof Query)) {
        return false;
      }
      Query q = (Query) o;
      return queryString.equals(q.queryString) && category.equals(q.category) && city.equals(q.city)
          && pageNum == q.pageNum && pageSize == q.pageSize;
    }
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Query query;
  private OnPoiSearchListener listener;

  public PoiSearch(Context context, Query query) {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  public void searchPOIAsyn() {
    // The lookup itself, including the first read of pois.txt, runs inside this posted task on the
    // main thread; the SDK sends its request off the main thread and posts only the callback back
    // to it.
    handler.post(() -> {
      List<String[]> rows = PoiData.rows();
      int code = PoiData.SUCCESS;
      PoiResult result = null;
      if (query == null || query.getQueryString().isEmpty() && query.getCategory().isEmpty()) {
        code = PoiData.INVALID_PARAMETER;
      } else if (rows == null) {
        code = PoiData.UNKNOWN_ERROR;
      } else {
        result = search(query, rows);
      }
      if (listener != null) {
        listener.onPoiSearched(result, code);
      }
    });
  }

  private static PoiResult search(Query q, List<String[]> rows) {
    List<String[]> found = new ArrayList<>();
    Map<String, SuggestionCity> elsewhere = new LinkedHashMap<>();
    for (String[] row : rows) {
      if (PoiData.isDistrict(row) || !q.getQueryString().isEmpty() && !PoiData.matches(row, q.getQueryString())
          || !row[9].contains(q.getCategory())) {
        continue;
      }
      if (PoiData.inCity(row, q.getCity())) {
        found.add(row);
      } else {
        SuggestionCity city = elsewhere.get(row[4]);
        if (city == null) {
          elsewhere.put(row[4], new SuggestionCity(1));
        } else {
          city.setSuggestionNum(city.getSuggestionNum() + 1);
        }
      }
    }
    ArrayList<PoiItem> page = new ArrayList<>();
    int from = Math.max(0, q.getPageNum() - 1) * q.getPageSize();
    for (int i = from; i < found.size() && i < from + q.getPageSize(); i++) {
      page.add(PoiData.poiItem(found.get(i)));
    }
    List<SuggestionCity> suggestions = new ArrayList<>();
    if (found.isEmpty()) {
      suggestions.addAll(elsewhere.values());
    }
    return new PoiResult(q, page, suggestions);
  }
}
