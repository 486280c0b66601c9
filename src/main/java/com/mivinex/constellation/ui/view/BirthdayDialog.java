/*
 * Declares a dialog with a confirm and a cancel text view that ButterKnife fills in through the
 * companion binding class.
 */
package com.mivinex.constellation.ui.view;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.mivinex.constellation.R;

public class BirthdayDialog extends Dialog {

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    protected BirthdayDialog() {
        super(null);
    }
}
