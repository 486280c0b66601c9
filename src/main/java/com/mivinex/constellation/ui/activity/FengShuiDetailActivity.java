/*
 * Shows one feng shui room: its name, picture, description text and a list of item sections, all
 * loaded from a JSON file whose URL is built from the room id. start puts the id in the intent;
 * onCreate binds the views and calls initData, which reads the id, wires the adapter to the items
 * list and calls fetchData. fetchData uses the JSON cached in preferences under the URL unless the
 * loader reports a newer version; in that case it downloads and stores the file, and falls back to
 * the cache on any failure. Parsed models reach showDetail through the handler, and the font
 * button cycles the text through three sizes.
 */
package com.mivinex.constellation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.FengShuiDetailModel;
import com.mivinex.constellation.ui.adapter.FengShuiDetailAdapter;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 风水详情
 */

public class FengShuiDetailActivity extends BaseActivity {

    /**
     * Room id from the intent extra; it forms the download URL and, through that URL, the cache
     * key.
     */
    private String fengShuiId;
    /**
     * Shared with the adapter: showDetail refills this same list in place, so replacing the object
     * would leave the adapter showing the old one.
     */
    private List<FengShuiDetailModel.ItemsBean> items;
    private FengShuiDetailAdapter adapter;
    /**
     * Created with the activity on the main thread, so the runnables posted to it run showDetail
     * there.
     */
    private Handler handler = new Handler();
    /**
     * Font step: 0, 1 and 2 give description sizes 14, 16 and 18.
     */
    private int fontLevel = 0;

    public static void start(Context context, String fengShuiId) {
        Intent intent = new Intent(context, FengShuiDetailActivity.class);
        intent.putExtra("fengshui_id", fengShuiId);
        context.startActivity(intent);
    }


    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rv_desc)
    RecyclerView mRvDesc;
    @BindView(R.id.tv_name)
    TextView mTvName;


    @Override
    void initData() {
        fengShuiId = getIntent().getStringExtra("fengshui_id");
        // With no id the adapter is never created, so the screen closes before showDetail or the
        // font button can be reached.
        if (TextUtils.isEmpty(fengShuiId)) {
            finish();
            // finish only schedules the close, so the toast is still shown.
            ToastUtils.showToast(context, "风水名参数为空！");
        } else {
            // Shows a name at once; showDetail replaces it later only if the model has a non-empty
            // name.
            String roomName = ConstellationDataLoader.getRoomName(fengShuiId);
            mTvName.setText(roomName);
            items = new ArrayList<>();

            adapter = new FengShuiDetailAdapter(context, items, null);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            mRvDesc.setLayoutManager(manager);
            mRvDesc.setAdapter(adapter);
            mRvDesc.setNestedScrollingEnabled(false);

            fetchData();
        }
    }

    private void fetchData() {
        // The same string is the preferences key, so each room has one cached response; for id 3
        // the file is 3.json in the fs folder.
        final String url = "http://res.starapp.example/upload/wnys/fs/" + fengShuiId + ".json";
        // When the saved version is current, no request is made and only the cache is read; an
        // empty cache then leaves the screen without detail.
        if (!ConstellationDataLoader.isFsVersionUpdated(fengShuiId)) {
            loadFromCache(url);
        } else {
            OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showErrorToast(context, "Error");
                    loadFromCache(url);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            final FengShuiDetailModel model = JSON.parseObject(response, FengShuiDetailModel.class);
                            if (model != null) {
                                // Cached and versioned only after the response parsed to a model,
                                // so a download that fails to parse never replaces cached data.
                                PreferenceUtils.putString(context, url, response);
                                ConstellationDataLoader.saveFsVersion(fengShuiId);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDetail(model);
                                    }
                                });
                            } else {
                                loadFromCache(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showErrorToast(context, "解析出错！");
                            loadFromCache(url);
                        }
                    } else {
                        loadFromCache(url);
                    }
                }
            });
        }
    }

    /**
     * A missing or empty cache shows nothing and gives no message; only a parse failure shows a
     * toast.
     */
    private void loadFromCache(final String url) {
        String strResult = PreferenceUtils.getString(context, url, "");
        if (!TextUtils.isEmpty(strResult)) {
            try {
                final FengShuiDetailModel model = JSON.parseObject(strResult, FengShuiDetailModel.class);
                if (model != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDetail(model);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showErrorToast(context, "解析出错2！");
            }
        }
    }

    private void showDetail(FengShuiDetailModel model) {
        if (model != null) {
            String name = model.getName();
            String pic = model.getPic();
            String dsc = model.getDsc();
            List<FengShuiDetailModel.ItemsBean> modelItems = model.getItems();

            if (!TextUtils.isEmpty(name)) {
                mTvName.setText(name);
            }
            if (!TextUtils.isEmpty(dsc)) {
                mTvDesc.setText(dsc);
            }
            // Glide refuses loads for a destroyed activity and its views are gone by then, so a
            // response that arrives late is dropped.
            if (!AppUtils.isActivityDestroyed(this)) {
                // A null or failing picture URL shows the default feng shui drawable.
                Glide.with(this).load(pic)
                        .placeholder(R.drawable.ic_fengshui_default)
                        .error(R.drawable.ic_fengshui_default)
                        .into(mIvPic);
                items.clear();
                items.addAll(modelItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_shui_detail);
        ButterKnife.bind(this);
        // initData uses the bound views, so it has to run after ButterKnife.bind.
        initData();
        initListeners();
    }

    @OnClick({R.id.iv_back, R.id.iv_font})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_font:
                // Cycles 0 to 1 to 2 and back to 0: from level 2 the next tap sets level 0 and
                // size 14, and tells the adapter so the list text follows the description.
                if (fontLevel == 0) {
                    fontLevel = 1;
                    mTvDesc.setTextSize(16);
                    adapter.setFontLevel(1);
                } else if (fontLevel == 1) {
                    fontLevel = 2;
                    mTvDesc.setTextSize(18);
                    adapter.setFontLevel(2);
                } else if (fontLevel == 2) {
                    fontLevel = 0;
                    mTvDesc.setTextSize(14);
                    adapter.setFontLevel(0);
                }
                break;
        }
    }
}
