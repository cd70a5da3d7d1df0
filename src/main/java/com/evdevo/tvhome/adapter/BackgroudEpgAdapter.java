/*
 * Shows a row of remote images as rounded thumbnails at a size the caller chooses. Every click,
 * key and focus change on an item goes to one FocusListener, and each call passes 1 as its first
 * argument. Focus also shows a mark image and an overlay container on the focused item and hides
 * them on the rest. Item ids equal positions, and a null URL list counts as empty.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import app.callback.FocusListener;
import app.util.GlideApp;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

import java.util.List;

public class BackgroudEpgAdapter extends RecyclerView.Adapter<BackgroudEpgAdapter.MainViewHolder> {

    public List<String> imageUrls;
    public int itemWidth, itemHeight;
    /**
     * Must be set before items are bound, since the click, key and focus handlers all call it
     * without a null check.
     */
    public FocusListener itemListener;

    /**
     * The URL list is held by reference, not copied, so the caller must notify the adapter after
     * changing it.
     */
    public BackgroudEpgAdapter(Activity context, List<String> imageUrls, int itemWidth, int itemHeight, FocusListener focusListener) {
        this.imageUrls = imageUrls;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.itemListener = focusListener;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageView markIcon;

        public RelativeLayout container;

        public MainViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.thumbnail);
            markIcon = itemView.findViewById(R.id.iv_mark);
            container = itemView.findViewById(R.id.rl_container);
        }
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {

        final String url = imageUrls.get(position);
        // A blank URL ends the bind here, before the Glide load with 8-pixel rounded corners on
        // all sides and before any listener is attached.
        if (StringUtils.isBlank(url))
            return;
        // 使用Glide加载图片
        GlideApp.with(App.getApplicationInstance()).
                load(url).
                apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))).
                into(holder.imageView);

        // The position is read through getAdapterPosition when the event fires, so it follows
        // moves made since binding; it is NO_POSITION (-1) once the item has been removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BackgroudEpgAdapter.this.itemListener.onItemChanged(1, view, holder.getAdapterPosition());

            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                BackgroudEpgAdapter.this.itemListener.onKey(1, view, keyCode, keyEvent, holder.getAdapterPosition());
                // Returning false leaves the key unconsumed, so the default D-pad focus movement
                // still runs after the listener has seen it.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The listener is told first. The mark and container are then shown on gain and
                // set GONE on loss, so only the focused item shows them.
                BackgroudEpgAdapter.this.itemListener.onFocusChange(1, view, hasFocus, holder.getAdapterPosition());

                if (hasFocus) {
                    holder.markIcon.setBackgroundResource(R.drawable.bg_epg_item_mark);
                    holder.markIcon.setVisibility(View.VISIBLE);
                    holder.container.setVisibility(View.VISIBLE);
                } else {
                    holder.markIcon.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_background_epg, parent, false);

        // The layout params created by inflate are overwritten with the caller's size, so every
        // item is itemWidth by itemHeight pixels whatever the layout says.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
