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

import com.evdevo.tvhome.customview.FullNumberInputView;

/**
 * Binding over a RelativeLayout root; bind requires all seven child views below to exist with
 * matching types.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FullNumberInputView numberInput;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView imageView;

    public ActivitySplashBinding(@NonNull RelativeLayout rootLayout,
        @NonNull FullNumberInputView numberInput, @NonNull LinearLayout linearLayout,
        @NonNull EditText editText, @NonNull RelativeLayout containerLayout,
        @NonNull Button firstButton, @NonNull Button secondButton, @NonNull ImageView imageView) {
        this.rootLayout = rootLayout;
        this.numberInput = numberInput;
        this.containerLayout = containerLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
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
        // attachToParent is handled by addView rather than by inflate, so the parent only shapes
        // layout params.
        View root = inflater.inflate(2131492918, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup; the first null breaks out with id still naming that
        // view, so the error reports the earliest missing one.
        missingId: {
            id = 2131296494;
            // findViewById is generic, so a view of another class under this id throws
            // ClassCastException here.
            FullNumberInputView numberInput = rootView.findViewById(id);
            if (numberInput == null) {
                break missingId;
            }

            id = 2131296840;
            LinearLayout progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131296870;
            EditText registerCode = rootView.findViewById(id);
            if (registerCode == null) {
                break missingId;
            }

            id = 2131296886;
            RelativeLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131296889;
            Button firstButton = rootView.findViewById(id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296890;
            Button secondButton = rootView.findViewById(id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296970;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout root; other root types throw
            // ClassCastException.
            return new ActivitySplashBinding((RelativeLayout) rootView, numberInput,
                    progressBar, registerCode, containerLayout, firstButton,
                    secondButton, imageView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
