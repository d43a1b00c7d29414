// Stand-in for com.amap.api.services.help.InputtipsQuery of the AMap search SDK.
package com.amap.api.services.help;

public class InputtipsQuery {
  private final String keyword;
  private final String city;

  public InputtipsQuery(String keyword, String city) {
    this.keyword = keyword == null ? "" : keyword;
    this.city = city == null ? "" : city;
  }

  public String getKeyword() {
    return keyword;
  }

  public String getCity() {
    return city;
  }
}
