package com.mivinex.constellation.module.calendar;

import static org.junit.Assert.assertEquals;

import com.mivinex.constellation.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        CalendarDataLoader.monthCache.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lunarNamesAcrossNewYearsLeapMonthsAndTheTableEnds() {
        assertLunar("冬月十一", 1901, 1, 1);
        assertLunar("腊月三十", 1901, 2, 18);
        assertLunar("正月初一", 1901, 2, 19);
        assertLunar("腊月初六", 2019, 12, 31);
        assertLunar("腊月三十", 2020, 1, 24);
        assertLunar("正月初一", 2020, 1, 25);
        assertLunar("正月初十", 2020, 2, 3);
        assertLunar("正月二十", 2020, 2, 13);
        assertLunar("四月三十", 2020, 5, 22);
        assertLunar("闰四月初一", 2020, 5, 23);
        assertLunar("闰二月廿九", 2023, 4, 19);
        assertLunar("三月初一", 2023, 4, 20);
        assertLunar("闰冬月初一", 2033, 12, 22);
        assertLunar("正月初一", 2049, 2, 2);
        assertLunar("腊月初七", 2049, 12, 31);
    }

    @Test
    public void monthPagesAreWholeWeeksFromSunday() {
        // Five rows, six rows (a 31-day month from Friday), four weeks plus a row of March, and a
        // month number past December.
        assertMonth(2017, 5, 35, "2017-04-30", "2017-06-03");
        assertMonth(2020, 5, 42, "2020-04-26", "2020-06-06");
        assertMonth(2015, 2, 35, "2015-02-01", "2015-03-07");
        assertMonth(2019, 13, 35, "2019-12-29", "2020-02-01");
    }

    private static void assertLunar(String expected, int year, int month, int day) {
        String[] lunar = LunarUtils.getLunarMonthDay(year, month, day);
        assertEquals(year + "-" + month + "-" + day, expected, lunar[0] + lunar[1]);
    }

    private static void assertMonth(int year, int month, int cells, String first, String last) {
        List<CalendarBean> beans = CalendarDataLoader.loadMonth(year, month);
        assertEquals(cells, beans.size());
        assertEquals(first, beans.get(0).dateString);
        assertEquals(last, beans.get(cells - 1).dateString);
        for (int i = 0; i < cells; i++) {
            assertEquals(i % 7 + 1, beans.get(i).week);
        }
    }
}
