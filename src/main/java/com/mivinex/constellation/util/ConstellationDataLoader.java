/*
 * Fetches perpetual-calendar months and daily horoscope data over HTTP, caches them in ObjectBox
 * boxes, and pushes results to the home-screen widget, to EventBus subscribers or to caller
 * callbacks. Calendar data flows from saveAllYearDayInfo through saveYearDayInfo into
 * saveMonthDayInfo, which downloads each yyyyMM month once and stores it as a MonthInfo holding
 * its DayInfo rows. updateConstellationInfo reads today's DayInfo from that store, so the calendar
 * must be loaded before the widget can show anything. checkAppConfig reads a remote config into
 * preferences, and the other methods here read those same keys: the splash-ad switch, the news
 * source and the nl and fs versions. Weather and news loaders parse JSON and report failure
 * through a result code of 0 or an empty callback instead of throwing.
 */
package com.mivinex.constellation.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.DayInfo_;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.entity.NewsModel;
import com.mivinex.constellation.entity.SplashAdBean;
import com.mivinex.constellation.entity.SwitchInfo;
import com.mivinex.constellation.entity.TodayFortuneModel;
import com.mivinex.constellation.entity.TtNewsModel;
import com.mivinex.constellation.entity.WeatherInfo;
import com.mivinex.constellation.entity.WeatherModel;
import com.mivinex.constellation.model.ConstellationData;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.objectbox.Box;
import okhttp3.Call;

/**
 * 加载万年历和星座数据
 */
public class ConstellationDataLoader {

    /**
     * Two-digit month suffixes, so that a yyyy year plus MONTHS[i] gives the yyyyMM key used by
     * saveMonthDayInfo, for example "2024" + MONTHS[2] = "202403".
     */
    private static final String[] MONTHS = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};

    /**
     * 获取指定年份、月份的万年历数据的url
     *
     * @param yearMonth yyyyMM格式月份
     * @return url
     */
    public static String getNlUrl(String yearMonth) {
        // The month is put into the file name, so "202403" gives ".../nl/nl202403.json". No check
        // is made on the format here; saveMonthDayInfo validates the length before calling.
        return "http://res.fortune.example/upload/wnys/nl/nl" + yearMonth + ".json";
    }

    /**
     * 获取指定星座、日期数据的url
     *
     * @param constellation 星座英文名称
     * @param dateStr       yyyyMMdd 格式的日期
     * @return url
     */
    public static String getXzUrl(String constellation, String dateStr) {
        // The sign name becomes a folder and the date the file name, so each sign and day has its
        // own URL; updateConstellationInfo hashes this URL as its cache key, which gives a fresh
        // key every day.
        return "http://res.fortune.example/upload/wnys/xz/" + constellation + "/" + dateStr + ".json";
    }

    /**
     * 过滤启动广告
     */
    public static List<SplashAdBean> filterSplashAds(Context cxt, List<SplashAdBean> tadList) {
        // A null list is passed straight back; otherwise the given list is changed in place and
        // the same instance is returned.
        if (tadList == null)
            return null;
        Iterator<SplashAdBean> iterator = tadList.iterator();
        while (iterator.hasNext()) {
            SplashAdBean tad = iterator.next();
            String type = tad.getType();
            String pkgName = tad.getPkgName();
            String id = tad.getId();

            // An "apk" ad is dropped only when it names a package and that package is already
            // installed; an apk ad with an empty package name falls through to the click and show
            // checks.
            if (TextUtils.equals(type, "apk") && !TextUtils.isEmpty(pkgName) && AppUtils.isUserPackageInstalled(cxt, pkgName)) {
                //apk且安装过, 过滤掉
                iterator.remove();
            } else {
                // Click and show counts are kept per ad id in AdPrefs, so two ads with the same id
                // share one history.
                if (AdPrefs.isClicked(cxt, id, false)) {
                    //已经点击过,过滤掉
                    iterator.remove();
                } else {
                    int showTimes = AdPrefs.getShowTimes(cxt, id, 0);
                    // Five or more recorded shows drop the ad: a count of 4 is kept and a count of
                    // 5 is removed.
                    if (showTimes > 4){
                        //展示过4次以上了，也过滤掉
                        iterator.remove();
                    }
                }
            }
        }
        // The result may be empty when every ad was filtered out; callers get an empty list, not
        // null, in that case.
        return tadList;
    }

    /**
     * 保存所有年份（1930——2050）的日信息
     * 保存日信息到数据库中
     */
    public static void saveAllYearDayInfo() {
        // Every month it touches may start a network request and a database query, so calling it
        // on the main thread is rejected up front.
        AppUtils.assertBackgroundThread();
        LogUtils.i("dayInfo", "ThreadName=" + Thread.currentThread().getName() + "   isOnMainThread=" + com.bumptech.glide.util.Util.isOnMainThread());
        //校历支持的最小和最大年份
        int startYearMin = 1930;
        // The upper bound is exclusive in both loops below, so years 1930 through 2049 are loaded
        // and 2050 itself is not.
        int endYearMax = 2050;
        // When the current year lies outside [1930, 2050), neither loop runs and nothing is
        // loaded.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        //优先加载当年和当年之后的数据
        if (thisYear >= startYearMin && thisYear < endYearMax) {
            //[thisYear, endYearMax)
            for (int i = thisYear; i < endYearMax; i++) {
                // The current year and later years go first; with the year 2024 this loads 2024 to
                // 2049 (26 years) before the older ones.
                saveYearDayInfo(String.valueOf(i));
            }
            //[startYearMin, thisYear)
            for (int i = startYearMin; i < thisYear; i++) {
                // Then the earlier years follow; with 2024 that is 1930 to 2023 (94 years), 120
                // years in all.
                saveYearDayInfo(String.valueOf(i));
            }
        }
    }

    /**
     * 保存指定年份每个月的日信息
     *
     * @param years 年 yyyy，不同年
     */
    public static void saveYearDayInfo(String... years) {
        // Same thread rule as saveAllYearDayInfo, since each year fans out to twelve month loads.
        AppUtils.assertBackgroundThread();
        LogUtils.i("dayInfo", "===================saveOneYearDayInfo======================" + years);
        // Each argument must be a four-digit year; anything else makes a key that is not six
        // characters, which saveMonthDayInfo then rejects with a toast.
        for (String year : years) {
            //保存指定年的日信息到数据库中
            for (int i = 0; i < 12; i++) {
                //某年某月
                LogUtils.d("dayInfo", "i=" + i);
                // The requests for all twelve months are started here; their results arrive
                // asynchronously and in no fixed order.
                saveMonthDayInfo(year + MONTHS[i]);
            }
        }
    }

    /**
     * @param timeStr 指定月时间 yyyyMM
     */
    public static void saveMonthDayInfo(String timeStr) {
        // Only the length is checked, so "202413" passes and goes on to a request; null or any
        // other length is logged, shown as a toast and dropped.
        if (timeStr == null || timeStr.length() != 6) {
            LogUtils.i("dayInfo", "timeStr不符合规范" + timeStr);
            ToastUtils.showLong(MyApplication.getInstance(), "timeStr不符合规范");
            return;
        }
        //万年历数据
        final Box<MonthInfo> monthInfoBox = BoxHelper.getMonthInfoBox();
        // A missing box means the database is not ready, and the month is skipped without
        // fetching.
        if (monthInfoBox == null) {
            LogUtils.i("dayInfo", "sMonthInfoBox == null");
            return;
        }
        //查看是否已经存在自己的数据库中了
        List<MonthInfo> list = monthInfoBox.query().equal(MonthInfo_.ym, timeStr).build().find();
        // A stored MonthInfo for this yyyyMM makes the download a no-op, so repeated calls cost
        // one query each. checkAppConfig empties this box when the nl version rises, which makes
        // every month download again.
        if (list != null && !list.isEmpty()) {
            LogUtils.i("dayInfo", "已经储存过了" + timeStr);
            return;
        }
        // This try only covers building and enqueueing the request; failures in the response are
        // handled inside the callbacks.
        try {
            //从网站上取
            OkHttpUtils
                    .get()
                    .url(getNlUrl(timeStr))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged, so the month stays missing and a
                            // later call will try it again.
                            LogUtils.e("dayInfo", e.getMessage(), e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response is parsed and stored on the database executor, not on
                            // the callback's thread, so all box writes go through one executor.
                            ExecutorUtils.getDatabaseExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty body leaves the month unsaved without a log entry.
                                    if (!TextUtils.isEmpty(response)) {
                                        LogUtils.d("dayInfo", "获取到信息：" + timeStr);
                                        //解析成list
                                        try {
                                            // The body is expected to be a JSON array of day
                                            // objects; a body that is not an array throws and is
                                            // caught below, so nothing is stored.
                                            List<DayInfo> dayInfoList = JSON.parseArray(response, DayInfo.class);
                                            if (dayInfoList != null && !dayInfoList.isEmpty()) {
                                                //解析成功了
                                                MonthInfo monthInfo = new MonthInfo(timeStr);
                                                // The days are attached to the month's relation
                                                // before put, so storing the MonthInfo also stores
                                                // its DayInfo rows; updateConstellationInfo later
                                                // finds them by date.
                                                monthInfo.getDayInfos().addAll(dayInfoList);
                                                // A month is written only when at least one day
                                                // parsed, so an empty array leaves the month to be
                                                // fetched again next time.
                                                monthInfoBox.put(monthInfo);
                                                //通知数据插入成功了
                                                ConstellationData cd = new ConstellationData();
                                                // The event carries the year in the sign field and
                                                // the month in the date text field, for example
                                                // "202403" gives sign "2024" and date text "03".
                                                cd.setSign(timeStr.substring(0, 4));
                                                cd.setDateText(timeStr.substring(4, 6));
                                                // Posted only after a successful store, so
                                                // subscribers can re-query the month and find it.
                                                EventBus.getDefault().post(cd);
                                            }
                                        } catch (Exception e) {
                                            // Parse and store errors are swallowed; no event is
                                            // posted for that month.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; the month stays
            // unsaved.
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the home-screen widget with today's yi and ji plus either the fortune for the
     * saved birthday's sign or, with no birthday set, the weather. All work starts on the IO
     * executor; network results come back through OkHttpUtils callbacks.
     */
    public static void updateConstellationInfo(final Context context) {
        // The box queries below must not run on the calling thread, so the whole body is handed to
        // the IO executor.
        ExecutorUtils.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The date string must match the format stored in DayInfo.date, yyyy-MM-dd,
                    // for the equality query to hit.
                    Box<DayInfo> dayInfoBox = BoxHelper.getDayInfoBox();
                    String nowDateText = ConstellationUtils.formatNow("yyyy-MM-dd");
                    // If today's month has not been downloaded yet, no DayInfo is found and the
                    // widget is left unchanged.
                    DayInfo dayInfo = dayInfoBox.query().equal(DayInfo_.date, nowDateText).build().findFirst();
                    if (dayInfo != null) {
                        final String yi = dayInfo.getYi();
                        final String ji = dayInfo.getJi();
                        // Long.MIN_VALUE is the default when the key is absent and marks "no
                        // birthday".
                        long birthday = PreferenceUtils.get(context, "sp_key_my_birthday", Long.MIN_VALUE);
                        // Long.MIN_VALUE means none has been set, as on the profile screen (a
                        // birthday before 1970 is negative). In that case the weather widget is
                        // refreshed instead of the fortune.
                        if (birthday != Long.MIN_VALUE) {
                            String birthdayText = ConstellationUtils.formatDate(new Date(birthday), "yyyy-MM-dd");
                            // An empty sign or an empty English name stops the fortune path
                            // silently; the weather branch is not taken in that case.
                            final String sign = ConstellationUtils.getSignByBirthday(birthdayText);
                            if (!TextUtils.isEmpty(sign)) {
                                String signEnglish = ConstellationUtils.getSignEnglishName(sign);
                                if (!TextUtils.isEmpty(signEnglish)) {
                                    // The date is today's in yyyyMMdd, so the URL and its cache
                                    // key change every day.
                                    String url = getXzUrl(signEnglish, ConstellationUtils.formatNow("yyyyMMdd"));
                                    // The MD5 of the full URL is the key, so one cached result
                                    // exists per sign and day.
                                    final String cacheKey = StringUtils.md5(url);
                                    final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
                                    if (box != null) {
                                        // A cached entry is used without any age check; the date
                                        // in the key is what keeps it current.
                                        HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                                        if (httpResultCache != null) {
                                            String result = httpResultCache.getResult();
                                            // A cached body that is not a JSON object is not
                                            // shown, and the return below still skips the network,
                                            // so the widget keeps its old content for that day.
                                            if (JSON.isValidObject(result)) {
                                                //解析数据
                                                TodayFortuneModel fortuneModel = JSON.parseObject(result, TodayFortuneModel.class);
                                                String color = fortuneModel.getColor();
                                                String match = fortuneModel.getMatch();
                                                String number = fortuneModel.getNumber();
                                                //更新widget界面
                                                WidgetHelper.getInstance().updateFortune(context, yi, ji, sign, color, number, match);
                                            }
                                            // A cache hit ends the refresh here, whether or not it
                                            // could be parsed.
                                            return;
                                        }
                                    }
                                    //检查网络是否可用
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        // Without a network the user gets a toast and no request
                                        // is made.
                                        ToastUtils.show(context, "请检查网络是否连接！");
                                        return;
                                    }
                                    // The response callback runs on the thread OkHttpUtils
                                    // delivers on, not on the IO executor.
                                    OkHttpUtils
                                            .get()
                                            .url(url)
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    // A failed request shows a toast and leaves the
                                                    // widget as it was.
                                                    LogUtils.e("mine", "updateConstellationInfo", e);
                                                    ToastUtils.show(context, "获取星座数据异常！");
                                                }

                                                @Override
                                                public void onResponse(final String response, int id) {
                                                    // The raw body is logged before validation.
                                                    com.orhanobut.logger.Logger.t("mine").d("ConstellationResult=" + response);
                                                    // Only a JSON object is stored and shown.
                                                    if (JSON.isValidObject(response)) {
                                                        //缓存起来
                                                        ExecutorUtils.getIoExecutor().execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (box != null) {
                                                                    try {
                                                                        //新值，存储到缓存中去
                                                                        HttpResultCache resultCache = new HttpResultCache();
                                                                        // Saving under the same cacheKey lets the next
                                                                        // refresh for this sign and day take the cached path
                                                                        // above.
                                                                        resultCache.setKey(cacheKey);
                                                                        resultCache.setResult(response);
                                                                        resultCache.setTimeStamp(System.currentTimeMillis());
                                                                        // The cache write runs on the IO executor while the
                                                                        // widget update below runs at once, so the display
                                                                        // does not wait for the write.
                                                                        box.put(resultCache);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        //解析数据
                                                        TodayFortuneModel fortuneModel = JSON.parseObject(response, TodayFortuneModel.class);
                                                        // Color, match and number come from the parsed body;
                                                        // missing fields reach the widget as null.
                                                        String color = fortuneModel.getColor();
                                                        String match = fortuneModel.getMatch();
                                                        String number = fortuneModel.getNumber();
                                                        //更新widget界面日历和星座数据
                                                        WidgetHelper.getInstance().updateFortune(context, yi, ji, sign, color, number, match);
                                                    }
                                                }
                                            });
                                }
                            }
                        } else {
                            //去更新天气数据
                            ConstellationDataLoader.fetchWeather(new WeatherCallback() {
                                // With no saved city code, fetchWeather answers with result code
                                // 0, and nothing is updated.
                                @Override
                                public void onWeather(WeatherModel weatherModel) {
                                    // Only code 1, set by fetchWeather after a parsed response,
                                    // carries usable fields.
                                    if (weatherModel.getResultCode() == 1) {
                                        //获取的天气数据
                                        String wendu = weatherModel.getWendu();
                                        // fetchWeather appends "℃" to the temperature, so it is
                                        // stripped again here: "12" becomes "12℃" and then "12".
                                        String weatherNoDu = wendu.replace("℃", "");
                                        String weatherType = weatherModel.getWeatherType();
                                        String highestTem = weatherModel.getHighestTem();
                                        String lowestTem = weatherModel.getLowestTem();
                                        // The low and high are joined into one label, for example
                                        // low "3" and high "12" give "3/12℃".
                                        String temDegree = lowestTem + "/" + highestTem + "℃";
                                        //更新widget界面天气数据
                                        WidgetHelper.getInstance().updateWeather(context, yi, ji, weatherNoDu, temDegree, weatherType);
                                    }
                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    // Any failure inside the job, such as a missing box, is only printed, and the
                    // widget is not touched.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and parsing as fetchWeather, but the result goes out as an EventBus event
     * rather than a callback. Every path posts exactly one WeatherModel: result code 1 with fields
     * on success, code 0 otherwise.
     */
    public static void refreshWeather() {
        MyApplication application = MyApplication.getInstance();
        // An empty code, including when the key is absent, means no city has been chosen.
        String selectedCityCode = PreferenceUtils.get(application, "selected_city_code", "");
        LogUtils.i("weather", "selectedCityCode: " + selectedCityCode);
        if (TextUtils.isEmpty(selectedCityCode)) {
            LogUtils.i("weather", "isEmpty");
            boolean selectedCityCodeAuto = PreferenceUtils.get(application, "is_selected_city_code", false);
            // A code-0 model tells subscribers there is no weather to show, so they are not left
            // waiting.
            WeatherModel weatherModel = new WeatherModel(0);
            EventBus.getDefault().post(weatherModel);
            return;
        }
        // The saved city code is put straight into the query string.
        String url = "http://wthrcdn.etouch.cn/weather_mini?citykey=" + selectedCityCode;
        try {
            // Both callbacks below post on the thread OkHttpUtils delivers on.
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //获取城市天气数据异常
                    WeatherModel weatherModel = new WeatherModel(0);
                    // Network failures give the same code-0 event as a missing city.
                    EventBus.getDefault().post(weatherModel);
                }

                @Override
                public void onResponse(String response, int id) {
                    // Empty bodies, a null parse result and a null data object each end in a
                    // code-0 event in the else branches below.
                    if (!TextUtils.isEmpty(response)) {
                        // A body that is not valid JSON makes this parse throw inside the
                        // callback; the catch at the end of the method only covers starting the
                        // request.
                        WeatherInfo weatherInfo = JSON.parseObject(response, WeatherInfo.class);
                        if (weatherInfo != null) {
                            WeatherInfo.DataBean data = weatherInfo.getData();
                            if (data != null) {
                                String cityName = data.getCity();
                                String wendu = data.getWendu() + "℃";
                                String aqi = data.getAqi();
                                // The model is marked as a success as soon as data is present,
                                // even if the forecast list below is empty.
                                WeatherModel weatherModel = new WeatherModel();
                                weatherModel.setResultCode(1);
                                weatherModel.setCity(cityName);
                                weatherModel.setWendu(wendu);
                                weatherModel.setAqi(aqi);
                                // Only the first forecast entry is read, for type, wind and the
                                // day's high and low.
                                List<WeatherInfo.DataBean.ForecastBean> forecast = data.getForecast();
                                if (forecast != null && forecast.size() > 0) {
                                    // With no forecast entries the type, wind, high and low stay
                                    // unset while city, temperature and AQI are filled.
                                    WeatherInfo.DataBean.ForecastBean forecastBean = forecast.get(0);
                                    String weatherType = forecastBean.getType();
                                    weatherModel.setWeatherType(weatherType);
                                    String fengxiang = forecastBean.getFengxiang();
                                    weatherModel.setFengxiang(fengxiang);

                                    String highest = forecastBean.getHigh();
                                    if (highest != null && highest.length() > 0) {
                                        // The high and low strings are split on a space, and the
                                        // last token is used, for example "高温 12℃" becomes "12"
                                        // and a bare "12℃" too.
                                        String[] tems = highest.split(" ");
                                        if (tems != null && tems.length > 0) {
                                            weatherModel.setHighestTem(tems[tems.length - 1].replace("℃",""));
                                        }
                                    }
                                    // The low is read the same way as the high: "低温 3℃" gives "3".
                                    String lowest = forecastBean.getLow();
                                    if (lowest != null && lowest.length() > 0) {
                                        String[] tems = lowest.split(" ");
                                        if (tems != null && tems.length > 0) {
                                            weatherModel.setLowestTem(tems[tems.length - 1].replace("℃",""));
                                        }
                                    }
                                }
                                // Posted once per successful response.
                                EventBus.getDefault().post(weatherModel);
                            } else {
                                //获取城市天气数据异常
                                WeatherModel weatherModel = new WeatherModel(0);
                                EventBus.getDefault().post(weatherModel);
                            }
                        } else {
                            //获取城市天气数据异常
                            WeatherModel weatherModel = new WeatherModel(0);
                            EventBus.getDefault().post(weatherModel);
                        }
                    } else {
                        //获取城市天气数据异常
                        WeatherModel weatherModel = new WeatherModel(0);
                        EventBus.getDefault().post(weatherModel);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //解析天气数据数据异常
            WeatherModel weatherModel = new WeatherModel(0);
            // Exceptions thrown while building or enqueueing the request still send a code-0
            // event.
            EventBus.getDefault().post(weatherModel);
        }
    }

    /**
     * 检查是否显示启动广告
     */
    public static boolean isSplashAdEnabled() {
        // The splash ad is shown until checkAppConfig stores false; with no stored value the
        // default is true.
        return PreferenceUtils.get(MyApplication.getInstance(), "is_show_splash_ad", true);
    }

    public static boolean isTtNewsSource() {
        // "tt" is the default, and checkAppConfig falls back to it whenever the server sends
        // nothing or the request fails, so only another explicit server value makes this false.
        String newsSource = PreferenceUtils.get(MyApplication.getInstance(), "sp_key_news_source", "tt");
        return TextUtils.equals(newsSource, "tt");
    }

    /**
     * 获取一些配置信息
     */
    public static void checkAppConfig(final Context context) {
        // Fetches the remote config once and stores what it decides in preferences and AppConfig;
        // everything happens in the response callback, so callers see the effect only later.
        OkHttpUtils
                .get()
                .url("http://res.config.example/adsw/wnys.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request resets only the news source; the ad and version keys
                        // keep their earlier values.
                        PreferenceUtils.put(MyApplication.getInstance(), "sp_key_news_source", "tt");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that does not parse as a JSON object leaves every preference
                        // unchanged.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            // The raw config is kept as well, so other code can read fields that
                            // are not handled here.
                            PreferenceUtils.put(context, "sp_key_app_config", response);
                            // fastjson's getIntValue gives 0 for a missing key, so a config
                            // without fsVer stores 0, and isFsVersionUpdated then returns false
                            // for every tag that has already been saved.
                            int fsVersion = jsonObject.getIntValue("fsVer");
                            PreferenceUtils.put(context, "sp_key_fs_version", fsVersion);

                            //解析nlVer
                            int nlVer = jsonObject.getIntValue("nlVer");
                            // The stored nl version defaults to 1. When the server's nlVer is
                            // higher, all MonthInfo rows and their DayInfo rows are cleared once
                            // and the new version is stored, so saveMonthDayInfo downloads each
                            // month again and no stale day answers a query by date.
                            int preNlVer = PreferenceUtils.get(context, "sp_key_nl_version", 1);
                            if (nlVer > preNlVer) {
                                PreferenceUtils.put(context, "sp_key_nl_version", nlVer);
                                //删除数据库中的日信息
                                ExecutorUtils.getDatabaseExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Box<MonthInfo> monthInfoBox = BoxHelper.getMonthInfoBox();
                                        if (monthInfoBox != null) {
                                            monthInfoBox.removeAll();
                                        }
                                        Box<DayInfo> dayInfoBox = BoxHelper.getDayInfoBox();
                                        if (dayInfoBox != null) {
                                            dayInfoBox.removeAll();
                                        }
                                    }
                                });
                            }

                            //获取版本号
                            String versionName = AppUtils.getVersionName(context);
                            // The remote "ver" is compared with this build's version name below to
                            // choose between the per-channel table and the version-code rule.
                            String ver = jsonObject.getString("ver");
                            // An absent or empty newssrc stores "tt", so isTtNewsSource returns
                            // true again.
                            String newsSource = jsonObject.getString("newssrc");
                            if (!TextUtils.isEmpty(newsSource)) {
                                PreferenceUtils.put(MyApplication.getInstance(), "sp_key_news_source", newsSource);
                            } else {
                                PreferenceUtils.put(MyApplication.getInstance(), "sp_key_news_source", "tt");
                            }

                            // Stays 1, which means show ads, if the matching path finds nothing.
                            int noAdType = 1;//默认开启广告
                            // The exact version name chooses the per-channel switches; any other
                            // version, including a missing "ver", goes to resolveNoAdType.
                            if (TextUtils.equals(versionName, ver)) {
                                // The channel comes from the Umeng analytics config and is matched
                                // against each entry's channel field.
                                String channel = AnalyticsConfig.getChannel(context);
                                // Concatenating with "" turns a missing array into the text
                                // "null", which parses to a null list and skips the loop.
                                String data = "" + jsonObject.getJSONArray("data");
                                List<SwitchInfo> switchInfos = JSON.parseArray(data, SwitchInfo.class);
                                if (switchInfos != null && switchInfos.size() > 0) {
                                    for (int i = 0; i < switchInfos.size(); i++) {
                                        SwitchInfo switchInfo = switchInfos.get(i);
                                        if (TextUtils.equals(switchInfo.getChannel(), channel)) {
                                            // The first entry for this channel wins; later entries
                                            // with the same channel are never read.
                                            noAdType = switchInfo.getSplash();
                                            //处理闪屏的同时顺带处理了是否显示浮标以及banner
                                            if (switchInfo.getFloatX() == 0) {
                                                // These flags are only ever cleared here; nothing in
                                                // this method sets them back to true.
                                                AppConfig.showFloatIcon = false;
                                            }
                                            if (switchInfo.getBanner() == 0) {
                                                AppConfig.showBanner = false;
                                            }
                                            // The break ends the search after the first matching
                                            // channel.
                                            break;
                                        }
                                    }
                                }

                            } else {
                                // A comma list of version codes and ranges, handed on as is.
                                String no3rdADVerCode = jsonObject.getString("no3rdADVerCode");
                                // A missing value gives 0, which applies only when the installed
                                // version code is listed.
                                int defNoAdType = jsonObject.getIntValue("no3rdADType");
                                //判断noAdType
                                noAdType = resolveNoAdType(context, no3rdADVerCode, defNoAdType);
                            }

                            // Only 0 turns the splash ad off; 1 and 2 both turn it on, and any
                            // other value leaves the stored setting unchanged.
                            if (noAdType == 0) {
                                //没有广告
                                PreferenceUtils.put(context, "is_show_splash_ad", false);
                            } else if (noAdType == 1) {
                                PreferenceUtils.put(context, "is_show_splash_ad", true);
                            } else if (noAdType == 2) {
                                PreferenceUtils.put(context, "is_show_splash_ad", true);
                            }
                        }
                    }
                });
    }

    /**
     * Returns defNoAdType when the installed version code is listed in versionNoArg, otherwise 1
     * (show ads). The list is comma separated, each item being a single code or an inclusive
     * "min-max" range: with "10,15-20" and code 17 the range matches, so defNoAdType is returned;
     * with code 12 nothing matches and the result is 1.
     */
    public static int resolveNoAdType(Context context, String versionNoArg, int defNoAdType) {
        LogUtils.d("ccccc", "parseNoAdVersionCode");
        int noAdType = defNoAdType;
        // A null or empty list matches nothing, so the result is 1.
        if (!TextUtils.isEmpty(versionNoArg)) {
            LogUtils.d("ccccc", "noAdType=" + noAdType);
            int curVersionCode = AppUtils.getVersionCode(context);
            // Items are not trimmed, so "10, 12" gives " 12", which fails to parse and is skipped.
            String[] versionNoArray = versionNoArg.split(",");
            for (String versionNoItem : versionNoArray) {
                // Any item with a dash is a range; both bounds are inclusive.
                if (versionNoItem.contains("-")) {
                    //范围
                    String[] versionNoMinMax = versionNoItem.split("-");
                    try {
                        int minVersion = Integer.parseInt(versionNoMinMax[0]);
                        int maxVersion = Integer.parseInt(versionNoMinMax[1]);
                        LogUtils.d("ccccc", "minCode: " + minVersion + "   maxCode: " + maxVersion);
                        // For "15-20", codes 15 and 20 both match.
                        if (curVersionCode >= minVersion && curVersionCode <= maxVersion) {
                            return noAdType;
                        }
                    } catch (NumberFormatException e) {
                        // An item whose bounds are not whole numbers is skipped and the loop goes
                        // on.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int settingVersionCode = Integer.parseInt(versionNoItem);
                        LogUtils.d("ccccc", "" + settingVersionCode);
                        // A single code must equal the installed version code exactly.
                        if (settingVersionCode == curVersionCode) {
                            return noAdType;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when no item matches; the default passed in is then ignored.
        return 1;//显示广告
    }

    /**
     * 浮标系统的最新版本大于旧的版本
     */
    public static boolean isFsVersionUpdated(String tag) {
        // The server's fs version, stored by checkAppConfig, defaults to 1 when it has never been
        // saved.
        int newFsVersion = PreferenceUtils.get(MyApplication.getInstance(), "sp_key_fs_version", 1);
        // Each tag keeps its own last-seen version and starts at 0, so the first call for a new
        // tag returns true.
        int lastFsVersion = PreferenceUtils.get(MyApplication.getInstance(), "sp_key_last_fs_version" + tag, 0);
        // Stays true for a tag until saveFsVersion(tag) copies the current version, so the
        // expected order is check, refresh, then save.
        return newFsVersion > lastFsVersion;
    }

    /**
     * 保存最新的浮标系统数据，便于下一次决定是否更新
     *
     * @param tag 哪个界面
     */
    public static void saveFsVersion(String tag) {
        // Same default of 1 as isFsVersionUpdated, so saving before any config exists stores 1 and
        // the next check is false.
        int newFsVersion = PreferenceUtils.get(MyApplication.getInstance(), "sp_key_fs_version", 1);
        // The key is suffixed with the tag, so saving for one screen leaves the others still
        // reporting an update.
        PreferenceUtils.put(MyApplication.getInstance(), "sp_key_last_fs_version" + tag, newFsVersion);
    }

    /**
     * Receives one WeatherModel per fetchWeather call; result code 1 means the fields were filled,
     * 0 means no data.
     */
    public interface WeatherCallback {
        void onWeather(WeatherModel weatherModel);
    }

    /**
     * Loads the weather for the saved city and hands one WeatherModel to the callback on every
     * path, with code 1 on success and code 0 otherwise. A null callback is allowed, and the
     * request then runs with no one told of the result.
     */
    public static void fetchWeather(final WeatherCallback weatherCallback) {
        MyApplication application = MyApplication.getInstance();
        String selectedCityCode = PreferenceUtils.get(application, "selected_city_code", "");
        // With no city chosen, the callback runs at once on the calling thread, before any
        // request.
        if (TextUtils.isEmpty(selectedCityCode)) {
            if (weatherCallback != null) {
                weatherCallback.onWeather(new WeatherModel(0));
            }
            return;
        }
        // Same endpoint and city key as refreshWeather.
        String url = "http://wthrcdn.etouch.cn/weather_mini?citykey=" + selectedCityCode;
        try{
            // Result callbacks below run on the thread OkHttpUtils delivers on, so code that
            // touches views must switch threads itself.
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //获取城市天气数据异常
                    if (weatherCallback != null) {
                        weatherCallback.onWeather(new WeatherModel(0));
                    }
                }

                // Empty bodies, a null parse result and a null data object each give a code-0
                // model in the else branches below.
                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        WeatherInfo weatherInfo = JSON.parseObject(response, WeatherInfo.class);
                        if (weatherInfo != null) {
                            WeatherInfo.DataBean data = weatherInfo.getData();
                            if (data != null) {
                                String cityName = data.getCity();
                                // The "℃" sign is appended to the temperature, which
                                // updateConstellationInfo strips again before display.
                                String wendu = data.getWendu() + "℃";
                                String aqi = data.getAqi();
                                WeatherModel weatherModel = new WeatherModel();
                                weatherModel.setResultCode(1);
                                weatherModel.setCity(cityName);
                                weatherModel.setWendu(wendu);
                                weatherModel.setAqi(aqi);
                                List<WeatherInfo.DataBean.ForecastBean> forecast = data.getForecast();
                                // Only the first forecast entry is read; without one, type, wind,
                                // high and low stay unset on a code-1 model.
                                if (forecast != null && forecast.size() > 0) {
                                    WeatherInfo.DataBean.ForecastBean forecastBean = forecast.get(0);
                                    String weatherType = forecastBean.getType();
                                    weatherModel.setWeatherType(weatherType);
                                    String fengxiang = forecastBean.getFengxiang();
                                    weatherModel.setFengxiang(fengxiang);

                                    String highest = forecastBean.getHigh();
                                    if (highest != null && highest.length() > 0) {
                                        // Read as in refreshWeather: the last token after a space.
                                        String[] tems = highest.split(" ");
                                        if (tems != null && tems.length > 0) {
                                            weatherModel.setHighestTem(tems[tems.length - 1].replace("℃", ""));
                                        }
                                    }
                                    // "低温 3℃" becomes "3" by taking the last space-separated token
                                    // and removing the sign.
                                    String lowest = forecastBean.getLow();
                                    if (lowest != null && lowest.length() > 0) {
                                        String[] tems = lowest.split(" ");
                                        if (tems != null && tems.length > 0) {
                                            weatherModel.setLowestTem(tems[tems.length - 1].replace("℃", ""));
                                        }
                                    }
                                }
                                // The success model is delivered only after every field has been
                                // set.
                                if (weatherCallback != null) {
                                    weatherCallback.onWeather(weatherModel);
                                }
                            } else {
                                //获取城市天气数据异常
                                if (weatherCallback != null) {
                                    weatherCallback.onWeather(new WeatherModel(0));
                                }
                            }
                        } else {
                            //获取城市天气数据异常
                            if (weatherCallback != null) {
                                weatherCallback.onWeather(new WeatherModel(0));
                            }
                        }
                    } else {
                        //获取城市天气数据异常
                        if (weatherCallback != null) {
                            weatherCallback.onWeather(new WeatherModel(0));
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            //解析天气数据数据异常
            if (weatherCallback != null) {
                // Failure to start the request still reaches the callback with code 0.
                weatherCallback.onWeather(new WeatherModel(0));
            }
        }
    }


    /**
     * Maps a short room or place code to its Chinese label for display. roomType must not be null,
     * since a Java switch on a null String throws NullPointerException.
     */
    public static String getRoomName(String roomType) {
        String roomName = "";
        // Codes are matched exactly and case-sensitively, so "KT" finds no case.
        switch (roomType) {
            case "hx":
                roomName = "户型";
                break;
            case "kt":
                roomName = "客厅";
                break;
            case "cf":
                roomName = "厨房";
                break;
            case "ws":
                roomName = "卧室";
                break;
            case "wsj":
                roomName = "浴室";
                break;
            case "yt":
                roomName = "阳台";
                break;
            case "sf":
                roomName = "书房";
                break;
            case "ty":
                roomName = "院子";
                break;
            case "xg":
                roomName = "玄关";
                break;
            case "ct":
                roomName = "餐厅";
                break;
            case "xq":
                roomName = "小区";
                break;
            case "qt":
                roomName = "前台";
                break;
            case "seat":
                roomName = "座位";
                break;
            case "saf":
                roomName = "沙发";
                break;
            case "cai":
                roomName = "财神";
                break;
            case "zw":
                roomName = "植物";
                break;
            case "fish":
                roomName = "养鱼";
                break;
            case "syt":
                roomName = "收银台";
                break;
        }
        // Unknown codes return the empty string, not null.
        return roomName;
    }

    /**
     * Called when loading produced nothing to show, either because the request failed or because
     * the list parsed as null or empty.
     */
    public interface EmptyCallback {
        void onEmpty();
    }

    /**
     * Receives the data list of a NewsModel response.
     */
    public interface NewsCallback {
        void onNews(List<NewsModel.DataBean> newsList);
    }

    /**
     * Receives the list parsed from the "data" field of a feed response.
     */
    public interface TtNewsCallback {
        void onTtNews(List<TtNewsModel> ttNewsList);
    }

    /**
     * Serves a feed from the HTTP result cache when an entry for this URL exists, and otherwise
     * fetches it. Exactly one of the two callbacks runs per call, and either may be null.
     */
    public static void loadTtNewsData(final Object tag, String url, final TtNewsCallback ttNewsCallback, final EmptyCallback emptyCallback){
        try {
            // The MD5 of the full URL is the key, so the same URL with different parameters is a
            // different entry.
            String cacheKey = StringUtils.md5(url);
            // A null box skips the cache and goes straight to the network.
            final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
            if (box != null) {
                HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                // Any cache hit ends the call here with no request, even if its content cannot be
                // parsed.
                if (httpResultCache != null) {
                    String result = httpResultCache.getResult();
                    List<TtNewsModel> newsArray = null;
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            //解析数据
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                // The list sits under "data" as a JSON array; if the field is
                                // missing, the parsed list is null and onEmpty runs.
                                String jsonStr = jsonObject.getString("data");
                                newsArray = JSON.parseArray(jsonStr, TtNewsModel.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Null and empty lists both count as empty.
                    if (newsArray != null && !newsArray.isEmpty()) {
                        if (ttNewsCallback != null) {
                            ttNewsCallback.onTtNews(newsArray);
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onEmpty();
                        }
                    }
                    return;
                }
            }
            // The caller's tag is set on the request; this method reads the cache but never writes
            // to it.
            OkHttpUtils
                    .get()
                    .url(url)
                    .tag(tag)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Request failures are logged and reported as empty.
                            LogUtils.e("kkkkkk", "onError=", e);
                            e.printStackTrace();
                            if (emptyCallback != null) {
                                emptyCallback.onEmpty();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Parsing follows the cached branch above, so a response and a cached
                            // body of the same shape give the same list.
                            List<TtNewsModel> newsArray = null;
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    //解析数据
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    if (jsonObject != null) {
                                        String jsonStr = jsonObject.getString("data");
                                        newsArray = JSON.parseArray(jsonStr, TtNewsModel.class);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same rule as for the cache: only a non-empty list goes to
                            // ttNewsCallback.
                            if (newsArray != null && !newsArray.isEmpty()) {
                                if (ttNewsCallback != null) {
                                    ttNewsCallback.onTtNews(newsArray);
                                }
                            } else {
                                if (emptyCallback != null) {
                                    emptyCallback.onEmpty();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            // Covers errors while hashing, querying the cache or starting the request, all
            // reported as empty.
            e.printStackTrace();
            if (emptyCallback != null) {
                emptyCallback.onEmpty();
            }
        }

    }

    /**
     * Loads a news list like loadTtNewsData, with the same cache-first order and URL hash key, but
     * parses the whole body as a NewsModel and passes on its data list.
     */
    public static void loadNewsData(final Object tag, String url, final NewsCallback newsCallback, final EmptyCallback emptyCallback) {
        try {
            // Same key scheme as loadTtNewsData, so both loaders share one cache namespace.
            String cacheKey = StringUtils.md5(url);
            final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
            if (box != null) {
                HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                // A cache hit returns without a request, whatever its content.
                if (httpResultCache != null) {
                    String result = httpResultCache.getResult();
                    NewsModel newsModel = null;
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            //解析数据
                            newsModel = JSON.parseObject(result, NewsModel.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // onEmpty runs here only when the cached body is empty or does not parse.
                    if (newsModel != null) {
                        List<NewsModel.DataBean> newsArray = newsModel.getData();
                        if (newsArray != null && newsArray.size() > 0) {
                            if (newsCallback != null) {
                                newsCallback.onNews(newsArray);
                            }
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onEmpty();
                        }
                    }
                    // The network is never tried after a cache hit.
                    return;
                }
            }
            // The tag goes onto the request, and a successful response is not stored in the cache
            // by this method.
            OkHttpUtils
                    .get()
                    .url(url)
                    .tag(tag)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("kkkkkk", "getNewsDataError", e);
                            if (emptyCallback != null) {
                                emptyCallback.onEmpty();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A parse exception leaves the model null, so the empty callback runs
                            // below.
                            NewsModel newsModel = null;
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    //解析数据
                                    newsModel = JSON.parseObject(response, NewsModel.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // onNews needs a parsed model with at least one item.
                            if (newsModel != null) {
                                List<NewsModel.DataBean> newsArray = newsModel.getData();
                                if (newsArray != null && newsArray.size() > 0) {
                                    if (newsCallback != null) {
                                        newsCallback.onNews(newsArray);
                                    }
                                }
                            } else {
                                if (emptyCallback != null) {
                                    emptyCallback.onEmpty();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            // Failures before the request starts are reported through the empty callback.
            e.printStackTrace();
            if (emptyCallback != null) {
                emptyCallback.onEmpty();
            }
        }
    }
}
