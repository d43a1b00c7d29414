// Stand-in for com.amap.api.services.core.SuggestionCity of the AMap search SDK: a city where the
// keyword has results, offered when the searched city has none.
package com.amap.api.services.core;

public class SuggestionCity {
  private int suggestionNum;

  public SuggestionCity(int suggestionNum) {
    this.suggestionNum = suggestionNum;
  }

  public int getSuggestionNum() {
    return suggestionNum;
  }

  public void setSuggestionNum(int suggestionNum) {
    this.suggestionNum = suggestionNum;
  }
}
