/*
 * Collects a card holder name and two digit rows from three text fields, checks them, and stores
 * them as one Tarjeta string under the "usuario" preference key before switching to the Inicio
 * fragment. Each failed check becomes an exception whose message is shown in a dialog.
 */
package com.zenrelix.validezttp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class DatosTarjeta extends Fragment {


  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.datosdelatarjeta, container, false);
    Log.d("vsfan","onCreateDatosTarjeta");
    final EditText nombreET = rootView.findViewById(R.id.etNombre);
    final EditText filaUno = rootView.findViewById(R.id.etFilaUno);
    final EditText filaDos = rootView.findViewById(R.id.etFilaDos);

    Button cambiarTarjetaButton = rootView.findViewById(R.id.cambiarTarjetaButton);
    cambiarTarjetaButton.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        try {
          // Each call throws a "Ponga ..., por favor." message naming the field when its text is
          // empty, so the first empty field in this order stops the save.
          String nombre = Util.getTextObligatorio(getString(R.string.nombretarjeta),nombreET);
          String fUno = Util.getTextObligatorio(getString(R.string.numerosfilauno),filaUno);
          String fDos = Util.getTextObligatorio(getString(R.string.numerosfilados),filaDos);
          // The length checks run only on non-empty values; for example a first row of "12" has
          // length 2, below 3, and is rejected before anything is stored.
          try{
            if(fUno.length()<3)
              throw new UnsupportedOperationException("El primer campo debe tener mínimo 3 valores.");
            if(fDos.length()<10)
              throw new UnsupportedOperationException("El segundo campo debe tener mínimo 10 valores.");

            Tarjeta tarjeta = new Tarjeta(nombre,fUno,fDos);
            // commit writes synchronously, so the new Inicio fragment reads the updated value when
            // it builds its view.
            Util.setData().putString("usuario", tarjeta.toString()).commit();
            
            // The keyboard is hidden while the focused field still exists, before the transaction
            // replaces this view.
            View view = rootView.findFocus();
            if (view != null) {
              InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            
            getFragmentManager().beginTransaction()
            .replace(12345, new Inicio())
            .addToBackStack(null)
            // Commit the transaction
            .commit();
            getFragmentManager().executePendingTransactions();
            
          }catch (Exception e){
            Util.showInfoDialog(getActivity(), e.getMessage());
          }
        }catch (Exception e){
          Util.showInfoDialog(getActivity(), e.getMessage());
        }
      }
    });
      
    return rootView;
  }
  
}
