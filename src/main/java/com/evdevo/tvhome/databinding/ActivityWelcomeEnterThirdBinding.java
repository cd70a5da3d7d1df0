/*
 * Binds the activity_welcome_enter_third layout: a RelativeLayout root with a Banner (banner) and
 * a ViewStub (shop_code_stub). inflate creates the tree and calls bind, which requires both views;
 * the root and the Banner are held as fields.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

import com.evdevo.tvhome.R;

public final class ActivityWelcomeEnterThirdBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Banner banner;

    public ActivityWelcomeEnterThirdBinding(@NonNull RelativeLayout rootLayout,
        @NonNull Banner banner, @NonNull ViewStub shopCodeStub) {
        this.rootLayout = rootLayout;
        this.banner = banner;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWelcomeEnterThirdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeEnterThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here; only the explicit addView below attaches the root, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_welcome_enter_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeEnterThirdBinding bind(@NonNull View rootView) {
        // A break leaves id on the ID that was missing, which the code after the block turns into
        // a resource name for the exception.
        int id;
        missingId: {
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            // The ViewStub must be found under shop_code_stub when bind runs; a ViewStub removes
            // itself from its parent once it is inflated.
            id = R.id.shop_code_stub;
            ViewStub shopCodeStub = rootView.findViewById(id);
            if (shopCodeStub == null) {
                break missingId;
            }

            return new ActivityWelcomeEnterThirdBinding((RelativeLayout) rootView, banner,
                    shopCodeStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
