/*
 * Runs one screen for both new-account registration and password reset, choosing between them from
 * the "from_tag" intent extra that initData reads. onGetCodeClick starts a 60-second countdown on
 * the code button and asks the server for a verification code, which it keeps in a field.
 * onOkClick checks the form against that code and passes an MD5-hashed password to registerUser. A
 * successful register or reset stores the phone and goes straight into login, which builds the
 * login parameters and calls teacherLogin or principalLogin depending on App.isTeacher(). Those
 * save the user's profile in shared preferences and open MainActivity; principals must first
 * settle on a school through selectSchool or SelectSchoolActivity.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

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
import com.lantebex.education.teacher.retrofitApi.response.SecurityResponse;
import com.lantebex.education.teacher.retrofitApi.response.TeacherResponse;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;
import com.lantebex.education.teacher.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    /**
     * Possible values of the "from_tag" extra. registerUser compares against TAG_REGISTER and
     * initData against TAG_FORGET.
     */
    protected static final String TAG_REGISTER = "register";
    protected static final String TAG_FORGET = "forget";
    @Bind(R.id.register_account)
    EditText etPhone;
    @Bind(R.id.register_security_code)
    EditText etSecurityCode;
    @Bind(R.id.register_password)
    EditText etPassword;
    @Bind(R.id.register_confirm)
    EditText etConfirm;
    @Bind(R.id.register_security_button)
    TextView tvSecurity;
    /**
     * Holds the "from_tag" extra. initData and registerUser both call equals on it, so the extra
     * must be present.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }


    /**
     * The code returned by the server for the last request. It stays at the int default 0 until a
     * response succeeds, and each later success overwrites it.
     */
    private int securityCode;

    @Override
    public void initData() {
        // A "forget" tag sets the reset-password title, and any other value sets the register
        // title.
        tag = getIntent().getStringExtra("from_tag");
        if (tag.equals(TAG_FORGET)) {
            setTitle(R.string.account_forget_password);
        } else {
            setTitle(R.string.account_register);
        }
        setTitleColor(getResources().getColor(R.color.register));
    }

    public void onGetCodeClick(View v) {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast(getString(R.string.account_phone_null));
            return;
        } else {
            // The timer is created once and reused, so repeated clicks restart the same 60,000 ms
            // countdown that ticks every 1,000 ms.
            if (myCount == null)
                myCount = new MyCount(60 * 1000, 1000);
            // The countdown starts before the request is sent, so the button is locked whether or
            // not the code request later succeeds.
            myCount.start();
            Call<SecurityResponse> securityResponseCall = ApiNoHeadImpl.getAccountApi().getSecurityCode(phone);
            securityResponseCall.enqueue(new Callback<SecurityResponse>() {
                @Override
                public void onResponse(Call<SecurityResponse> call, Response<SecurityResponse> response) {
                    SecurityResponse securityResponse = response.body();
                    if (securityResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                        // Keeping the code here lets onOkClick compare the typed code locally
                        // before anything is sent to register.
                        securityCode = securityResponse.getData();
                    } else {
                        JUtils.Toast(securityResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<SecurityResponse> call, Throwable t) {
                    JUtils.Toast(getString(R.string.account_security_again));
                }
            });
        }
    }

    //注册用户
    private void registerUser(final String phone, String securityCode, final String password) {
        Call<BaseResponse> baseResponseCall;
        // Only an exact "register" tag creates an account through the headerless API. Every other
        // tag resets the password through ApiImpl instead.
        if (tag.equals(TAG_REGISTER)) {
            baseResponseCall = ApiNoHeadImpl.getAccountApi().userRegister(phone, securityCode, password);
        } else {
            baseResponseCall = ApiImpl.getAccountApi().resetPwd(phone, securityCode, password);
        }
        baseResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                if (baseResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(getString(R.string.account_register_success));
                    // The phone is saved before login starts, so it is stored even if the login
                    // that follows fails.
                    JUtils.getSharedPreference().edit().putString("user_phone", phone).commit();
                    // The password here is already the MD5 hash made in onOkClick, and login sends
                    // it unchanged.
                    login(phone, password);
                } else {
                    JUtils.Toast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Toast("注册失败");
            }
        });
    }

    /**
     * Builds the shared login form: "userName" and "password", "groupId" 20 or 30 and "channel" 1
     * or 2 chosen by App.isTeacher(), fixed "source" 1 and "deviceType" android, and this device's
     * push installation id.
     */
    private void login(final String phone, final String password) {
        Map<String, String> params = new HashMap<>();
        String md5Pwd = null;
        try {
            // The password arrives already hashed by onOkClick, so it is copied without any
            // further hashing.
            md5Pwd = password;
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("userName", phone);
        params.put("password", md5Pwd);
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
        // The same App.isTeacher() check that chose the groupId and channel also chooses the
        // endpoint, so the parameters and endpoint always match.
        if (App.isTeacher()) {
            teacherLogin(params);
        } else {
            principalLogin(params);
        }
    }

    private void teacherLogin(Map<String, String> params) {
        Call<TeacherResponse> call = ApiImpl.getAccountApi().teacherLogin(params);
        call.enqueue(new Callback<TeacherResponse>() {
            @Override
            public void onResponse(Call<TeacherResponse> call, Response<TeacherResponse> response) {
                TeacherResponse teacherResponse = response.body();
                if (teacherResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(getString(R.string.account_login_success));
                    UserTeacher user = teacherResponse.getData();
                    // Each field is written with its own commit, one after another. The school and
                    // class ids come from the nested object returned by getClassX.
                    JUtils.getSharedPreference().edit().putInt("user_id", user.getUserId()).commit();
                    JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                    JUtils.getSharedPreference().edit().putString("weburl", user.getWebUrl()).commit();
                    JUtils.getSharedPreference().edit().putString("user_url", user.getUserUrl()).commit();
                    JUtils.getSharedPreference().edit().putInt("user_groupid", user.getGroupId()).commit();
                    JUtils.getSharedPreference().edit().putString("user_name", user.getNickName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_custname", user.getCustName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_account", user.getYunAccout()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_yunpassword", user.getYunPassword()).commit();
                    JUtils.getSharedPreference().edit().putInt("select_school_id", user.getClassX().getSchoolId()).commit();
                    JUtils.getSharedPreference().edit().putInt("select_school_class_id", user.getClassX().getClassId()).commit();
                    // Marks the stored session as a teacher's. selectSchool writes false here for
                    // principals.
                    JUtils.getSharedPreference().edit().putBoolean("isTeacher", true).commit();
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    JUtils.Toast(teacherResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<TeacherResponse> call, Throwable t) {
                JUtils.Toast(getString(R.string.account_login_failure));
            }
        });
    }

    private void principalLogin(Map<String, String> params) {
        Call<PrincipalResponse> call = ApiNoHeadImpl.getAccountApi().principalLogin(params);
        call.enqueue(new Callback<PrincipalResponse>() {
            @Override
            public void onResponse(Call<PrincipalResponse> call, Response<PrincipalResponse> response) {
                PrincipalResponse principalResponse = response.body();
                if (response.body().getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(getString(R.string.account_login_success));
                    UserPrincipal user = principalResponse.getData();
                    // The principal is cached before the school check, so the cache is filled even
                    // when login stops because there is no school.
                    aCache.put("user_principal", user);
                    // A null or empty school list ends the flow here with the server's message,
                    // without saving a token or changing screens.
                    if (user.getSchools() == null) {
                        JUtils.Toast(principalResponse.getMsg());
                        return;
                    } else if (user.getSchools().size() == 0) {
                        JUtils.Toast(principalResponse.getMsg());
                        return;
                    } else {
                        // The token is saved before either branch, so it is already stored when
                        // selectSchool or SelectSchoolActivity runs.
                        JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                        // With exactly one school it is selected automatically. With two or more,
                        // the whole user object goes to SelectSchoolActivity so the principal can
                        // choose.
                        if (user.getSchools().size() == 1) {
                            selectSchool(user);
                        } else {
                            Intent intent = new Intent(RegisterActivity.this, SelectSchoolActivity.class).putExtra("user_principal", user);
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

    private void selectSchool(final UserPrincipal user) {
        // Only called when there is exactly one school, so index 0 is that school.
        final int schoolId = user.getSchools().get(0).getSchoolId();
        Call<BaseResponse> call = ApiImpl.getSchoolApi().selectSchool(schoolId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                // An invalid-code reply sends the user to RoleActivity with
                // FLAG_ACTIVITY_CLEAR_TOP. This screen is not finished on that path.
                if (baseResponse.getCode().equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(RegisterActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (baseResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                    JUtils.getSharedPreference().edit().putInt("user_id", user.getUserId()).commit();
                    JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                    JUtils.getSharedPreference().edit().putString("weburl", user.getWebUrl()).commit();
                    JUtils.getSharedPreference().edit().putString("user_url", user.getUserUrl()).commit();
                    JUtils.getSharedPreference().edit().putInt("user_groupid", user.getGroupId()).commit();
                    JUtils.getSharedPreference().edit().putString("user_name", user.getNickName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_custname", user.getCustName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_account", user.getYunAccout()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_yunpassword", user.getYunPassword()).commit();
                    // The school id chosen in this method is stored, in place of a class id as in
                    // the teacher flow.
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


    /**
     * The checks run in order and stop at the first failure: empty phone, empty code, code
     * different from the one the server sent, empty password, then a confirmation that doesn't
     * match. All fields are trimmed first, so a password made only of spaces counts as empty.
     */
    public void onOkClick(View v) {
        String phone = etPhone.getText().toString().trim();
        String securityCode = etSecurityCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast(getString(R.string.account_phone_null));
        } else if (TextUtils.isEmpty(securityCode)) {
            JUtils.Toast(getString(R.string.account_security_null));
        } else if (this.securityCode != Integer.valueOf(securityCode)) {
            JUtils.Toast(getString(R.string.account_security_error));
        } else if (TextUtils.isEmpty(password)) {
            JUtils.Toast(getString(R.string.account_password_null));
        } else if (!password.equals(confirmPassword)) {
            JUtils.Toast(getString(R.string.account_password_different));
        } else {
            // The password is hashed here, so both registerUser and the login that follows only
            // ever handle the MD5 form.
            registerUser(phone, securityCode, MD5.md5(password));
        }
    }

    private MyCount myCount;

    /**
     * The timer drives the code button: each tick disables it and shows the seconds left, and
     * finishing re-enables it. Both callbacks also record a "start_time" preference.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvSecurity.setEnabled(true);
            tvSecurity.setText(R.string.account_get_code);
            // Stores a time ten minutes before now (600,000 ms), which is well outside the
            // 60-second window.
            JUtils.getSharedPreference().edit().putLong("start_time", System.currentTimeMillis() - 10 * 60 * 1000).commit();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSecurity.setEnabled(false);
            // Whole seconds left, rounded down. For example, 45,300 ms shows as 45.
            tvSecurity.setText(String.format(getString(R.string.account_get_code_new), millisUntilFinished / 1000));
            // Works back to when the countdown began. With 45,000 ms left, it stores now minus
            // (60,000 − 45,000), which is now minus 15,000.
            JUtils.getSharedPreference().edit().putLong("start_time", System.currentTimeMillis() - (1 * 60 * 1000 - millisUntilFinished)).commit();
        }
    }
}
