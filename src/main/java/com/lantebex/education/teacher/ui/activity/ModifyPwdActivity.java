/*
 * Checks the password form locally, then submits it. Both fields must be non-empty after trimming,
 * and the new password must equal the confirmation. The phone number saved in preferences is then
 * sent with MD5 hashes of the new and old passwords. The reply decides whether to re-authenticate,
 * show a message or close the screen.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.utils.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码: the old password, the new one and its confirmation.
 */
public class ModifyPwdActivity extends BaseActivity {

    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.own_edit_pwd);
        etOld = (EditText) findViewById(R.id.modify_old);
        etNew = (EditText) findViewById(R.id.modify_new);
        etConfirm = (EditText) findViewById(R.id.modify_confirm);
    }

    public void onOkClick(View v) {
        // Input is trimmed, so surrounding spaces are not part of the password and whitespace-only
        // input counts as empty.
        String oldPassword = etOld.getText().toString().trim();
        String password = etNew.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            JUtils.Toast(getString(R.string.account_password_null));
        } else if (!password.equals(etConfirm.getText().toString().trim())) {
            JUtils.Toast(getString(R.string.account_password_different));
        } else {
            String phone = JUtils.getSharedPreference().getString("user_phone", "");
            // Arguments go as phone, new hash, old hash; neither password is sent as plain text by
            // this call.
            Call<BaseResponse> call = ApiImpl.getAccountApi().modifyPwd(phone, MD5.md5(password), MD5.md5(oldPassword));
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getCode().equals(XLCode.CODE_INVALID)) {
                        Intent intent = new Intent(ModifyPwdActivity.this, RoleActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Returning here skips the message toast when the session has expired.
                        return;
                    }
                    // Any other reply shows the server's own message, whether or not it succeeded.
                    JUtils.Toast(baseResponse.getMsg());
                    if (baseResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                        // Only success closes the screen; on other codes the form stays open for
                        // another try.
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    JUtils.Toast("修改失败");
                }
            });
        }
    }
}
