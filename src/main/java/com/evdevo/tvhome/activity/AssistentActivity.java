/*
 * Shows an assistant screen whose titles, body text and QR image come from
 * TvHomeApi.fetchAssistant. onCreate makes the status bar transparent on Lollipop and later, then
 * inflates the view binding. Every onResume fetches again, so the screen refreshes each time it
 * comes back to the foreground. The callback copies each field into its view only when that field
 * is non-blank, so a blank field keeps the layout's own text or image. onPause drops every message
 * and callback still queued on the handler.
 */
package com.evdevo.tvhome.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.callback.ValueListener;
import app.launcher.TvHomeApi;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AssistentBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityAssistentBinding;

public class AssistentActivity extends BaseActivity implements View.OnKeyListener{
    private ActivityAssistentBinding binding;

    /**
     * Created in onCreate; onPause checks it for null before clearing its queue.
     */
    MessageHandler handler;

    /**
     * handleMessage has only a default case, so any message sent here is consumed with no effect.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        binding = ActivityAssistentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        handler = new MessageHandler();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        TvHomeApi.getInstance().fetchAssistant(new ValueListener<AssistentBean>() {
            @Override
            public void onResult(AssistentBean value) {
                // A null bean or null data leaves the whole screen as laid out, because no view is
                // touched.
                if(value!=null&&value.getData()!=null){
                    if(!StringUtils.isBlank(value.getData().getToptitle())){
                        binding.topTitleText.setText(value.getData().getToptitle());
                    }
                    if(!StringUtils.isBlank(value.getData().getEntertitle())){
                        binding.titleText.setText(value.getData().getEntertitle());
                    }
                    if(!StringUtils.isBlank(value.getData().getBluecontet())){
                        binding.contentText.setText(value.getData().getBluecontet());
                    }
                    if(!StringUtils.isBlank(value.getData().getCodepic())){
                        // Glide is given the application context rather than this activity, so the
                        // image load follows the application's lifecycle, not this screen's.
                        GlideApp.with(App.getApplicationInstance())
                                .load(value.getData().getCodepic())
                                .into(binding.qrImage);
                    }
                }
            }

            // A failed fetch is ignored, and the screen keeps whatever it showed before.
            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
