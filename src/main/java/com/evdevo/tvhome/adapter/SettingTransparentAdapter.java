/*
 * Binds a list of FunctionBean entries into tiles of a fixed height, each with a Glide-loaded icon
 * and a name, and passes click, key and focus events to the KeyListener given at construction.
 * Focus changes also restyle the tile. A focused tile gets a white icon tint, a dark-blue title
 * and the common button background. An unfocused tile gets a grey tint, a grey title and the
 * unselected menu background. Every bound holder is appended to viewHolders, which callers can
 * read to reach the bound views.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.graphics.Color;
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

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.FunctionBean;
import com.evdevo.tvhome.config.App;

import java.util.ArrayList;
import java.util.List;

public class SettingTransparentAdapter extends RecyclerView.Adapter<SettingTransparentAdapter.MainViewHolder> {

    public Activity activity;

    public List<FunctionBean> functions ;
    public List<MainViewHolder> viewHolders = new ArrayList<>();
    /**
     * Height in pixels that onCreateViewHolder applies to every inflated item; it comes from the
     * constructor's columnHeight argument.
     */
    public int itemHeight;
    public KeyListener listener;

    public SettingTransparentAdapter(Activity activity, List<FunctionBean> functions, int columnWidth, int columnHeight, KeyListener listener) {
        this.functions = functions;
        this.itemHeight = columnHeight;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder holder, final int position) {
        // A null entry is skipped, so a recycled holder at that position keeps the text, image and
        // listeners of the item it showed before.
        final FunctionBean function = functions.get(position);
        if (function != null) {
            GlideApp.with(App.getApplicationInstance()).load(function.getFunctionImage()).into(holder.icon);
            holder.titleText.setText(function.getFunctionName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so the
                    // index stays right after items shift. It is RecyclerView.NO_POSITION (-1) if
                    // the holder is being removed.
                    listener.onItemSelected(v, holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    listener.onItemKey(v, keyCode, event, holder.getAdapterPosition());
                    // Returning false leaves the key unconsumed, so default focus navigation still
                    // runs after the listener has seen it.
                    return false;
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The listener is told about both gaining and losing focus, before the tile is
                    // restyled.
                    listener.onItemFocusChanged(v, hasFocus);
                    if (hasFocus) {
                        holder.icon.setColorFilter(Color.parseColor("#FFFFFFFF"));
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_dark));
                        holder.background.setBackgroundResource(R.drawable.common_btn_bg);
                    }else{
                        holder.icon.setColorFilter(Color.parseColor("#39394C"));
                        holder.titleText.setTextColor(Color.parseColor("#39394C"));
                        holder.background.setBackgroundResource(R.drawable.bg_menu_unselected);
                    }
                }
            });
            viewHolders.add(holder);
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 给每个构建出来的View设置高度
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false);
        // Overrides the layout's own height with itemHeight. This works because inflating with
        // attachToRoot false still builds layout params from the parent.
        view.getLayoutParams().height = itemHeight;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data does.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; RecyclerView only uses them when stable ids are turned on.
        return position;
    }

    /**
     * Caches the title, icon and background views, looked up once per inflated item_function
     * layout.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView icon;
        public ImageView background;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.iv_icon);
            background = itemView.findViewById(R.id.iv_background);

        }
    }
}
