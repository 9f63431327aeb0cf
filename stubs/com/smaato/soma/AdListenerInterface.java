// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

/** Told of each request's result, on the main thread. */
public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface receivedBanner);
}
