// Stand-in for the app's servers: the answers, each computed from what the request asks for
// (almanac month, daily fortune, feng-shui articles, weather, IP place, news pages, name scoring
// and name advice, pictures).
package com.mivinex.constellation.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class Answers {
    static final String[] SIGNS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra",
            "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    static final String[] SIGN_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色",
            "黑色", "金色", "银色", "粉色", "咖啡色", "米色"};
    private static final String[] ASPECTS = {"爱情", "事业", "财运", "健康"};
    private static final String[] SKIES = {"晴", "晴", "多云", "多云", "阴", "小雨", "阵雨", "中雨"};
    private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] TOPICS = {"本周爱情运势详解", "事业运势与职场建议", "近期财运走势",
            "健康养生小贴士", "开运幸运物推荐"};
    private static final String[] SOURCES = {"星座屋", "万年历资讯", "生活早报"};
    /** News pages 1..PAGES have items; any other page is empty. */
    static final int PAGES = 3;
    /** Names suggested per answer; the app shows five at a time. */
    static final int ADVICE = 15;

    private Answers() {
    }

    /** One almanac entry per day of the month, from the lunar calendar. */
    static String month(int year, int month) {
        JSONArray days = new JSONArray();
        for (int d = 1; d <= YearMonth.of(year, month).lengthOfMonth(); d++) {
            Solar solar = Solar.fromYmd(year, month, d);
            Lunar lunar = solar.getLunar();
            List<String> festivals = new ArrayList<>(lunar.getFestivals());
            festivals.addAll(solar.getFestivals());
            JSONObject day = new JSONObject(true);
            day.put("date", String.format("%04d-%02d-%02d", year, month, d));
            day.put("yi", String.join(".", lunar.getDayYi()));
            day.put("ji", String.join(".", lunar.getDayJi()));
            day.put("wtype", lunar.getDayNaYin() + " " + lunar.getZhiXing() + "执位");
            day.put("cs", "冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan() + lunar.getDayChong()
                    + ")煞" + lunar.getDaySha());
            day.put("nlYear", lunar.getYearInGanZhi() + "年【" + lunar.getYearShengXiao() + "年】");
            day.put("nldate", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            day.put("nlDay", lunar.getDayInChinese());
            day.put("jieri", String.join(" ", festivals));
            day.put("jieqi", lunar.getJieQi());
            days.add(day);
        }
        return days.toJSONString();
    }

    /** The day's fortune for an English sign name, or null for an unknown sign. */
    static String fortune(String sign, LocalDate date) {
        int index = Arrays.asList(SIGNS).indexOf(sign);
        if (index < 0) return null;
        Random r = random("xz/" + sign + "/" + date);
        int[] scores = {40 + r.nextInt(60), 40 + r.nextInt(60), 40 + r.nextInt(60), 40 + r.nextInt(60)};
        int sum = (scores[0] + scores[1] + scores[2] + scores[3]) / 4;
        int best = 0, worst = 0;
        for (int i = 1; i < 4; i++) {
            if (scores[i] > scores[best]) best = i;
            if (scores[i] < scores[worst]) worst = i;
        }
        String color = COLORS[r.nextInt(COLORS.length)];
        String mood = sum >= 80 ? "整体运势极佳，做事顺风顺水" : sum >= 65 ? "整体运势平稳，按部就班便有收获"
                : sum >= 50 ? "整体运势一般，遇事宜多思量" : "整体运势偏弱，宜低调行事";
        JSONObject o = new JSONObject(true);
        o.put("color", color);
        o.put("desc", SIGN_NAMES[index] + "今天" + mood + "。" + ASPECTS[best] + "方面是今天的亮点，"
                + ASPECTS[worst] + "方面需要多加留意；幸运色" + color + "能为你带来好心情。");
        o.put("health", scores[3]);
        o.put("love", scores[0]);
        o.put("match", SIGN_NAMES[(index + 1 + r.nextInt(11)) % 12]);
        o.put("money", scores[2]);
        o.put("number", String.valueOf(1 + r.nextInt(9)));
        o.put("sum", sum);
        o.put("work", scores[1]);
        return o.toJSONString();
    }

    /**
     * The feng-shui article for a topic id of the table, its items turned from title -> content
     * into the list of {title, content} the app reads; null for an unknown id.
     */
    static String fengShui(JSONObject topics, String id) {
        JSONObject topic = topics.getJSONObject(id);
        if (topic == null) return null;
        JSONArray items = new JSONArray();
        for (Map.Entry<String, Object> entry : topic.getJSONObject("items").entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("title", entry.getKey());
            item.put("content", entry.getValue());
            items.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("name", topic.getString("name"));
        o.put("pic", topic.getString("pic"));
        o.put("dsc", topic.getString("dsc"));
        o.put("items", items);
        return o.toJSONString();
    }

    /** Five days of weather from today for a city code of the table; an unknown code gets status 1002. */
    static String weather(JSONObject cities, String code, LocalDate today) {
        String city = null;
        for (Object province : cities.values()) {
            if (!(province instanceof JSONArray)) continue;
            for (Object entry : (JSONArray) province) {
                if (((JSONObject) entry).getString("code").equals(code)) city = ((JSONObject) entry).getString("name");
            }
        }
        JSONObject o = new JSONObject(true);
        if (city == null) {
            o.put("desc", "invilad-citykey");
            o.put("status", 1002);
            return o.toJSONString();
        }
        JSONArray forecast = new JSONArray();
        for (int i = 0; i < 5; i++) {
            LocalDate date = today.plusDays(i);
            int[] t = temperatures(code, date);
            Random r = random("sky/" + code + "/" + date);
            String sky = SKIES[r.nextInt(SKIES.length)];
            if (t[1] <= 2 && sky.contains("雨")) sky = sky.equals("中雨") ? "中雪" : "小雪";
            int force = 1 + r.nextInt(4);
            JSONObject day = new JSONObject(true);
            day.put("date", date.getDayOfMonth() + "日星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
            day.put("high", "高温 " + t[1] + "℃");
            day.put("fengli", force + "-" + (force + 1) + "级");
            day.put("low", "低温 " + t[0] + "℃");
            day.put("fengxiang", WINDS[r.nextInt(WINDS.length)]);
            day.put("type", sky);
            forecast.add(day);
        }
        int[] t = temperatures(code, today);
        JSONObject data = new JSONObject(true);
        data.put("city", city);
        data.put("forecast", forecast);
        data.put("ganmao", t[1] - t[0] >= 9 ? "昼夜温差较大，较易发生感冒，请适当增减衣服。" : "各项气象条件适宜，发生感冒机率较低。");
        data.put("wendu", String.valueOf(t[0] + (t[1] - t[0]) * 2 / 3));
        data.put("aqi", String.valueOf(15 + random("aqi/" + code + "/" + today).nextInt(150)));
        o.put("data", data);
        o.put("status", 1000);
        o.put("desc", "OK");
        return o.toJSONString();
    }

    /**
     * {low, high}: a seasonal curve and a daily swing. The code's province digits (05 黑龙江 … 31
     * 海南) run roughly north to south, so they set the mean and the seasonal range.
     */
    private static int[] temperatures(String code, LocalDate date) {
        int south = Integer.parseInt(code.substring(3, 5));
        if (south <= 4) south = new int[]{10, 10, 21, 10, 25}[south]; // 北京, 上海, 天津, 重庆
        double season = -Math.cos(2 * Math.PI * (date.getDayOfYear() - 20) / 365.0);
        Random r = random("temp/" + code + "/" + date);
        int high = (int) Math.round(8 + 0.6 * south + (16 - 0.35 * south) * season) + r.nextInt(5) - 2;
        return new int[]{high - 5 - r.nextInt(6), high};
    }

    /** A generator seeded from the key, its hash spread so that near keys give unrelated values. */
    private static Random random(String key) {
        long h = key.hashCode() * 0x9E3779B97F4A7C15L;
        return new Random(h ^ (h >>> 32));
    }

    /**
     * Where the IP-location table places the address: code 0 with region and city, or code 1
     * for an address the table lacks.
     */
    static String ipInfo(JSONObject places, String ip) {
        JSONObject place = places.getJSONObject(ip);
        JSONObject o = new JSONObject(true);
        if (place == null) {
            o.put("code", 1);
            o.put("data", "invaild ip.");
            return o.toJSONString();
        }
        JSONObject data = new JSONObject(true);
        data.put("ip", ip);
        data.put("country", "中国");
        data.put("region", place.getString("region"));
        data.put("city", place.getString("city"));
        data.put("isp", place.getString("isp"));
        o.put("code", 0);
        o.put("data", data);
        return o.toJSONString();
    }

    /** A page of the news list: {@code num} items for pages 1..PAGES, none after. */
    static String news(int channelId, int num, int page) {
        int size = Math.max(1, Math.min(num, 20));
        JSONArray data = new JSONArray();
        for (int i = 0; page >= 1 && page <= PAGES && i < size; i++) {
            int k = (page - 1) * size + i;
            int id = channelId * 1000 + k + 1;
            JSONArray images = new JSONArray();
            for (int j = 1; j <= (k % 3 == 2 ? 3 : 1); j++) images.add("http://news.example/img/" + id + "_" + j + ".jpg");
            JSONObject item = new JSONObject(true);
            item.put("channelId", channelId);
            item.put("url", "http://news.example/article/" + id + ".html");
            item.put("newsId", id);
            item.put("title", title(k));
            item.put("description", "专家解读" + title(k) + "，助你把握好运。");
            item.put("source", SOURCES[k % SOURCES.length]);
            item.put("date", time(k));
            item.put("click_num", 100 + random("click/" + id).nextInt(9900));
            item.put("images", images);
            data.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("num", data.size());
        o.put("data", data);
        return o.toJSONString();
    }

    /** A page of the tt news list: ten items for pages 1..PAGES, none after; every third has three pictures. */
    static String ttNews(int category, int page) {
        JSONArray data = new JSONArray();
        for (int i = 0; page >= 1 && page <= PAGES && i < 10; i++) {
            int k = (page - 1) * 10 + i;
            int id = category * 1000 + k + 1;
            boolean three = k % 3 == 2;
            String pictures = "https://www.ttdailynews.com/img/" + id + "_";
            JSONObject item = new JSONObject(true);
            item.put("url", "https://www.ttdailynews.com/news/" + id + ".html");
            item.put("title", title(k + 7));
            item.put("author", SOURCES[k % SOURCES.length]);
            item.put("newsTime", time(k));
            item.put("category", category);
            item.put("infoType", three ? 3 : 2);
            item.put("pic1", pictures + "1.jpg");
            item.put("pic2", three ? pictures + "2.jpg" : "");
            item.put("pic3", three ? pictures + "3.jpg" : "");
            data.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        return o.toJSONString();
    }

    private static String title(int k) {
        return SIGN_NAMES[k % 12] + TOPICS[k % TOPICS.length];
    }

    private static String time(int k) {
        return LocalDateTime.of(LocalDate.now(), LocalTime.of(9, 0)).minusMinutes(47L * k)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** A small PNG in two colours taken from the path. */
    static byte[] picture(String path) {
        int h = random(path).nextInt();
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) image.setRGB(x, y, y < 80 ? h & 0xFFFFFF : ~h & 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The bytes of a downloadable apk: 64 KB taken from its name. */
    static byte[] apk(String path) {
        byte[] bytes = new byte[64 * 1024];
        random(path).nextBytes(bytes);
        return bytes;
    }

    /**
     * The 测算 answer for {birth, hour, gender, fname, gname}: the birth's analysis, a score from
     * the chart's balance and the given name's elements, and the name's 三才 (the elements of the
     * surname's first, the given name's first and its last character); rc 0 for a request it
     * cannot answer.
     */
    static String score(String body, JSONObject names, LocalDate today) {
        try {
            JSONObject request = request(body, "fname", "gname");
            BaZi chart = BaZi.of(request.getString("birth"), request.getInteger("hour"), today);
            String family = request.getString("fname"), given = request.getString("gname");
            int score = 75 - (int) Math.abs(chart.tl - chart.yl);
            for (int i = 0; i < given.length(); i++) {
                int e = element(names, given.substring(i, i + 1));
                score += contains(chart.xi, e) ? 10 : contains(chart.ji, e) ? -8 : 2;
            }
            for (int count : chart.counts) score -= count == 0 ? 2 : 0;
            JSONObject o = chart.toJson();
            o.put("score", Math.max(40, Math.min(99, score)));
            o.put("nwx", elementName(names, family.substring(0, 1)) + elementName(names, given.substring(0, 1))
                    + elementName(names, given.substring(given.length() - 1)));
            return o.toJSONString();
        } catch (IllegalArgumentException e) {
            return refusal(e.getMessage());
        }
    }

    /**
     * The 取名 answer for {birth, hour, gender, fname}: the birth's analysis and ADVICE names of the
     * surname and two characters of the table, one of each favourable element, suiting the gender
     * (1 male, else female), in an order drawn from the request; each with one element digit
     * (1 木 .. 5 水) and one meaning per character. rc 0 for a request it cannot answer.
     */
    static String nameAdvice(String body, JSONObject names, LocalDate today) {
        try {
            JSONObject request = request(body, "fname");
            BaZi chart = BaZi.of(request.getString("birth"), request.getInteger("hour"), today);
            String family = request.getString("fname");
            String gender = request.getIntValue("gender") == 1 ? "m" : "f";
            JSONObject chars = names.getJSONObject("chars");
            JSONObject first = chars.getJSONObject(BaZi.ELEMENTS.substring(chart.xi[0], chart.xi[0] + 1)).getJSONObject(gender);
            JSONObject second = chars.getJSONObject(BaZi.ELEMENTS.substring(chart.xi[1], chart.xi[1] + 1)).getJSONObject(gender);
            List<String> given = new ArrayList<>();
            for (String a : first.keySet()) {
                for (String b : second.keySet()) {
                    given.add(a + b);
                    given.add(b + a);
                }
            }
            Collections.shuffle(given, random("name/" + request.getString("birth") + "/" + request.getInteger("hour")
                    + "/" + gender + "/" + family));
            JSONArray advice = new JSONArray();
            for (String g : given.subList(0, Math.min(ADVICE, given.size()))) {
                String n = family + g;
                StringBuilder wx = new StringBuilder();
                JSONArray hy = new JSONArray();
                int score = 86;
                for (int i = 0; i < n.length(); i++) {
                    String c = n.substring(i, i + 1);
                    int e = element(names, c);
                    wx.append(e + 1);
                    hy.add(i < family.length() ? "姓氏" : first.containsKey(c) ? first.getString(c) : second.getString(c));
                    score += i < family.length() ? (contains(chart.xi, e) ? 2 : 0) : (e == chart.xi[0] ? 4 : 2);
                }
                JSONObject item = new JSONObject(true);
                item.put("n", n);
                item.put("wx", Integer.parseInt(wx.toString()));
                item.put("hy", hy);
                item.put("score", Math.min(99, score));
                advice.add(item);
            }
            JSONObject o = chart.toJson();
            o.put("advName", advice.toJSONString());
            return o.toJSONString();
        } catch (IllegalArgumentException e) {
            return refusal(e.getMessage());
        }
    }

    /** The posted JSON with its hour a number and each named field given. */
    /** The 五行 answer for {birth, hour}: the birth's analysis alone; rc 0 for a request it cannot answer. */
    static String wuXing(String body, LocalDate today) {
        try {
            JSONObject request = request(body);
            return BaZi.of(request.getString("birth"), request.getInteger("hour"), today).toJson().toJSONString();
        } catch (IllegalArgumentException e) {
            return refusal(e.getMessage());
        }
    }

    private static JSONObject request(String body, String... required) {
        try {
            JSONObject request = JSON.parseObject(body);
            request.getInteger("hour");
            for (String key : required) {
                String value = request.getString(key);
                if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException("姓名不能为空");
            }
            return request;
        } catch (JSONException | NullPointerException | ClassCastException e) {
            throw new IllegalArgumentException("请求无效");
        }
    }

    private static String refusal(String message) {
        JSONObject o = new JSONObject(true);
        o.put("rc", 0);
        o.put("msg", message);
        return o.toJSONString();
    }

    private static boolean contains(int[] elements, int e) {
        for (int one : elements) if (one == e) return true;
        return false;
    }

    /**
     * The element index of a character: from the surname list, else the given-name table, else
     * (the stand-in has no full dictionary) its code point mod 5.
     */
    static int element(JSONObject names, String c) {
        JSONObject surnames = names.getJSONObject("surnames");
        for (String e : surnames.keySet()) {
            if (surnames.getString(e).contains(c)) return BaZi.ELEMENTS.indexOf(e);
        }
        JSONObject chars = names.getJSONObject("chars");
        for (String e : chars.keySet()) {
            JSONObject byGender = chars.getJSONObject(e);
            if (byGender.getJSONObject("m").containsKey(c) || byGender.getJSONObject("f").containsKey(c)) {
                return BaZi.ELEMENTS.indexOf(e);
            }
        }
        return c.codePointAt(0) % 5;
    }

    private static String elementName(JSONObject names, String c) {
        int e = element(names, c);
        return BaZi.ELEMENTS.substring(e, e + 1);
    }
}
