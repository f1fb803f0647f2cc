/*
 * Shows the teacher's own coins tab by inflating its fixed layout, with no state, data loading or
 * event handling.
 */
package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;

/**
 * 我的积分: the teacher's own coins tab; it shows its title.
 */
public class CoinMyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_my, container, false);
    }
}
