package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantebex.education.teacher.mode.Comment;

/**
 * 动态: the class circle feed.
 */
public class DynamicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public void updateComment(String content, Comment comment, int position) {
    }
}
