// Stand-in for the app's servers: the answers, each computed from what the request asks for
// (almanac month, daily fortune, feng-shui articles, weather, IP place, news pages, pictures).
package com.mivinex.constellation.server;

import com.alibaba.fastjson.JSONArray;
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
}
