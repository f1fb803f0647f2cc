/*
 * Runs the class screen. The student tab is a ClassStudentFragment for the selected class; the
 * parent tab is a RecyclerView filled from cached JSON and then from the server, and a tab click
 * toggles which view is visible. The public Bluetooth methods share state with the scan callback.
 * setStudentId and setMacAddress must come before scanLeDevice(true) or checkBle, because the
 * callback matches devices against macAddress and the upload sends studentId. A matching
 * advertisement stops the scan and its raw record is uploaded; a successful upload makes the
 * fragment reload its students.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.ContactsAdapter;
import com.lantebex.education.teacher.mode.Parent;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.MoveUpResponse;
import com.lantebex.education.teacher.retrofitApi.response.ParentsResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.fragment.ClassStudentFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的班级：学生与家长两个标签；学生行的同步按钮在这里扫描该学生的手环。
 */
public class MyClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 is the students tab and index 1 the parents tab; onClick depends on this order.
     */
    private TextView[] tvTabs;
    private View studentsView;
    private RecyclerView contactsView;
    private List<Parent> parents;
    private ContactsAdapter adapter;
    private Gson gson;
    private int classId;
    /**
     * Kept so that a successful upload can ask it to reload its students.
     */
    private ClassStudentFragment classStudentFragment;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * True only after startLeScan reports success; scanLeDevice(false) calls stopLeScan only while
     * this is set.
     */
    private boolean scanning;
    private int studentId;
    /**
     * Compared case-insensitively with each found device's address; while it is null, no device
     * matches.
     */
    private String macAddress;

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // 找到该学生的手环后停止扫描，上传手环的数据
            if (device.getAddress().equalsIgnoreCase(macAddress)) {
                // The scan is stopped before the upload starts, so further reports from the
                // bracelet don't begin more uploads.
                scanLeDevice(false);
                uploadMoves(scanRecord);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_myclass);
        setTitleColor(getResources().getColor(R.color.myclass));
        tvTabs = new TextView[]{(TextView) findViewById(R.id.my_class_tab_students),
                (TextView) findViewById(R.id.my_class_tab_parents)};
        for (TextView tab : tvTabs) tab.setOnClickListener(this);
        // The students tab starts selected, matching the fragment container being visible.
        tvTabs[0].setSelected(true);
        studentsView = findViewById(R.id.fragment_container);
        contactsView = (RecyclerView) findViewById(R.id.my_class_contacts);
        contactsView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        classId = JUtils.getSharedPreference().getInt(XLConstants.SELECT_SCHOOL_CLASS_ID, 0);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // setClassId is applied to whichever instance restored returns, before the add check
        // below.
        classStudentFragment = (ClassStudentFragment) restored(0, new ClassStudentFragment());
        classStudentFragment.setClassId(classId);
        // After a recreation the restored one is already added.
        if (!classStudentFragment.isAdded())
            getFragmentManager().beginTransaction().add(R.id.fragment_container, classStudentFragment, "0").commit();

        gson = new Gson();
        parents = new ArrayList<>();
        String parentsJson = aCache.getAsString(XLConstants.CACHE_JSON_PARENTS);
        if (!TextUtils.isEmpty(parentsJson)) {
            // Cached parents replace the empty list before the adapter is built; getParents later
            // refills this same list.
            parents = gson.fromJson(parentsJson, new TypeToken<List<Parent>>() {}.getType());
        }
        adapter = new ContactsAdapter(this, parents);
        contactsView.setAdapter(adapter);
        getParents();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the students tab is treated as the parents tab.
        boolean students = v.getId() == R.id.my_class_tab_students;
        tvTabs[0].setSelected(students);
        tvTabs[1].setSelected(!students);
        // After a click exactly one of the two views is visible.
        studentsView.setVisibility(students ? View.VISIBLE : View.GONE);
        contactsView.setVisibility(students ? View.GONE : View.VISIBLE);
        // 回到家长列表时刷新未读消息
        if (!students) adapter.notifyDataSetChanged();
    }

    private void getParents() {
        Call<ParentsResponse> call = ApiImpl.getClassApi().getParents(classId);
        call.enqueue(new Callback<ParentsResponse>() {
            @Override
            public void onResponse(Call<ParentsResponse> call, Response<ParentsResponse> response) {
                ParentsResponse parentsResponse = response.body();
                String code = parentsResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(MyClassActivity.this);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // The list is cleared in place because the adapter holds it; the cache is then
                    // rewritten with the fresh reply.
                    parents.clear();
                    aCache.put(XLConstants.CACHE_JSON_PARENTS, gson.toJson(parentsResponse.getData()));
                    parents.addAll(parentsResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            // A failure leaves the cached parents on screen.
            @Override
            public void onFailure(Call<ParentsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 蓝牙未打开时请求打开。
     */
    public void checkBle() {
        // With Bluetooth already on this does nothing; once the user grants the request,
        // onActivityResult starts the scan.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), XLConstants.REQUEST_ENABLE_BT);
        }
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * 开始或停止扫描手环。
     */
    public void scanLeDevice(boolean enable) {
        if (enable) {
            // startLeScan returns whether the scan started; false leaves scanning unset, so a
            // later stop call does nothing.
            scanning = bluetoothAdapter.startLeScan(leScanCallback);
        } else if (scanning) {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 蓝牙打开后再扫描
        if (requestCode == XLConstants.REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            scanLeDevice(true);
        }
    }

    /**
     * 上传手环给出的数据；成功后刷新学生列表。
     */
    private void uploadMoves(byte[] scanRecord) {
        // The raw advertisement bytes are sent as one Base64 line (NO_WRAP adds no newlines),
        // tagged with the current studentId.
        Call<MoveUpResponse> call = ApiImpl.getStudentApi().uploadMoves(studentId, Base64.encodeToString(scanRecord, Base64.NO_WRAP));
        call.enqueue(new Callback<MoveUpResponse>() {
            @Override
            public void onResponse(Call<MoveUpResponse> call, Response<MoveUpResponse> response) {
                String code = response.body().getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(MyClassActivity.this);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // The fragment reloads so the student's row reflects the uploaded data.
                    classStudentFragment.getStudents();
                }
            }

            // A failure is silent; the scan has already stopped and is not retried.
            @Override
            public void onFailure(Call<MoveUpResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Any running scan is stopped before teardown, so the callback no longer fires for this
        // screen.
        scanLeDevice(false);
        super.onDestroy();
    }
}
