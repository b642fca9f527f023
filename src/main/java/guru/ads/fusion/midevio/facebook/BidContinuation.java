/*
 * Holds the suspended state of FacebookClientBidder.requestBid between resumptions. invokeSuspend
 * stores the incoming result and sets the sign bit of label. It then calls requestBid again with
 * null arguments, passing itself in place of the original inputs.
 */
package guru.ads.fusion.midevio.facebook;

import android.content.Context;

import app.midevio.auction.BiddingRequest;

import coroutines.SuspendContinuation;

public final class BidContinuation extends SuspendContinuation {
    public BiddingRequest adRequest;
    public FacebookClientBidder fetcher;
    public FacebookBidderAuctionConfig state;
    public Context context;
    public Object result;
    public int label;
    public final FacebookClientBidder outer;

    public BidContinuation(FacebookClientBidder bidder, SuspendContinuation completion) {
        super(completion);
        this.outer = bidder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.requestBid(null, null, this);
    }
}
