/*
 * Lists the schools of a principal user and asks the server to select a school when its name is
 * tapped. The user object passed to the constructor supplies both the list and the account data
 * saved after a successful selection. The request runs asynchronously through Retrofit, and its
 * callback takes one of three paths. An invalid code sends the user to RoleActivity; success
 * stores session values in shared preferences and opens MainActivity; any other code shows the
 * server's message. The context must be a SelectSchoolActivity, because on success it is cast to
 * that type and finished.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.School;
import com.lantebex.education.teacher.mode.UserPrincipal;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

    private Context context;

    private final LayoutInflater inflater;

    private List<School> schools;

    private UserPrincipal user;

    public SelectAdapter(Context context, UserPrincipal user){
        this.user = user;
        this.context = context;
        // Row count and order follow user.getSchools(). getItemCount calls size() on this list, so
        // it must not be null.
        schools = user.getSchools();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SelectAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final SelectAdapter.ViewHolder viewHolder = new SelectAdapter.ViewHolder(inflater.inflate(R.layout.item_select, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SelectAdapter.ViewHolder holder, int position) {
        final School school = schools.get(position);

        holder.tvName.setText(school.getSchoolName());
        // Only the name text reacts to taps, not the whole row. The listener captures this row's
        // school, so a recycled holder sends the id of the school it currently shows.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSchool(school.getSchoolId());
            }
        });
    }

    /**
     * schoolId is final so the callback can save it as select_school_id after the server accepts
     * the selection.
     */
    private void selectSchool(final int schoolId){
        Call<BaseResponse> call = ApiImpl.getSchoolApi().selectSchool(schoolId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The response code picks the branch: CODE_INVALID, CODE_SUCCESS, or anything
                // else, which falls through to a toast of the server message.
                BaseResponse baseResponse = response.body();
                if (baseResponse.getCode().equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(context, RoleActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing RoleActivity
                    // in the task instead of stacking a new one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if (baseResponse.getCode().equals(XLCode.CODE_SUCCESS)){
                    // Each value gets its own editor and is written synchronously with commit
                    // before MainActivity starts, so the next screen sees all of them. Other code
                    // reads these keys; RecommendAdapter, for example, reads "weburl". isTeacher
                    // is stored as false on this path.
                    JUtils.getSharedPreference().edit().putInt("user_id", user.getUserId()).commit();
                    JUtils.getSharedPreference().edit().putString("token", user.getToken()).commit();
                    JUtils.getSharedPreference().edit().putString("weburl", user.getWebUrl()).commit();
                    JUtils.getSharedPreference().edit().putString("user_url", user.getUserUrl()).commit();
                    JUtils.getSharedPreference().edit().putInt("user_groupid", user.getGroupId()).commit();
                    JUtils.getSharedPreference().edit().putString("user_name", user.getNickName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_custname", user.getCustName()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_account", user.getYunAccout()).commit();
                    JUtils.getSharedPreference().edit().putString("user_yun_yunpassword", user.getYunPassword()).commit();
                    JUtils.getSharedPreference().edit().putInt("select_school_id", schoolId).commit();
                    JUtils.getSharedPreference().edit().putBoolean("isTeacher", false).commit();
                    // MainActivity is started before the selection screen finishes, so
                    // SelectSchoolActivity is removed from the back stack and pressing back does
                    // not return to it.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);

                    ((SelectSchoolActivity)context).finish();
                }else {
                    JUtils.Toast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Toast("选择学校失败，请重试");
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per school in the list taken from the user object.
        return schools.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.select_school_name)
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
