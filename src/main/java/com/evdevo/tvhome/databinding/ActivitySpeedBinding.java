/*
 * Binds the activity_speed layout into a LinearLayout root with an ImageView (speed_image) and a
 * TextView (speed_text). Both inflate overloads delegate to the three-argument one, which inflates
 * and then calls bind; bind checks the two IDs in order and builds the object only when both are
 * present.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivitySpeedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView speedImage;

    @NonNull
    public final TextView speedText;

    public ActivitySpeedBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView speedImage,
        @NonNull TextView speedText) {
        this.rootLayout = rootLayout;
        this.speedImage = speedImage;
        this.speedText = speedText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first missing view ends the search, so if speed_image
        // and speed_text are both absent the message names speed_image.
        int id;
        missingId: {
            id = R.id.speed_image;
            ImageView speedImage = rootView.findViewById(id);
            if (speedImage == null) {
                break missingId;
            }

            id = R.id.speed_text;
            TextView speedText = rootView.findViewById(id);
            if (speedText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other type makes
            // it throw ClassCastException instead of the missing-view error.
            return new ActivitySpeedBinding((LinearLayout) rootView, speedImage, speedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
