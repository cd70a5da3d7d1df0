/*
 * Binds restaurant entries into fixed-size cards showing a cover image, name, introduction, price
 * and distance. A text field is hidden but keeps its space when its value is blank, and distance
 * with its icon appears only when greater than zero. Clicks, keys and focus changes are passed
 * unchanged to a shared KeyListener with the card's current position; the adapter adds no focus
 * styling of its own. Every bound holder is appended to holders, which the constructor creates
 * empty.
 */
package com.evdevo.tvhome.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.KeyListener;
import app.util.GlideApp;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.RestaurantContentBean;

import java.util.ArrayList;
import java.util.List;

public class RestaurantContentAdapter extends RecyclerView.Adapter<RestaurantContentAdapter.MainViewHolder> {
    public int itemWidth;
    public int itemHeight;
    /**
     * Grows by one on every bind of a non-null entry, so recycled holders that are bound again are
     * listed again.
     */
    public List<MainViewHolder> holders;
    public List<RestaurantContentBean.DataBean> beans;
    public KeyListener listener;

    public RestaurantContentAdapter(int itemWidth, int itemHeight, List<RestaurantContentBean.DataBean> beans, KeyListener listener) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.beans = beans;
        this.listener = listener;
        this.holders = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        // A null entry leaves the holder as it was from an earlier bind.
        RestaurantContentBean.DataBean bean = beans.get(position);
        if (bean != null) {
            // No image request is made for a blank picture URL; the cover is cleared instead.
            if (!StringUtils.isBlank(bean.getPics())) {
                // The request is scoped to the item view; with DiskCacheStrategy.NONE nothing goes
                // to the disk cache, so an image not held in memory is fetched again. Only the
                // left corners are rounded, by 10.
                GlideApp
                        .with(holder.itemView)
                        .load(bean.getPics())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.LEFT)))
                        .into(holder.cover);
            } else {
                // Clearing cancels any pending load and removes the previous entry's image from a
                // recycled holder.
                GlideApp.with(holder.itemView).clear(holder.cover);
            }

            // Visibility is set in both branches because a recycled holder may still hold another
            // entry's state.
            if (StringUtils.isBlankPath(bean.getName())) {
                holder.name.setVisibility(View.INVISIBLE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(bean.getName());
            }

            if (StringUtils.isBlankPath(bean.getIntroduction())) {
                holder.introduction.setVisibility(View.INVISIBLE);
            } else {
                holder.introduction.setVisibility(View.VISIBLE);
                holder.introduction.setText(bean.getIntroduction());
            }

            // The price and its tag are hidden or shown together.
            if (StringUtils.isBlankPath(bean.getPrice())) {
                holder.price.setVisibility(View.INVISIBLE);
                holder.priceTag.setVisibility(View.INVISIBLE);
            } else {
                holder.price.setVisibility(View.VISIBLE);
                holder.priceTag.setVisibility(View.VISIBLE);
                // Example: a price of "38" is shown as "￥38".
                holder.price.setText("￥" + bean.getPrice());
            }

            // Example: a distance of 0 hides both the text and its icon; any positive value is
            // shown as its String.valueOf text.
            if (bean.getDistance() > 0) {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distanceIcon.setVisibility(View.VISIBLE);
                holder.distance.setText(String.valueOf(bean.getDistance()));
            } else {
                holder.distance.setVisibility(View.INVISIBLE);
                holder.distanceIcon.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(v, holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    listener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                    // Returning false leaves default focus movement in place after the listener is
                    // told.
                    return false;
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only forwarded; no styling is changed here.
                    listener.onItemFocusChanged(view, hasFocus);
                }
            });

            holders.add(holder);
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_content_item, parent, false);
        // These layout params exist because the view is inflated against the parent without
        // attaching, so width and height can be overwritten.
        itemView.getLayoutParams().width = itemWidth;
        itemView.getLayoutParams().height = itemHeight;

        return new MainViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it belongs to the slot rather than to an entry.
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView introduction;
        public TextView price;
        public TextView priceTag;
        public TextView distance;

        public ImageView cover;
        public ImageView distanceIcon;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.restaurant_content_item_name);
            introduction = itemView.findViewById(R.id.restaurant_content_item_desc);
            price = itemView.findViewById(R.id.restaurant_content_item_price);
            priceTag = itemView.findViewById(R.id.restaurant_content_price_tag);
            distance = itemView.findViewById(R.id.restaurant_content_item_distance);

            cover = itemView.findViewById(R.id.restaurant_content_item_cover);
            distanceIcon = itemView.findViewById(R.id.restaurant_content_item_distance_icon);
        }
    }
}
