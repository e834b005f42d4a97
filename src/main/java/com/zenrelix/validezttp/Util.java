/*
 * Static helpers shared by the fragments: one process-wide SharedPreferences handle set by
 * initData and read through getData and setData, text readers for EditText fields, and a message
 * dialog.
 */
package com.zenrelix.validezttp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

public class Util {
  private static SharedPreferences sp ;
  
  @SuppressLint("CommitPrefEdits")
  public static void initData(Context ctx){
    // This must run before getData or setData, which otherwise work on a null field.
    sp = ctx.getSharedPreferences("ailivechat", Context.MODE_PRIVATE);
  }
  
  public static SharedPreferences getData(){
    return sp;
  }
  
  public static SharedPreferences.Editor setData(){
    return sp.edit();
  }
  
  /**
   * Never returns null: a missing field, missing text or null string all become "".
   */
  public static String getText(EditText et){
    String res ;
    if(et==null)
      res = "";
    else if(et.getText()==null)
      res = "";
    else {
      res = et.getText().toString();
      if(res==null)
        res="";
    }
    return res;
  }
  
  /**
   * Unlike getText, this throws only on empty text, with a message built from value; a null field
   * or null text returns "" without throwing.
   */
  public static String getTextObligatorio(String value,EditText et)throws Exception{
    String res ;
    if(et==null)
      res = "";
    else if(et.getText()==null)
      res = "";
    else {
      res = et.getText().toString(); 
      if(res==null || res.isEmpty())
        throw new Exception("Ponga "+value+", por favor.");
    }
    return res;
  }
  
  /**
   * Posting to the UI thread lets callers use this from any thread; the dialog is cancelable and
   * its OK button only dismisses it.
   */
  public static void showInfoDialog(final Activity ctx,final String msg){
    ctx.runOnUiThread(new Runnable() {
      
      @Override
      public void run() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(msg).setCancelable(true)
        .setPositiveButton(ctx.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
          
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
      }
    });
  }
}
