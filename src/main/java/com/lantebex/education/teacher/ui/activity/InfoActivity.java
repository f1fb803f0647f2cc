/*
 * Shows either software info or support info, chosen by the from_tag extra. For software info it
 * reads a SoftInfo from ACache under SOFT_INFO_KEY. Only when nothing is cached does it fetch one
 * from the API, cache it and fill five text views from it. The support branch sets only the title
 * texts.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.SoftInfo;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.SoftResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoActivity extends BaseActivity {
    private final static String SOFT_INFO_KEY = "soft_info";
    @Bind(R.id.info_title)
    TextView tvTitle;
    @Bind(R.id.info_data1)
    TextView tvData1;
    @Bind(R.id.info_data2)
    TextView tvData2;
    @Bind(R.id.info_data3)
    TextView tvData3;
    @Bind(R.id.info_data4)
    TextView tvData4;
    @Bind(R.id.info_data5)
    TextView tvData5;
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        String tag = getIntent().getStringExtra("from_tag");
        // Any tag other than soft or support leaves the title and text views untouched.
        if (tag.equals("soft")) {
            setTitle(R.string.own_soft_info);
            tvTitle.setText(R.string.own_soft_info_title);
            showSoftInfo();
        } else if (tag.equals("support")) {
            setTitle(R.string.own_support);
            tvTitle.setText(R.string.own_support_info_title);
        }
    }

    private void showSoftInfo() {
        // aCache is assigned here, before getSoftInfo runs, because getSoftInfo's callback writes
        // into it.
        aCache = ACache.get(this);
        // A cache hit skips the network entirely, so later visits show the stored data without a
        // request.
        SoftInfo info = (SoftInfo) aCache.getAsObject(SOFT_INFO_KEY);
        if (info == null) {
            getSoftInfo();
        } else {
            setData(info);
        }
    }

    public void getSoftInfo() {
        Call<SoftResponse> call = ApiImpl.getApi().getSoftInfo();
        call.enqueue(new Callback<SoftResponse>() {
            @Override
            public void onResponse(Call<SoftResponse> call, Response<SoftResponse> response) {
                String code = response.body().getCode();
                // An invalid code returns to RoleActivity with CLEAR_TOP, and codes other than
                // success change nothing.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(InfoActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    SoftInfo info = response.body().getData();
                    aCache.put(SOFT_INFO_KEY, info);
                    setData(info);
                }
            }

            @Override
            public void onFailure(Call<SoftResponse> call, Throwable t) {

            }
        });

    }


    /**
     * Each view gets a fixed label followed by the matching SoftInfo value.
     */
    private void setData(SoftInfo info) {
        tvData1.setText("版本：" + info.getVersion());
        tvData2.setText("软件介绍：" + info.getIntroduce());
        tvData3.setText("联系人：" + info.getContractName());
        tvData4.setText("联系电话：" + info.getMoblie());
        tvData5.setText("版权：" + info.getCopyright());
    }

}
