// Stand-in for the Google Mobile Ads SDK (not on any reachable registry).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
