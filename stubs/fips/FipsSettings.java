// Stand-in for the crypto library's FIPS switch (outside code: a library's internals under a
// renamed package): whether only FIPS algorithms may be used, and its logger.
package fips;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class FipsSettings {
    public static final AtomicBoolean onlyFips = new AtomicBoolean(false);
    public static final Logger logger = Logger.getLogger(FipsSettings.class.getName());
}
