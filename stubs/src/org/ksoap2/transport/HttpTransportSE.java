package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Replacement for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over the JDK's HTTP client
 * and reads the answer, a fault included, into the envelope's bodyIn.
 */
public class HttpTransportSE {
  private final String url;
  private final int timeout;

  /** timeout in milliseconds, for connecting and for reading. */
  public HttpTransportSE(String url, int timeout) {
    this.url = url;
    this.timeout = timeout;
  }

  public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
    call(soapAction, envelope, null);
  }

  public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers)
      throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(timeout);
    connection.setReadTimeout(timeout);
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
    connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
    if (headers != null)
      for (HeaderProperty header : headers)
        connection.setRequestProperty(header.getKey(), header.getValue());
    try (OutputStream out = connection.getOutputStream()) {
      out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
    }
    int status = connection.getResponseCode();
    try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
      envelope.bodyIn = null;
      if (in != null)
        envelope.parse(in);
    } catch (IOException e) {
      // An error page that is no SOAP answer is reported by its status below.
      if (status < 400)
        throw e;
    } finally {
      connection.disconnect();
    }
    if (status >= 400 && !(envelope.bodyIn instanceof SoapFault))
      throw new IOException("HTTP request failed, HTTP status: " + status);
  }
}
