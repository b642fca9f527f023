// Stand-in for a layout of the Bigo Ads SDK's interstitial (outside code: ad SDK).
package sg.bigo.ads.ad.interstitial.e.b;

import android.content.Context;
import android.widget.LinearLayout;

public class a_2 extends LinearLayout {
    public a_2(Context context) {
        super(context);
    }
}
