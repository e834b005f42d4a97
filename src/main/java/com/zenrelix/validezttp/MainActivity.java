/*
 * Shows a bare FrameLayout as the whole screen and, on a fresh start, adds DatosTarjeta to it when
 * the stored "usuario" string is missing or empty, and Inicio otherwise; displayInterstitial shows
 * the ad object made here.
 */
package com.zenrelix.validezttp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

  private InterstitialAd interstitial;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Util.initData(this);
    interstitial = new InterstitialAd(this);
    // Both fragments replace the content of the container with id 12345.
    FrameLayout container = new FrameLayout(this);
    container.setId(12345);
    setContentView(container);
    // After a recreation the fragment manager restores the earlier fragment itself, so adding one
    // again would stack two.
    if (savedInstanceState == null) {
      Fragment first = Util.getData().getString("usuario", "").isEmpty() ? new DatosTarjeta() : new Inicio();
      getSupportFragmentManager().beginTransaction().add(12345, first).commit();
    }
  }

  public void displayInterstitial() {
    interstitial.show();
  }
}
