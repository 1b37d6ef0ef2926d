// Stand-in for the Google Mobile Ads SDK (not on any reachable registry): the status handed to the
// completion listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
