package com.mivinex.constellation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.CityInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CitySelectAdapter extends RecyclerView.Adapter {

    private List<CityInfo> cities;
    private Context context;
    private CityClickListener listener;
    private int selectedIndex = -1;
    private String selectedCode;

    public CitySelectAdapter(Context context, List<CityInfo> cities, CityClickListener listener) {
        this.cities = cities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityItem((CityViewHolder) holder, position);
    }

    public void bindCityItem(final CityViewHolder holder, int position) {
        CityInfo info = cities.get(position);
        final String code = info.getCode();
        String name = info.getName();

        holder.nameView.setText(name);
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundResource(R.color.gray_EEEEEE);
        } else {
            holder.itemLayout.setBackgroundResource(android.R.color.white);
        }

        if (position == selectedIndex) {
            holder.itemLayout.setBackgroundResource(R.color.blue_9EC6F4);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = holder.getAdapterPosition();
                selectedCode = code;
                notifyDataSetChanged();
            }
        });
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_city_select, parent, false));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public interface CityClickListener {

    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout itemLayout;

        public CityViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_city);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_city);
        }
    }
}
