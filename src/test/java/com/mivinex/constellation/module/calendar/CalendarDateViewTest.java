package com.mivinex.constellation.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.model.DayInfoHolder;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The calendar as CalendarFragment joins it: CalendarDateView inside CalendarLayout, cells from an
 * adapter inflating item_calendar, months from CalendarDataLoader and the stored almanac.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDateViewTest {

    /** May 2020: starts on a Friday, 闰四月 begins on the 23rd, 劳动节 on the 1st, 立夏 on the 5th. */
    private static final int MAY_2020 = 12 * (2020 - 1901) + 4;

    private final List<CalendarBean> clicked = new ArrayList<>();
    private final List<DayInfoHolder> posted = new ArrayList<>();
    private ServerStandIn server;
    private Activity activity;
    private CalendarLayout calendarLayout;
    private CalendarDateView calendarDateView;
    private View content;

    @Subscribe
    public void onEvent(DayInfoHolder holder) {
        posted.add(holder);
    }

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getMonthInfoBox().removeAll();
        CalendarDataLoader.monthCache.clear();
        EventBus.getDefault().register(this);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarLayout = new CalendarLayout(activity, null);
        calendarDateView = new CalendarDateView(activity, null);
        content = new ScrollView(activity);
        calendarLayout.addView(calendarDateView, new ViewGroup.LayoutParams(-1, -2));
        calendarLayout.addView(content, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(calendarLayout);
        calendarDateView.setAdapter(new CalendarAdapter() {
            @Override
            public View createView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar, null);
                }
                return convertView;
            }
        });
        calendarDateView.setOnItemClickListener((v, position, bean) -> clicked.add(bean));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void monthPageShowsWeekdaysLunarNamesAndTheStoredAlmanac() {
        CalendarView page = showStoredMay2020();
        assertEquals(42, page.getChildCount());
        for (int i = 0; i < 42; i++) {
            assertEquals(i % 7 + 1, page.calendarBeans.get(i).week);
        }
        // April's last days fill the first row, dimmed.
        assertEquals("26", text(page, 0, R.id.tv_day));
        assertEquals(ContextCompat.getColor(activity, R.color.calendar_other_month_text),
                ((TextView) page.getChildAt(0).findViewById(R.id.tv_day)).getCurrentTextColor());
        assertEquals(Arrays.asList("1", "劳动节"), Arrays.asList(text(page, 5, R.id.tv_day), text(page, 5, R.id.tv_lunar)));
        assertEquals(Arrays.asList("5", "立夏"), Arrays.asList(text(page, 9, R.id.tv_day), text(page, 9, R.id.tv_lunar)));
        assertEquals("三十", text(page, 26, R.id.tv_lunar));
        assertEquals("初一", text(page, 27, R.id.tv_lunar));
        assertEquals("闰四月", page.calendarBeans.get(27).chinaMonth);
    }

    @Test
    public void pagingMovesMonthByMonthAndSetCurrentItemShowsThatMonth() {
        Calendar now = Calendar.getInstance();
        int today = 12 * (now.get(Calendar.YEAR) - 1901) + now.get(Calendar.MONTH);
        assertEquals(today, calendarDateView.getCurrentItem());

        calendarDateView.beginFakeDrag();
        calendarDateView.fakeDragBy(-calendarDateView.getWidth() * 0.7f);
        calendarDateView.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(today + 1, calendarDateView.getCurrentItem());
        now.add(Calendar.MONTH, 1);
        CalendarBean first = clicked.get(clicked.size() - 1);
        assertEquals(Arrays.asList(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1),
                Arrays.asList(first.year, first.month, first.day));

        calendarDateView.setCurrentItem(12 * (2017 - 1901) + 4, false);
        calendarDateView.getAdapter().notifyDataSetChanged();
        Object[] select = calendarDateView.calendarViews.get(calendarDateView.getCurrentItem()).getSelect();
        assertEquals("2017-05-01", ((CalendarBean) select[2]).dateString);
    }

    @Test
    public void tappingADaySelectsItCallsTheListenerAndPostsItsDayInfo() {
        CalendarView page = showStoredMay2020();
        posted.clear();
        page.getChildAt(27).performClick();

        assertTrue(page.getChildAt(27).isSelected());
        assertFalse(page.getChildAt(5).isSelected());
        assertEquals(27, page.getSelect()[1]);
        assertEquals("2020-05-23", clicked.get(clicked.size() - 1).dateString);
        assertEquals(1, posted.size());
        assertEquals("2020-05-23", posted.get(0).getDayInfo().getDate());
        assertFalse(posted.get(0).getDayInfo().getYi().isEmpty());
    }

    @Test
    public void yiCategoryMarksExactlyTheDaysWhoseYiHoldsItsWord() {
        CalendarView page = showStoredMay2020();
        calendarDateView.setYiCategory(1);
        int marked = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            CalendarBean bean = page.calendarBeans.get(i);
            boolean jiaqu = bean.dayInfo != null && Arrays.asList(bean.dayInfo.getYi().split("\\.")).contains("嫁娶");
            assertEquals(bean.dateString, jiaqu, page.getChildAt(i).isActivated());
            marked += jiaqu ? 1 : 0;
        }
        assertTrue(marked > 0 && marked < 31);

        calendarDateView.setYiCategory(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            assertFalse(page.getChildAt(i).isActivated());
        }
    }

    @Test
    public void collapseLeavesTheSelectedRowShowing() {
        CalendarView page = showStoredMay2020();
        View selected = page.getChildAt(27);
        selected.performClick();
        calendarLayout.collapse();
        shadowOf(Looper.getMainLooper()).idle();

        int rowHeight = calendarDateView.getItemHeight();
        assertEquals(top(calendarLayout), top(selected));
        assertEquals(top(calendarLayout) + rowHeight, top(content));
        assertTrue(top(page.getChildAt(20)) < top(calendarLayout));
    }

    /** Stores May 2020 from the server stand-in and moves the pager to it, as the month picker does. */
    private CalendarView showStoredMay2020() {
        ConstellationDataLoader.saveMonthDayInfo("202005");
        Await.until(() -> !BoxHelper.getMonthInfoBox().query().equal(MonthInfo_.ym, "202005").build().find().isEmpty());
        calendarDateView.setCurrentItem(MAY_2020, false);
        calendarDateView.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        return calendarDateView.calendarViews.get(MAY_2020);
    }

    private static String text(CalendarView page, int cell, int id) {
        return ((TextView) page.getChildAt(cell).findViewById(id)).getText().toString();
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
