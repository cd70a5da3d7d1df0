/*
 * Lists USB entries built from UsbBean objects. Each shows a logo resource and a name, and entries
 * of type 2 also show a line with free and total capacity. Clicks, keys and focus changes go to a
 * FocusListener with source id 2. A shared selected flag records a DPAD_DOWN press and is cleared
 * whenever an item gains focus; losing focus reads the flag but changes nothing in the view. No
 * key is consumed here, so default focus movement always runs.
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

import app.callback.FocusListener;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.UsbBean;

import java.util.ArrayList;

public class UsbListAdapter extends RecyclerView.Adapter<UsbListAdapter.MainViewHolder> {

    public ArrayList<UsbBean> usbList;
    public FocusListener listener;
    /**
     * One flag for the whole list, not one per holder.
     */
    public boolean selected;

    public UsbListAdapter(ArrayList<UsbBean> usbList, FocusListener listener) {
        this.usbList = usbList;
        this.listener = listener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usb, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder holder, final int position) {
        final UsbBean usbBean = usbList.get(position);
        // A null entry is skipped, leaving a recycled holder's earlier content and listeners in
        // place.
        if (usbBean != null) {
            holder.name.setText(usbBean.getName());
            holder.logo.setImageResource(usbBean.getLogo());
            // Only type 2 shows capacity. Every other type hides the view with GONE so it takes no
            // space, and this also resets a recycled holder that showed capacity before.
            if (usbBean.getType() == 2) {
                holder.capacity.setVisibility(View.VISIBLE);
                // Labels and values are joined with no spaces: useable "3.2G" and total "16G" give
                // "可用3.2G/共16G".
                holder.capacity.setText(String.format("%s%s/%s%s",
                        "可用", usbBean.getUseable(),
                        "共", usbBean.getTotal()));
            } else {
                holder.capacity.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects moves made since
                    // binding.
                    listener.onItemChanged(2, v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the press half of DPAD_DOWN sets the flag; the release and all other
                    // keys pass straight through.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        selected = true;
                    }
                    listener.onKey(2, v, keyCode, event, holder.getAdapterPosition());
                    // False leaves the key unconsumed so normal focus navigation continues.
                    return false;
                }
            });
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        selected = false;
                    } else {
                        if (selected) {

                        }
                    }
                    // The listener hears both gaining and losing focus, after the flag has been
                    // updated.
                    listener.onFocusChange(2, v, hasFocus, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return usbList == null ? 0 : usbList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the logo, name and capacity views, found once per inflated item_usb layout.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public ImageView logo;
        public TextView name;
        public TextView capacity;

        public MainViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.item_usb_logo);
            name = itemView.findViewById(R.id.item_usb_name);
            capacity = itemView.findViewById(R.id.item_usb_capacity);
        }
    }
}
