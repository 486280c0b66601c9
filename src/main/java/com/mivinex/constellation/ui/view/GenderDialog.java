/*
 * Builds a bottom-anchored, full-width dialog offering male and female choices. Both choices pass
 * clicks to one listener given by the caller, so the caller tells them apart by the clicked view
 * and decides whether to dismiss.
 */
package com.mivinex.constellation.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.constellation.R;

public class GenderDialog extends Dialog {

    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;

    public GenderDialog(Context context, int theme, View.OnClickListener onClickListener) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gender_selected, null);

        // Binding must come before the listeners are set, since the fields are null until then.
        ButterKnife.bind(this, view);
        // The same listener serves both views; it may receive either mTvFemale or mTvMale as its
        // argument.
        mTvFemale.setOnClickListener(onClickListener);
        mTvMale.setOnClickListener(onClickListener);

        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Pins the window to the screen bottom, stretches it to the full width and applies the
            // bottom pop animation style.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_bottom_window);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
