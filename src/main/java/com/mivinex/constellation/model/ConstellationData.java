package com.mivinex.constellation.model;

/**
 * A stored month's event carries the year in sign and the month in dateText.
 */
public class ConstellationData {
    private String sign;
    private String dateText;
    private String horoscope;

    public String getHoroscope() {
        return horoscope;
    }

    public String getSign() {
        return sign;
    }

    public String getDateText() {
        return dateText;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
