/*
 * Shows weather entries, each with a date string and an icon that Glide loads from the entry's
 * image source. The separator is hidden after every third item. No events are reported. weathers
 * is a public field with no constructor to set it, and until it is assigned the adapter shows no
 * items.
 */
package com.evdevo.tvhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideApp;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.WeatherBean;
import com.evdevo.tvhome.config.App;

import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

    /**
     * Null until assigned, which getItemCount reports as zero items.
     */
    public List<WeatherBean.DataBean.ListBean> weathers;

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, parent, false);
        return new WeatherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        WeatherBean.DataBean.ListBean weatherBean = weathers.get(position);
        if (weatherBean != null) {
            holder.date.setText(weatherBean.getDate());
            GlideApp.with(App.getApplicationInstance()).load(weatherBean.getWea_img()).into(holder.icon);

            // Positions 2, 5, 8, 11, 14 and 17 end each group of three, covering six groups.
            // Position 20 and later keep their separators.
            if (position == 2 || position == 5 || position == 8 || position == 11||
                    position==14||position==17) {
                // Nothing here sets the separator back to VISIBLE. This stays correct because
                // getItemViewType gives each position its own view type, so a holder is only
                // rebound to the position it was created for.
                holder.separator.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return weathers == null ? 0 : weathers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With the view type equal to the position, no two positions share recycled holders, so
        // view state set for one position, such as the hidden separator, never carries over to
        // another.
        return position;
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder {

        public TextView date;
        public ImageView icon;
        public ImageView separator;
        public WeatherViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_weather_date);
            icon = itemView.findViewById(R.id.item_weather_icon);
            separator = itemView.findViewById(R.id.item_weather_separator);
        }
    }
}
