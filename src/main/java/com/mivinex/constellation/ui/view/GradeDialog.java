/*
 * Shows a rating prompt that the user can only leave with one of its three buttons. Close just
 * dismisses it. Quit dismisses it and finishes the activity. Encourage also records that a rating
 * was given, then opens the rating screen.
 */
package com.mivinex.constellation.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.constellation.R;
import com.mivinex.constellation.ui.activity.MainActivity;
import com.mivinex.constellation.util.GradeUtils;
import com.mivinex.constellation.util.PreferenceUtils;

public class GradeDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_quit)
    Button btnQuit;
    @BindView(R.id.btn_encourage)
    Button btnEncourage;

    /**
     * The context must be a MainActivity, because both the quit and encourage handlers cast it to
     * finish the activity; any other context throws ClassCastException.
     */
    public GradeDialog(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_grade, null);
        ButterKnife.bind(this, view);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((MainActivity)context).finish();
            }
        });

        btnEncourage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Stores the rating flag before the activity finishes and the rating screen opens.
                PreferenceUtils.putBoolean(context, "whether_has_grade", true);
                ((MainActivity)context).finish();
                GradeUtils.openGrade(context);
            }
        });

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);
        // Outside taps and the back key cannot close the dialog, so one of the three buttons has
        // to be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own shape visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
