package com.mivinex.constellation.service;

import android.app.IntentService;
import android.content.Intent;

import com.mivinex.constellation.util.ConstellationDataLoader;

/**
 * 保存 内容显示 数据
 */
public class SavingDayInfoService extends IntentService {
    private static final String ACTION_SAVE_ALL_DAY_INFO = "com.mivinex.fortune.service.action.save.all.dayinfo";
    private static final String ACTION_SAVE_YEAR_DAY_INFO = "com.mivinex.fortune.service.action.save.year.dayinfo";
    private static final String EXTRA_YEAR = "com.mivinex.fortune.service.extra.PARAM1";

    public SavingDayInfoService() {
        super("SavingDayInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SAVE_YEAR_DAY_INFO.equals(action)) {
                final String[] years = intent.getStringArrayExtra(EXTRA_YEAR);
                saveYearDayInfo(years);
            } else if (ACTION_SAVE_ALL_DAY_INFO.equals(action)) {
                saveAllDayInfo();
            }
        }
    }

    /**
     * 保存所有数据
     */
    private void saveAllDayInfo() {
        ConstellationDataLoader.saveAllYearDayInfo();
    }

    /**
     * 保存指定年的数据
     */
    private void saveYearDayInfo(String... years) {
        ConstellationDataLoader.saveYearDayInfo(years);
    }

}
