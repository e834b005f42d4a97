package org.ksoap2;

/**
 * Replacement for ksoap2's HeaderProperty (ksoap2 is not served by a reachable registry): one extra
 * HTTP header that HttpTransportSE sends with a call.
 */
public class HeaderProperty {
  private final String key;
  private final String value;

  public HeaderProperty(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
