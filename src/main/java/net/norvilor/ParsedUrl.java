/*
 * Immutable host, port and full URL text taken from a holder, with equality and hashing based on
 * the URL text alone.
 */
package net.norvilor;

import app.bridge.MultiModeHolder;

public final class ParsedUrl {
    public final String host;
    public final int port;
    public final String url;

    /**
     * Returns the value of one hex digit, case-insensitive: '7' gives 7, 'b' gives 98-87 = 11, 'B'
     * gives 66-55 = 11, and anything else gives -1.
     */
    public static int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - 48;
        } else if ('a' <= c && c <= 'f') {
            return c - 87;
        } else {
            return 'A' <= c && c <= 'F' ? c - 55 : -1;
        }
    }

    public ParsedUrl(MultiModeHolder multiModeHolder) {
        String scheme = (String) multiModeHolder.first;
        this.host = (String) multiModeHolder.second;
        // A count of -1 means no explicit port, so http gets 80, https gets 443 and other schemes
        // keep -1.
        int portOrNull = multiModeHolder.count;
        this.port = portOrNull != -1 ? portOrNull : (scheme.equals("http") ? 80 : (scheme.equals("https") ? 443 : -1));
        this.url = multiModeHolder.toString();
    }

    public final boolean equals(Object other) {
        return other instanceof ParsedUrl && ((ParsedUrl) other).url.equals(this.url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return this.url;
    }
}
