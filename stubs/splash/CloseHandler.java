// Stand-in for TradPlus' ad close handler (outside code, renamed package).
package splash;

import com.tp.adx.sdk.ui.InnerActivity;

public class CloseHandler {
    public InnerActivity activity;
}
