/*
 * Binds the activity_splash layout, whose RelativeLayout root holds a FullNumberInputView, two
 * Buttons, an ImageView and a nested RelativeLayout among other views. bind checks seven IDs in a
 * fixed order and passes the found views to the constructor, which fills the public final fields.
 * inflate creates the tree from the layout resource and then goes through bind, so freshly
 * inflated and already existing views pass the same checks.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.FullNumberInputView;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FullNumberInputView numberInput;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final Button splashRefreshButton;

    @NonNull
    public final Button splashRegisterButton;

    @NonNull
    public final ImageView splashBackground;

    public ActivitySplashBinding(@NonNull RelativeLayout rootLayout,
        @NonNull FullNumberInputView numberInput, @NonNull LinearLayout splashLoadingLayout,
        @NonNull EditText registerCode, @NonNull RelativeLayout containerLayout,
        @NonNull Button splashRefreshButton, @NonNull Button splashRegisterButton, @NonNull ImageView splashBackground) {
        this.rootLayout = rootLayout;
        this.numberInput = numberInput;
        this.containerLayout = containerLayout;
        this.splashRefreshButton = splashRefreshButton;
        this.splashRegisterButton = splashRegisterButton;
        this.splashBackground = splashBackground;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params for the root; the view is added to it
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A break out of the labeled block leaves id holding the ID just searched, so the
        // exception names the first view the layout lacks, for example splash_loading_layout when
        // number_input exists but splash_loading_layout does not.
        int id;
        missingId: {
            id = R.id.number_input;
            FullNumberInputView numberInput = rootView.findViewById(id);
            if (numberInput == null) {
                break missingId;
            }

            id = R.id.splash_loading_layout;
            LinearLayout splashLoadingLayout = rootView.findViewById(id);
            if (splashLoadingLayout == null) {
                break missingId;
            }

            id = R.id.register_code;
            EditText registerCode = rootView.findViewById(id);
            if (registerCode == null) {
                break missingId;
            }

            // containerLayout is taken from the view with ID footer_layout.
            id = R.id.footer_layout;
            RelativeLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.splash_refresh_button;
            Button splashRefreshButton = rootView.findViewById(id);
            if (splashRefreshButton == null) {
                break missingId;
            }

            id = R.id.splash_register_button;
            Button splashRegisterButton = rootView.findViewById(id);
            if (splashRegisterButton == null) {
                break missingId;
            }

            id = R.id.splash_background;
            ImageView splashBackground = rootView.findViewById(id);
            if (splashBackground == null) {
                break missingId;
            }

            // Reaching this return means all seven lookups succeeded; the root cast throws
            // ClassCastException if the layout's top view is not a RelativeLayout.
            return new ActivitySplashBinding((RelativeLayout) rootView, numberInput,
                    splashLoadingLayout, registerCode, containerLayout, splashRefreshButton,
                    splashRegisterButton, splashBackground);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; the
        // NullPointerException then propagates to whoever called bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
