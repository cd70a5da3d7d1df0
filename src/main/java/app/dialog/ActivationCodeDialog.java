/*
 * Shows a titleless dialog with a number input for an activation code. When the input fires its
 * DismissListener, the trimmed text goes to the LaunchListener together with the stored context,
 * and the dialog closes. onCreate inflates the layout before setupInput, because findViewById
 * needs the inflated content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.callback.DismissListener;
import app.callback.LaunchListener;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.FullNumberInputView;

public class ActivationCodeDialog extends Dialog {
    public LaunchListener callback;
    public boolean cancelable;
    public FullNumberInputView numberInput;
    public Context context;

    public ActivationCodeDialog(Context context, int themeResId, String title, String content, LaunchListener callback,
                                boolean cancelable) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
        // Window features must be requested before any content is set, so this runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activation_code);
        setupInput();
        initViews();
        initData();
        setWindowAnimation();
    }

    public final void initViews() {

    }

    public final void initData() {

    }

    public final void setupInput() {
        numberInput= (FullNumberInputView) findViewById(R.id.numberInput);
        numberInput.setHint("请输入激活码");
        // 确定后回调输入的激活码并关闭
        numberInput.setOnCallBack(new DismissListener() {
            @Override
            public void onDismiss() {
                String code = numberInput.getNumber().trim();
                callback.onLaunch(context, code);
                dismiss();
            }
        });
    }

    /**
     * 设置dialog动画
     */
    public final void setWindowAnimation(){
        getWindow().setWindowAnimations(R.style.commonDialog);
    }

    @Override
    public void onBackPressed() {
        // When cancelable is true, the default Dialog back handling runs; otherwise the dialog is
        // dismissed directly. Neither path calls the LaunchListener.
        if (cancelable) {
            super.onBackPressed();
        } else {
            dismiss();
        }
    }

}
