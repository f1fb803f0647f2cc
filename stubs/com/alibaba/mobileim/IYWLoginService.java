/*
 * Stand-in for OpenIM's login service: the plain in-memory IM service takes any account that
 * has a name and a password, and answers on the callback.
 */
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    private String loginUserId;

    public void login(YWLoginParam param, IWxCallback callback) {
        if (TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.password)) {
            callback.onError(-1, "account or password empty");
        } else {
            loginUserId = param.userId;
            callback.onSuccess(param.userId);
        }
    }

    public String getLoginUserId() {
        return loginUserId;
    }
}
