/*
 * Shows a province picker beside a city list read from a bundled JSON asset, keyed by province
 * name. On open it restores the last province, by saved name first or else by saved index. Each
 * picker change reloads the shared city list. Pressing complete saves the province index, plus the
 * chosen city code and a weather refresh when a city is selected, then closes.
 */
package com.mivinex.constellation.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.CityInfo;
import com.mivinex.constellation.ui.adapter.CitySelectAdapter;
import com.mivinex.constellation.ui.widget.NumberPickerView;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.FileUtils;
import com.mivinex.constellation.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectedDialog extends Dialog {

    @BindView(R.id.nv_province)
    NumberPickerView mNvProvince;
    @BindView(R.id.rv_city)
    RecyclerView mRvCity;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    /**
     * Parsed asset; stays null if reading or parsing fails, and then loadCities does nothing.
     */
    private JSONObject cityData;
    private String cityJson;
    private List<CityInfo> cities;
    private CitySelectAdapter cityAdapter;

    public CitySelectedDialog(final Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_selected, null);
        ButterKnife.bind(this, view);

        // Picker values run from 0 to 23, and each value is an index into getDisplayedValues.
        mNvProvince.setMaxValue(23);
        mNvProvince.setMinValue(0);

        try {
            cityJson = FileUtils.readAssetFile(context, "city.json");
            cityData = JSON.parseObject(cityJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter holds this same list, so loadCities edits it in place rather than replacing
        // it.
        cities = new ArrayList<>();
        cityAdapter = new CitySelectAdapter(context, cities, null);
        mRvCity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRvCity.setAdapter(cityAdapter);

        // 初始化默认城市
        try {
            // A saved region name wins over the saved index. Every displayed entry equal to it
            // moves the picker there and loads its cities. With no match the picker stays put and
            // the list stays empty.
            String selectedRegion = PreferenceUtils.getString(context, "selected_region", "");

            if (!TextUtils.isEmpty(selectedRegion)) {
                String[] displayedValues = mNvProvince.getDisplayedValues();
                for (int i = 0; i < displayedValues.length; i++) {
                    if (TextUtils.equals(displayedValues[i], selectedRegion)) {
                        mNvProvince.setValue(i);
                        loadCities(selectedRegion);
                    }
                }
            } else {
                // An index outside the displayed values throws here and is caught below, leaving
                // the picker unchanged and the list empty.
                int selectedProvince = PreferenceUtils.getInt(context, "selected_province_value", 0);
                String province = mNvProvince.getDisplayedValues()[selectedProvince];
                mNvProvince.setValue(selectedProvince);
                loadCities(province);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the root layout around the content closes the dialog without saving anything.
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNvProvince.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
                // Loads the cities of the province now shown, e.g. moving from value 0 to 1 loads
                // the list stored under the name at index 1.
                String content = mNvProvince.getContentByCurrValue();
                loadCities(content);
            }
        });

        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province index is saved even when no city is picked, so the next open
                // restores it.
                int value = mNvProvince.getValue();
                // Save province
                PreferenceUtils.putInt(context, "selected_province_value", value);

                // An empty code means no row is selected, so the previously stored city code and
                // flag are left as they were.
                String cityCode = cityAdapter.getSelectedCode();
                if (!TextUtils.isEmpty(cityCode)) {
                    EventStats.recordEvent(context, "selectCity", "city", mNvProvince.getContentByCurrValue());
                    // 保存城市代码
                    PreferenceUtils.putBoolean(context, "is_selected_city_code", true);
                    PreferenceUtils.putString(context, "selected_city_code", cityCode);
                    ConstellationDataLoader.refreshWeather();
                }
                // Clears the selection so the next open starts with no row highlighted.
                cityAdapter.setSelectedIndex(-1);
                dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Rebinds rows on every show, because the list may have changed while the dialog
                // was hidden.
                cityAdapter.notifyDataSetChanged();
            }
        });

        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is changed; the window then sizes to its content rather than the
            // theme's width.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Replaces the city list with the JSON array stored under the given province name. Null or
     * empty names and a missing parsed asset leave the list untouched. Parse errors are caught and
     * logged.
     */
    private void loadCities(String province) {
        if (!TextUtils.isEmpty(province)) {
            try {
                if (cityData != null) {
                    List<CityInfo> list = JSON.parseArray(cityData.getString(province), CityInfo.class);
                    cities.clear();
                    cities.addAll(list);
                    cityAdapter.setSelectedIndex(-1);
                    // The refresh is queued on the picker's message queue, so it runs on the main
                    // thread after the current callback has returned.
                    mNvProvince.post(new Runnable() {
                        @Override
                        public void run() {
                            cityAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
