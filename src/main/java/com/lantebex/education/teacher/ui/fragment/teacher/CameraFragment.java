/*
 * Runs a live camera preview on a SurfaceView and takes pictures from it, opening the camera when
 * the fragment is shown and releasing it when it is hidden or destroyed. A picture is written as a
 * JPEG file in the app's cache directory, then the camera is released and the file path is handed
 * to the host activity. That host must be a PhotoActivity, because the activity is cast to it.
 * Opening and closing check whether the camera field is null, so repeated calls do nothing.
 */
package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.activity.teacher.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: the device camera's preview, full screen while this tab shows. The picture taken is kept
 * as a file and joins the upload tab's pictures.
 */
public class CameraFragment extends Fragment {
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        holder = ((SurfaceView) view.findViewById(R.id.camera_preview)).getHolder();
        view.findViewById(R.id.camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        return view;
    }

    /**
     * The camera is held only while the tab shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            closeCamera();
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // Camera.open() takes the first back-facing camera. setPreviewDisplay must come before
        // startPreview for frames to reach the surface.
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given, so shutter events and raw data are not handled; the
        // preview stops while the picture is taken.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Naming each file by the current time in milliseconds keeps pictures taken at
                // different moments in separate files.
                File file = new File(getActivity().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the write fails, the camera stays open and nothing is passed to the
                    // activity.
                    return;
                }
                closeCamera();
                PhotoActivity photoActivity = (PhotoActivity) getActivity();
                photoActivity.addCameraPhoto(file.getPath());
                photoActivity.callBack();
            }
        });
    }

    @Override
    public void onDestroy() {
        closeCamera();
        super.onDestroy();
    }
}
