package com.mivinex.constellation.ui.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
