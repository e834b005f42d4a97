package ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an ad network's interstitial ad: no ad network can be reached here, so show() only
 * logs that one ad was shown.
 */
public class InterstitialAd {

  public InterstitialAd(Context context) {
  }

  public void show() {
    Log.i("ads", "interstitial shown");
  }
}
