// Stand-in for the app's servers: the 八字 (four pillars) and 五行 analysis of a birth date and
// 时辰 with cn.6tail:lunar, in the shape the app's name scoring, name advice and 五行 parsers share.
package com.mivinex.constellation.server;

import com.alibaba.fastjson.JSONObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class BaZi {
    /** The five elements in the order of the app's element digits 1..5. */
    static final String ELEMENTS = "木火土金水";
    private static final String[][] COLOURS = {{"绿色", "青色"}, {"红色", "紫色"}, {"黄色", "咖啡色"},
            {"白色", "金色"}, {"黑色", "蓝色"}};
    private static final String[] CAREERS = {"教育、文化、出版、园林", "能源、餐饮、传媒、电子",
            "房地产、建筑、农业、咨询", "金融、机械、法律、五金", "贸易、物流、旅游、水产"};
    /**
     * Season factors by (element - month element) mod 5: 旺 (same), 相 (born of the month's),
     * 死 (overcome by it), 囚 (overcoming it), 休 (giving birth to it).
     */
    private static final double[] SEASON = {1.5, 1.2, 0.6, 0.8, 1.0};
    /** Shares of a branch's hidden stems, main one first, by their number. */
    private static final double[][] HIDDEN = {{1.0}, {0.7, 0.3}, {0.6, 0.3, 0.1}};

    final EightChar chart;
    private final Lunar lunar;
    /** Element index (into ELEMENTS) of the day stem, the 日主. */
    final int self;
    final double[] values = new double[5];
    final int[] counts = new int[5];
    /** 身强/身弱 figures: the day master's element with the one giving birth to it, and the other three. */
    final double tl;
    final double yl;
    /** Favourable and unfavourable elements, two each. */
    final int[] xi;
    final int[] ji;

    /**
     * The chart of a birth day (yyyyMMdd, not after today) and 时辰 (0 子 .. 11 亥).
     *
     * @throws IllegalArgumentException for any other birth or hour
     */
    static BaZi of(String birth, Integer hour, LocalDate today) {
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(birth), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("出生日期无效");
        }
        // The stand-in answers births from 1900 (the app's picker's first year) to today.
        if (date.isAfter(today) || date.getYear() < 1900) throw new IllegalArgumentException("出生日期无效");
        if (hour == null || hour < 0 || hour > 11) throw new IllegalArgumentException("出生时辰无效");
        return new BaZi(Solar.fromYmdHms(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), hour * 2, 0, 0).getLunar());
    }

    private BaZi(Lunar lunar) {
        this.lunar = lunar;
        chart = lunar.getEightChar();
        String[] pillars = pillars();
        self = element(chart.getDayGan());
        int season = element(chart.getMonthZhi());
        double[] raw = new double[5];
        for (String pillar : pillars) {
            String stem = pillar.substring(0, 1), branch = pillar.substring(1);
            raw[element(stem)] += 1;
            counts[element(stem)]++;
            counts[element(branch)]++;
            List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(branch);
            for (int i = 0; i < hidden.size(); i++) raw[element(hidden.get(i))] += HIDDEN[hidden.size() - 1][i];
        }
        for (int e = 0; e < 5; e++) values[e] = round(raw[e] * SEASON[(e - season + 5) % 5]);
        int mother = (self + 4) % 5;
        tl = round(values[self] + values[mother]);
        yl = round(values[(self + 1) % 5] + values[(self + 2) % 5] + values[(self + 3) % 5]);
        // 食伤, 财, 官 by their strength: a strong day master wants the weakest two of them, a weak
        // one its own element and the one giving birth to it, and shuns the strongest two.
        Integer[] others = {(self + 1) % 5, (self + 2) % 5, (self + 3) % 5};
        Arrays.sort(others, (a, b) -> Double.compare(values[a], values[b]));
        boolean strong = tl >= yl;
        xi = strong ? new int[]{others[0], others[1]} : new int[]{mother, self};
        ji = strong ? new int[]{self, mother} : new int[]{others[2], others[1]};
    }

    String[] pillars() {
        return new String[]{chart.getYear(), chart.getMonth(), chart.getDay(), chart.getTime()};
    }

    boolean strong() {
        return tl >= yl;
    }

    /** The element index of a stem or a branch. */
    private static int element(String ganOrZhi) {
        String wuXing = LunarUtil.WU_XING_GAN.get(ganOrZhi);
        return ELEMENTS.indexOf(wuXing != null ? wuXing : LunarUtil.WU_XING_ZHI.get(ganOrZhi));
    }

    static String names(int[] elements) {
        List<String> names = new ArrayList<>();
        for (int e : elements) names.add(ELEMENTS.substring(e, e + 1));
        return String.join("、", names);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The analysis as the app's parsers read it: rc, nl, animal, bzdsc and bz. */
    JSONObject toJson() {
        String[] pillars = pillars();
        // 十神 of the year, month and hour stems (the day stem is the 日主 itself), and of the
        // main hidden stem of each branch, counted by kind.
        String[] stems = {chart.getYearShiShenGan(), chart.getMonthShiShenGan(), chart.getTimeShiShenGan()};
        List<String> gods = new ArrayList<>(Arrays.asList(stems));
        gods.add(chart.getYearShiShenZhi().get(0));
        gods.add(chart.getMonthShiShenZhi().get(0));
        gods.add(chart.getDayShiShenZhi().get(0));
        gods.add(chart.getTimeShiShenZhi().get(0));
        String[][] kinds = {{"bis", "比肩", "劫财"}, {"cais", "正财", "偏财"}, {"guans", "正官", "七杀"},
                {"shangs", "食神", "伤官"}, {"yins", "正印", "偏印"}};
        JSONObject sum = new JSONObject(true);
        for (String[] kind : kinds) {
            sum.put(kind[0], gods.stream().filter(g -> g.equals(kind[1]) || g.equals(kind[2])).count());
        }
        String xiwx = names(xi);
        JSONObject adv = new JSONObject(true);
        adv.put("xiColor", colours(xi));
        adv.put("jiColor", colours(ji));
        adv.put("career", CAREERS[xi[0]] + "、" + CAREERS[xi[1]]);
        adv.put("ys", "日主" + chart.getDayGan() + ELEMENTS.charAt(self) + (strong() ? "身强" : "身弱")
                + "，宜以" + xiwx + "为喜用神");
        adv.put("jiwx", names(ji));
        adv.put("xiwx", xiwx);
        JSONObject bzdsc = new JSONObject(true);
        bzdsc.put("nywx", String.join(",", chart.getYearNaYin(), chart.getMonthNaYin(), chart.getDayNaYin(), chart.getTimeNaYin()));
        bzdsc.put("bzwx", String.join(",", chart.getYearWuXing(), chart.getMonthWuXing(), chart.getDayWuXing(), chart.getTimeWuXing()));
        bzdsc.put("shishen", String.join(",", stems));
        bzdsc.put("sum", sum);
        bzdsc.put("adv", adv);

        JSONObject wx = new JSONObject(true);
        for (int e : new int[]{3, 0, 4, 1, 2}) {
            JSONObject one = new JSONObject(true);
            one.put("V", values[e]);
            one.put("N", counts[e]);
            wx.put(ELEMENTS.substring(e, e + 1), one);
        }
        JSONObject bz = new JSONObject(true);
        bz.put("bazi", String.join("", pillars));
        bz.put("tl", tl);
        bz.put("yl", yl);
        bz.put("fate", strong() ? "身强" : "身弱");
        bz.put("wx", wx);

        JSONObject o = new JSONObject(true);
        o.put("rc", 1);
        o.put("nl", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()
                + " " + chart.getTimeZhi() + "时");
        o.put("animal", lunar.getYearShengXiaoByLiChun());
        o.put("bzdsc", bzdsc);
        o.put("bz", bz);
        return o;
    }

    private static String colours(int[] elements) {
        List<String> colours = new ArrayList<>();
        for (int e : elements) colours.addAll(Arrays.asList(COLOURS[e]));
        return String.join("、", colours);
    }
}
