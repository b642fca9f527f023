/*
 * Runnable that performs one of two deferred actions on an interstitial bidder, chosen by kind.
 * Kind 0 sends the bidder's engine message 110 with event parameters that carry only the bidder
 * id. Any other kind destroys the bidder's ad and reports a load failure for it back to the
 * bidder.
 */
package ads.task;

import app.ads.config.BaseInterstitialAd;
import app.ads.model.LoadFailedInfo;
import ads.EventParams;
import ads.NoWinnerResult;
import guru.ads.fusion.engine.AdPlatform;
import guru.ads.fusion.engine.AdType;

public final class AdLoadTask implements Runnable {
    public final InterstitialBidder owner;
    public final int kind;

    public AdLoadTask(InterstitialBidder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void run() {
        switch (this.kind) {
            case 0 -> {
                InterstitialBidder bidder = this.owner;
                int id = bidder.getId();
                EventParams params = new EventParams(null, null, null, null, id);
                bidder.getEngine().sendMessageWithData(110, params);
            }
            // The failure info combines the ad's engine id, platform and unit id with the engine's
            // ad type and a NoWinnerResult(1). The ad's fields are read after destroy() has run.
            default -> {
                InterstitialBidder bidder = this.owner;
                BaseInterstitialAd ad = bidder.getAd();
                ad.destroy();
                AdType adType = bidder.getEngine().getAdType();
                NoWinnerResult noWinner = new NoWinnerResult(1);
                AdPlatform adPlatform = ad.getPlatform();
                String adUnitId = ad.getAdUnitId();
                int engineId = ad.getEngineId();
                bidder.onAdLoadFailed(new LoadFailedInfo(engineId, adPlatform, adType, adUnitId, noWinner));
            }
        }
    }
}
