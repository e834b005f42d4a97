package org.ksoap2;

import java.io.IOException;

/**
 * Replacement for ksoap2's SoapFault: a SOAP 1.1 Fault found in an answer's Body.
 */
public class SoapFault extends IOException {
  public String faultstring;

  public SoapFault(String faultstring) {
    super(faultstring);
    this.faultstring = faultstring;
  }
}
