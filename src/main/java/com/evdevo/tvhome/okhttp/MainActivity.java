/*
 * Wires one button to an HTTP GET through RequestHelper; a successful text response shows a short
 * toast and logs the body under the tag kwwl.
 */
package com.evdevo.tvhome.okhttp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.net.request.RequestHelper;
import app.net.request.ResultCallback;

import okhttp3.Call;

import com.evdevo.tvhome.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.send_request_button).setOnClickListener(this::click);

    }


    /**
     * Each click sends a new request. Failures reach onFailure, which does nothing, so only a
     * success gives any visible feedback.
     */
    public void click(View view){
        RequestHelper.get("https://www.baidu.com/", new ResultCallback.TextCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(MainActivity.this,"Success", Toast.LENGTH_SHORT).show();
                Log.d("kwwl",response);
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });

    }
}
