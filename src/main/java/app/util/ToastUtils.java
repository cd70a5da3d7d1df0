/*
 * Shows one custom toast at a time from the toast_layout view, cancelling the previous toast
 * before showing a new one.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevo.tvhome.R;

public class ToastUtils {
    /**
     * Created eagerly, so getInstance creates a new one only if this field is set to null.
     */
    public static ToastUtils toastUtils=new ToastUtils();
    public Toast toast;
    public View toastView;
    public static ToastUtils getInstance(){
        if(toastUtils == null){
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public void cancel(){
        if(toast != null){
            toast.cancel();
            toast=null;
        }
        if(toastView != null){
            toastView=null;
        }
    }

    public void show(Context context,String msg,int duration){
        // cancel() clears both fields, so each call inflates a new view and creates a new Toast.
        // The layout must contain a TextView with id message.
        cancel();
        if(toastView == null){
            toastView= LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        }

        TextView text = toastView.findViewById(R.id.message);
        text.setText(msg);

        if(toast == null){
            toast=new Toast(context);
        }
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }

}
