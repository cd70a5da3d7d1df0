/*
 * Shows image files as fixed-size thumbnails with rounded corners in a RecyclerView and lets the
 * user remove them with the remote. Each bound item passes clicks, keys and focus changes to a
 * FocusListener, always tagged with 1, and shows a mark while focused. The Menu key removes the
 * focused picture from the shared pictures list, refreshes the whole adapter and then deletes the
 * file from storage; the last entry is kept. Item size comes from the constructor and is set on
 * each inflated view.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FocusListener;
import app.util.GlideApp;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.MainViewHolder> {
    public int itemWidth;
    public int itemHeight;

    /**
     * Held by reference, so removals made here are also seen by whoever passed the list in.
     */
    public List<File> pictures;
    public FocusListener listener;

    public PictureAdapter(Activity activity, List<File> pictures, int itemW, int itemH, FocusListener listener) {
        this.pictures = pictures;
        this.itemWidth = itemW;
        this.itemHeight = itemH;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        File picture = pictures.get(position);
        // A null entry gets no image and no listeners; an earlier bind's image, click and key
        // listeners are cleared.
        if (picture != null) {
            // Loads through the application context, so the request is not tied to an activity;
            // all corners are rounded by 8 with no margin.
            GlideApp.with(App.getApplicationInstance())
                    .load(picture)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(holder.preview);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The leading 1 is passed on every callback of this adapter; the position is
                    // read at click time.
                    listener.onItemChanged(1, v, holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Menu key deletes the picture; the last item is never removed
                    if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Example: with 5 pictures, positions 0–3 can be deleted and position 4
                        // cannot. While a data change waits for layout the position is -1 and
                        // nothing is deleted.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.getAdapterPosition() < pictures.size() - 1) {
                            // The entry leaves the list before notifyDataSetChanged, so the rebind
                            // sees the shorter list; the file deleted below is the one captured
                            // when this holder was bound.
                            pictures.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();

                            if (picture.exists()) {
                                picture.delete();
                            }
                        }

                        // Menu key-up is always consumed, even when nothing is removed; Menu
                        // key-down is not matched and reaches the listener below.
                        return true;
                    }

                    listener.onKey(1, view, keyCode, keyEvent, holder.getAdapterPosition());
                    // Other keys are reported and left unconsumed, so focus navigation still
                    // works.
                    return false;
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    listener.onFocusChange(1, view, hasFocus, holder.getAdapterPosition());

                    // The selected mark is visible only while the item holds focus.
                    if (hasFocus) {
                        holder.selectedMark.setBackgroundResource(R.drawable.icon_selected);
                        holder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedMark.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            GlideApp.with(App.getApplicationInstance()).clear(holder.preview);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnKeyListener(null);
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.picture_item, parent, false);

        // These layout params exist because the item was inflated against the parent; with a null
        // parent they would be null.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it changes when an earlier picture is removed.
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public ImageView selectedMark;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.picture_item_preview);
            selectedMark = itemView.findViewById(R.id.picture_item_selected_mark);
        }
    }
}
