/*
 * Stand-in for OpenIM's chat screen: the conversation with one user of the in-memory IM service.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;

public class ChattingActivity extends Activity {
    public static final String EXTRA_USER_ID = "conversation_user_id";
}
