/*
 * Runs the VentaPrepagoTitulo client under Robolectric against a SOAP service that
 * ServidorVentaPrepagoTitulo starts on loopback port 50081 with the cards in stubs/tarjetas.csv.
 * Blocking calls are checked by the results they return. Asynchronous calls are checked through an
 * IFensaLioEvents handler that records each callback in eventos and keeps the last data. A SOAP
 * fault or an HTTP error must reach the handler while the blocking form returns null, and
 * asynchronous calls on a client built without a handler must throw.
 */
package com.FensaLio.WebServices.VentaPrepagoTitulo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.HeaderProperty;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servidor.ServidorVentaPrepagoTitulo;

@RunWith(RobolectricTestRunner.class)
public class VentaPrepagoTituloTest {
  private static HttpServer servidor;
  /**
   * JUnit builds a new test instance for each test method, so every test starts with an empty
   * list; each callback appends one entry, which lets a test check the order of the callbacks.
   */
  private final List<String> eventos = new ArrayList<>();
  /**
   * Overwritten by each FensaLioFinished, so it holds only the latest call's result.
   */
  private Object datos;
  private final IFensaLioEvents registro = new IFensaLioEvents() {
    public void FensaLioFinished(String MethodName, Object Data) {
      eventos.add("Finished " + MethodName);
      datos = Data;
    }

    public void FensaLioFinishedWithException(Exception ex) {
      eventos.add("Exception " + ex.getMessage());
    }

    public void FensaLioEndedRequest() {
      eventos.add("Ended");
    }

    public void FensaLioStartedRequest() {
      eventos.add("Started");
    }
  };

  @BeforeClass
  public static void arrancarServicio() throws IOException {
    // One server serves the whole class; MainActivityTest binds the same port, so the two classes
    // can't run at the same time.
    servidor = ServidorVentaPrepagoTitulo.start(50081, Paths.get("stubs/tarjetas.csv"));
  }

  @AfterClass
  public static void pararServicio() {
    // A delay of 0 stops the server without waiting for exchanges still in progress.
    servidor.stop(0);
  }

  @Test
  public void lasConsultasBloqueantesDevuelvenLosDatosDeLaTarjeta() {
    VentaPrepagoTitulo cliente = new VentaPrepagoTitulo();
    respuestaVentaPrepagoTituloConsultaSaldo1 saldo = cliente.ConsultaSaldo1("0011234567890");
    assertEquals(0, saldo.iResultCodeField);
    assertTrue(saldo.iResultCodeFieldSpecified1);
    assertTrue(saldo.sResulXMLField.contains("<ContractName xsi:nil=\"false\">Abono Joven 30 días</ContractName>"));

    respuestaInformacionTarjetaConsultaSaldo1 tarjeta = cliente.ConsultaSaldoTarjeta1("0029876543210", "es", "android",
        Arrays.asList(new HeaderProperty("Accept-Language", "es")));
    assertEquals("1.0", tarjeta.sResulXMLSchemaVersionField);
    assertTrue(tarjeta.sResulXMLField.contains("<ChargeEndDate xsi:nil=\"false\">2020-01-31</ChargeEndDate>"));
  }

  @Test
  public void lasLlamadasAsincronasAvisanEnOrdenConElNombreDelMetodo() throws Exception {
    // The paused executor holds each AsyncTask until runAll, and idling the main looper afterwards
    // runs what the tasks posted back to it; without both steps, no callback would have fired yet.
    PausedExecutorService fondo = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(fondo);
    VentaPrepagoTitulo cliente = new VentaPrepagoTitulo(registro);
    cliente.ConsultaSaldo1Async("0011234567890");
    fondo.runAll();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(((respuestaVentaPrepagoTituloConsultaSaldo1) datos).sResulXMLField.contains("Abono Joven 30 días"));

    cliente.ConsultaSaldoTarjeta1Async("0031112223334", "es", "android");
    fondo.runAll();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(((respuestaInformacionTarjetaConsultaSaldo1) datos).sResulXMLField.contains("Abono Anual"));
    // Each call reports Started, then Ended, then Finished with its method name, and the second
    // call begins only after the first has finished.
    assertEquals(Arrays.asList("Started", "Ended", "Finished ConsultaSaldo1", "Started", "Ended", "Finished ConsultaSaldoTarjeta1"), eventos);
  }

  @Test
  public void unFalloOUnErrorLlegaAlManejadorYLaFormaBloqueanteDevuelveNull() {
    VentaPrepagoTitulo cliente = new VentaPrepagoTitulo(registro);
    // The service rejects an empty sNumeroTTP with a SOAP fault. Its faultstring becomes the
    // exception message passed to the handler, and no Started or Ended entry is recorded for a
    // blocking call.
    assertNull(cliente.ConsultaSaldo1(""));
    assertEquals(Arrays.asList("Exception The parameter sNumeroTTP is missing or empty"), eventos);

    // No context is registered at this path, so the server answers 404 without a SOAP fault and
    // the transport raises its HTTP status error.
    cliente.setUrl("http://127.0.0.1:50081/otro.svc");
    assertNull(cliente.ConsultaSaldoTarjeta1("0011234567890", "es", "android"));
    // Index 1, because the entry at index 0 is left from the previous call.
    assertEquals("Exception HTTP request failed, HTTP status: 404", eventos.get(1));
  }

  @Test
  public void lasLlamadasAsincronasSinManejadorSeRechazan() {
    VentaPrepagoTitulo cliente = new VentaPrepagoTitulo();
    // The exception comes from the call itself; no executor is drained here.
    assertThrows(Exception.class, () -> cliente.ConsultaSaldo1Async("0011234567890"));
    assertThrows(Exception.class, () -> cliente.ConsultaSaldoTarjeta1Async("0011234567890", "es", "android"));
  }
}
