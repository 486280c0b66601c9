/*
 * Declares a dialog with a name input and confirm and cancel text views, which ButterKnife fills
 * through the companion binding class.
 */
package com.mivinex.constellation.ui.view;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mivinex.constellation.R;

public class EditNameDialog extends Dialog {

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.et_name)
    EditText mEtName;

    protected EditNameDialog() {
        super(null);
    }
}
