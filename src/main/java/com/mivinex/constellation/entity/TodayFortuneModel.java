/*
 * Plain mutable holder for one day's fortune values: integer scores, a sum, and text for colour,
 * description, match and number. Nothing here validates or derives a value; sum is stored as set,
 * not computed from the other scores.
 */
package com.mivinex.constellation.entity;

public class TodayFortuneModel {

    /**
     * Unset String fields stay null and int fields stay 0, so a score of 0 cannot be told apart
     * from one never set.
     */
    private String color;
    private String desc;
    private int health;
    private int love;
    private String match;
    private int money;
    /**
     * Kept as a String, so the text is stored exactly as given, leading zeros included.
     */
    private String number;
    private int sum;
    private int work;

    public String getColor() {
        return this.color;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getHealth() {
        return this.health;
    }

    public int getLove() {
        return this.love;
    }

    public String getMatch() {
        return this.match;
    }

    public int getMoney() {
        return this.money;
    }

    public String getNumber() {
        return this.number;
    }

    public int getSum() {
        return this.sum;
    }

    public int getWork() {
        return this.work;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setWork(int work) {
        this.work = work;
    }
}
