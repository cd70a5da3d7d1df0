/*
 * Maps the fragment's resume and pause onto two empty hooks that pages override; each hook is
 * called after the framework's own step.
 */
package com.evdevo.tvhome.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the home pages. ViewPager2's FragmentStateAdapter resumes only the current page, so
 * onResume / onPause mark the page becoming current / stopping being current.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super, so the fragment is fully resumed when the hook sees it.
        onUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onUserInvisible();
    }

    /**
     * The page became the current one.
     */
    public void onUserVisible() {
    }

    /**
     * The page stopped being the current one.
     */
    public void onUserInvisible() {
    }
}
