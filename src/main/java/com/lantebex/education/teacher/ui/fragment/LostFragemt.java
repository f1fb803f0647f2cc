/*
 * Switches a screen between two looks each time its switch text is clicked. isOpen starts false,
 * so the first click sets the lost_open text, the colored icon and background, and shows the
 * progress bar. The next click restores the gray icon, the lost_unopen text and the gray
 * background, and hides the bar.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantebex.education.teacher.R;

public class LostFragemt extends Fragment {
    @Bind(R.id.lost_icon)
    ImageView ivIcon;
    @Bind(R.id.lost_switch)
    TextView tvSwitch;
    @Bind(R.id.lost_rotate)
    ProgressBar barRotate;

    /**
     * Records which look is showing. It is flipped after the views change, so each branch reads
     * the current state and moves the views to the other one.
     */
    private boolean isOpen = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lost,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.lost_switch)
    public void onClick(View v) {
        if(isOpen){
            ivIcon.setImageResource(R.drawable.portect_big_gray);
            tvSwitch.setText(R.string.lost_unopen);
            barRotate.setVisibility(View.GONE);
            tvSwitch.setBackgroundResource(R.drawable.bg_half_gray2);
        }else{
            ivIcon.setImageResource(R.drawable.portect_big);
            tvSwitch.setText(R.string.lost_open);
            barRotate.setVisibility(View.VISIBLE);
            tvSwitch.setBackgroundResource(R.drawable.bg_half_lost);
        }
        isOpen = !isOpen;
    }
}
