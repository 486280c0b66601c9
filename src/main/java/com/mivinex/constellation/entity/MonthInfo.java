/*
 * Stores one month, identified by the ym string, together with its DayInfo entries as a to-many
 * relation. MonthInfoCursor sets __boxStore on each put.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class MonthInfo {
    transient BoxStore __boxStore;
    private long id;
    private String ym;

    public MonthInfo() {
    }

    public MonthInfo(String ym) {
        this.ym = ym;
    }

    /**
     * Bound to MonthInfo_.dayInfos, whose reverse side is DayInfo's monthInfoId, so DayInfo rows
     * added here point back to this month once it is saved.
     */
    private ToMany<DayInfo> dayInfos = new ToMany<>(this,MonthInfo_.dayInfos);

    public ToMany<DayInfo> getDayInfos() {
        return dayInfos;
    }

    public long getId() {
        return id;
    }

    public String getYm() {
        return ym;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    @Override
    public String toString() {
        return "MonthInfo{" +
                "id=" + id +
                ", ym='" + ym + '\'' +
                ", mDayInfos=" +dayInfos +
                '}';
    }
}
