/*
 * Plain activity that inflates the main layout binding and shows it, with no loading or key
 * handling of its own.
 */
package com.evdevo.tvhome.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evdevo.tvhome.databinding.ActivityMainBinding;

public class BannerActivity extends Activity {
    private ActivityMainBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
