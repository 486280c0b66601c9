/*
 * Turns a JSON response string into a model of a chart reading: date text, element strings, colour
 * and career advice, a summary sentence, a strength flag, and a weight and count for each of five
 * elements. The static parsejsonStrToModel is the only code here that fills the fields; the rest
 * is plain getters and setters. It returns null for empty input, for rc other than 1, and when
 * parsing throws outside the per-element block, so callers must null-check the result.
 */
package com.mivinex.constellation.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WuxingResultModel {




    private String baZi;//bz 八字
    private String ganZhiWuXing; //五行
    /**
     * Derived, not read: set true when the tl and yl values differ by 5 or more.
     */
    private boolean isWuXingPianWang; //五行偏旺

    private float jWeights;//金木水火土的权重
    private float mWeights;
    private float sWeights;
    private float hWeights;
    private float tWeights;

    /**
     * Parallel to the weights above: each element has a float weight and an int count, both left
     * at 0 when its entry is missing.
     */
    private int jNum;//个数
    private int mNum;
    private int sNum;
    private int hNum;
    private int tNum;


    private String nongLi; //农历, nl

    private String naYinWuXing; //纳音五行, bzdsc nywx
    private String shiShen;// 十神, bzdsc shishen
    private String shiShenSummary;
    private String luckColor;// bzdsc adv xiColor
    private String badColor;
    private String careerAdvice; //bzdsc adv career
    /**
     * Neither lackOfWuXing nor xysAdvice is set by the parser, so both stay null unless a caller
     * uses the setters.
     */
    private String lackOfWuXing;
    private String xysAdvice;
    private String jiWuXing; //bzdsc adv 忌用神
    private String xiWuXing; //bzdsc adv 喜用神




    /**
     * Reads the response in three blocks: top-level nl, then bzdsc with its sum and adv objects,
     * then bz with its wx element table; bzdsc and bz are each optional and skipped when absent.
     */
    public static WuxingResultModel parsejsonStrToModel(String jsonStr) {
        // Null or empty input skips parsing and falls through to return null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = JSON.parseObject(jsonStr);
                // getIntValue gives 0 when rc is absent, so a response without rc is treated like
                // a failure and yields null.
                int rc = json.getIntValue("rc");
                if (rc == 1) {

                    WuxingResultModel resultModel = new WuxingResultModel();


                    // Both blocks are fetched up front; getJSONObject returns null for a missing
                    // key, which the checks below rely on.
                    JSONObject bzdsc = json.getJSONObject("bzdsc");
                    JSONObject bz = json.getJSONObject("bz");

                    //农历
                    String nl = json.getString("nl");
                    String animal = json.getString("animal");
                    resultModel.setNongLi(nl);
                    if (bzdsc != null) {
                        String nywx = bzdsc.getString("nywx");
                        String bzwx = bzdsc.getString("bzwx");
                        String shishen = bzdsc.getString("shishen");
                        // Whenever bzdsc is present, sum and adv must be too: they are not
                        // null-checked, so a missing one throws here or below, the outer catch
                        // takes it, and the method returns null even though rc was 1.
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

                        // Builds the sentence from the five counts and ys; for example bis 2, cais
                        // 1, guans 0, shangs 3, yins 2 with ys 水 gives
                        // 八字中共有根比2个、财1个、官0个、食伤3个、印2个。喜用神建议是：水。
                        resultModel.setShiShenSummary("八字中共有根比" + bis + "个、财" + cais + "个、官" + guans
                                + "个、食伤" + shangs + "个、印" + yins + "个。喜用神建议是：" + ys + "。");
                    }


                    // Runs whether or not bzdsc was present, so a model can hold chart data
                    // without advice text or the reverse.
                    if (bz != null) {

                        String bazi = bz.getString("bazi");
                        // getFloatValue yields 0 for a missing key, so a missing tl or yl counts
                        // as 0 in the comparison below.
                        float tl = bz.getFloatValue("tl");
                        float yl = bz.getFloatValue("yl");
                        String fate = bz.getString("fate");
                        resultModel.setBaZi(bazi);
                        // Example: tl 12.5 and yl 7 differ by 5.5, so the flag is true; tl 10 and
                        // yl 6 differ by 4, so it is false. abs makes the order of the two values
                        // irrelevant.
                        resultModel.setWuXingPianWang(Math.abs(tl - yl) >= 5);
                        JSONObject wx = bz.getJSONObject("wx");
                        // Without wx the five weights and counts stay 0 and the model is still
                        // returned by the later return.
                        if (wx != null) {
                            // Has its own catch so a bad element entry does not discard the rest
                            // of the model: elements are read in the order 金, 木, 水, 火, 土, and an
                            // error keeps those already set while the rest stay 0.
                            try {
                                JSONObject j = wx.getJSONObject("金");
                                // Each element entry is optional; V supplies the weight and N the
                                // count, each 0 when absent.
                                if (j != null) {
                                    float v = j.getFloatValue("V");
                                    int n = j.getIntValue("N");
                                    resultModel.setjWeights(v);
                                    resultModel.setjNum(n);
                                }
                                JSONObject m = wx.getJSONObject("木");
                                if (m != null) {
                                    float v = m.getFloatValue("V");
                                    int n = m.getIntValue("N");
                                    resultModel.setmWeights(v);
                                    resultModel.setmNum(n);
                                }

                                JSONObject s = wx.getJSONObject("水");
                                if (s != null) {
                                    float v = s.getFloatValue("V");
                                    int n = s.getIntValue("N");
                                    resultModel.setsWeights(v);
                                    resultModel.setsNum(n);
                                }

                                JSONObject h = wx.getJSONObject("火");
                                if (h != null) {
                                    float v = h.getFloatValue("V");
                                    int n = h.getIntValue("N");
                                    resultModel.sethWeights(v);
                                    resultModel.sethNum(n);
                                }

                                JSONObject t = wx.getJSONObject("土");
                                if (t != null) {
                                    float v = t.getFloatValue("V");
                                    int n = t.getIntValue("N");
                                    resultModel.settWeights(v);
                                    resultModel.settNum(n);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returns the same object as the return below; the model is handed
                            // back even when the catch above ran.
                            return resultModel;
                        }
                    }

                    return resultModel;
                }

            } catch (Exception e) {
                // Any failure outside the element block, including malformed JSON, ends here and
                // leads to the null return.
                e.printStackTrace();
            }
        }

        // Reached for empty input, rc other than 1, or a caught exception.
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

    public void setShiShen(String shiShen) {
        this.shiShen = shiShen;
    }

    public void setShiShenSummary(String shiShenSummary) {
        this.shiShenSummary = shiShenSummary;
    }

    /**
     * The getter is isWuXingPianWang and this setter is setWuXingPianWang, so the bean property
     * name is wuXingPianWang.
     */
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
