package com.mivinex.constellation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.ItemNamedAdviceModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NamedAdviceAdapter extends RecyclerView.Adapter {

    private List<ItemNamedAdviceModel> items;
    private Context context;
    private ItemClickListener listener;

    public NamedAdviceAdapter(Context context, List<ItemNamedAdviceModel> items, ItemClickListener listener) {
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
        return createAdviceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAdviceItem((AdviceViewHolder) holder, position);
    }

    private String toWuxing(String wx) {
        String wuxing = "";
        if (TextUtils.equals(wx, "1")) {
            wuxing = "木";
        } else if (TextUtils.equals(wx, "2")) {
            wuxing = "火";
        } else if (TextUtils.equals(wx, "3")) {
            wuxing = "土";
        } else if (TextUtils.equals(wx, "4")) {
            wuxing = "金";
        } else if (TextUtils.equals(wx, "5")) {
            wuxing = "水";
        }
        return wuxing;
    }

    public void bindAdviceItem(final AdviceViewHolder holder, int position) {
        ItemNamedAdviceModel model = items.get(position);
        final String title = model.getN();

        if(!TextUtils.isEmpty(title)){
            model.setDisplayTimes(model.getDisplayTimes()+1);
            holder.nameView.setText(title);
            List<String> tags = model.getHy();
            String wxStr = String.valueOf(model.getWx());
            StringBuilder sb = new StringBuilder();
            if (title.length() == wxStr.length()) {
                for (int i = 0; i < title.length(); i++) {
                    sb.append(title.substring(i, i + 1) + "【五行：" + toWuxing(wxStr.substring(i, i + 1)) + "】：");
                    if (tags != null && tags.size() >= i+1) {
                        sb.append(tags.get(i));
                    }
                    if(i != title.length()-1){
                        sb.append("\n\n");
                    }
                }
            }
            holder.analyzeView.setText(sb.toString());
        }
    }

    public AdviceViewHolder createAdviceViewHolder(ViewGroup parent, int viewType) {
        return new AdviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_named_advice, parent, false));
    }

    public class AdviceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView analyzeView;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            analyzeView = (TextView) itemView.findViewById(R.id.tv_name_analyze);
        }
    }
}
