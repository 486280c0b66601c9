package com.mivinex.constellation.entity;

import java.util.List;

/**
 * Holds one suggested-name entry that NamedResultModel builds from the advName JSON array, with
 * fastjson filling each property from the key of the same name. Instances order by displayTimes,
 * lowest first.
 */
public class ItemNamedAdviceModel implements Comparable<ItemNamedAdviceModel>{
    private int displayTimes;

    private List<String> hy;
    private String n;

    private int score;
    private int wx;

    @Override
    public int compareTo(ItemNamedAdviceModel o) {
        // Subtracts the two counts: displayTimes 2 against 5 gives -3, so the entry shown fewer
        // times sorts first.
        return this.displayTimes - o.displayTimes;
    }

    public int getDisplayTimes() {
        return displayTimes;
    }

    public List<String> getHy() {
        return hy;
    }

    public String getN() {
        return n;
    }

    public int getScore() {
        return score;
    }

    public int getWx() {
        return wx;
    }

    public void setDisplayTimes(int displayTimes) {
        this.displayTimes = displayTimes;
    }

    public void setHy(List<String> hy) {
        this.hy = hy;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWx(int wx) {
        this.wx = wx;
    }

}
