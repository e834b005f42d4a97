package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the VentaPrepagoTitulo SOAP 1.1 service, which can't be reached from here. It
 * answers ConsultaSaldo1 and ConsultaSaldoTarjeta1 on loopback from a data file of cards, one per
 * line: number;ContractName;ContractUserProfileTypeName;ContractChargeDate;ChargeEndDate;
 * ContractRechargeDate;RechargeEndDate. An unknown card gets an answer without "OK"; a request it
 * can't serve, an empty or missing number among them, gets a SOAP fault.
 *
 * Alone: java stubs/server/servidor/ServidorVentaPrepagoTitulo.java [port] [cards file]
 */
public class ServidorVentaPrepagoTitulo {
  public static final String PATH = "/VENTAPREPAGOTITULO/VentaPrepagoTitulo.svc";
  private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String[] CAMPOS = {"ContractName", "ContractUserProfileTypeName", "ContractChargeDate",
      "ChargeEndDate", "ContractRechargeDate", "RechargeEndDate"};
  private static final AtomicLong llamadas = new AtomicLong();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 50081;
    start(port, Paths.get(args.length > 1 ? args[1] : "stubs/tarjetas.csv"));
    System.out.println("Service stand-in on http://127.0.0.1:" + port + PATH);
  }

  public static HttpServer start(int port, Path tarjetas) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, exchange -> responder(exchange, tarjetas));
    server.start();
    return server;
  }

  private static void responder(HttpExchange exchange, Path tarjetas) throws IOException {
    int status = 200;
    String body;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Node soapBody = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
      Node operacion = soapBody.getFirstChild();
      while (operacion != null && !(operacion instanceof Element))
        operacion = operacion.getNextSibling();
      String nombre = operacion == null ? "" : operacion.getLocalName();
      String parametro = nombre.equals("ConsultaSaldo1") ? "sNumeroTTP" : nombre.equals("ConsultaSaldoTarjeta1") ? "sNumeroTP" : null;
      if (parametro == null || !("\"http://tempuri.org/IVentaPrepagoTitulo/" + nombre + "\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction")))
        throw new IllegalArgumentException("The service does not serve the operation '" + nombre + "'");
      Node numero = ((Element) operacion).getElementsByTagNameNS("*", parametro).item(0);
      if (numero == null || numero.getTextContent().trim().isEmpty())
        throw new IllegalArgumentException("The parameter " + parametro + " is missing or empty");
      body = "<" + nombre + "Response xmlns=\"http://tempuri.org/\"><" + nombre + "Result>" + resultado(tarjetas, numero.getTextContent().trim())
          + "</" + nombre + "Result></" + nombre + "Response>";
    } catch (Exception e) {
      status = 500;
      body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escapar(String.valueOf(e.getMessage())) + "</faultstring></s:Fault>";
    }
    byte[] respuesta = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body
        + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    exchange.sendResponseHeaders(status, respuesta.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(respuesta);
    }
  }

  /** The result's fields, with sResulXMLField built from the card's row. */
  private static String resultado(Path tarjetas, String numero) throws IOException {
    String xml = "<ConsultaSaldo><Resultado>ERROR</Resultado><Mensaje>Tarjeta desconocida</Mensaje></ConsultaSaldo>";
    int codigo = 1;
    for (String linea : Files.readAllLines(tarjetas, StandardCharsets.UTF_8)) {
      String[] fila = linea.split(";", -1);
      if (linea.startsWith("#") || !fila[0].equals(numero))
        continue;
      StringBuilder datos = new StringBuilder("<ConsultaSaldo xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Resultado>OK</Resultado>");
      for (int i = 0; i < CAMPOS.length; i++)
        datos.append(fila[i + 1].isEmpty() ? "<" + CAMPOS[i] + " xsi:nil=\"true\"/>"
            : "<" + CAMPOS[i] + " xsi:nil=\"false\">" + escapar(fila[i + 1]) + "</" + CAMPOS[i] + ">");
      xml = datos.append("</ConsultaSaldo>").toString();
      codigo = 0;
    }
    return "<iCallIdField>" + llamadas.incrementAndGet() + "</iCallIdField><iCallIdFieldSpecified1>true</iCallIdFieldSpecified1>"
        + "<iCallLogField>" + (codigo == 0 ? "OK" : "Not found") + "</iCallLogField><iResultCodeField>" + codigo
        + "</iResultCodeField><iResultCodeFieldSpecified1>true</iResultCodeFieldSpecified1><sResulXMLField>" + escapar(xml)
        + "</sResulXMLField><sResulXMLSchemaVersionField>1.0</sResulXMLSchemaVersionField>";
  }

  private static String escapar(String texto) {
    return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
