package com.mivinex.constellation.model;

/**
 * Only horoscope can be read back; sign and dateText can only be set.
 */
public class ConstellationData {
    private String sign;
    private String dateText;
    private String horoscope;

    public String getHoroscope() {
        return horoscope;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
