/*
 * Stores one calendar day as an ObjectBox entity: lunar and solar date strings, the day's yi/ji
 * text, wtype, cs, festival and solar-term text, and a ToOne link to its MonthInfo. DayInfoCursor
 * writes these fields, stores the assigned id back through setId, and fills __boxStore. DayInfo_
 * describes the same fields to the database.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * 类描述：    某一天的基本信息
 */
@Entity
public class DayInfo {

    //由DayInfoCursor在存取时关联
    transient BoxStore __boxStore;

    //主键ID
    @Id
    private long id;

    //宜
    private String yi;

    //五行
    private String wtype;

    //冲煞
    private String cs;

    //农历年
    private String nlYear;

    //农历日期
    private String nldate;

    //农历日
    private String nlDay;

    //阳历时间
    private String date;

    //节日描述
    private String jieri;

    //节气描述
    private String jieqi;

    //不宜
    private String ji;


    //所属月份
    private ToOne<MonthInfo> monthInfo = new ToOne<>(this, DayInfo_.monthInfo);

    public String getCs() {
        return this.cs;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * 0 until the entity is first put. After that, DayInfoCursor.put writes the stored id back
     * here.
     */
    public long getId() {
        return this.id;
    }

    public String getJi() {
        return this.ji;
    }

    public String getJieqi() {
        return this.jieqi;
    }

    public String getJieri() {
        return this.jieri;
    }

    /**
     * Returns the live relation object rather than a copy. Setting its target here is what
     * DayInfoCursor.put saves as monthInfoId.
     */
    public ToOne<MonthInfo> getMonthInfo() {
        return this.monthInfo;
    }

    public String getNlDay() {
        return this.nlDay;
    }

    public String getNlYear() {
        return this.nlYear;
    }

    public String getNldate() {
        return this.nldate;
    }

    public String getWtype() {
        return this.wtype;
    }

    public String getYi() {
        return this.yi;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJieqi(String jieqi) {
        this.jieqi = jieqi;
    }

    public void setJieri(String jieri) {
        this.jieri = jieri;
    }

    /**
     * DayInfoCursor.put calls getMonthInfo().getTargetId() without a null check, so passing null
     * here makes a later put throw.
     */
    public void setMonthInfo(ToOne<MonthInfo> monthInfo) {
        this.monthInfo = monthInfo;
    }

    public void setNlDay(String nlDay) {
        this.nlDay = nlDay;
    }

    public void setNlYear(String nlYear) {
        this.nlYear = nlYear;
    }

    public void setNldate(String nldate) {
        this.nldate = nldate;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    /**
     * The monthInfo part prints the ToOne object's own toString, not the MonthInfo fields.
     */
    @Override
    public String toString() {
        return "DayInfo{" +
                "id=" + id +
                ", yi='" + yi + '\'' +
                ", wtype='" + wtype + '\'' +
                ", cs='" + cs + '\'' +
                ", nlYear='" + nlYear + '\'' +
                ", nldate='" + nldate + '\'' +
                ", nlDay='" + nlDay + '\'' +
                ", date='" + date + '\'' +
                ", jieri='" + jieri + '\'' +
                ", jieqi='" + jieqi + '\'' +
                ", ji='" + ji + '\'' +
                ", monthInfo=" + monthInfo +
                '}';
    }
}
