// Stand-in for com.amap.api.services.help.Inputtips (with InputtipsListener) of the AMap search
// SDK. It takes tips from the stand-in's POI data (core.PoiData: names and districts containing
// the keyword; those in the query's city first) instead of AMap's
// servers, and answers on the main thread: 1000 success, 1901 for an empty keyword, 1900 unknown
// error.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.PoiData;
import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
  public interface InputtipsListener {
    void onGetInputtips(List<Tip> tips, int rCode);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final InputtipsQuery query;
  private InputtipsListener listener;

  public Inputtips(Context context, InputtipsQuery query) {
    this.query = query;
  }

  public final void setInputtipsListener(InputtipsListener listener) {
    this.listener = listener;
  }

  public final void requestInputtipsAsyn() {
    // Both the search and the first read of pois.txt run on the main thread here, while AMap makes
    // its network request off the main thread and only calls the listener back on it.
    handler.post(() -> {
      List<String[]> rows = PoiData.rows();
      List<Tip> tips = new ArrayList<>();
      int code = PoiData.SUCCESS;
      if (query == null || query.getKeyword().trim().isEmpty()) {
        code = PoiData.INVALID_PARAMETER;
      } else if (rows == null) {
        code = PoiData.UNKNOWN_ERROR;
      } else {
        List<Tip> others = new ArrayList<>();
        for (String[] row : rows) {
          String keyword = query.getKeyword().trim();
          if (!row[1].contains(keyword) && !PoiData.district(row).contains(keyword)) {
            continue;
          }
          if (PoiData.inCity(row, query.getCity())) {
            tips.add(tip(row));
          } else {
            others.add(tip(row));
          }
        }
        tips.addAll(others);
      }
      if (listener != null) {
        listener.onGetInputtips(tips, code);
      }
    });
  }

  private static Tip tip(String[] row) {
    Tip tip = new Tip();
    tip.setID(row[0]);
    tip.setPostion(PoiData.point(row));
    tip.setName(row[1]);
    tip.setDistrict(PoiData.district(row));
    tip.setAddress(row[8]);
    return tip;
  }
}
