/*
 * Shows a row of logo tiles from NameLogoBean entries, each with a Glide-loaded image and a name
 * label that is hidden when the name is blank. Focus swaps the tile background between the focus
 * and normal label drawables and recolours the name. Clicks and focus gains go to an optional
 * SelectionListener. The list, the item width and the listener are public fields set after
 * construction; when the listener is null, events are simply not reported.
 */
package com.evdevo.tvhome.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.SelectionListener;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.NameLogoBean;
import com.evdevo.tvhome.config.App;

import java.util.ArrayList;

public class WelcomeAdapter extends RecyclerView.Adapter<WelcomeAdapter.WelcomeViewHolder> {

    public ArrayList<NameLogoBean> logos;
    /**
     * Width in pixels for each inflated tile; zero or a negative value keeps the width from the
     * item_welcome layout.
     */
    public int itemWidth;

    public SelectionListener listener;

    @Override
    public WelcomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welcome, parent, false);
        if (itemWidth > 0) {
            view.getLayoutParams().width = itemWidth;
        }
        return new WelcomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WelcomeViewHolder holder, final int position) {
        final NameLogoBean nameLogoBean = logos.get(position);
        if (nameLogoBean != null) {
            GlideApp.with(App.getApplicationInstance()).load(nameLogoBean.getLogo()).into(holder.logo);
            // A name that StringUtils.isBlankPath treats as blank hides the label with GONE.
            // Otherwise the label is made visible again, which undoes a hide left on a recycled
            // holder by an earlier item.
            if (StringUtils.isBlankPath(nameLogoBean.getName())) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(nameLogoBean.getName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped when no listener is set.
                    if (listener != null)
                        listener.onItemSelected(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.background.setBackgroundResource(R.drawable.bg_label_focus);
                        holder.name.setTextColor(Color.parseColor("#FF000000"));
                        // Only focus gains are reported, and they pass the position captured at
                        // bind time rather than the current adapter position.
                        if (listener != null) listener.onItemFocus(v, hasFocus, position);
                    } else {
                        // Losing focus restores the normal background and name colour without
                        // calling the listener.
                        holder.background.setBackgroundResource(R.drawable.bg_label_nomal);
                        holder.name.setTextColor(Color.parseColor("#F0BA78"));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return logos == null ? 0 : logos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the logo, name and background views, found once per inflated item_welcome layout.
     */
    public class WelcomeViewHolder extends RecyclerView.ViewHolder {

        public ImageView logo;
        public TextView name;
        public ImageView background;

        public WelcomeViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_welcome_tv);
            logo = itemView.findViewById(R.id.item_welcome_logo);
            background = itemView.findViewById(R.id.item_welcome_background);
        }
    }
}
