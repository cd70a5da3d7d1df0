/*
 * Shows a title and body text passed in the starting intent under the extras "title" and
 * "content".
 */
package com.evdevo.tvhome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityReadmeBinding;

public class ReadmeActivity extends BaseActivity implements View.OnKeyListener {
    public ActivityReadmeBinding binding;
    public String title;
    public String content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadmeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The extras are read again on every resume rather than once in onCreate; a missing extra
        // gives null, which a TextView shows as empty text.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            binding.title.setText(title);
            binding.message.setText(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
