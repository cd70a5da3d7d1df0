/*
 * Lists local image files as rounded thumbnails with a scale-and-border focus effect, and gives
 * each item a delete label that is reached by pressing down. Clicks and keys on an item go to an
 * optional KeyListener with the current adapter position. The adapter-wide deleteVisible flag is
 * shared by all items: focusing an item sets it, and the delete label reacts to its own focus
 * changes only while it is set. Clicking the label removes the file from disk and from the list,
 * then rebinds every item.
 */
package com.evdevo.tvhome.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.callback.KeyListener;
import com.app.base.focus.FocusEffect;
import com.app.base.focus.FocusEffectManager;
import com.app.base.focus.FocusStrategy;
import app.util.Logger;
import app.util.GlideApp;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.animation.BorderView;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.util.List;

public class BackgroundLocalAdapter extends RecyclerView.Adapter<BackgroundLocalAdapter.MainViewHolder> {

    public List<File> files;
    public boolean deleteVisible = false;
    public int itemWidth;
    public KeyListener itemListener;
    /**
     * Applies the effect built in each bind to that item's container.
     */
    public FocusEffectManager focusEffect;

    public BackgroundLocalAdapter(Context context, FocusEffectManager focusEffect, List<File> files, int itemWidth, KeyListener keyListener) {
        this.files = files;
        this.itemWidth = itemWidth;
        this.itemListener = keyListener;
        this.focusEffect = focusEffect;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView deleteText;
        public RelativeLayout itemContainer,overlay;

        public MainViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            deleteText = itemView.findViewById(R.id.deleteText);
            itemContainer = itemView.findViewById(R.id.itemContainer);
            overlay = itemView.findViewById(R.id.rl_container);
        }
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {

        final File item = files.get(position);
        // A null entry or a file missing on disk leaves the holder without an image, effect or
        // listeners for this bind. A recycled holder drops its earlier image and clicks first.
        GlideApp.with(App.getApplicationInstance()).clear(holder.thumbnail);
        holder.itemContainer.setOnClickListener(null);
        holder.deleteText.setOnClickListener(null);
        if (item == null)
            return;

        if (!item.exists())
            return;

        // 使用Glide加载图片
        GlideApp.with(App.getApplicationInstance())
                .load(item)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) App.getApplicationInstance().getResources().getDimension(R.dimen.grid_item_spacing))))
                .into(holder.thumbnail);

        // 创建FocusEffect对象，并进行配置
        FocusEffect effect = new FocusEffect();

        // Each bind builds a new effect: a 1.1 scale on both axes plus a border whose width and
        // padding both come from focus_border_width.
        effect.setStrategy(FocusStrategy.STRATEGY_SCALE_AND_BORDER);
        BorderView.BorderConfig borderConfig = new BorderView.BorderConfig();
        borderConfig.setBorderStyle(BorderView.BorderConfig.BORDER_STYLE);
        borderConfig.setBorderWidth((int) App.getApplicationInstance().getResources().getDimension(R.dimen.focus_border_width));
        borderConfig.setBorderPadding((int) App.getApplicationInstance().getResources().getDimension(R.dimen.focus_border_width));
        borderConfig.setColorMode(BorderView.BorderConfig.COLOR_MODE);
        effect.setBorderConfig(borderConfig);
        effect.setScaleX(1.1f); // 水平缩放1.1倍
        effect.setScaleY(1.1f); // 垂直缩放1.1倍

        // 在目标控件上应用焦点效果
        this.focusEffect.applyEffect(holder.itemContainer, effect, false);

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. With none set, clicks and keys still update the label
                // locally but reach nothing else.
                if (BackgroundLocalAdapter.this.itemListener != null) {
                    BackgroundLocalAdapter.this.itemListener.onItemSelected(view, holder.getAdapterPosition());
                }
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured when this holder was bound. Only a regular file is
                // deleted from disk; a directory or null entry is still dropped from the list, and
                // so is a file whose delete returns false.
                if (files.get(position) != null && files.get(position).isFile())
                    files.get(position).delete();

                files.remove(position);
                // A full rebind follows, so later items are bound at their new indexes: with three
                // files and index 1 deleted, the old index 2 is bound as 1.
                notifyDataSetChanged();
            }
        });


        holder.itemContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //设置焦点
                    Logger.debugTagged("launcher", "11");
                    // Setting the shared flag arms the label's focus listener, so the label can
                    // show its focused look once focus moves down to it.
                    deleteVisible = true;
                    holder.deleteText.setFocusable(true);
                    holder.deleteText.setText("删除");
                    holder.deleteText.setBackgroundResource(R.drawable.bg_delete_focused);
                    holder.deleteText.setVisibility(View.VISIBLE);
                    holder.overlay.setVisibility(View.VISIBLE);

                } else {
                    //取消焦点
                    Logger.debugTagged("launcher", "12");
                    // Losing item focus blanks the label and hides the overlay, but leaves the
                    // label's visibility as it was.
                    holder.deleteText.setText("");
                    holder.deleteText.setBackgroundResource(R.drawable.bg_delete_normal);
                    holder.overlay.setVisibility(View.GONE);
                }
            }
        });

        holder.deleteText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the flag is clear, the label's focus changes do nothing. Losing focus
                // clears the flag, so the label only reacts again after an item has gained focus.
                if (!deleteVisible)
                    return;

                if (hasFocus) {
                    //设置焦点
                    Logger.debugTagged("launcher", "22");
                    holder.deleteText.setText("删除");
                    holder.deleteText.setBackgroundResource(R.drawable.bg_delete_focused);
                    holder.deleteText.setVisibility(View.VISIBLE);
                } else {
                    Logger.debugTagged("launcher", "23");
                    //取消焦点
                    holder.deleteText.setText("");
                    deleteVisible = false;
                    holder.deleteText.setBackgroundResource(R.drawable.bg_delete_normal);
                }
            }
        });

        holder.itemContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 处理 down 键
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // This runs before the default D-pad handling, since false is returned below,
                    // so the label is already shown when focus moves down onto it.
                    holder.deleteText.setText("删除");
                    holder.deleteText.setBackgroundResource(R.drawable.bg_delete_focused);
                    holder.deleteText.setVisibility(View.VISIBLE);
                }

                if (BackgroundLocalAdapter.this.itemListener != null) {
                    itemListener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                }

                return false;
            }
        });

        holder.deleteText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Down clears the flag and hides the label through post, which defers the
                        // GONE until the current key event has been dispatched.
                        deleteVisible = false;
                        holder.deleteText.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.deleteText.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up moves focus back to the item only on key release; the key-down still
                    // falls through to the listener and to default handling.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        holder.itemContainer.requestFocus();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Left and right are consumed here, so focus cannot move sideways off the
                    // label and the listener is not called for them.
                    return true;
                }

                if (BackgroundLocalAdapter.this.itemListener != null) {
                    itemListener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_local, parent, false);

        // Only the width is forced; the height stays as the layout defines it.
        view.getLayoutParams().width = itemWidth;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
