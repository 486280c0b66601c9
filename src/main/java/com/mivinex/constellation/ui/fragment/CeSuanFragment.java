/*
 * Collects a family name, a given name, a gender and a birth date with a time-slot index, checks
 * them, and opens CeSuanActivity with the result. onCreateView binds the layout and then runs
 * initView, which builds the birthday picker; that picker's selection callback is the only place
 * where birthday and shichenIndex are written. The gender dialog is built on first use and writes
 * its choice into the text of mTvGender, which the confirm branch reads back. Confirm checks the
 * fields in a fixed order and stops at the first failure with a toast, so the user sees one
 * message per tap.
 */
package com.mivinex.constellation.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.CeSuanInfo;
import com.mivinex.constellation.ui.activity.CeSuanActivity;
import com.mivinex.constellation.ui.view.GenderDialog;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.NameValidator;
import com.mivinex.constellation.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CeSuanFragment extends MyBaseFragment {
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.et_family_name)
    EditText mEtFamilyName;
    @BindView(R.id.et_first_name)
    EditText mEtFirstName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    /**
     * Returned by ButterKnife.bind and unbound in onDestroyView, so it is set only after
     * onCreateView has run.
     */
    Unbinder unbinder;

    private Dialog genderDialog;
    /**
     * Stays null until the picker delivers a date, and the confirm branch rejects a null value.
     */
    private Date birthday;
    private TimePickerView birthdayPicker;
    /**
     * Holds the picker's wheel index; the callback's switch handles 0 to 11, and as an int field
     * it starts at 0 before any selection.
     */
    private int shichenIndex;

    @OnClick({R.id.btn_confirm, R.id.tv_gender, R.id.tv_birthday})
    public void onViewClicked(View view) {
        // Each case matches one of the three ids in @OnClick; the binder forwards every click on
        // those views to this method.
        switch (view.getId()) {
            case R.id.btn_confirm:
                Editable editable = mEtFamilyName.getText();
                if (TextUtils.isEmpty(editable)) {
                    ToastUtils.show(context, "请填写姓氏");
                    return;
                }
                String familyName = editable.toString();
                if (!NameValidator.isValid(familyName)) {
                    ToastUtils.show(context, "姓不合法！");
                    return;
                }

                editable = mEtFirstName.getText();
                if (TextUtils.isEmpty(editable)) {
                    ToastUtils.show(context, "请填写名字");
                    return;
                }
                String firstName = editable.toString();
                if (!NameValidator.isValid(firstName)) {
                    ToastUtils.show(context, "名字不合法！");
                    return;
                }

                // The gender text stays empty until the dialog sets it, so an empty value means no
                // choice has been made yet.
                CharSequence gender = mTvGender.getText();
                if (TextUtils.isEmpty(gender)) {
                    ToastUtils.show(context, "请选择性别");
                    return;
                }

                // Only the exact text set by the tv_male option gives 1; the tv_female text, or
                // any other text, gives 0.
                int genderInt = TextUtils.equals(gender, "男") ? 1 : 0;

                if (birthday == null) {
                    ToastUtils.show(context, "请选择生日");
                    return;
                }

                // The picker callback stores its index unchanged, so this guard only fires if the
                // picker reports a negative index.
                if(shichenIndex < 0){
                    ToastUtils.show(context, "时辰参数异常！");
                    return;
                }
                CeSuanInfo ceSuanInfo = new CeSuanInfo();
                // trim strips surrounding whitespace before the names are stored and passed on.
                ceSuanInfo.setFamilyName(familyName.trim());
                ceSuanInfo.setFirstName(firstName.trim());
                ceSuanInfo.setGender(genderInt);
                ceSuanInfo.setBirthday(birthday);
                ceSuanInfo.setShichen(shichenIndex);

                // The analytics event carries only the family name and the gender, with the gender
                // turned back into the same label the dialog shows.
                HashMap<String,String> param = new HashMap<>();
                param.put("FamilyName", ceSuanInfo.getFamilyName());
                param.put("Gender", ceSuanInfo.getGender() == 1 ? "男" : "女");
                MobclickAgent.onEvent(context, "cesuanClick", param);

                // Every check above has passed by this point, so the activity receives a fully
                // filled CeSuanInfo.
                CeSuanActivity.start(context, ceSuanInfo);
                break;
            case R.id.tv_birthday:
                // The null check skips the tap if the picker has not been built yet.
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.tv_gender:
                // The dialog is created once and reused on later taps; its listener reads
                // genderDialog at click time, so it dismisses the same instance it belongs to.
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(context, R.style.MyDialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_female:
                                    mTvGender.setText("女");
                                    genderDialog.dismiss();
                                    break;
                                case R.id.tv_male:
                                    mTvGender.setText("男");
                                    genderDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
                genderDialog.show();
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 为 Fragment 加载布局
        View view = inflater.inflate(R.layout.fragment_ce_suan, container, false);
        // 把 Fragment 和布局文件进行绑定
        unbinder = ButterKnife.bind(this, view);
        // Binding comes first because initView writes the hint to mTvBirthday, and the picker
        // callback writes to that same field later.
        initView();
        initData();
        return view;
    }

    @Override
    void initView() {
        // The hint shows today's date followed by the first time-slot label, the same pattern the
        // picker uses for index 0.
        mTvBirthday.setHint(ConstellationUtils.formatNow("yyyy年M月d日  子时"));
        initBirthdayPicker();
    }

    @Override
    void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, so nothing after it may touch them; a gender dialog that
        // is still showing is dismissed along with the view.
        unbinder.unbind();
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
    }

    private void initBirthdayPicker() {
        // Passed to setDate below, so the wheels open on the current date.
        Calendar selectedDate = Calendar.getInstance(); //系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        birthdayPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, int index, View v) {
                // Each index from 0 to 11 puts one time-slot label after the formatted date; for
                // example, index 2 gives the date followed by the third label. An index outside
                // that range leaves the text unchanged, but it is still stored below.
                switch (index){
                    case 0:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  子时"));
                        break;
                    case 1:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  丑时"));
                        break;
                    case 2:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  寅时"));
                        break;
                    case 3:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  卯时"));
                        break;
                    case 4:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  辰时"));
                        break;
                    case 5:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  巳时"));
                        break;
                    case 6:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  午时"));
                        break;
                    case 7:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  未时"));
                        break;
                    case 8:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  申时"));
                        break;
                    case 9:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  酉时"));
                        break;
                    case 10:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  戌时"));
                        break;
                    case 11:
                        mTvBirthday.setText(ConstellationUtils.formatDate(date,"yyyy年M月d日  亥时"));
                        break;
                }
                // These two assignments are the only writes to birthday and shichenIndex, so
                // confirm always sees the last accepted selection.
                birthday = date;
                shichenIndex = index;
            }
        }).setDate(selectedDate).setLayoutRes(R.layout.my_pickerview_custom, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own finish and cancel views, so their behaviour
                // is defined here.
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finish reads the wheels back through returnData and then closes the
                        // picker.
                        birthdayPicker.returnData();
                        birthdayPicker.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the picker, so the earlier birthday and shichenIndex
                        // stay as they were.
                        birthdayPicker.dismiss();
                    }
                });
            }
        }).setLineSpacingMultiplier(1.8f)
                .setType(new boolean[]{true, true, true, false, false, false, true})
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }
}
