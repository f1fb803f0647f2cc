/*
 * Role picker that leads to login: tapping an icon stores the chosen role in App and opens
 * LoginActivity with the same choice as the isTeacher extra.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;

public class RoleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_role);
        super.onCreate(savedInstanceState);
    }

    /**
     * NEW_TASK lets a non-activity Context start it, and CLEAR_TASK empties the task first, so
     * this screen becomes the task's only activity.
     */
    public static void startIntent(Context context) {
        Intent intent = new Intent(context, RoleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @OnClick(R.id.role_teacher_icon)
    void onTeacherClick(View view) {
        setVersion(true);
    }

    @OnClick(R.id.role_principal_icon)
    void onPrincipalClick(View view) {
        setVersion(false);
    }

    /**
     * The role is written both to App and to the intent; this activity is not finished, so Back
     * from login returns here.
     */
    private void setVersion(boolean isTeacher) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isTeacher", isTeacher);
        App.setIsTeacher(isTeacher);
        startActivity(intent);
    }
}
