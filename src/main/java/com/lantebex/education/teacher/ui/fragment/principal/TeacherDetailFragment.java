/*
 * Shows one teacher's profile. After the layout is inflated it requests the details for userId
 * and, on a successful reply, fills the avatar and text fields of that layout. setUserId must be
 * called before the view is created, because the request is sent from onCreateView. An
 * invalid-code reply opens RoleActivity, and a failed request only shows a toast asking the user
 * to reopen the screen.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.TeacherDetail;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.TeacherDetailResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师资料。
 */
public class TeacherDetailFragment extends Fragment {

    /**
     * Kept so that the reply, which arrives after onCreateView has returned, can look up the
     * fields to fill.
     */
    private View view;
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_detail, container, false);
        getTeacherDetail();
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private void getTeacherDetail() {
        Call<TeacherDetailResponse> call = ApiImpl.getAccountApi().getTeacherDetail(userId);
        call.enqueue(new Callback<TeacherDetailResponse>() {
            @Override
            public void onResponse(Call<TeacherDetailResponse> call, Response<TeacherDetailResponse> response) {
                TeacherDetailResponse detailResponse = response.body();
                String code = detailResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    showDetail(detailResponse.getData());
                }
            }

            @Override
            public void onFailure(Call<TeacherDetailResponse> call, Throwable t) {
                JUtils.Toast("获取数据失败，请尝试重新进入该界面");
            }
        });
    }

    private void showDetail(TeacherDetail detail) {
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.teacher_detail_avatar);
        // With no avatar path, the default drawable is shown. Otherwise the path is appended to
        // the web address stored in shared preferences, or to an empty string when none is stored,
        // and Picasso loads the result.
        if (TextUtils.isEmpty(detail.getUserUrl())) {
            ivAvatar.setImageResource(R.drawable.default_avatar);
        } else {
            String webUrl = JUtils.getSharedPreference().getString(XLConstants.WEB_URL, "");
            Picasso.with(getActivity()).load(webUrl + detail.getUserUrl()).into(ivAvatar);
        }
        ((TextView) view.findViewById(R.id.teacher_detail_name)).setText(detail.getCustName());
        ((TextView) view.findViewById(R.id.teacher_detail_nickname)).setText(detail.getNickName());
        ((TextView) view.findViewById(R.id.teacher_detail_phone)).setText(detail.getUserName());
        ((TextView) view.findViewById(R.id.teacher_detail_class)).setText(detail.getClassName() + detail.getJobType());
    }
}
