/*
 * Holds one boolean set at construction, with no setter to change it.
 */
package com.mivinex.constellation.model;

public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
