/*
 * Binds the activity_version layout, a RelativeLayout root holding nine TextViews. bind looks them
 * up in a fixed order, version_line1, marquee_text, version_line3 through version_line6,
 * hint_text, version_line8 and privacy_text, and builds the object only if all nine exist; seven
 * of them plus the root are stored as public final fields. Both inflate overloads end in bind, so
 * a layout change that drops any of these IDs fails at inflation with a NullPointerException
 * naming that ID.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityVersionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Looked up from the view with ID version_line1.
     */
    @NonNull
    public final TextView ethernetMacText;

    /**
     * Looked up from the view with ID marquee_text.
     */
    @NonNull
    public final TextView hotelNameText;

    /**
     * ipText, accountText and versionText come from version_line3, version_line4 and version_line5
     * in that order.
     */
    @NonNull
    public final TextView ipText;

    @NonNull
    public final TextView accountText;

    @NonNull
    public final TextView versionText;

    /**
     * Looked up from the view with ID version_line8.
     */
    @NonNull
    public final TextView resolutionText;

    /**
     * Looked up from the view with ID privacy_text.
     */
    @NonNull
    public final TextView wifiMacText;

    public ActivityVersionBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView ethernetMacText,
        @NonNull TextView hotelNameText, @NonNull TextView ipText, @NonNull TextView accountText,
        @NonNull TextView versionText, @NonNull TextView versionLine6, @NonNull TextView hintText,
        @NonNull TextView resolutionText, @NonNull TextView wifiMacText) {
        this.rootLayout = rootLayout;
        this.ethernetMacText = ethernetMacText;
        this.hotelNameText = hotelNameText;
        this.ipText = ipText;
        this.accountText = accountText;
        this.versionText = versionText;
        this.resolutionText = resolutionText;
        this.wifiMacText = wifiMacText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the root is added to parent only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVersionBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so a break leaves id on the first missing view;
        // a layout lacking hint_text but containing every earlier ID reports hint_text.
        int id;
        missingId: {
            id = R.id.version_line1;
            TextView ethernetMacText = rootView.findViewById(id);
            if (ethernetMacText == null) {
                break missingId;
            }

            id = R.id.marquee_text;
            TextView hotelNameText = rootView.findViewById(id);
            if (hotelNameText == null) {
                break missingId;
            }

            id = R.id.version_line3;
            TextView ipText = rootView.findViewById(id);
            if (ipText == null) {
                break missingId;
            }

            id = R.id.version_line4;
            TextView accountText = rootView.findViewById(id);
            if (accountText == null) {
                break missingId;
            }

            id = R.id.version_line5;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.version_line6;
            TextView versionLine6 = rootView.findViewById(id);
            if (versionLine6 == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.version_line8;
            TextView resolutionText = rootView.findViewById(id);
            if (resolutionText == null) {
                break missingId;
            }

            id = R.id.privacy_text;
            TextView wifiMacText = rootView.findViewById(id);
            if (wifiMacText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; since all nine views
            // share the TextView type, swapping two arguments would still compile but put views
            // into the wrong fields.
            return new ActivityVersionBinding((RelativeLayout) rootView, ethernetMacText, hotelNameText,
                    ipText, accountText, versionText, versionLine6, hintText, resolutionText, wifiMacText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
