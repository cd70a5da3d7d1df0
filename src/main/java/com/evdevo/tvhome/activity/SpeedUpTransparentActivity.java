/*
 * Shows a short animated memory-cleanup screen that closes itself. onCreate starts the image's
 * frame animation and schedules message 1043 on SpeedUpHandler after a random 4 to 7 seconds.
 * Handling 1043 stops the animation, shows either a random freed-memory figure or an already-clean
 * message, and schedules 1044, which finishes the activity 1.5 s later. The choice of message
 * depends on the last cleanup time held on the App instance, which is shared across runs. Pausing
 * cancels all pending messages and finishes the activity at once.
 */
package com.evdevo.tvhome.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivitySpeedBinding;

import java.util.Random;

public class SpeedUpTransparentActivity extends BaseActivity {
    public ActivitySpeedBinding binding;


    public AnimationDrawable animation;


    /**
     * Created in onCreate on the main thread, so the no-argument Handler binds to that thread's
     * Looper and its messages may update views.
     */
    public class SpeedUpHandler extends Handler {
        public SpeedUpHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1043: {
                    removeMessages(1043);

                    // The limit 60*1000 is 60000 ms. A new figure and timestamp are recorded only
                    // when more than a minute has passed since the last cleanup; otherwise the
                    // already-clean text is shown and the timestamp is left unchanged.
                    if((System.currentTimeMillis()-App.getApplicationInstance().getLastCleanupTime())>60*1000){
                        App.getApplicationInstance().setLastCleanupTime(System.currentTimeMillis());

                    binding.speedText.setText("优化完成，共释放 "+randomMemorySize()+"M 内存空间");
                    }else {
                        binding.speedText.setText("已经很干净啦！");
                    }
                    // 停止动画
                    if (animation != null) {
                        animation.stop();
                    }

                    binding.speedImage.setImageResource(R.mipmap.ic_speed_done);

                    sendEmptyMessageDelayed(1044, 1500);

                    break;
                }
                case 1044:{
                    removeMessages(1044);

                    if (animation != null) {
                        animation.stop();
                    }

                    finish();

                    break;
                }
            }
        }
    }

    public SpeedUpHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        binding = ActivitySpeedBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        handler = new SpeedUpHandler();

        // The image's drawable must be an AnimationDrawable, or this cast throws. A missing
        // drawable gives null, which the checks below allow.
        animation = (AnimationDrawable) binding.speedImage.getDrawable();

        if (animation != null) {
            animation.start();
        }

        int seconds = randomDelaySeconds();

        if (seconds > 0) {
          if (null != handler) {
                handler.sendEmptyMessageDelayed(1043, (seconds) * 1000);
          }
        } else {
            if (null != handler) {
                handler.sendEmptyMessageDelayed(1043, 6000);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (animation != null) {
            animation.stop();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Pending messages were removed just above, so nothing touches binding after this finish.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * nextFloat returns a value in [0, 1), so the result lies in [10, 60). For example, 0.4567
     * gives 32.835; times 10 that is 328.35, which rounds to 328 and divides back to 32.8.
     */
    public float randomMemorySize(){
        Random random = new Random();
        // 获取一个 10.0 到 60.0 之间的浮点数
        float randomFloat = 10 + (50 * random.nextFloat());
        // 四舍五入到小数点后一位
        return Math.round(randomFloat * 10) / 10.0f;
    }

    /**
     * nextInt(4) returns 0 to 3, so the result is 4 to 7 seconds.
     */
    public int randomDelaySeconds(){
        Random random = new Random();

        // 获取一个 4 到 7 之间的整数
        return random.nextInt(4) + 4;
    }
}
