/*
 * Fills a RecyclerView with news items, using a one-picture or three-picture row for each item
 * according to its info type. getItemViewType returns the info type, onCreateViewHolder maps it to
 * one of two holder classes, and onBindViewHolder picks its branch by the holder's class, so every
 * type other than 3 uses the one-picture layout. Pictures load through Glide with shared
 * placeholder and error drawables. Tapping a row opens the item's URL as a web page and records a
 * newsClick event with its category.
 */
package com.mivinex.constellation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.TtNewsModel;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.EventStats;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TtNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as passed, not copied; a null list counts as zero items.
     */
    private List<TtNewsModel> newsList;
    private Context context;
    private ItemClickListener listener;

    public TtNewsAdapter(Context context, List<TtNewsModel> newsList, ItemClickListener listener) {
        this.context = context;
        this.newsList = newsList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The info type doubles as the view type, so values other than 2 and 3 get view-type pools
        // of their own even though they share the one-picture layout.
        return newsList.get(position).getInfoType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2：单图样式，3：三图样式
        if (viewType == 2) {
            return new NewsOneImageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_ttnews_1, parent, false));
        } else if (viewType == 3) {
            return new NewsThreeImageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_ttnews_2, parent, false));
        } else {
            // 默认样式
            return new NewsOneImageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_ttnews_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtNewsModel model = newsList.get(position);
        // The listener's inputs are copied into final locals, so each anonymous listener keeps
        // this item's url, title and category instead of reading the list again when tapped.
        final String url = model.getUrl();
        final String title = model.getTitle();
        String source = model.getAuthor();
        String time = model.getNewsTime();
        final int category = model.getCategory();
        int infoType = model.getInfoType();
        String picture1 = model.getPic1();
        String picture2 = model.getPic2();
        String picture3 = model.getPic3();

        // Dispatch is by holder class, not by infoType, so it always matches the holder that
        // onCreateViewHolder built for this view type.
        if (holder instanceof NewsOneImageHolder) {
            ((NewsOneImageHolder) holder).title.setText(title);
            ((NewsOneImageHolder) holder).source.setText(source);
            ((NewsOneImageHolder) holder).time.setText(time);

            // A null or empty first picture shows the default drawable without a Glide load.
            // Otherwise the placeholder shows while loading and the fail drawable if the load
            // errors. An exception while starting the load is printed, and the text already set
            // stays.
            if (!TextUtils.isEmpty(picture1)) {
                try {
                    Glide.with(context).load(picture1).placeholder(R.drawable.ic_news_default).
                            error(R.drawable.ic_news_fail).centerCrop().into(((NewsOneImageHolder) holder).picture);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((NewsOneImageHolder) holder).picture.setImageResource(R.drawable.ic_news_default);
            }

            ((NewsOneImageHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners are replaced on every bind, so a recycled row opens its current
                    // item. The category goes to the event as a string, for example 7 becomes "7".
                    DisplayUtils.openWebPage(context, url, title, true);

                    EventStats.onEvent(context, "newsClick", "categoryId", String.valueOf(category));
                }
            });
        } else {
            ((NewsThreeImageHolder) holder).title.setText(title);
            ((NewsThreeImageHolder) holder).source.setText(source);
            ((NewsThreeImageHolder) holder).time.setText(time);

            // Each of the three pictures loads only when its URL is non-empty; an empty URL starts
            // no load and leaves that ImageView as it was.
            if (!TextUtils.isEmpty(picture1)) {
                try {
                    Glide.with(context).load(picture1).placeholder(R.drawable.ic_news_default).
                            error(R.drawable.ic_news_fail).centerCrop().into(((NewsThreeImageHolder) holder).picture1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(picture2)) {
                try {
                    Glide.with(context).load(picture2).placeholder(R.drawable.ic_news_default).
                            error(R.drawable.ic_news_fail).centerCrop().into(((NewsThreeImageHolder) holder).picture2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(picture3)) {
                try {
                    Glide.with(context).load(picture3).placeholder(R.drawable.ic_news_default).
                            error(R.drawable.ic_news_fail).centerCrop().into(((NewsThreeImageHolder) holder).picture3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ((NewsThreeImageHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same action as the one-picture row, using this item's captured url, title
                    // and category.
                    DisplayUtils.openWebPage(context, url, title, true);

                    EventStats.onEvent(context, "newsClick", "categoryId", String.valueOf(category));
                }
            });
        }
    }

    public class NewsOneImageHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView title, source, time;
        private ImageView picture;

        public NewsOneImageHolder(View itemView) {
            super(itemView);
            // The item view is auto-sized right after inflation, before any child view is looked
            // up.
            AutoUtils.autoSize(itemView);

            // These ids belong to item_ttnews_1; a view of another type makes the cast throw
            // ClassCastException.
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_news_content1);
            picture = (ImageView) itemView.findViewById(R.id.iv_ad);
            title = (TextView) itemView.findViewById(R.id.tv_title_1);
            source = (TextView) itemView.findViewById(R.id.tv_source_1);
            time = (TextView) itemView.findViewById(R.id.tv_time_1);
        }
    }

    public class NewsThreeImageHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView title, source, time;
        private ImageView picture1, picture2, picture3;

        public NewsThreeImageHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            // The ids ending in 2 and iv_ad_1 to iv_ad_3 belong to item_ttnews_2, the
            // three-picture layout.
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_news_content2);
            picture1 = (ImageView) itemView.findViewById(R.id.iv_ad_1);
            picture2 = (ImageView) itemView.findViewById(R.id.iv_ad_2);
            picture3 = (ImageView) itemView.findViewById(R.id.iv_ad_3);
            title = (TextView) itemView.findViewById(R.id.tv_title_2);
            source = (TextView) itemView.findViewById(R.id.tv_source_2);
            time = (TextView) itemView.findViewById(R.id.tv_time_2);
        }
    }
}
