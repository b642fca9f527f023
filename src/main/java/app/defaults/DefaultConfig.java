package app.defaults;

import db.ConfigDefaults;

import kotlin.collections.MapsKt;

public abstract class DefaultConfig {
    /**
     * Built once when the class loads, from five empty maps.
     */
    public static final ConfigDefaults defaults = new ConfigDefaults(MapsKt.emptyMap(), MapsKt.emptyMap(),MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap());
}
