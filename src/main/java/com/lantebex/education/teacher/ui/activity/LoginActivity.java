/*
 * Drives the login screen. onLoginClick checks the trimmed phone and password and saves the phone.
 * It builds a form with the MD5 of the password plus role-dependent group and channel values, then
 * sends it through teacherLogin or principalLogin according to App.isTeacher(). A teacher success
 * stores the profile, school and class in shared preferences and opens MainActivity. A principal
 * success caches the user and saves the token. It then either selects the only school through
 * selectSchool, whose success writes the remaining keys, or hands off to SelectSchoolActivity. The
 * register and forget buttons open RegisterActivity with a mode tag.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.UserPrincipal;
import com.lantebex.education.teacher.mode.UserTeacher;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.ApiNoHeadImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.PrincipalResponse;
import com.lantebex.education.teacher.retrofitApi.response.TeacherResponse;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;
import com.lantebex.education.teacher.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_account)
    EditText etPhone;
    @Bind(R.id.login_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so anything the base class does with views
        // during its onCreate finds activity_login already inflated.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.login_button)
    public void onLoginClick(View view) {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and is rejected
        // by the checks below.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Phone is checked before password, so with both empty only the phone message is shown.
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast(getString(R.string.account_phone_null));
        } else if (TextUtils.isEmpty(password)) {
            JUtils.Toast(getString(R.string.account_password_null));
        } else {
            // The phone is committed before the request is sent, so it stays stored even when the
            // login later fails.
            JUtils.getSharedPreference().edit().putString("user_phone", phone).commit();
            Map<String, String> params = new HashMap<>();
            // If hashing throws, md5Pwd stays null; the exception is only printed and the form is
            // still built and sent.
            String md5Pwd = null;
            try {
                md5Pwd = MD5.md5(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("userName", phone);
            params.put("password", md5Pwd);
            // groupId, channel and the endpoint chosen below are each picked by App.isTeacher(),
            // so one role decides all three.
            if (App.isTeacher()) {
                params.put("groupId", "20");
            } else {
                params.put("groupId", "30");
            }
            params.put("source", "1");
            if (App.isTeacher()) {
                params.put("channel", "1");
            } else {
                params.put("channel", "2");
            }
            params.put("installationId", AVInstallation.getCurrentInstallation().getInstallationId());


            params.put("deviceType", "android");

            if (App.isTeacher()) {
                teacherLogin(params);
            } else {
                principalLogin(params);
            }
        }
    }

    /**
     * Queues the request asynchronously through ApiNoHeadImpl's account API, so the callback runs
     * later. On the success code it writes each user field as its own committed preference edit,
     * then opens MainActivity and finishes this activity so back does not return to login.
     */
    private void teacherLogin(Map<String, String> params) {
        Call<TeacherResponse> call = ApiNoHeadImpl.getAccountApi().teacherLogin(params);
        call.enqueue(new Callback<TeacherResponse>() {
            @Override
            public void onResponse(Call<TeacherResponse> call, Response<TeacherResponse> response) {
                TeacherResponse teacherResponse = response.body();
                // Any code other than XLCode.CODE_SUCCESS shows the server's own message instead
                // of a local string.
                if (response.body().getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(getString(R.string.account_login_success));
                    UserTeacher user = teacherResponse.getData();
                    JUtils.getSharedPreference().edit().putInt("user_id", user.getUserId()).commit();
                    JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                    JUtils.getSharedPreference().edit().putString("weburl", user.getWebUrl()).commit();
                    JUtils.getSharedPreference().edit().putString("user_url", user.getUserUrl()).commit();
                    JUtils.getSharedPreference().edit().putInt("user_groupid", user.getGroupId()).commit();
                    JUtils.getSharedPreference().edit().putString("user_name", user.getNickName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_custname", user.getCustName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_account", user.getYunAccout()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_yunpassword", user.getYunPassword()).commit();
                    // School and class ids come from the user's getClassX() record; the principal
                    // path instead writes select_school_id in selectSchool and writes no class id.
                    JUtils.getSharedPreference().edit().putInt("select_school_id", user.getClassX().getSchoolId()).commit();
                    JUtils.getSharedPreference().edit().putInt("select_school_class_id", user.getClassX().getClassId()).commit();
                    // isTeacher is stored true here and false in selectSchool, recording which
                    // login path produced the saved profile.
                    JUtils.getSharedPreference().edit().putBoolean("isTeacher", true).commit();
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    JUtils.Toast(teacherResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<TeacherResponse> call, Throwable t) {
                // onFailure covers transport or conversion errors, not server error codes, and
                // always shows the generic failure string.
                JUtils.Toast(getString(R.string.account_login_failure));
            }
        });
    }

    /**
     * Unlike the teacher path, only the token is saved at once. It is committed before either
     * selectSchool or SelectSchoolActivity runs, so it is already stored when the school request
     * is made.
     */
    private void principalLogin(Map<String, String> params) {
        Call<PrincipalResponse> call = ApiNoHeadImpl.getAccountApi().principalLogin(params);
        call.enqueue(new Callback<PrincipalResponse>() {
            @Override
            public void onResponse(Call<PrincipalResponse> call, Response<PrincipalResponse> response) {
                PrincipalResponse principalResponse = response.body();
                if (response.body().getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(getString(R.string.account_login_success));
                    UserPrincipal user = principalResponse.getData();
                    aCache.put("user_principal", user);
                    // Branches on the number of schools. A null or empty list shows the server
                    // message and saves no token. For example, 0 schools stays on this screen, 1
                    // school is selected directly, and 2 or more opens the picker.
                    if (user.getSchools() == null) {
                        JUtils.Toast(principalResponse.getMsg());
                    } else if (user.getSchools().size() == 0) {
                        JUtils.Toast(principalResponse.getMsg());
                    } else {
                        JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                        if (user.getSchools().size() == 1) {
                            selectSchool(user);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, SelectSchoolActivity.class);
                            // The whole UserPrincipal goes along as an extra so the picker has the
                            // school list. This activity finishes at once, while the single-school
                            // path finishes only after selectSchool succeeds.
                            intent.putExtra("user_principal", user);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    JUtils.Toast(principalResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PrincipalResponse> call, Throwable t) {
                JUtils.Toast(getString(R.string.account_login_failure));
            }
        });
    }

    /**
     * Selects the first school on the server through ApiImpl. CODE_INVALID opens RoleActivity with
     * FLAG_ACTIVITY_CLEAR_TOP and leaves this activity running. Success writes the profile keys
     * with the chosen schoolId and opens MainActivity. Any other code shows the server message.
     */
    private void selectSchool(final UserPrincipal user) {
        // Only index 0 is read, since principalLogin calls this just when the list holds exactly
        // one school.
        final int schoolId = user.getSchools().get(0).getSchoolId();
        Call<BaseResponse> call = ApiImpl.getSchoolApi().selectSchool(schoolId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                if (baseResponse.getCode().equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(LoginActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (baseResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.getSharedPreference().edit().putInt("user_id", user.getUserId()).commit();
                    JUtils.getSharedPreference().edit().putString("weburl", user.getWebUrl()).commit();
                    JUtils.getSharedPreference().edit().putString("user_url", user.getUserUrl()).commit();
                    JUtils.getSharedPreference().edit().putInt("user_groupid", user.getGroupId()).commit();
                    JUtils.getSharedPreference().edit().putString("user_name", user.getNickName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_custname", user.getCustName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_account", user.getYunAccout()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_yunpassword", user.getYunPassword()).commit();
                    // Unlike teacherLogin, no select_school_class_id is written here, and the
                    // token was already saved in principalLogin.
                    JUtils.getSharedPreference().edit().putInt("select_school_id", schoolId).commit();
                    JUtils.getSharedPreference().edit().putBoolean("isTeacher", false).commit();
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    JUtils.Toast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Toast(getString(R.string.account_login_failure));
            }
        });
    }

    @OnClick(R.id.login_register)
    public void onRegisterClick(View view) {
        // Register and forget both open RegisterActivity with a mode tag. This one puts from_tag
        // directly, while onForgetClick passes "forget" through the startActivity(Class, String)
        // helper.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("from_tag", "register");
        startActivity(intent);
    }

    @OnClick(R.id.login_forget)
    public void onForgetClick(View view) {
        startActivity(RegisterActivity.class, "forget");
    }

}
