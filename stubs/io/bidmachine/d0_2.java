// Stand-in for a BidMachine SDK internal (outside code: ad SDK, obfuscated name), called only by a dead
// path of ads.bridge.DelegatingCallback: smallest body.
package io.bidmachine;

import android.content.Context;
import io.bidmachine.protobuf.InitResponse;

public class d0_2 {
    public static void b(d0_2 owner, String key, InitResponse response, String source, Context context) {
    }
}
