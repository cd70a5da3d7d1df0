package com.evdevo.tvhome.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evdevo.tvhome.config.App;

/**
 * Keeps the USB storage path in App.usbPath and tells the single listener about mounts
 * and removals.
 */
public class USBReceiver extends BroadcastReceiver {
    public MountListener listener;

    public interface MountListener{
        void onMounted(String mountPath);
        void onUnmounted();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String mountPath ;
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            mountPath = intent.getData().getPath();
            Log.d("tvhome", "onReceive mountPath = " + mountPath);
            // An empty path skips the path update and listener, but the toast below still shows.
            if (!TextUtils.isEmpty(mountPath)){
                App.getInstance().setUsbPath(mountPath);
                if(listener != null){
                    listener.onMounted(mountPath);
                }
            }
            Toast.makeText(context, "检测到U盘插入路径：" + mountPath, Toast.LENGTH_LONG).show();
        } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equals(Intent.ACTION_MEDIA_EJECT)
                || action.equals(Intent.ACTION_MEDIA_REMOVED)) {
            Log.d("tvhome", "onReceive: U盘移除了");
            // Any of the three removal actions clears the path to an empty string and notifies
            // the listener. A removal that sends several of them notifies once per broadcast.
            App.getInstance().setUsbPath("");
            if(listener != null){
                listener.onUnmounted();
            }
            Toast.makeText(context, "U盘移除了", Toast.LENGTH_LONG).show();
        } else if(action.equals("usb_path_empty")){
            Toast.makeText(context, "请插拔一下U盘", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setMountListener(MountListener listener){
        this.listener = listener;
    }
}
