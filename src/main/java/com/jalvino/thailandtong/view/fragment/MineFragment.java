package com.jalvino.thailandtong.view.fragment;

import android.support.v4.app.Fragment;

/**
 * The "mine" page; only its new-feedback flag is used here (the feedback row's red dot).
 */
public class MineFragment extends Fragment {
    public static boolean isNewFeedback;
}
