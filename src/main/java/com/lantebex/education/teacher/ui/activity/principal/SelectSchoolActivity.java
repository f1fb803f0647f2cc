/*
 * Shows a single-column list built by SelectAdapter from the UserPrincipal passed in the launching
 * intent. The layout is set first so that the bound RecyclerView exists when initData configures
 * it.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.SelectAdapter;
import com.lantebex.education.teacher.mode.UserPrincipal;
import com.lantebex.education.teacher.ui.activity.BaseActivity;

public class SelectSchoolActivity extends BaseActivity{
    @Bind(R.id.select_recyclerview) RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SelectAdapter adapter;
    private UserPrincipal user;

    @Override
    protected void onCreate(Bundle savedIstanceState) {
        // The content view is set before the base onCreate runs, so any view lookup done there
        // already sees this layout.
        setContentView(R.layout.activity_select_school);
        super.onCreate(savedIstanceState);
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the intent has no user_principal entry, and that
        // null is passed on to the adapter unchanged.
        user = (UserPrincipal) getIntent().getSerializableExtra("user_principal");

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectAdapter(this, user);
        recyclerView.setAdapter(adapter);
    }
}
