/*
 * Shows whether the stored card is valid by querying a remote balance service and rendering the
 * end date, the last recharge date and the contract name. onCreateView rebuilds the Tarjeta from
 * the "usuario" preference, and both onStart and the check button launch SaldoTask, which passes
 * the concatenated digit rows to VentaPrepagoTitulo. The reply arrives in the FensaLioFinished
 * callback, which pulls tag values out of the XML string, picks the dates and posts view updates
 * to the UI thread. The change-card button swaps in DatosTarjeta.
 */
package com.zenrelix.validezttp;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.FensaLio.WebServices.VentaPrepagoTitulo.IFensaLioEvents;
import com.FensaLio.WebServices.VentaPrepagoTitulo.VentaPrepagoTitulo;
import com.FensaLio.WebServices.VentaPrepagoTitulo.respuestaVentaPrepagoTituloConsultaSaldo1;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Inicio extends Fragment {

  private TextView tvInformacion;
  private TextView tvValido;
  private Tarjeta tarjeta;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.inicio, container, false);
    Log.d("vsfan", "onCreateInicio");
    // The card is parsed from the string that DatosTarjeta saved, and getTarjeta needs all three
    // parts to be present in it.
    String value = Util.getData().getString("usuario", "");
    Log.d("vsfan", value);
    tarjeta = Tarjeta.getTarjeta(value);
    tvInformacion = rootView.findViewById(R.id.tvInformacion);
    tvValido = rootView.findViewById(R.id.tvValido);

    Button cambiarTarjetaButton = rootView.findViewById(R.id.cambiarTarjetaButton);
    cambiarTarjetaButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        try {
          // Replacing into the same container id that DatosTarjeta uses and adding to the back
          // stack lets Back return to this screen.
          getFragmentManager().beginTransaction().replace(12345, new DatosTarjeta()).addToBackStack(null)
              // Commit the transaction
              .commit();
          getFragmentManager().executePendingTransactions();
        } catch (Exception e) {
          Util.showInfoDialog(getActivity(), e.getMessage());
        }
      }
    });

    Button comprobarButton = rootView.findViewById(R.id.comprobarButton);
    comprobarButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        new SaldoTask().execute();
      }

    });
    
    ((MainActivity) getActivity()).displayInterstitial();
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Running the query here refreshes the result every time the fragment starts, not only when it
    // is first created.
    new SaldoTask().execute();
  }

  public class SaldoTask extends AsyncTask<Void, Void, Void> {
    /**
     * The progress dialog is created and shown when the task object is constructed, on the thread
     * that constructs it; onPreExecute shows it again and onPostExecute cancels it once
     * doInBackground returns.
     */
    ProgressDialog pd = ProgressDialog.show(getContext(), "", "Cargando...");


    @Override
    protected void onPreExecute() {
      pd.show();
      super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
      pd.cancel();
      super.onPostExecute(result);
    }


    
    @Override
    protected Void doInBackground(Void... arg0) {
      // doInBackground only starts the asynchronous request; this listener handles the result and
      // moves every view change onto the UI thread.
      IFensaLioEvents eventHandler = new IFensaLioEvents() {
        @Override
        public void FensaLioStartedRequest() {
        }
  
        @Override
        public void FensaLioFinished(String methodName, Object Data) {
          try{
            respuestaVentaPrepagoTituloConsultaSaldo1 respuesta = (respuestaVentaPrepagoTituloConsultaSaldo1)Data;
            // Only replies containing "OK" are processed; any other reply leaves the screen
            // unchanged.
            if(respuesta.sResulXMLField.contains("OK")){
              //lee nombre
              final String abono = leeValorXML(respuesta.sResulXMLField,"<ContractName xsi:nil=\"false\">","</ContractName>");
              leeValorXML(respuesta.sResulXMLField,"<ContractUserProfileTypeName xsi:nil=\"false\">","</ContractUserProfileTypeName>");
              String fInicioCharge = leeValorXML(respuesta.sResulXMLField,"<ContractChargeDate xsi:nil=\"false\">","</ContractChargeDate>");
              String fFinCharge = leeValorXML(respuesta.sResulXMLField,"<ChargeEndDate xsi:nil=\"false\">","</ChargeEndDate>");
              String fInicioRecharge = leeValorXML(respuesta.sResulXMLField,"<ContractRechargeDate xsi:nil=\"false\">","</ContractRechargeDate>");
              String fFinRecharge = leeValorXML(respuesta.sResulXMLField,"<RechargeEndDate xsi:nil=\"false\">","</RechargeEndDate>");
              
              DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
              // Each date is parsed as yyyy-MM-dd only when its text is non-empty, and a parse
              // failure jumps to the catch below, which shows an error toast.
              Date iniC=null,iniR,finC=null,finR;
              if(!fInicioCharge.isEmpty())
                iniC = format.parse(fInicioCharge);
              if(!fFinCharge.isEmpty())
                finC = format.parse(fFinCharge);
              //comparo cual inicio, si no estan vacios
              Date realINICIO=null,realFIN=null;
              // The start date shown is the later of the charge start and the recharge start; when
              // only one exists it is used, and with no recharge start the charge start is kept.
              if(!fInicioRecharge.isEmpty()){
                iniR = format.parse(fInicioRecharge);
                if(iniC==null)
                  realINICIO=iniR;
                else{
                  if(iniR.after(iniC)){//si la iniR es mas grande que la iniC, le doy valor; si no, queda la iniC que existe
                    realINICIO=iniR;
                  }else{
                    realINICIO=iniC;
                  }
                }
              }
              //si fecha inicio queda a null, le doy el valor inicioCharge
              if(realINICIO==null)
                realINICIO=iniC;
              // The end date follows the same rule: a recharge end after the charge end replaces
              // it, and an equal or earlier one keeps the charge end.
              if(!fFinRecharge.isEmpty()){
                finR = format.parse(fFinRecharge);
                if(finC==null)
                  realFIN=finR;
                else{
                  if(finR.after(finC)){//si la finR es mas grande que la finC, le doy valor; si no, queda la finC que existe
                    realFIN=finR;
                  }else{
                    realFIN=finC;
                  }
                }
              }
              //si realFin queda a null, le doy el valor de finCharge
              if(realFIN==null)
                realFIN = finC;
              final Date actualDate= Calendar.getInstance().getTime();
              final Date startDate = realINICIO;
              final Date checkDate = realFIN;
              getActivity().runOnUiThread(new Runnable() {
                public void run() {
                  // Valid means the current time is strictly before the chosen end date, shown in
                  // green; otherwise the not-valid text is shown in red.
                  if(actualDate.before(checkDate)){
                    tvValido.setTextColor(Color.rgb(0, 170, 0));
                    tvValido.setText(getString(R.string.valido));
                  }else{
                    tvValido.setTextColor(Color.rgb(170, 0, 0));
                    tvValido.setText(getString(R.string.novalido));
                  }
                  DateFormat format = new SimpleDateFormat("d 'de' MMMM 'de' yyyy", new Locale("ES"));
                  // The HTML combines the end date, the last recharge date, the contract name and
                  // the card holder name, and Html.fromHtml turns it into styled text for the
                  // TextView.
                  String html = "<h3><strong>hasta el "+format.format(checkDate)+"</p><p></strong></h3>"+"<p>&uacute;ltima recarga: "+format.format(startDate)+"</p>"+"<p><em>"+abono+"</em></p>"+"</p><p><em>Tarjeta de "+tarjeta.getNombre()+"</em></p>";
                  tvInformacion. setText(Html.fromHtml(html));
                }
              });
            }
          }catch(Exception ex){
            Log.e("vsfan", "FensaLioFinishedWithException:", ex);
            getActivity().runOnUiThread(new Runnable() {
              public void run() {
                Toast t = Toast.makeText(getActivity(), "Ocurrió un error al intentar recibir la información.", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
              }
            });
          }
        }
        
        // Returns the text between the first occurrence of tagIni and the first occurrence of
        // tagFinal; for "<a>x</a>" with tags "<a>" and "</a>", ini is 0+3=3, fin is 4 and the
        // result is "x". Any exception from substring, such as a missing end tag making fin -1,
        // yields "".
        private String leeValorXML(String xml,String tagIni,String tagFinal){
          String value = "";
          try{
            int ini = xml.indexOf(tagIni)+tagIni.length();
            int fin = xml.indexOf(tagFinal);
            value = xml.substring(ini, fin);
          }catch (Exception e){
          }
          return value;
        }
  
        @Override
        public void FensaLioFinishedWithException(Exception ex) {
          Log.e("vsfan", "FensaLioFinishedWithException:", ex);
        }
  
        @Override
        public void FensaLioEndedRequest() {
        }
  
      };
  
      try {
        VentaPrepagoTitulo info = new VentaPrepagoTitulo(eventHandler);
        Log.d("vsfan", "valores:" + tarjeta.getFilauno()+tarjeta.getFilados());
        // The query key is the first row followed directly by the second, with no separator.
        info.ConsultaSaldo1Async(tarjeta.getFilauno() + tarjeta.getFilados());
      } catch (Exception e) {
        Log.e("vsfan", "ConsultaSaldo1Async exep:", e);
      }
      return null;
    }
    
  }

}
