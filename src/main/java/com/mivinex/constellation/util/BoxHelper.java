/*
 * Hands out ObjectBox boxes for DayInfo, MonthInfo and HttpResultCache. Each box is fetched from
 * the application's BoxStore on first request and then cached in a static field.
 */
package com.mivinex.constellation.util;

import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.MonthInfo;

import io.objectbox.Box;

public class BoxHelper {

    private static Box<DayInfo> dayInfoBox;

    private static Box<MonthInfo> monthInfoBox;

    private static Box<HttpResultCache> httpResultCacheBox;

    public static Box<DayInfo> getDayInfoBox() {
        if (dayInfoBox == null) {
            // If the lookup throws, for instance because MyApplication.getInstance() is still
            // null, the error is printed and null is returned; the next call tries again since the
            // field stays null.
            try {
                dayInfoBox = MyApplication.getInstance().getBoxStore().boxFor(DayInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dayInfoBox;
    }

    public static Box<MonthInfo> getMonthInfoBox() {
        if (monthInfoBox == null) {
            try {
                monthInfoBox = MyApplication.getInstance().getBoxStore().boxFor(MonthInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return monthInfoBox;
    }

    public static Box<HttpResultCache> getHttpResultCacheBox() {
        if (httpResultCacheBox == null) {
            try {
                // Same lazy caching and null-on-failure rule as getDayInfoBox.
                httpResultCacheBox = MyApplication.getInstance().getBoxStore().boxFor(HttpResultCache.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return httpResultCacheBox;
    }
}
