/*
 * Lets a user find a student of the selected school by name and marks that student's last reported
 * position on an AMap map, while also showing the device's own location. The fragment is the map's
 * location source: AMap calls activate, which starts a high-accuracy AMapLocationClient whose
 * fixes come back through onLocationChanged, and deactivate stops it. A search runs two requests
 * in turn. First comes the name search, then, for a single match or a student picked from a
 * dialog, the position request. Each request has its own flag, so a repeat while it is pending is
 * ignored.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.LostAddress;
import com.lantebex.education.teacher.mode.SearchStudent;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.LostAddressResponse;
import com.lantebex.education.teacher.retrofitApi.response.SearchStudentResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyWhereFragment extends Fragment implements LocationSource,
		AMapLocationListener {

	@Bind(R.id.mapview)
	MapView mapView;
	@Bind(R.id.where_name)
	EditText etName;

	/**
	 * Taken from mapView once; the null check in init keeps the same instance.
	 */
	private AMap aMap;
	/**
	 * Handed in by AMap through activate and nulled by deactivate, after which onLocationChanged
	 * drops fixes.
	 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Read from preferences in init; it is 0 when no school id is stored and is sent to the search
	 * as it is.
	 */
	private int schoolId;
	/**
	 * Set while the name search is pending and cleared in both callbacks so a later search can
	 * run.
	 */
	private boolean isQuerying = false;
	private boolean isQueryingLocation = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.baby_where, null);
		ButterKnife.bind(this, view);
		// MapView needs onCreate with the saved state before init calls getMap.
		mapView.onCreate(savedInstanceState);
		init();
		return view;
	}

	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();

		}

		// Registering this fragment as location source, together with setMyLocationEnabled(true),
		// is what makes AMap call activate.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏放大缩小按钮
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		schoolId = JUtils.getSharedPreference().getInt("select_school_id",0);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (mListener != null && aMapLocation != null) {
			// Error code 0 means a valid fix; any other code is only logged, and the location dot
			// is not updated.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
						+ aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}

	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;
		// The client is built once per activation, so a repeated activate while it exists only
		// swaps the listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity());

			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// The client is destroyed and dropped so that the next activate builds a fresh one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	// 查询按钮点击事件
	@OnClick(R.id.where_search)
	void onSearchClick(View view) {
		// Trimmed so that a blank or spaces-only name sends no request.
		String name = etName.getText().toString().trim();
		if (! TextUtils.isEmpty(name)) {
			queryStudent(name);
		}
	}

	private void queryStudent(String studentName) {
		if (!isQuerying) {
			isQuerying = true;
			Call<SearchStudentResponse> call = ApiImpl.getStudentApi().getStudent(schoolId,studentName);
			call.enqueue(new Callback<SearchStudentResponse>() {
				@Override
				public void onResponse(Call<SearchStudentResponse> call, Response<SearchStudentResponse> response) {
					String code = response.body().getCode();
					if (code.equals(XLCode.CODE_INVALID)) {
						RoleActivity.startIntent(getActivity());
					} else if (code.equals(XLCode.CODE_SUCCESS)) {
						List<SearchStudent> students = response.body().getData();
						int size = students.size();
						// Zero matches shows a message, one match goes straight to the position
						// lookup, and two or more let the user pick in a dialog.
						if (size == 0) {
							JUtils.Toast("该学生不存在");
						} else if (size == 1) {
							queryLocation(students.get(0).getStudentId());
						} else {
							showSelectDialog(students);
						}
					}
					// Cleared after any code, including codes neither branch handles.
					isQuerying = false;
				}

				@Override
				public void onFailure(Call<SearchStudentResponse> call, Throwable t) {
					isQuerying = false;
					JUtils.Toast("查询失败，请尝试重新获取");
				}
			});
		}
	}

	private void showSelectDialog(final List<SearchStudent> students) {
		String[] studentArr = new String[students.size()];
		for (int i = 0;i < studentArr.length;i++) {
			SearchStudent student = students.get(i);
			// Each row shows the student's name, class, and the first listed parent's nickname and
			// name, so the user can tell students with the same name apart.
			SearchStudent.ParentsBean parent = student.getParents().get(0);
			studentArr[i] = student.getStudentName() + "，" + student.getClassName()
					+ "，" + parent.getNickName() + "：" + parent.getCustName();
		}
		new AlertDialog.Builder(getActivity())
				.setTitle("选择学生")
				.setItems(studentArr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's index, in the same order as students.
						queryLocation(students.get(which).getStudentId());
					}
				})
				.show();
	}

	private void queryLocation(int studentId) {
		if (!isQueryingLocation) {
			isQueryingLocation = true;
			Call<LostAddressResponse> call = ApiImpl.getStudentApi().getLostPosition(studentId);
			call.enqueue(new Callback<LostAddressResponse>() {
				@Override
				public void onResponse(Call<LostAddressResponse> call, Response<LostAddressResponse> response) {
					String code = response.body().getCode();
					if (code.equals(XLCode.CODE_INVALID)) {
						RoleActivity.startIntent(getActivity());
					} else if (code.equals(XLCode.CODE_SUCCESS)) {
						List<LostAddress> addresses = response.body().getData();
						int size = addresses.size();
						if (size == 0) {
							JUtils.Toast("没有该学生的位置信息");
						} else {
							// The last entry is taken as the latest position; with three entries,
							// for example, index 2 is used.
							updateLocation(addresses.get(addresses.size() - 1));
						}
					}
					isQueryingLocation = false;
				}

				@Override
				public void onFailure(Call<LostAddressResponse> call, Throwable t) {
					isQueryingLocation = false;
					JUtils.Toast("查询失败，请尝试重新获取");
				}
			});
		}
	}

	private void updateLocation(LostAddress lostAddress) {
		// Zoom level 17 is set before the camera moves onto the marker.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

		// PositionY is read as latitude and PositionX as longitude; a value that is not a number
		// makes parseDouble throw NumberFormatException.
		LatLng latLng = new LatLng(Double.parseDouble(lostAddress.getPositionY()),
				Double.parseDouble(lostAddress.getPositionX()));
		// Earlier markers are not removed, so each lookup adds another one.
		aMap.addMarker(getMarkerOptions(latLng));
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
	}

	private MarkerOptions getMarkerOptions(LatLng latLng) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.beacon));
		markerOptions.position(latLng);
		markerOptions.title("宝贝在这哦");
		return markerOptions;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView's lifecycle calls follow the fragment's so that map rendering pauses and
		// resumes with it.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the map's state here lets the mapView.onCreate call in onCreateView restore it.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// This releases the location client if deactivate has not already done so.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}
}
