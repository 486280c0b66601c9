/*
 * Wraps one DayInfo entity, set in the constructor and only read back afterwards through the
 * getter.
 */
package com.mivinex.constellation.model;

import com.mivinex.constellation.entity.DayInfo;

public class DayInfoHolder {

    private DayInfo dayInfo;

    public DayInfoHolder(DayInfo dayInfo) {
        this.dayInfo = dayInfo;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }
}
