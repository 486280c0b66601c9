package com.mivinex.constellation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.FengShuiDetailModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FengShuiDetailAdapter extends RecyclerView.Adapter {

    private List<FengShuiDetailModel.ItemsBean> items;
    private Context context;
    private ItemClickListener listener;
    private int textSizeLevel = 0;

    public FengShuiDetailAdapter(Context context, List<FengShuiDetailModel.ItemsBean> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailItem((DetailViewHolder) holder, position);
    }

    public void bindDetailItem(final DetailViewHolder holder, final int position) {
        FengShuiDetailModel.ItemsBean bean = items.get(position);
        String title = bean.getTitle();
        String content = bean.getContent();
        if (textSizeLevel == 0) {
            holder.titleView.setTextSize(15);
            holder.contentView.setTextSize(14);
        } else if (textSizeLevel == 1) {
            holder.titleView.setTextSize(17);
            holder.contentView.setTextSize(16);
        } else if (textSizeLevel == 2) {
            holder.titleView.setTextSize(19);
            holder.contentView.setTextSize(18);
        }
        holder.titleView.setText((position + 1) + "、 " + title);
        holder.contentView.setText(content);
    }

    public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fengshui_detail, parent, false));
    }

    public void setFontLevel(int textSizeLevel) {
        this.textSizeLevel = textSizeLevel;
        notifyDataSetChanged();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
