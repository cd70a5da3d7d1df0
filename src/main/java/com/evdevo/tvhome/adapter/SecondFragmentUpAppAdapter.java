/*
 * Binds a horizontal set of image tiles from the beans' image URLs, each with a fixed width, and
 * forwards click, key and focus events to a KeyListener. Images are loaded through Glide with
 * rounded corners, and a blank URL clears the view instead.
 */
package com.evdevo.tvhome.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.callback.KeyListener;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.MainMenuZZBean;
import com.evdevo.tvhome.config.App;

import java.util.List;

/**
 * 二级菜单 app 的适配器
 */
public class SecondFragmentUpAppAdapter extends RecyclerView.Adapter<SecondFragmentUpAppAdapter.MainViewHolder> {

    /**
     * A null list is treated as empty by getItemCount.
     */
    public List<MainMenuZZBean.DataBean.PostappListBean> items;
    public KeyListener callback;
    public int itemWidth;


    public SecondFragmentUpAppAdapter(List<MainMenuZZBean.DataBean.PostappListBean> items, int itemWidth,KeyListener callback) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.callback = callback;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if items are reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {

        final MainMenuZZBean.DataBean.PostappListBean item = items.get(position);

        if (item != null) {

            // A blank image URL loads nothing into this view and clears it.
            if (!StringUtils.isBlank(item.getImgUrl())) {
                // The corner radius is read from a dimension resource and cast to whole pixels,
                // dropping any fraction.
                GlideApp
                        .with(App.getApplicationInstance())
                        .load(item.getImgUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) App.getApplicationInstance().getResources().getDimension(R.dimen.margin_2000))))
                        .into(holder.imageView);
            } else {
                GlideApp.with(App.getApplicationInstance()).clear(holder.imageView);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after the list
                    // changes.
                    callback.onItemSelected(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    callback.onItemKey(v, keyCode, event, holder.getAdapterPosition());
                    // Always false, so the default key handling and focus movement still run after
                    // the callback.
                    return false;
                }
            });
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Unlike the click and key callbacks, no position is passed here.
                    callback.onItemFocusChanged(view, hasFocus);
                }
            });


        }

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_app_up, parent, false);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();

        // Only the width is fixed. The height keeps whatever the item layout declares.
        lp.width = itemWidth;

        return new MainViewHolder(view);
    }


    public class MainViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public MainViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_app_icon);
        }
    }
}
