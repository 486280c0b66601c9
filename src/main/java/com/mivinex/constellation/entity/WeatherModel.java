/*
 * Mutable holder for one weather reading and a result code; every reading is a String, so no
 * number parsing or unit handling happens here.
 */
package com.mivinex.constellation.entity;

public class WeatherModel {

    private String weatherType;
    private String aqi;
    private String fengxiang;
    private String highestTem;
    private String lowestTem;
    private String wendu;
    private String city;
    /**
     * The only int field; it stays 0 when the no-argument constructor is used.
     */
    private int resultCode;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public WeatherModel() {

    }

    /**
     * Sets only resultCode and leaves every reading null, so a model built this way carries a
     * status with no weather data.
     */
    public WeatherModel(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAqi() {
        return this.aqi;
    }

    public String getCity() {
        return this.city;
    }

    public String getFengxiang() {
        return this.fengxiang;
    }

    public String getHighestTem() {
        return this.highestTem;
    }

    public String getLowestTem() {
        return this.lowestTem;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getWeatherType() {
        return this.weatherType;
    }

    public String getWendu() {
        return this.wendu;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFengxiang(String fengxiang) {
        this.fengxiang = fengxiang;
    }

    public void setHighestTem(String highestTem) {
        this.highestTem = highestTem;
    }

    public void setLowestTem(String lowestTem) {
        this.lowestTem = lowestTem;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }

}
