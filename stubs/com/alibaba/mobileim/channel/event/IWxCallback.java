/*
 * Stand-in for OpenIM's IWxCallback: how the IM service answers a call.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
