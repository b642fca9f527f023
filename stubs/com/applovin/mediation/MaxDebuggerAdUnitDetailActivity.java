// Stand-in for AppLovin MAX's debugger ad unit screen (outside code: ad SDK): the type only; the
// debugger opens nothing.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
}
