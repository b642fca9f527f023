// Stands in for the error-code helper of a games-services Flutter plugin's Android side.
package util;

import errors.PluginError;

public final class Extent {
    public static String errorCode(PluginError error) {
        return error.name();
    }
}
