/*
 * Drives MainActivity under Robolectric against the SOAP service on loopback port 50081. The card
 * stored in SharedPreferences "ailivechat" under "usuario" decides which screen opens first.
 * Background tasks go to a paused executor, which esperarRespuesta drains together with the main
 * looper, so each check sees the screen after the answer has arrived. The tests cover the card
 * form and its validation messages, the validity text and colour for known, expired, unknown and
 * malformed cards, checking again and changing cards.
 */
package com.zenrelix.validezttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorVentaPrepagoTitulo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The stored card string has the form the activity saves: the name, the first field and the
   * second field, each with its label, joined by ",,,".
   */
  private static final String VALIDA = "nombre:Ana,,,filauno:001,,,filados:1234567890";
  private static HttpServer servidor;
  /**
   * A new executor for each test; tareasEnEspera installs it before any activity starts, so every
   * AsyncTask the activity launches waits for esperarRespuesta.
   */
  private final PausedExecutorService fondo = new PausedExecutorService();
  private MainActivity activity;

  @BeforeClass
  public static void arrancarServicio() throws IOException {
    servidor = ServidorVentaPrepagoTitulo.start(50081, Paths.get("stubs/tarjetas.csv"));
  }

  @AfterClass
  public static void pararServicio() {
    servidor.stop(0);
  }

  @Before
  public void tareasEnEspera() {
    ShadowPausedAsyncTask.overrideExecutor(fondo);
  }

  private void abrir(String tarjeta) {
    // With null the preferences are left as they are, so the activity starts with no stored card.
    // commit() writes synchronously, so the value is in place before onCreate reads it.
    if (tarjeta != null)
      RuntimeEnvironment.getApplication().getSharedPreferences("ailivechat", 0).edit().putString("usuario", tarjeta).commit();
    // setup() takes the activity through creation to resumed. The wait that follows lets any query
    // started at launch finish.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    esperarRespuesta();
  }

  /** Runs the queued background tasks and the main looper until the service's answer is shown. */
  private void esperarRespuesta() {
    // Loops until nothing is queued, because code run on the main looper can start another
    // background task; the do form always drains at least once.
    do {
      fondo.runAll();
      shadowOf(Looper.getMainLooper()).idle();
    } while (fondo.hasQueuedTasks());
  }

  private TextView vista(int id) {
    return (TextView) activity.findViewById(id);
  }

  private void guardar(String nombre, String filaUno, String filaDos) {
    ((EditText) vista(R.id.etNombre)).setText(nombre);
    ((EditText) vista(R.id.etFilaUno)).setText(filaUno);
    ((EditText) vista(R.id.etFilaDos)).setText(filaDos);
    // On the form this id is the save button; on Inicio the same id opens the form, as
    // cambiarDeTarjetaMuestraElFormularioYLuegoLaNuevaTarjeta shows.
    vista(R.id.cambiarTarjetaButton).performClick();
    esperarRespuesta();
  }

  private String mensajeDelDialogo() {
    Dialog dialogo = ShadowDialog.getLatestDialog();
    // Null when no dialog has been shown yet; otherwise it reads the standard message view of the
    // latest dialog.
    return dialogo == null ? null : ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
  }

  /**
   * Green, rgb(0, 170, 0), goes with "Válido" and red, rgb(170, 0, 0), with "No válido". Each text
   * only has to appear somewhere in tvInformacion, and the full text is the failure message.
   */
  private void assertResultado(String valido, int color, String... textos) {
    assertEquals(valido, vista(R.id.tvValido).getText().toString());
    assertEquals(color, vista(R.id.tvValido).getCurrentTextColor());
    for (String texto : textos)
      assertTrue(vista(R.id.tvInformacion).getText().toString(), vista(R.id.tvInformacion).getText().toString().contains(texto));
  }

  @Test
  public void arrancaConElFormularioSinTarjetaYConInicioConTarjeta() {
    abrir(null);
    assertNotNull(vista(R.id.etNombre));
    // Only Inicio has tvValido, and only the form has etNombre.
    assertNull(vista(R.id.tvValido));

    abrir(VALIDA);
    assertNull(vista(R.id.etNombre));
    assertNotNull(vista(R.id.tvValido));
  }

  @Test
  public void unaTarjetaBienPuestaSeGuardaYMuestraSuValidez() {
    abrir(null);
    guardar("Ana", "001", "1234567890");

    // Saving stores exactly the VALIDA format.
    assertEquals(VALIDA, Util.getData().getString("usuario", ""));
    assertResultado("Válido", Color.rgb(0, 170, 0), "hasta el 31 de diciembre de 2099", "última recarga: 1 de diciembre de 2026",
        "Abono Joven 30 días", "Tarjeta de Ana");
  }

  @Test
  public void unCampoVacioOCortoMuestraSuMensajeYNoGuarda() {
    abrir(null);
    guardar("", "001", "1234567890");
    // "01" has 2 characters, below the minimum of 3; "123456789" has 9, below 10. Each failure
    // shows its own dialog.
    assertEquals("Ponga el nombre de la tarjeta, por favor.", mensajeDelDialogo());
    guardar("Ana", "01", "1234567890");
    assertEquals("El primer campo debe tener mínimo 3 valores.", mensajeDelDialogo());
    guardar("Ana", "001", "123456789");
    assertEquals("El segundo campo debe tener mínimo 10 valores.", mensajeDelDialogo());

    // No invalid try stores anything, and the form stays on screen.
    assertFalse(Util.getData().contains("usuario"));
    assertNotNull(vista(R.id.etNombre));
  }

  @Test
  public void unAbonoCaducadoNoEsValido() {
    abrir("nombre:Luis,,,filauno:002,,,filados:9876543210");
    // The charge ended on 31 January 2020, so the card shows red with "No válido".
    assertResultado("No válido", Color.rgb(170, 0, 0), "hasta el 31 de enero de 2020", "Abono Normal 30 días", "Tarjeta de Luis");
  }

  @Test
  public void lasFechasDeRecargaPosterioresMandanSobreLasDeCarga() {
    abrir("nombre:Eva,,,filauno:003,,,filados:1112223334");
    // The recharge end date, 15 June 2098, is what is shown, not the charge date.
    assertResultado("Válido", Color.rgb(0, 170, 0), "hasta el 15 de junio de 2098", "última recarga: 15 de junio de 2024");
  }

  @Test
  public void unaTarjetaDesconocidaDejaLaPantallaComoEstaba() {
    abrir("nombre:Ana,,,filauno:999,,,filados:0000000000");
    // An answer without "OK" leaves both texts empty and shows no toast.
    assertEquals("", vista(R.id.tvValido).getText().toString());
    assertEquals("", vista(R.id.tvInformacion).getText().toString());
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void unaRespuestaMalformadaMuestraElAvisoDeError() {
    abrir("nombre:Ana,,,filauno:004,,,filados:5556667778");
    // This card's data gives an answer the app can't read, so it shows the error toast and leaves
    // tvValido empty.
    assertEquals("Ocurrió un error al intentar recibir la información.", ShadowToast.getTextOfLatestToast());
    assertEquals("", vista(R.id.tvValido).getText().toString());
  }

  @Test
  public void comprobarVuelveAPreguntarAlServicio() {
    abrir(VALIDA);
    // Clearing the text first proves that the check writes the result again.
    vista(R.id.tvValido).setText("");
    vista(R.id.comprobarButton).performClick();
    ProgressDialog cargando = (ProgressDialog) ShadowDialog.getLatestDialog();
    // The executor is paused, so the progress dialog is still showing while the query waits.
    assertTrue(cargando.isShowing());

    esperarRespuesta();
    // It is dismissed once the answer has been handled.
    assertFalse(cargando.isShowing());
    assertResultado("Válido", Color.rgb(0, 170, 0), "Tarjeta de Ana");
  }

  @Test
  public void cambiarDeTarjetaMuestraElFormularioYLuegoLaNuevaTarjeta() {
    abrir(VALIDA);
    vista(R.id.cambiarTarjetaButton).performClick();
    assertNotNull(vista(R.id.etNombre));
    assertNull(vista(R.id.tvValido));

    guardar("Luis", "002", "9876543210");
    assertResultado("No válido", Color.rgb(170, 0, 0), "Tarjeta de Luis");
  }
}
