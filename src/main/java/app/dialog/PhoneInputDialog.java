/*
 * Asks for a phone number and registers it through TvHomeApi. Only a reply with code 200 calls the
 * LaunchListener and closes the dialog. Submission is triggered by the input view's dismiss
 * callback, and a blank entry shows a prompt toast instead. Back is ignored, so the dialog stays
 * open until registration succeeds.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.callback.DismissListener;
import app.callback.LaunchListener;
import app.callback.ValueListener;
import app.launcher.TvHomeApi;
import app.util.BackDoorDetector;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.RegisterBean;
import com.evdevo.tvhome.customview.FullNumberInputView;

public class PhoneInputDialog extends Dialog {
    /**
     * This keeps the last non-blank number submitted. It is set before the request is sent,
     * whatever the result.
     */
    private String phoneNumber;
    private FullNumberInputView numberInput;
    private LaunchListener callback;
    private Context context;

    public PhoneInputDialog(Context context, int theme, String titleText, String messageText, LaunchListener callback, boolean cancelable) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Every key release's code is passed to the shared BackDoorDetector instance, and normal key
     * handling still runs afterward.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        BackDoorDetector.getInstance(context).onKeyPressed(event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_number_input);

        bindViews();
        setupListeners();
        setupData();
        setWindowAnimation();

    }

    private void setWindowAnimation() {
        getWindow().setWindowAnimations(R.style.PopDialogWindowAnim);
    }

    private void setupListeners() {

    }

    private void setupData() {

    }

    private void bindViews() {
        numberInput = findViewById(R.id.numberInput);
        // The hint and the blank-entry toast use the same Chinese prompt asking for a phone
        // number.
        numberInput.setHint("请输入手机号");
        numberInput.setOnCallBack(new DismissListener() {
            @Override
            public void onDismiss() {
                // The number is trimmed before the blank check, so input made only of spaces
                // counts as empty.
                String number = numberInput.getNumber().trim();
                if (!StringUtils.isBlank(number)) {
                    phoneNumber = number;
                    requestRegister(number);
                } else {
                    ToastUtils.getInstance().show(context, "请输入手机号", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * The empty body swallows back, so the only way to close the dialog is a successful
     * registration.
     */
    @Override
    public void onBackPressed() {

    }

    private void requestRegister(String phone) {
        TvHomeApi.getInstance().register(phone, new ValueListener<RegisterBean>() {
            @Override
            public void onResult(RegisterBean bean) {
                // Success requires a non-null reply with code 200, and the listener then receives
                // the trimmed number. Any other reply shows its data field as a long toast and
                // leaves the dialog open.
                if (bean != null && bean.getCode() == 200) {
                    callback.onLaunch(context, phone);
                    dismiss();
                } else {
                    ToastUtils.getInstance().show(context, bean.getData(), Toast.LENGTH_LONG);
                }
            }

            // Errors are ignored: no message is shown, and the dialog stays open so the user can
            // submit again.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

}
