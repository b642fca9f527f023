/*
 * Static default behaviour for a Source: errors are ignored, isAvailable always reports true, and
 * getSourceInfo returns null.
 */
package app.adapter;

import com.adsurge.adn.common.AdErrorInfo;
import com.adsurge.adn.common.SourceInfo;
import com.adsurge.adn.source.Source;

public abstract class MediaSourceHelper {
    public static void handleError(Source source, AdErrorInfo adErrorInfo) {
    }

    public static boolean isAvailable(Source source) {
        return true;
    }

    public static SourceInfo getSourceInfo(Source source) {
        return null;
    }
}
