/*
 * Stand-in for the pickerview fork's custom-layout listener
 * (com.bigkoo.pickerview.listener.CustomListener), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** Called once with the inflated custom layout, so the app can wire its own buttons. */
    void customLayout(View v);
}
