// Stand-in for the Smaato SOMA SDK (not served): only the members this app calls.
package com.smaato.soma;

/** Request settings; non-zero publisher and adspace ids make the stand-in serve an ad. */
public class AdSettings {
    AdDimension adDimension = AdDimension.XXLARGE;
    long publisherId;
    long adspaceId;

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }

    /** True when both ids are set, i.e. the request has a key. */
    public boolean hasIds() {
        return publisherId != 0 && adspaceId != 0;
    }

    /** The result the stand-in reports: success with ids, no ad without. */
    public ReceivedBannerInterface result() {
        final boolean ok = hasIds();
        return new ReceivedBannerInterface() {
            @Override
            public com.smaato.soma.bannerutilities.constant.BannerStatus getStatus() {
                return ok ? com.smaato.soma.bannerutilities.constant.BannerStatus.SUCCESS : com.smaato.soma.bannerutilities.constant.BannerStatus.ERROR;
            }

            @Override
            public ErrorCode getErrorCode() {
                return ok ? ErrorCode.NO_ERROR : ErrorCode.NO_AD_AVAILABLE;
            }
        };
    }
}
