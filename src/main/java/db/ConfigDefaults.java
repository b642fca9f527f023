package db;

import java.util.Map;

/** The default values of a configuration, five maps as app.defaults.DefaultConfig builds them. */
public final class ConfigDefaults {
    public final Map<?, ?> a, b, c, d, e;

    public ConfigDefaults(Map<?, ?> a, Map<?, ?> b, Map<?, ?> c, Map<?, ?> d, Map<?, ?> e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
