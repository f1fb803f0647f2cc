/*
 * Shows the signed-in user's own page: name and avatar read from shared preferences, a
 * notification switch, a connection-status line, and rows that open the password, info, support,
 * profile and account screens. Views are bound in onCreateView before initData writes to them. The
 * fragment is registered with EventBus in onActivityCreated and unregistered in onDestroy, and
 * between those it receives AvatarEvent to reload the avatar. Switching accounts asks for
 * confirmation, sends a logout request, and then wipes local state in logOut whether the request
 * succeeds or fails.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.AvatarEvent;
import com.lantebex.education.teacher.mode.UserPrincipal;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.activity.AccountDetialActivity;
import com.lantebex.education.teacher.ui.activity.InfoActivity;
import com.lantebex.education.teacher.ui.activity.ModifyPwdActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OwnFragment extends Fragment {

    @Bind(R.id.own_checkout_school)
    RelativeLayout rlSchool;
    @Bind(R.id.own_checkout_school_line)
    View schoolLine;
    @Bind(R.id.own_avatar)
    ImageView ivAvatar;
    @Bind(R.id.own_name)
    TextView tvName;
    @Bind(R.id.own_ble_status)
    TextView tvStatus;
    @Bind(R.id.own_noice_switch)
    SwitchButton noticeSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from XML are not applied by the
        // inflater.
        View view = inflater.inflate(R.layout.fragment_own, null);
        ButterKnife.bind(this, view);
        // Only when App.isTeacher() is false does the school row and its divider become visible
        // and get a click handler; otherwise they keep the visibility set in the layout.
        if (!App.isTeacher()) {
            rlSchool.setVisibility(View.VISIBLE);
            schoolLine.setVisibility(View.VISIBLE);
            rlSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The principal comes from the object cache. More than one school opens the
                    // picker with request code 0; one school shows a toast instead.
                    UserPrincipal userPrincipal = (UserPrincipal) ACache.get(getActivity()).getAsObject("user_principal");
                    if (userPrincipal.getSchools().size() > 1) {
                        Intent intent = new Intent(getActivity(), SelectSchoolActivity.class).putExtra("user_principal", userPrincipal);
                        startActivityForResult(intent, 0);
                    } else {
                        JUtils.Toast("该园长只有一所幼儿园");
                    }
                }
            });
        }
        // initData must run after bind, because it writes into ivAvatar, tvName and noticeSwitch.
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. EventBus delivers
        // AvatarEvent to the public onEvent method.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // The avatar address is the "weburl" value with "user_url" appended directly. Picasso is
        // only asked to load it when user_url is non-empty.
        String webUrl = JUtils.getSharedPreference().getString("weburl","");
        String userUrl = JUtils.getSharedPreference().getString("user_url","");
        String nickName = JUtils.getSharedPreference().getString("user_name","");
        String custName = JUtils.getSharedPreference().getString("user_custname","");
        if(!TextUtils.isEmpty(userUrl)){
            Picasso.with(getActivity()).load(webUrl + userUrl).into(ivAvatar);
        }
        // The customer name and the nickname are joined with no separator; a missing key
        // contributes nothing.
        tvName.setText(custName + nickName);
        boolean isNotice = JUtils.getSharedPreference().getBoolean("notifa_enable",false);
        // The switch is only ever turned on here, never off. The binder attached its listener
        // before this point, so the change goes through onCheckedChanged.
        if(isNotice){
            noticeSwitch.setChecked(true);
        }

    }


    @OnClick(R.id.own_edit_pwd)
    public void editPwd(View v) {
        startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
    }

    @OnClick(R.id.own_software_info)
    public void softInfo(View v){
        Intent intent = new Intent(getActivity(),InfoActivity.class);
        intent.putExtra("from_tag","soft");
        startActivity(intent);
    }

    @OnClick(R.id.own_support)
    public void help(View v){
        Intent intent = new Intent(getActivity(),InfoActivity.class);
        intent.putExtra("from_tag","support");
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.own_noice_switch)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        // When the IM kit is null, only the preference is stored.
        if(App.mIMKit != null){
            App.mIMKit.setEnableNotification(isChecked);
        }
        // commit writes synchronously. initData reads this flag back the next time the view is
        // built.
        JUtils.getSharedPreference().edit().putBoolean("notifa_enable",isChecked).commit();
    }

    @OnClick(R.id.own_checkout_account)
    public void checkoutAccount(View v) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("确定要切换帐户吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both requests are enqueued at once, without waiting for each other; the
                        // local sign-out is driven only by the logout call's callback.
                        httlogOut();
                        resetInstallationId();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    private void resetInstallationId() {
        // The outcome is only logged, and nothing else depends on it.
        Call<BaseResponse> call = ApiImpl.getAccountApi().resetInstallationId("installationId", "android");
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                JUtils.Log(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Log("重置失败");
            }
        });
    }

    /**
     * logOut runs on both response and failure, so the local sign-out does not depend on the
     * network.
     */
    private void httlogOut() {
        Call<BaseResponse> call = ApiImpl.getAccountApi().userLogout();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                logOut();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                logOut();
            }
        });
    }

    /**
     * Clears the object cache, every SharedPreferences key, including the notification flag and
     * base URL, and the kept avatar picture. It then returns to RoleActivity and closes the host activity.
     */
    private void logOut() {
        ACache.get(getActivity()).clear();
        JUtils.getSharedPreference().edit().clear().commit();
        new File(getActivity().getFilesDir(), XLConstants.AVATAE_NAME).delete();
        Intent intent = new Intent(getActivity(), RoleActivity.class);
        // If a RoleActivity already exists in the task, CLEAR_TOP removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * The host can push a status string at any time. The null check covers calls made before bind
     * or after the binder's unbind has cleared tvStatus.
     */
    public void changeConnectStatus(String status) {
        if (tvStatus != null) {
            tvStatus.setText(status);
        }
    }

    @OnClick(R.id.own_my_profile)
    void setProfile(View v) {
        Intent intent = new Intent(getActivity(), AccountDetialActivity.class);
        startActivity(intent);
    }

    /**
     * The old drawable is cleared first, so the previous avatar is not shown while Picasso loads
     * event.userUri.
     */
    public void onEvent(AvatarEvent event){
        ivAvatar.setImageDrawable(null);
        Picasso.with(getActivity()).load(event.userUri).into(ivAvatar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
