package app.defaults;

import db.ConfigDefaults;

import kotlin.collections.s0_2;

public abstract class DefaultConfig {
    /**
     * Built once when the class loads, from five s0_2.f() values.
     */
    public static final ConfigDefaults defaults = new ConfigDefaults(s0_2.f(), s0_2.f(),s0_2.f(), s0_2.f(), s0_2.f());
}
