/*
 * Shows a progress dialog for a batch of APK downloads. onCreate binds the views, fills in the
 * title and button text, and sets up focus colours on the single cancel button. It then starts
 * downloading the first entry of apkList through the shared ApkDownloader. Progress flows back
 * through a ProgressListener into the bar, and the only ConfirmListener call is onCancel, made
 * from the button or from Back when cancelable is false. The installed counter is derived from
 * totalCount and the current size of apkList.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.ProgressListener;
import app.callback.ConfirmListener;
import app.download2.ApkDownloader;
import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.ConfigureAPKBean;

import java.util.ArrayList;

/**
 * 批量下载应用dialog
 */
public class BatchDownloadDialog extends Dialog implements View.OnClickListener{
    public ConfirmListener listener;
    public Context context;
    /**
     * Total number of APKs in the batch; apkList holds the ones still to fetch, so totalCount
     * minus apkList.size() gives the installed count.
     */
    public int totalCount;
    public String titleText;
    public String buttonText;
    public ArrayList<ConfigureAPKBean.DataBean> apkList;
    public boolean cancelable;
    public TextView titleView;
    public TextView installedView;
    public TextView appNameView;
    public TextView packageView;
    public ProgressBar progressBar;
    public Button cancelButton;

    public BatchDownloadDialog(Context context, ArrayList<ConfigureAPKBean.DataBean> apkList, int totalCount,
                               String titleText, String content, String btnText,
                               ConfirmListener listener, boolean cancelable) {
        super(context);
        this.context = context;
        this.apkList = apkList;
        this.totalCount = totalCount;
        this.titleText = titleText;
        this.buttonText = btnText;
        this.listener = listener;
        this.cancelable = cancelable;
        // This must run before setContentView in onCreate, because window features can only be
        // requested before content is added. Touches outside the dialog do not close it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_download_app);
        bindViews();
        showTitle();
        setListeners();
        setWindowAnimation();
        // Requires a non-empty apkList: get(0) is read four times to pass the first entry's URL,
        // MD5, package name and display name.
        startBatchDownload(apkList.get(0).getApk_url(),apkList.get(0).getApk_md5(),apkList.get(0).getApk_packname(),
                apkList.get(0).getApk_name());
    }

    public final void bindViews(){
        titleView = findViewById(R.id.dialog_title_tv);
        appNameView = findViewById(R.id.tv_app_name);
        packageView = findViewById(R.id.tv_app_package);
        installedView = findViewById(R.id.tv_total_app);
        progressBar = findViewById(R.id.pb_app_download);
        cancelButton = findViewById(R.id.content_cancel_btn);
    }

    /**
     * 设置dialog动画
     */
    public final void setWindowAnimation(){
        getWindow().setWindowAnimations(R.style.CustomDialog);
    }

    public final void setListeners() {
        cancelButton.setOnClickListener(this);
        cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    // 字体更改为白色
                    cancelButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    // 字体还原蓝色
                    cancelButton.setTextColor(Color.parseColor("#ff3d90ec"));
                }
            }
        });
        // 设置焦点获取
        cancelButton.post(new Runnable() {
            @Override
            public void run() {
                // 获取焦点
                cancelButton.requestLayout();
                // Posting defers the focus request until the button is attached and laid out,
                // instead of running it in the middle of onCreate.
                cancelButton.requestFocus();
            }
        });
    }

    public final void showTitle() {
        titleView.setText(titleText);
        cancelButton.setText(buttonText);
    }

    /**
     * 批量下载应用
     */
    public final void startBatchDownload(final String url, String md5,final String packageName, final String apkName) {
        Logger.debugTagged("launcher","批量下载应用-url="+url+"--apkName="+apkName+"--packageName="+packageName+"--md5="+md5);
        // Example: totalCount 5 with 3 entries left in apkList shows 2/5. This text is set once
        // when the download starts and is not updated by progress callbacks.
        installedView.setText("已安装数/总数："+(totalCount-apkList.size())+"/"+totalCount);
        appNameView.setText("下载APP名称："+apkName);
        packageView.setText("下载APP包名："+packageName);

        // Only the URL and MD5 go to the downloader; packageName and apkName are used just for the
        // log and the labels above. Each reported progress value is set on the bar unchanged.
        ApkDownloader.getInstance(context).startDownloadWithListener(url, md5, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                Logger.debugTagged("launcher","批量下载应用--progress="+progress);
                progressBar.setProgress(progress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on a non-cancelable dialog still closes it, but first calls onCancel. The
        // cancelable path uses default handling and does not call onCancel.
        if (cancelable) {
            super.onBackPressed();
        } else {
            listener.onCancel(context);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.content_cancel_btn){
            // The cancel button closes the dialog and then calls onCancel on the listener.
            dismiss();
            listener.onCancel(context);
        }
    }
}
