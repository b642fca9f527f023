// Stand-in for the ironSource BidMachine banner adapter (outside code: ad SDK).
package com.ironsource.adapters.bidmachine.banner;

public class BidMachineBannerAdapter {
    public boolean destroyed;

    /** Releases the banner view. */
    public static void b(BidMachineBannerAdapter adapter) {
        adapter.destroyed = true;
    }
}
