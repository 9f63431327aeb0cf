// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

/** What made a request: a BannerView or a native ad. */
public interface AdDownloaderInterface {
}
