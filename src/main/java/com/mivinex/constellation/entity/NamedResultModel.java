/*
 * Holds the fields of one analysis reply and parses the JSON reply into them. parsejsonStrToModel
 * first reads the top-level score, nl, nwx and advName fields. It then reads the optional bzdsc
 * block for the shi-shen and advice texts, and the optional bz block for the chart string, an
 * imbalance flag, and counts and weights for five elements. advName is a string holding a JSON
 * array, which becomes the ItemNamedAdviceModel list. Fields the reply does not provide keep their
 * Java defaults.
 */
package com.mivinex.constellation.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NamedResultModel {
    /**
     * Set from bzdsc.nywx; shiShen and ganZhiWuXing below come from bzdsc.shishen and bzdsc.bzwx.
     */
    private String naYinWuXing;
    private String shiShen;
    private String ganZhiWuXing;
    /**
     * luckColor, badColor, careerAdvice, jiWuXing and xiWuXing come from the bzdsc.adv keys
     * xiColor, jiColor, career, jiwx and xiwx.
     */
    private String luckColor;
    private String badColor;
    private String careerAdvice;
    private String xysAdvice;
    private String lackOfWuXing;
    private String jiWuXing;
    private String xiWuXing;
    /**
     * Set from bz.bazi.
     */
    private String baZi;
    /**
     * True when bz.tl and bz.yl differ by 5 or more.
     */
    private boolean isWuXingPianWang;

    /**
     * The prefixes h, m, j, t and s pair with the 火, 木, 金, 土 and 水 entries of bz.wx. Each Num
     * holds that entry's N and each Weights its V, and both stay 0 when the entry is missing.
     */
    private int hNum;
    private int mNum;
    private int jNum;
    private int tNum;
    private int sNum;
    private float hWeights;
    private float mWeights;
    private float jWeights;
    private float tWeights;
    private float sWeights;
    /**
     * Set from the top-level nl.
     */
    private String nongLi;

    private int score;// pinfen
    /**
     * Set from the top-level nwx.
     */
    private String sanCai;
    /**
     * Parsed from the advName string; stays null when that string is empty or not a valid array.
     */
    private List<ItemNamedAdviceModel> advices;

    /**
     * Built by the parser from the bzdsc.sum counts and adv.ys.
     */
    private String shiShenSummary;

    public List<ItemNamedAdviceModel> getAdvices() {
        return advices;
    }

    public String getBaZi() {
        return baZi;
    }

    public String getBadColor() {
        return badColor;
    }

    public String getCareerAdvice() {
        return careerAdvice;
    }

    public String getGanZhiWuXing() {
        return ganZhiWuXing;
    }

    public String getJiWuXing() {
        return jiWuXing;
    }

    public String getLackOfWuXing() {
        return lackOfWuXing;
    }

    public String getLuckColor() {
        return luckColor;
    }

    public String getNaYinWuXing() {
        return naYinWuXing;
    }

    public String getNongLi() {
        return nongLi;
    }

    public String getSanCai() {
        return sanCai;
    }

    public int getScore() {
        return score;
    }

    public String getShiShen() {
        return shiShen;
    }

    public String getShiShenSummary() {
        return shiShenSummary;
    }

    public String getXiWuXing() {
        return xiWuXing;
    }

    public String getXysAdvice() {
        return xysAdvice;
    }

    public int gethNum() {
        return hNum;
    }

    public float gethWeights() {
        return hWeights;
    }

    public int getjNum() {
        return jNum;
    }

    public float getjWeights() {
        return jWeights;
    }

    public int getmNum() {
        return mNum;
    }

    public float getmWeights() {
        return mWeights;
    }

    public int getsNum() {
        return sNum;
    }

    public float getsWeights() {
        return sWeights;
    }

    public int gettNum() {
        return tNum;
    }

    public float gettWeights() {
        return tWeights;
    }

    public boolean isWuXingPianWang() {
        return isWuXingPianWang;
    }

    public void setAdvices(List<ItemNamedAdviceModel> advices) {
        this.advices = advices;
    }

    public void setBaZi(String baZi) {
        this.baZi = baZi;
    }

    public void setBadColor(String badColor) {
        this.badColor = badColor;
    }

    public void setCareerAdvice(String careerAdvice) {
        this.careerAdvice = careerAdvice;
    }

    public void setGanZhiWuXing(String ganZhiWuXing) {
        this.ganZhiWuXing = ganZhiWuXing;
    }

    public void setJiWuXing(String jiWuXing) {
        this.jiWuXing = jiWuXing;
    }

    public void setLackOfWuXing(String lackOfWuXing) {
        this.lackOfWuXing = lackOfWuXing;
    }

    public void setLuckColor(String luckColor) {
        this.luckColor = luckColor;
    }

    public void setNaYinWuXing(String naYinWuXing) {
        this.naYinWuXing = naYinWuXing;
    }

    public void setNongLi(String nongLi) {
        this.nongLi = nongLi;
    }

    public void setSanCai(String sanCai) {
        this.sanCai = sanCai;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShiShen(String shiShen) {
        this.shiShen = shiShen;
    }

    public void setShiShenSummary(String shiShenSummary) {
        this.shiShenSummary = shiShenSummary;
    }

    public void setWuXingPianWang(boolean wuXingPianWang) {
        isWuXingPianWang = wuXingPianWang;
    }

    public void setXiWuXing(String xiWuXing) {
        this.xiWuXing = xiWuXing;
    }

    public void setXysAdvice(String xysAdvice) {
        this.xysAdvice = xysAdvice;
    }

    public void sethNum(int hNum) {
        this.hNum = hNum;
    }

    public void sethWeights(float hWeights) {
        this.hWeights = hWeights;
    }

    public void setjNum(int jNum) {
        this.jNum = jNum;
    }

    public void setjWeights(float jWeights) {
        this.jWeights = jWeights;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public void setmWeights(float mWeights) {
        this.mWeights = mWeights;
    }

    public void setsNum(int sNum) {
        this.sNum = sNum;
    }

    public void setsWeights(float sWeights) {
        this.sWeights = sWeights;
    }

    public void settNum(int tNum) {
        this.tNum = tNum;
    }

    public void settWeights(float tWeights) {
        this.tWeights = tWeights;
    }

    /**
     * Returns null for null or empty input, for any rc other than 1, and when an exception escapes
     * the steps below, such as on malformed JSON. Otherwise it returns a model even when bzdsc, bz
     * or advName are absent.
     */
    public static NamedResultModel parsejsonStrToModel(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                // getIntValue gives 0 when rc is missing, so a reply without rc also yields null.
                int rc = jsonObject.getIntValue("rc");
                if (rc == 1) {
                    NamedResultModel resultModel = new NamedResultModel();
                    JSONObject bzdsc = jsonObject.getJSONObject("bzdsc");
                    JSONObject bzObject = jsonObject.getJSONObject("bz");
                    // A missing score likewise becomes 0.
                    int score = jsonObject.getIntValue("score");
                    String nl = jsonObject.getString("nl");
                    String animal = jsonObject.getString("animal");
                    String nwx = jsonObject.getString("nwx");
                    String advName = jsonObject.getString("advName");
                    resultModel.setSanCai(nwx);
                    resultModel.setScore(score);
                    resultModel.setNongLi(nl);
                    StringBuffer buffer = new StringBuffer();
                    if (bzdsc != null) {
                        String nywx = bzdsc.getString("nywx");
                        String bzwx = bzdsc.getString("bzwx");
                        String shishen = bzdsc.getString("shishen");
                        // sum and adv are read without a null check, so a bzdsc lacking either
                        // throws; the outer catch then makes the whole call return null,
                        // discarding fields already set.
                        JSONObject sum = bzdsc.getJSONObject("sum");
                        int bis = sum.getIntValue("bis");
                        int cais = sum.getIntValue("cais");
                        int guans = sum.getIntValue("guans");
                        int shangs = sum.getIntValue("shangs");
                        int yins = sum.getIntValue("yins");

                        JSONObject adv = bzdsc.getJSONObject("adv");
                        String xiColor = adv.getString("xiColor");
                        String jiColor = adv.getString("jiColor");
                        String career = adv.getString("career");
                        String ys = adv.getString("ys");
                        String jiwx = adv.getString("jiwx");
                        String xiwx = adv.getString("xiwx");
                        resultModel.setNaYinWuXing(nywx);
                        resultModel.setShiShen(shishen);
                        resultModel.setGanZhiWuXing(bzwx);
                        resultModel.setLuckColor(xiColor);
                        resultModel.setBadColor(jiColor);
                        resultModel.setCareerAdvice(career);
                        resultModel.setJiWuXing(jiwx);
                        resultModel.setXiWuXing(xiwx);

                        // With bis 2, cais 1, guans 0, shangs 3 and yins 2, the fixed sentence
                        // lists those five counts in that order and ends with the ys text.
                        buffer.append("八字中共有根比").append(bis).append("个、财").append(cais)
                                .append("个、官").append(guans).append("个、食伤").append(shangs)
                                .append("个、印").append(yins).append("个。喜用神建议是：").append(ys).append("。");
                        resultModel.setShiShenSummary(buffer.toString());
                    }
                    // With no bz block, baZi stays null, the imbalance flag stays false and every
                    // element count and weight stays 0.
                    if (bzObject != null) {
                        String bz = bzObject.getString("bazi");
                        // getFloatValue gives 0 for a missing tl or yl.
                        float tl = bzObject.getFloatValue("tl");
                        float yl = bzObject.getFloatValue("yl");
                        String keyFate = bzObject.getString("fate");
                        resultModel.setBaZi(bz);
                        // tl 12.5 and yl 7 differ by 5.5, so the flag is true; tl 8 and yl 4
                        // differ by 4, so it is false. abs makes the order of the two values
                        // irrelevant.
                        resultModel.setWuXingPianWang(Math.abs(tl - yl) >= 5);

                        JSONObject wx = bzObject.getJSONObject("wx");
                        if (wx != null){
                            // A failure here is caught locally, so elements read before it stay
                            // set and the model is still returned.
                            try {
                                JSONObject json金 = wx.getJSONObject("金");
                                if (json金 != null) {
                                    resultModel.setjWeights(json金.getFloatValue("V"));
                                    resultModel.setjNum(json金.getIntValue("N"));
                                }
                                JSONObject json木 = wx.getJSONObject("木");
                                if (json木 != null) {
                                    resultModel.setmWeights(json木.getFloatValue("V"));
                                    resultModel.setmNum(json木.getIntValue("N"));
                                }
                                JSONObject json水 = wx.getJSONObject("水");
                                if (json水 != null) {
                                    resultModel.setsWeights(json水.getFloatValue("V"));
                                    resultModel.setsNum(json水.getIntValue("N"));
                                }
                                JSONObject json火 = wx.getJSONObject("火");
                                if (json火 != null) {
                                    resultModel.sethWeights(json火.getFloatValue("V"));
                                    resultModel.sethNum(json火.getIntValue("N"));
                                }
                                JSONObject json土 = wx.getJSONObject("土");
                                if (json土 != null) {
                                    resultModel.settWeights(json土.getFloatValue("V"));
                                    resultModel.settNum(json土.getIntValue("N"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // advName is itself a string containing a JSON array, so it is parsed a second
                    // time into advice entries. A failure there leaves advices null but still
                    // returns the model.
                    if (!TextUtils.isEmpty(advName)){
                        try {
                            List<ItemNamedAdviceModel> itemNamedAdviceModels = JSON.parseArray(advName, ItemNamedAdviceModel.class);
                            resultModel.setAdvices(itemNamedAdviceModels);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return resultModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
