/*
 * Binds CeSuanFragment's five fields to views under source and sends clicks on the confirm button,
 * the gender text and the birthday text to the fragment's onViewClicked. The three clickable views
 * are kept in view, view2 and view3 so unbind can clear their listeners, and unbind then nulls
 * target, so a second call throws.
 */
package com.mivinex.constellation.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class CeSuanFragment_ViewBinding<T extends CeSuanFragment> implements Unbinder {
    protected T target;
    private View view;
    private View view2;
    private View view3;

    public CeSuanFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found, cast into its fragment field and given a debouncing
        // listener that forwards to the same handler, which tells the three views apart by id.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two name fields take no clicks, so they are only assigned and need no slot in this
        // binder.
        target.mEtFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'mEtFamilyName'", EditText.class);
        target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
        target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the already-unbound flag; it is nulled last so this check works on a
        // repeat call.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mBtnConfirm = null;
        t.mEtFamilyName = null;
        t.mEtFirstName = null;
        t.mTvGender = null;
        t.mTvBirthday = null;
        // Each listener is removed before its slot is cleared, since these slots are the binder's
        // only handle on each clickable view.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.target = null;
    }
}
