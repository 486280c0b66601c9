/*
 * Shows and edits the user's locally stored profile: name, gender, birthday with a period index,
 * and a round avatar. onCreate binds the views. initData then fills them from PreferenceUtils keys
 * and builds the birthday picker, and initListeners attaches handlers that write each change back
 * to the same keys as soon as it is made. The avatar path runs from a storage-permission request
 * to a system image chooser (request code 1), then to a square UCrop crop saved in the app's files
 * directory, and onActivityResult stores and displays the cropped file's URI. Gender changes and
 * birthday date changes are reported through EventStats only when they differ from the stored
 * value.
 */
package com.mivinex.constellation.ui.activity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.constellation.R;
import com.mivinex.constellation.ui.view.GenderDialog;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NameValidator;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_edit_header)
    TextView mTvEditHeader;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;

    /**
     * Created on the first tap on the gender row and reused after that; onDestroy dismisses it if
     * it is still showing.
     */
    private Dialog genderDialog;
    /**
     * Built once by initBirthdayPicker, which initData calls before any listener can show the
     * picker; the custom finish and cancel buttons refer back to this field.
     */
    private TimePickerView birthdayPicker;

    /**
     * Two-character prefixes checked by the name watcher before it falls back to a one-character
     * family name. Every entry is two characters long, which is why a match splits the name at
     * index 2, and because all entries have the same length at most one distinct entry can match.
     */
    public static String[] surnames = {"欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟", "闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔", "申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "闾丘", "子车", "亓官", "司寇",
            "巫马", "公西", "颛孙", "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕", "令狐", "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "公户", "公玉", "公仪", "梁丘", "公仲", "公上",
            "公门", "公山", "公坚", "左丘", "公伯", "西门", "公祖", "第五", "公乘", "贯丘", "公皙", "南荣", "东里", "东宫", "仲长", "子书", "子桑", "即墨", "达奚", "褚师", "吴铭", "顾铂", "陈杉", "江嘉", "梅子", "鲍莫", "光灯"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Views must be bound before initData and initListeners, because both read the @BindView
        // fields.
        ButterKnife.bind(this);

        initData();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing when the activity is destroyed would leak its window, so
        // it is dismissed here.
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    void initData() {

        // The full name is shown only when both parts are non-empty. The watcher stores both parts
        // as empty strings for a cleared name or a one-character name, so such names show nothing
        // when the screen is reopened.
        String familyName = PreferenceUtils.getString(context, "sp_key_my_family_name", "");
        String firstName = PreferenceUtils.getString(context, "sp_key_my_first_name", "");
        if (!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(firstName)) {
            mEtName.setText(familyName + firstName);
        }
        // -1 means no gender has been chosen and leaves the layout's default text; 1 and 0 are the
        // only values the gender dialog writes.
        int gender = PreferenceUtils.getInt(context, "sp_key_my_gender", -1);
        if (gender == 1) {
            mTvGender.setText("男");
        } else if (gender == 0) {
            mTvGender.setText("女");
        }
        // Long.MIN_VALUE is the "never set" value for this key. The saved period index picks the
        // suffix placed after the formatted date: for example, index 3 gives the date followed by
        // 卯时, while -1 or any value outside 0–11 matches no case and leaves the text unset.
        long birthdayTime = PreferenceUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthdayTime != Long.MIN_VALUE) {
            Date date = new Date(birthdayTime);
            int shichen = PreferenceUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            switch (shichen) {
                case 0:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  子时"));
                    break;
                case 1:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  丑时"));
                    break;
                case 2:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  寅时"));
                    break;
                case 3:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  卯时"));
                    break;
                case 4:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  辰时"));
                    break;
                case 5:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  巳时"));
                    break;
                case 6:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  午时"));
                    break;
                case 7:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  未时"));
                    break;
                case 8:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  申时"));
                    break;
                case 9:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  酉时"));
                    break;
                case 10:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  戌时"));
                    break;
                case 11:
                    mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  亥时"));
                    break;
            }
        }

        // Holds the crop output URI written by handleCropResult. Both caches are skipped because
        // every crop overwrites the same file, so a cached bitmap would show the previous avatar.
        // A load failure falls back to the unknown-user drawable, and any exception from parsing
        // or from Glide is only printed.
        String uri = PreferenceUtils.getString(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(uri)) {
            try {
                Uri imageUri = Uri.parse(uri);
                if (imageUri != null) {
                    try {
                        Glide.with(this).load(imageUri)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .crossFade(2000)
                                .transform(new CropCircleTransformation(context))
                                .error(R.drawable.ic_user_unknown)
                                .into(mIvHeader);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Built after the stored values are displayed, and seeded from the same stored birthday
        // and period.
        initBirthdayPicker();

    }

    private void initBirthdayPicker() {
        // The picker starts at the current time when no birthday is stored, and at the stored
        // birthday otherwise.
        Calendar selectedDate = Calendar.getInstance();
        long oldTime = PreferenceUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (oldTime != Long.MIN_VALUE) {
            selectedDate.setTime(new Date(oldTime));
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        birthdayPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, int shichen, View view) {//选中事件回调

                // Same index-to-suffix mapping as in initData; keep the two in step when changing
                // the labels.
                switch (shichen) {
                    case 0:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  子时"));
                        break;
                    case 1:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  丑时"));
                        break;
                    case 2:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  寅时"));
                        break;
                    case 3:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  卯时"));
                        break;
                    case 4:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  辰时"));
                        break;
                    case 5:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  巳时"));
                        break;
                    case 6:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  午时"));
                        break;
                    case 7:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  未时"));
                        break;
                    case 8:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  申时"));
                        break;
                    case 9:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  酉时"));
                        break;
                    case 10:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  戌时"));
                        break;
                    case 11:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date, "yyyy年M月d日  亥时"));
                        break;
                }

                // Each value is written only when it differs from the stored one, and only a date
                // change is reported, so changing just the period updates the preference without
                // an event. The defaults read here differ from a first pick, so the first pick is
                // saved.
                long newTime = date.getTime();
                long oldTime = PreferenceUtils.getLong(context, "sp_key_my_birthday", 0L);
                int shichenLast = PreferenceUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
                if (newTime != oldTime) {
                    PreferenceUtils.putLong(context, "sp_key_my_birthday", newTime);
                    EventStats.report(context, "UserBirthday", ConstellationUtils.formatDate(date, "yyyy-MM-dd"));
                }
                if (shichen != shichenLast) {
                    PreferenceUtils.putInt(context, "sp_key_my_birthday_shichen", shichen);
                }
            }
        })
                .setDate(selectedDate)
                .setShichen(PreferenceUtils.getInt(context, "sp_key_my_birthday_shichen", 0))
                .setLayoutRes(R.layout.my_pickerview_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which hands the current wheel selection to the select listener above,
                        // and then dismisses the picker; cancel only dismisses it, so nothing is
                        // saved.
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);

                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayPicker.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.8f)
                .setType(new boolean[]{true, true, true, false, false, false, true})
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }

    @Override
    void initListeners() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that RESULT_OK is set the same way as for the
                // system back key.
                onBackPressed();
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.log("editName", "beforeTextChanged: " + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.log("editName", "onTextChanged: " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.log("editName", "afterTextChanged: " + editable);
                // The whole trimmed text is parsed again on every edit and overwrites both name
                // keys, so storage follows the latest valid input. Invalid input shows a toast and
                // leaves the previously stored name as it was. ToastUtils.cancel on the other
                // branches removes that warning once the text becomes valid or empty.
                if (!TextUtils.isEmpty(editable)) {
                    String s = editable.toString().trim();
                    if (NameValidator.isValid(s)) {
                        // 先判断是否是复姓
                        if (s.length() >= 3) {
                            for (String surname : surnames) {
                                if (s.startsWith(surname)) {
                                    ToastUtils.cancel();
                                    PreferenceUtils.putString(context, "sp_key_my_family_name", s.substring(0, 2));
                                    PreferenceUtils.putString(context, "sp_key_my_first_name", s.substring(2));
                                    return;
                                }
                            }
                        }
                        // 判断完是否是复姓，再判断单姓，不是复姓，当然就是单姓了
                        if (s.length() >= 2) {
                            ToastUtils.cancel();
                            PreferenceUtils.putString(context, "sp_key_my_family_name", s.substring(0, 1));
                            PreferenceUtils.putString(context, "sp_key_my_first_name", s.substring(1));
                        } else {
                            ToastUtils.cancel();
                            PreferenceUtils.putString(context, "sp_key_my_family_name", "");
                            PreferenceUtils.putString(context, "sp_key_my_first_name", "");
                        }

                    } else {
                        ToastUtils.show(context, "姓名不合法，请重新输入！");
                    }

                } else {
                    ToastUtils.cancel();
                    PreferenceUtils.putString(context, "sp_key_my_family_name", "");
                    PreferenceUtils.putString(context, "sp_key_my_first_name", "");
                }

            }
        });

        mRlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler is created once together with the dialog. It reads the stored
                // gender again on each tap to decide whether to save and report; the label and the
                // dismissal happen every time.
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(context, R.style.MyDialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int gender = PreferenceUtils.getInt(context, "sp_key_my_gender", -1);
                            switch (view.getId()) {
                                case R.id.tv_male:
                                    if (gender != 1) {
                                        PreferenceUtils.putInt(context, "sp_key_my_gender", 1);
                                        EventStats.report(context, "UserGender", "男");
                                    }
                                    mTvGender.setText("男");
                                    genderDialog.dismiss();
                                    break;
                                case R.id.tv_female:
                                    if (gender != 0) {
                                        PreferenceUtils.putInt(context, "sp_key_my_gender", 0);
                                        EventStats.report(context, "UserGender", "女");
                                    }
                                    mTvGender.setText("女");
                                    genderDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
                genderDialog.show();
            }
        });

        mRlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayPicker.show(mTvBirthday);
            }
        });

        mLlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only after write-storage permission is granted. Request code 1
                // is the value onActivityResult matches to start cropping.
                new RxPermissions(UserInfoActivity.this)
                        .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                onPermissionResult(aBoolean);
                            }

                            public void onPermissionResult(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 1);
                                } else {
                                    // Without the permission no chooser opens; the user only sees
                                    // this toast.
                                    ToastUtils.show(context, "请授权本应用SD卡权限！");
                                }
                            }

                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        Log.e("UserInfoActivity", "onActivityResult: 111");

        // Only successful results are routed by request code. A crop failure comes back with
        // UCrop.RESULT_ERROR rather than RESULT_OK, so it is checked separately below.
        if (resultCode == Activity.RESULT_OK) {

            Log.e("UserInfoActivity", "onActivityResult: 222");

            if (requestCode == 1) {

                Log.e("UserInfoActivity", "onActivityResult: 333");
                // A pick that returns no data URI is reported to the user instead of being
                // cropped.
                if (result.getData() != null) {
                    Log.e("UserInfoActivity", "onActivityResult: 444");
                    startCrop(result.getData());
                } else {
                    Toast.makeText(context, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.e("UserInfoActivity", "onActivityResult: 555");
                handleCropResult(result);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("UserInfoActivity", "onActivityResult: 666");
            handleCropError(result);
        }
    }

    private void handleCropError(Intent result) {
        // Shows the crop error's own message when the intent carries one, and a generic error text
        // otherwise.
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.error("UserInfoActivity", "handleCropError: ", cropError);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.log("UserInfoActivity", "unexpected_error");
            Toast.makeText(context, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(Intent result) {
        // The stored URI string is what initData reloads on the next launch; caches are bypassed
        // for the same reason as there.
        final Uri resultUri = UCrop.getOutput(result);
        Log.e("UserInfoActivity", "onActivityResult: 666");
        if (resultUri != null) {
            Log.e("UserInfoActivity", "onActivityResult: 777"+ "resultUri="+resultUri.toString());
            PreferenceUtils.putString(context, "user_image_uri", resultUri.toString());

            Glide.with(this).load(resultUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transform(new CropCircleTransformation(context))
                    .error(R.drawable.ic_user_unknown)
                    .into(mIvHeader);
        } else {
            Log.e("UserInfoActivity", "onActivityResult: 888");
            Toast.makeText(context, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri uri) {
        // A fixed file name in the app's private files directory means each crop replaces the
        // previous avatar file.
        String destinationFileName = "UserCropImage" + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(context.getFilesDir(), destinationFileName)));

        // The crop is forced to a 1:1 square with PNG output; start opens the crop screen, whose
        // result comes back under UCrop.REQUEST_CROP.
        uCrop = setSquareAspectRatio(uCrop);

        uCrop = applyCropOptions(uCrop);

        uCrop.start(UserInfoActivity.this);
    }

    /**
     * Only the output format is set; every other UCrop option keeps the library's default.
     */
    private UCrop applyCropOptions(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        return uCrop.withOptions(options);
    }

    private UCrop setSquareAspectRatio(UCrop uCrop) {
        return uCrop.withAspectRatio(1, 1);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller never
        // receives it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
