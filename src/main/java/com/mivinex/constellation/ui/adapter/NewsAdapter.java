package com.mivinex.constellation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.NewsModel;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.EventStats;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewsModel.DataBean> items;
    private Context context;
    private ItemClickListener listener;

    public NewsAdapter(Context context, List<NewsModel.DataBean> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        //type == 1 一张图片
        //type == 2 三张图片
        List<String> images = items.get(position).getImages();
        if (images != null && images.size() == 3) {
            type = 2;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            holder = new NewsSingleImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_1, parent, false));
        } else {
            holder = new NewsWithImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_2, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsModel.DataBean bean = items.get(position);

        final String url = bean.getUrl();
        final String title = bean.getTitle();
        final String source = bean.getSource();
        final String date = bean.getDate();
        final int channelId = bean.getChannelId();

        final List<String> images = bean.getImages();
        if (holder instanceof NewsSingleImageViewHolder) {

            ((NewsSingleImageViewHolder) holder).titleView.setText(title);
            ((NewsSingleImageViewHolder) holder).sourceView.setText(source);
            ((NewsSingleImageViewHolder) holder).timeView.setText(date);

            if (images != null && images.size() > 0) {
                String url1 = images.get(0);
                try {
                    Glide.with(context).load(url1).placeholder(R.drawable.ic_news_default).error(R.drawable.ic_news_fail).centerCrop().into(((NewsSingleImageViewHolder) holder).adImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((NewsSingleImageViewHolder) holder).adImage.setImageResource(R.drawable.ic_news_default);
            }

            ((NewsSingleImageViewHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayUtils.openNewsPage(context, url, title, true);
                    EventStats.trackEvent(context, "newsClick", "channelId", String.valueOf(channelId));
                }
            });
        } else {

            ((NewsWithImagesViewHolder) holder).titleView.setText(title);
            ((NewsWithImagesViewHolder) holder).sourceView.setText(source);
            ((NewsWithImagesViewHolder) holder).timeView.setText(date);

            if (images != null && images.size() >= 3) {
                String url1 = images.get(0);
                String url2 = images.get(1);
                String url3 = images.get(2);

                try {
                    Glide.with(context).load(url1).placeholder(R.drawable.ic_news_default).error(R.drawable.ic_news_fail).centerCrop().into(((NewsWithImagesViewHolder) holder).adImage1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Glide.with(context).load(url2).placeholder(R.drawable.ic_news_default).error(R.drawable.ic_news_fail).centerCrop().into(((NewsWithImagesViewHolder) holder).adImage2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Glide.with(context).load(url3).placeholder(R.drawable.ic_news_default).error(R.drawable.ic_news_fail).centerCrop().into(((NewsWithImagesViewHolder) holder).adImage3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ((NewsWithImagesViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayUtils.openNewsPage(context, url, title, true);
                    EventStats.trackEvent(context, "newsClick", "channelId", String.valueOf(channelId));
                }
            });
        }
    }

    public class NewsSingleImageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private ImageView adImage;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;

        public NewsSingleImageViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_news_content1);
            adImage = (ImageView) itemView.findViewById(R.id.iv_ad);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_1);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source_1);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_1);
        }
    }

    public class NewsWithImagesViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView adImage1;
        private ImageView adImage2;
        private ImageView adImage3;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;

        public NewsWithImagesViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_news_content2);
            adImage1 = (ImageView) itemView.findViewById(R.id.iv_ad_1);
            adImage2 = (ImageView) itemView.findViewById(R.id.iv_ad_2);
            adImage3 = (ImageView) itemView.findViewById(R.id.iv_ad_3);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_2);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source_2);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_2);
        }
    }
}
