/*
 * Turns a JSON result string into a flat model that holds only the text and numbers the result
 * screen shows. parsejsonStrToModel is the only logic. It returns null for empty input, for
 * unparsable JSON, or when "rc" is not 1. Otherwise it always fills score, lunar date and sanCai,
 * then fills advice fields from the optional "bzdsc" object and element weights from the optional
 * "bz" object. Every other member is a plain getter or setter.
 */
package com.mivinex.constellation.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：    测算结果中数据绑定的model，只包含界面需要显示的数据
 */
public class CeSuanResultModel {

    private String sanCai;
    private int score;
    private String nongLi;
    private String naYinWuXing;
    private String shiShen;
    private String ganZhiWuXing;
    private String luckColor;
    private String badColor;
    private String jiWuXing;
    private String xiWuXing;
    private String shiShenSummary;
    private String baZi;
    /**
     * Set only by the parser, to whether "tl" and "yl" differ by 5 or more.
     */
    private boolean isWuXingPianWang;
    private String careerAdvice;
    private String xysAdvice;
    private String lackOfWuXing;
    /**
     * The m, s, h, t and j weight and count pairs are filled from the "木", "水", "火", "土" and "金"
     * entries of bz.wx, from their "V" and "N" keys. They stay 0 when an entry is absent.
     */
    private float mWeights;
    private int mNum;
    private float sWeights;
    private int sNum;
    private float hWeights;
    private int hNum;
    private float tWeights;
    private int tNum;
    private float jWeights;
    private int jNum;

    /**
     * Returns a new model on success and null otherwise. The exceptions are printed, not thrown,
     * so callers must check for null.
     */
    public static CeSuanResultModel parsejsonStrToModel(String response) {
        // TextUtils.isEmpty covers both null and "", and both lead to the final return of null.
        if (!TextUtils.isEmpty(response)) {
            try {
                // A malformed string makes fastjson throw here. The outer catch prints it, and the
                // method falls through to return null.
                JSONObject result = JSON.parseObject(response);
                // getIntValue yields 0 for a missing key, so a response without "rc" is treated
                // the same as a failed one.
                int rc = result.getIntValue("rc");
                if (rc == 1) {
                    CeSuanResultModel model = new CeSuanResultModel();
                    JSONObject bzdsc = result.getJSONObject("bzdsc");//包含了一些建议
                    JSONObject bz = result.getJSONObject("bz");//五行比重
                    // Missing numeric keys read as 0, and missing string keys read as null. These
                    // defaults go straight into the model.
                    int score = result.getIntValue("score");//人生指数
                    String nongLi = result.getString("nl");//出生的农历时间
                    String shengXiao = result.getString("animal");//生肖
                    String sanCai = result.getString("nwx");//生年五行

                    model.setSanCai(sanCai);
                    model.setScore(score);
                    model.setNongLi(nongLi);
                    //解析出生年份的八字建议
                    if (null != bzdsc) {
                        //日元干支五行
                        String naYinWuXing = bzdsc.getString("nywx");
                        //生日的干支五行，如丙子、土木
                        String ganZhiWuXing = bzdsc.getString("bzwx");
                        //此处解析后为“日主丁火，生肖龙，命带伤官”
                        String shishen = bzdsc.getString("shishen");
                        //八字中五个十神的数量
                        JSONObject sum = bzdsc.getJSONObject("sum");
                        // sum and adv are used without a null check. If bzdsc lacks either one,
                        // the NullPointerException reaches the outer catch and the whole method
                        // returns null, even though some fields were already set.
                        int bi = sum.getIntValue("bis");
                        int cai = sum.getIntValue("cais");
                        int guan = sum.getIntValue("guans");
                        int shang = sum.getIntValue("shangs");
                        int yin = sum.getIntValue("yins");
                        //颜色、事业、喜用神及五行建议
                        JSONObject adv = bzdsc.getJSONObject("adv");
                        String xiColor = adv.getString("xiColor");
                        String jiColor = adv.getString("jiColor");
                        String career = adv.getString("career");
                        //喜用神建议
                        String ys = adv.getString("ys");
                        String jiwx = adv.getString("jiwx");
                        String xiwx = adv.getString("xiwx");
                        model.setNaYinWuXing(naYinWuXing);
                        model.setShiShen(shishen);
                        model.setGanZhiWuXing(ganZhiWuXing);
                        model.setLuckColor(xiColor);
                        model.setBadColor(jiColor);
                        model.setCareerAdvice(career);
                        model.setJiWuXing(jiwx);
                        model.setXiWuXing(xiwx);

                        // Builds one display sentence from the five counts and the ys advice. For
                        // example, bis=2, cais=1, guans=0, shangs=3, yins=2 and ys="水" give
                        // "八字中共有根比2个、财1个、官0个、食伤3个、印2个。喜用神建议是：水。"
                        model.setShiShenSummary("八字中共有根比" + bi + "个、财" + cai + "个、官" + guan + "个、食伤" + shang + "个、印" + yin + "个。喜用神建议是：" + ys + "。");
                    }
                    if (null != bz) {
                        String bazi = bz.getString("bazi");
                        // getFloatValue gives 0 when a key is missing, so a missing tl or yl
                        // counts as 0 in the check below.
                        float tl = bz.getFloatValue("tl");
                        float yl = bz.getFloatValue("yl");
                        String fate = bz.getString("fate");

                        model.setBaZi(bazi);
                        // The flag uses the absolute difference. With tl=12.5 and yl=6 the
                        // difference is 6.5, so the flag is true. With tl=8 and yl=5 the
                        // difference is 3, so it is false.
                        model.setWuXingPianWang(Math.abs(tl - yl) >= 5);
                        JSONObject wx = bz.getJSONObject("wx");
                        if (wx != null) {
                            // The inner catch keeps a bad wx entry from discarding the model.
                            // Elements set before the failure stay set, and later ones stay 0.
                            try {
                                // Each element is optional, and its null check skips a missing one
                                // without an error.
                                JSONObject jin = wx.getJSONObject("金");
                                if (jin != null) {
                                    float jWeights = jin.getFloatValue("V");
                                    int jNum = jin.getIntValue("N");
                                    model.setjWeights(jWeights);
                                    model.setjNum(jNum);
                                }

                                JSONObject mu = wx.getJSONObject("木");
                                if (mu != null) {
                                    float mWeights = mu.getFloatValue("V");
                                    int mNum = mu.getIntValue("N");
                                    model.setmWeights(mWeights);
                                    model.setmNum(mNum);
                                }


                                JSONObject shui = wx.getJSONObject("水");
                                if (shui != null) {
                                    float sWeights = shui.getFloatValue("V");
                                    int sNum = shui.getIntValue("N");
                                    model.setsWeights(sWeights);
                                    model.setsNum(sNum);
                                }

                                JSONObject huo = wx.getJSONObject("火");
                                if (huo != null) {
                                    float hWeights = huo.getFloatValue("V");
                                    int hNum = huo.getIntValue("N");
                                    model.sethWeights(hWeights);
                                    model.sethNum(hNum);
                                }

                                JSONObject tu = wx.getJSONObject("土");
                                if (tu != null) {
                                    float tWeights = tu.getFloatValue("V");
                                    int tNum = tu.getIntValue("N");
                                    model.settWeights(tWeights);
                                    model.settNum(tNum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached even when both bzdsc and bz are missing. The model then holds only
                    // sanCai, score and nongLi.
                    return model;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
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
}
