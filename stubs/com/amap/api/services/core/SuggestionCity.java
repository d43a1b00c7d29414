// Stand-in for com.amap.api.services.core.SuggestionCity of the AMap search SDK: a city where the
// keyword has results, offered when the searched city has none.
package com.amap.api.services.core;

public class SuggestionCity {
  private final String cityName;
  private final String cityCode;
  private final String adCode;
  private int suggestionNum;

  public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
    this.cityName = cityName;
    this.cityCode = cityCode;
    this.adCode = adCode;
    this.suggestionNum = suggestionNum;
  }

  public String getCityName() {
    return cityName;
  }

  public String getCityCode() {
    return cityCode;
  }

  public String getAdCode() {
    return adCode;
  }

  public int getSuggestionNum() {
    return suggestionNum;
  }

  public void setSuggestionNum(int suggestionNum) {
    this.suggestionNum = suggestionNum;
  }
}
