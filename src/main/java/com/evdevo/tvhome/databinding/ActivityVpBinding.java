/*
 * Binds the activity_vp layout: a RelativeLayout root holding two MarqueScrollTextView views and a
 * ViewPager2. inflate creates the tree from the layout resource and then calls bind, which looks
 * up marquee_text_view1, marquee_text_view2 and view_pager in that order and either returns a
 * binding holding all three or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.MarqueScrollTextView;

public final class ActivityVpBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final MarqueScrollTextView marqueeTextView1;

    @NonNull
    public final MarqueScrollTextView marqueeTextView2;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Each argument is stored unchanged; both marquee parameters share one type, so swapping them
     * at a call site would still compile.
     */
    public ActivityVpBinding(@NonNull RelativeLayout rootLayout,
        @NonNull MarqueScrollTextView marqueeTextView1,
        @NonNull MarqueScrollTextView marqueeTextView2, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.marqueeTextView1 = marqueeTextView1;
        this.marqueeTextView2 = marqueeTextView2;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive the root's layout params, while false keeps the
        // root unattached until the explicit addView.
        View root = inflater.inflate(R.layout.activity_vp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVpBinding bind(@NonNull View rootView) {
        // Because id is reassigned right before every findViewById, the labeled break carries the
        // failing ID to the code after the block.
        int id;
        missingId: {
            id = R.id.marquee_text_view1;
            MarqueScrollTextView marqueeTextView1 = rootView.findViewById(id);
            if (marqueeTextView1 == null) {
                break missingId;
            }

            id = R.id.marquee_text_view2;
            MarqueScrollTextView marqueeTextView2 = rootView.findViewById(id);
            if (marqueeTextView2 == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Only reached when all three views were found.
            return new ActivityVpBinding((RelativeLayout) rootView, marqueeTextView1,
                    marqueeTextView2, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
