// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

/** Result of a request, handed to AdListenerInterface.onReceiveAd. */
public interface ReceivedBannerInterface {
    BannerStatus getStatus();

    ErrorCode getErrorCode();
}
