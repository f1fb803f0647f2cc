package com.lantebex.education.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.XLConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Receives the pushes of AVOSCloud and keeps the home grid's badges: a teacher notice marks the
 * notices unread; a leave request adds its student to the comma-separated has_leave_id. The push's
 * payload is the JSON string of the extra "com.avos.avoscloud.Data".
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (XLConstants.ACTION_NOTICE_TEACHER.equals(action)) {
            JUtils.getSharedPreference().edit().putBoolean(XLConstants.UNREAD_NOTICE, true).commit();
        } else if (XLConstants.ACTION_LEAVE_ASK.equals(action)) {
            try {
                JSONObject data = new JSONObject(intent.getStringExtra("com.avos.avoscloud.Data"));
                String studentId = data.getString("studentId");
                String leaveIds = JUtils.getSharedPreference().getString(XLConstants.UNREAD_LEAVE_ID, "");
                if (TextUtils.isEmpty(leaveIds)) {
                    leaveIds = studentId;
                } else if (!Arrays.asList(leaveIds.split(",")).contains(studentId)) {
                    leaveIds += "," + studentId;
                }
                JUtils.getSharedPreference().edit().putString(XLConstants.UNREAD_LEAVE_ID, leaveIds).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
