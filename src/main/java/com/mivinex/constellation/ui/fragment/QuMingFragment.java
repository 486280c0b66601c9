/*
 * Collects a family name, a gender, and a birth date with shichen, then opens NamedActivity with
 * them. The gender comes from a GenderDialog created on first use. The date and shichen index come
 * from a TimePickerView whose callback writes the birthday and shichen fields. The confirm click
 * reads those fields and the family name, checks them in order, and shows a toast on the first
 * problem. onCreateView binds the views before setupViews, since the hint and picker setup touch
 * bound fields.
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
import com.mivinex.constellation.ui.activity.NamedActivity;
import com.mivinex.constellation.ui.view.GenderDialog;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.NameValidator;
import com.mivinex.constellation.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QuMingFragment extends MyBaseFragment {


    @BindView(R.id.et_family_name)
    EditText mEtFamilyName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    Unbinder unbinder;
    /**
     * Built once in setupViews; the Finish and Cancel buttons in its custom layout refer back to
     * this field.
     */
    private TimePickerView timePicker;
    private Dialog genderDialog;
    /**
     * Null until the picker reports a selection; confirm refuses to proceed while it is null.
     */
    private Date birthday;
    /**
     * Index of the chosen shichen label, 0 to 11 for a labelled choice. It starts at 0, and
     * confirm rejects only negative values.
     */
    private int shichen;

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qu_ming, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Closed here so the dialog is not left showing once the views it writes to have been
        // unbound.
        if (genderDialog != null && genderDialog.isShowing())
            genderDialog.dismiss();
    }

    @Override
    void setupViews() {
        // The hint shows today's date with the label used for index 0, in the same format the
        // picker writes.
        mTvBirthday.setHint(ConstellationUtils.formatNow("yyyy年M月d日  子时"));

        initTimePicker();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器
        timePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,int index,View v) {
                // index selects the shichen label. Values outside 0 to 11 leave the text unchanged but
                // are still stored below.
                switch (index) {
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
                    default:
                        break;
                }

                // Stored even when index had no label, so confirm may see an index the text does
                // not show.
                birthday = date;
                shichen = index;
            }
        }).setDate(selectedDate)
                .setLayoutRes(R.layout.my_pickerview_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.8f)
                .setType(new boolean[]{true,true,true,false,false,false,true})
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }

    @Override
    void initData() {

    }

    @OnClick({R.id.tv_gender, R.id.tv_birthday, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gender:
                // Created on first use and then reused. Its listener dismisses it only after a
                // male or female choice, so other clicks inside leave it open.
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(mContext,
                            R.style.MyDialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_male:
                                    mTvGender.setText("男");
                                    genderDialog.dismiss();
                                    break;
                                case R.id.tv_female:
                                    mTvGender.setText("女");
                                    genderDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }

                genderDialog.show();
                break;
            case R.id.tv_birthday:
                // Skips the click if setupViews has not built the picker.
                if(timePicker != null)
                    timePicker.show(mTvBirthday);
                break;
            case R.id.btn_confirm:
                Editable fName = mEtFamilyName.getText();
                // Checks run in order: family name present, name valid, gender, birthday, shichen.
                // The first failure shows a toast and stops.
                if (!TextUtils.isEmpty(fName)) {
                    String familyName = fName.toString();
                    // Validation sees the untrimmed text; only the stored value is trimmed.
                    if (!NameValidator.isValid(familyName)) {
                        ToastUtils.show(mContext, "姓不合法！");
                        return;
                    }

                    CharSequence genderText = mTvGender.getText();
                    if (!TextUtils.isEmpty(genderText)) {
                        // Any gender text other than 男 maps to 0, so for example 女 gives 0.
                        int gender = TextUtils.equals(genderText, "男") ? 1 : 0;

                        if (birthday != null) {
                            // The default 0 passes; only a negative index from the picker fails
                            // here.
                            if(shichen < 0){
                                ToastUtils.show(mContext, "时辰参数异常！");
                                return;
                            }

                            CeSuanInfo ceSuanInfo = new CeSuanInfo();
                            ceSuanInfo.setFamilyName(familyName.trim());
                            ceSuanInfo.setGender(gender);
                            ceSuanInfo.setBirthday(birthday);
                            ceSuanInfo.setShichen(shichen);

                            // Records an analytics event with the trimmed family name and a gender
                            // label derived again from the stored value.
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("FamilyName", ceSuanInfo.getFamilyName());
                            map.put("Gender", ceSuanInfo.getGender()==1?"男":"女");
                            MobclickAgent.onEvent(mContext, "qumingClick", map);

                            NamedActivity.start(mContext, ceSuanInfo);
                        } else
                            ToastUtils.show(mContext, "请选择生日");
                    } else
                        ToastUtils.show(mContext, "请选择性别");
                } else
                    ToastUtils.show(mContext, "请填写姓氏");
                break;
        }
    }
}
