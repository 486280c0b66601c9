package com.c.settings;

/**
 * The settings GateSettings hands out; only the shared default exists.
 */
public final class GateConfig {

    public static final GateConfig DEFAULT = new GateConfig();

    private GateConfig() {
    }
}
