/*
 * Builds a titled confirmation dialog from the strings it is given and marks the focused button by
 * text color. After a one-second delay it moves focus to the positive button. onCreate binds the
 * views first, because filling the texts and attaching the listeners both use the bound fields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.callback.ConfirmListener;

import com.evdevo.tvhome.R;

/**
 * Two-button confirmation. The positive button calls listener.onConfirm and the negative button
 * calls onCancel, each after dismissing.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * The context is kept so it can be passed back to the listener from either button.
     */
    private Context context;

    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    /**
     * This flag only affects back handling; touching outside the dialog never closes it, whatever
     * the value.
     */
    private boolean cancelable;

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String titleText, String messageText, String positiveText, String negativeText, ConfirmListener listener, boolean cancelable) {
        super(context);
        this.context = context;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
        this.cancelable = cancelable;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);

        bindViews();
        fillTexts();
        bindListeners();
        setWindowAnimation();

    }

    private void setWindowAnimation() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton = findViewById(R.id.negativeButton);
    }

    private void fillTexts() {
        titleView.setText(titleText);
        messageView.setText(messageText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // The focused button shows white text and an unfocused one shows green, so the color
        // follows D-pad movement between the two buttons.
        positiveButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    positiveButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    positiveButton.setTextColor(Color.parseColor("#2DD25F"));
                }
            }
        });
        negativeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    negativeButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    negativeButton.setTextColor(Color.parseColor("#2DD25F"));
                }
            }
        });
        // The positive button takes focus 1000 ms after setup, and through the listener above its
        // text then turns white. Until then, focus stays wherever the window first placed it.
        positiveButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                positiveButton.requestLayout();
                positiveButton.requestFocus();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        // listener is called without a null check, so a click requires a non-null listener.
        // Because dismiss runs first, the callback runs while the dialog is already closing.
        switch (view.getId()) {
            case R.id.positiveButton: {
                dismiss();
                listener.onConfirm(context);
                break;
            }

            case R.id.negativeButton: {
                dismiss();
                listener.onCancel(context);
                break;
            }
        }
    }

    /**
     * With cancelable true, back uses Dialog's own cancel path; otherwise it only dismisses, so
     * back closes the dialog either way.
     */
    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        } else {
            dismiss();
        }
    }
}
