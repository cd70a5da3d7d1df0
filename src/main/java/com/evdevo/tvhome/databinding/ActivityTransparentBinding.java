/*
 * Binds the activity_transparent layout: a RelativeLayout root with a TextView (title) and a
 * VerticalGridView (list_grid), of which the root and the grid are kept as fields. inflate builds
 * the tree and passes it to bind, which requires both IDs before constructing the object.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityTransparentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final VerticalGridView gridView;

    public ActivityTransparentBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView title,
        @NonNull VerticalGridView gridView) {
        this.rootLayout = rootLayout;
        this.gridView = gridView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false at inflation; attachToParent decides on its own whether the root
        // is then added to parent.
        View root = inflater.inflate(R.layout.activity_transparent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransparentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title lookup runs first, so a layout missing both views reports title in the
            // exception message.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.list_grid;
            VerticalGridView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            return new ActivityTransparentBinding((RelativeLayout) rootView, title, gridView);
        }
        // The message is built from the resource name of the ID that was being looked up when the
        // block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
