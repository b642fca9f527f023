/*
 * A logging level whose name, integer value and resource bundle name are all picked by the
 * constructor's mode.
 */
package app.logging;

import java.util.logging.Level;

public final class LogLevel extends Level {
    public LogLevel(int mode) {
        super(mode < 1 || mode > 3 ? "EVENT" : "default", mode == 1 || mode == 2 ? 2629 : (mode == 3 ? 2627 : 10000), mode == 1 ? "guru.ads.fusion" : (mode == 2 ? "app.guru.platform" : (mode == 3 ? "app.guru.log" : "guru.analytics.event")));
    }
}
