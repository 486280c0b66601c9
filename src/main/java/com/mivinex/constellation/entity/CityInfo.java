package com.mivinex.constellation.entity;

/**
 * city.json 中某省份下的一个城市及其天气代码
 */
public class CityInfo {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
