package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Replacement for ksoap2's SoapSerializationEnvelope, speaking SOAP 1.1 only: writes the request
 * SoapObject as an envelope and reads an answer's Body into bodyIn.
 */
public class SoapSerializationEnvelope {
  static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

  public boolean implicitTypes;
  /** Writes the request in its namespace as the default one, so that its parameters are qualified too. */
  public boolean dotNet;
  /** The answer's first Body element as a SoapObject tree, or a SoapFault. */
  public Object bodyIn;
  SoapObject bodyOut;

  /**
   * The version argument is ignored and SOAP 1.1 is always written, unlike ksoap2, where it picks
   * the envelope namespaces.
   */
  public SoapSerializationEnvelope(int version) {
  }

  public void setOutputSoapObject(SoapObject soapObject) {
    bodyOut = soapObject;
  }

  public String write() {
    String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV
        + "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Body><"
        + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(bodyOut.namespace) + "\">");
    for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
      String name = bodyOut.names.get(i);
      Object value = bodyOut.values.get(i);
      if (value == null)
        xml.append('<').append(name).append(" i:nil=\"true\"/>");
      else
        xml.append('<').append(name).append(implicitTypes ? "" : " i:type=\"d:string\"").append('>')
            .append(escape(value.toString())).append("</").append(name).append('>');
    }
    return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
  }

  public void parse(InputStream in) throws IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
      if (body == null)
        throw new IOException("The answer has no SOAP Body");
      Element first = firstElement(body);
      if (first != null && ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
        Node faultstring = first.getElementsByTagName("faultstring").item(0);
        bodyIn = new SoapFault(faultstring == null ? "" : faultstring.getTextContent());
      } else {
        bodyIn = first == null ? null : read(first);
      }
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  private static Object read(Element element) {
    String text = element.getTextContent();
    if (firstElement(element) == null && !text.isEmpty())
      return new SoapPrimitive(text);
    SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
    for (Element child = firstElement(element); child != null; child = nextElement(child))
      object.addProperty(child.getLocalName(), read(child));
    return object;
  }

  private static Element firstElement(Node parent) {
    Node node = parent.getFirstChild();
    return node == null || node instanceof Element ? (Element) node : nextElement(node);
  }

  private static Element nextElement(Node node) {
    do
      node = node.getNextSibling();
    while (node != null && !(node instanceof Element));
    return (Element) node;
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
