/*
 * Gate checks that always report not disabled and always return the shared default configuration.
 */
package com.c.settings;

import android.app.Application;
import android.content.Context;

public final class GateSettings {

    public static boolean isDisabled(Context context) {
        return false;
    }

    public static GateConfig getSettings(Application application) {
        return GateConfig.DEFAULT;
    }
}
