/*
 * Stand-in for the load-more wrapper of zhy base-adapter, which no registry serves: wraps a
 * RecyclerView.Adapter and shows one footer row, inflated from the layout given to
 * setLoadMoreView(int), after the wrapped adapter's items.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_TYPE = 0x7a7a0001;

    private final RecyclerView.Adapter inner;
    private int footerLayout;

    /** Any change the wrapped adapter reports is passed on as a full refresh of this one. */
    private final RecyclerView.AdapterDataObserver forward = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.inner = adapter;
    }

    /** Sets the footer's layout; 0 means no footer. */
    public void setLoadMoreView(int layoutId) {
        footerLayout = layoutId;
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return footerLayout != 0 && position >= inner.getItemCount();
    }

    /** The wrapped adapter's items plus the footer row when a footer layout is set. */
    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER_TYPE : inner.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != FOOTER_TYPE) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.registerAdapterDataObserver(forward);
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
        inner.unregisterAdapterDataObserver(forward);
    }
}
