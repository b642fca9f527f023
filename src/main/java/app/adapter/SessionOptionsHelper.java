/*
 * Builder-style option setters for a Source.Factory that ignore their argument and return the same
 * factory, so chained calls leave it unchanged.
 */
package app.adapter;

import com.adsurge.adn.crash.CrashlyticsController;
import com.adsurge.adn.source.Source;

public abstract class SessionOptionsHelper {
    public static Source.Factory setMode(Source.Factory factory, int i) {
        return factory;
    }

    public static Source.Factory setParserFactory(Source.Factory factory, CrashlyticsController.Factory parserFactory) {
        return factory;
    }

    public static Source.Factory setEnabled(Source.Factory factory, boolean z) {
        return factory;
    }
}
