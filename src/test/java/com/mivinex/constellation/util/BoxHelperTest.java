package com.mivinex.constellation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.DayInfo_;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.MonthInfo_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxHelperTest {

    @Before
    public void emptyBoxes() {
        BoxHelper.getMonthInfoBox().removeAll();
        BoxHelper.getDayInfoBox().removeAll();
        BoxHelper.getHttpResultCacheBox().removeAll();
    }

    @Test
    public void monthComesBackByYmWithItsDays() {
        MonthInfo month = new MonthInfo("201705");
        month.getDayInfos().addAll(Arrays.asList(day("2017-05-01", "嫁娶.出行"), day("2017-05-02", "祭祀")));
        BoxHelper.getMonthInfoBox().put(month);
        BoxHelper.getMonthInfoBox().put(new MonthInfo("201706"));

        List<MonthInfo> found = BoxHelper.getMonthInfoBox().query().equal(MonthInfo_.ym, "201705").build().find();
        assertEquals(1, found.size());
        List<DayInfo> days = found.get(0).getDayInfos();
        assertEquals(2, days.size());
        for (DayInfo day : days) {
            assertEquals("201705", day.getMonthInfo().getTarget().getYm());
        }

        DayInfo day = BoxHelper.getDayInfoBox().query().equal(DayInfo_.date, "2017-05-02").build().findFirst();
        assertEquals("祭祀", day.getYi());
        assertEquals(found.get(0).getId(), day.getMonthInfo().getTargetId());
        assertNull(BoxHelper.getDayInfoBox().query().equal(DayInfo_.date, "2017-05-03").build().findFirst());
    }

    @Test
    public void cacheIsFoundByKeyAndReplacedByPut() {
        HttpResultCache cache = cache("k1", "{\"a\":1}");
        BoxHelper.getHttpResultCacheBox().put(cache("k2", "{\"b\":2}"));
        cache.setResult("{\"a\":3}");
        BoxHelper.getHttpResultCacheBox().put(cache);

        HttpResultCache found = BoxHelper.getHttpResultCacheBox().query().equal(HttpResultCache_.key, "k1").build().findFirst();
        assertEquals("{\"a\":3}", found.getResult());
        assertEquals(1000L, found.getTimeStamp());
        assertEquals(2, BoxHelper.getHttpResultCacheBox().query().build().find().size());
    }

    @Test
    public void removeTakesOnlyWhatItIsGiven() {
        HttpResultCache old = cache("old", "1");
        BoxHelper.getHttpResultCacheBox().put(old);
        BoxHelper.getHttpResultCacheBox().put(cache("new", "2"));
        MonthInfo month = new MonthInfo("201801");
        month.getDayInfos().add(day("2018-01-01", "开市"));
        BoxHelper.getMonthInfoBox().put(month);

        BoxHelper.getHttpResultCacheBox().remove(Collections.singletonList(old));
        List<HttpResultCache> caches = BoxHelper.getHttpResultCacheBox().query().build().find();
        assertEquals(1, caches.size());
        assertEquals("new", caches.get(0).getKey());

        BoxHelper.getMonthInfoBox().removeAll();
        assertEquals(0, BoxHelper.getMonthInfoBox().query().build().find().size());
        assertEquals(1, BoxHelper.getDayInfoBox().query().build().find().size());
        assertEquals(1, BoxHelper.getHttpResultCacheBox().query().build().find().size());
    }

    private static DayInfo day(String date, String yi) {
        DayInfo day = new DayInfo();
        day.setDate(date);
        day.setYi(yi);
        return day;
    }

    private static HttpResultCache cache(String key, String result) {
        HttpResultCache cache = new HttpResultCache();
        cache.setKey(key);
        cache.setResult(result);
        cache.setTimeStamp(1000L);
        return cache;
    }
}
