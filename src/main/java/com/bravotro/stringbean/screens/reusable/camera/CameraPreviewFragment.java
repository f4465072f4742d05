/*
 * Runs a live preview of one device camera and saves each shot as a JPEG file, announced on the
 * EventBus. The camera is opened and configured in onResume and released in onPause, while the
 * preview surface arrives separately through the SurfaceHolder callbacks. startPreview proceeds
 * only when both the camera and the surface exist, so whichever comes second starts it. The flash
 * choice lives in flashOn and is applied again to each newly opened camera. Preview and picture
 * sizes are picked by aspect ratio from the sizes the camera supports.
 */
package com.bravotro.stringbean.screens.reusable.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Live camera preview that takes pictures. Each picture is written as a JPEG into the temp files
 * folder, named by the given prefix, and announced with SavedSourceFileMessage.
 */
public class CameraPreviewFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Bundle keys for the newInstance arguments; openCamera and savePicture read them back from
     * getArguments rather than from fields, so the values survive fragment re-creation.
     */
    private static final String PHOTO_PREFIX_ARG = "photo prefix arg";
    private static final String BACK_CAMERA_ARG = "back camera arg";
    private static final String PICTURE_RATIO_ARG = "picture ratio arg";
    private static final String PREVIEW_RATIO_ARG = "preview ratio arg";

    /**
     * Null while paused or when no camera could be opened; every method here that uses it checks
     * for null first.
     */
    private Camera camera;
    /**
     * Set from surfaceCreated until surfaceDestroyed, null otherwise.
     */
    private SurfaceHolder surfaceHolder;
    private ImageView flashToggle;
    /**
     * Survives pause and resume, so a reopened camera gets the same flash mode.
     */
    private boolean flashOn;

    /**
     * @param photoPrefix    file name prefix of the saved pictures
     * @param useBackCamera  back camera (with flash) if true, else the front one
     * @param pictureRatio   wanted long side / short side of the picture
     * @param previewRatio   wanted long side / short side of the preview
     */
    public static CameraPreviewFragment newInstance(String photoPrefix, boolean useBackCamera, double pictureRatio, double previewRatio) {
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        Bundle args = new Bundle();
        args.putString(PHOTO_PREFIX_ARG, photoPrefix);
        args.putBoolean(BACK_CAMERA_ARG, useBackCamera);
        args.putDouble(PICTURE_RATIO_ARG, pictureRatio);
        args.putDouble(PREVIEW_RATIO_ARG, previewRatio);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering this fragment as the surface callback is what delivers surfaceCreated and so
        // lets the preview start.
        View view = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        ((SurfaceView) view.findViewById(R.id.camera_preview_surface)).getHolder().addCallback(this);
        return view;
    }

    /**
     * The toggle switches the flash of the back camera on and off.
     */
    public void bindFlashToggle(ImageView toggle) {
        flashToggle = toggle;
        flashToggle.setImageResource(R.drawable.flash_off);
        // The icon flips even when the camera is closed or lacks the mode; applyFlashMode then
        // does nothing, and the state is applied on the next openCamera.
        flashToggle.setOnClickListener(v -> {
            flashOn = !flashOn;
            flashToggle.setImageResource(flashOn ? R.drawable.flash_on : R.drawable.flash_off);
            applyFlashMode();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening here and releasing in onPause holds the camera only while the fragment is
        // resumed.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling it turns takePicture and the flash toggle into no-ops until the next resume.
            camera = null;
        }
    }

    private void openCamera() {
        int facing = getArguments().getBoolean(BACK_CAMERA_ARG) ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = findCamera(facing, info);
        try {
            // Camera.open throws a RuntimeException when the camera cannot be connected; that case
            // and a device with no camera both leave camera null and end in the toast below.
            camera = cameraId == -1 ? null : Camera.open(cameraId);
        } catch (RuntimeException e) {
            Timber.e(e, "could not open the camera");
        }
        if (camera == null) {
            Toast.makeText(getContext(), R.string.camera_open_error_user_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the on-screen preview is rotated by this; the saved JPEG bytes are not.
        camera.setDisplayOrientation(getDisplayOrientation(info));

        Camera.Parameters parameters = camera.getParameters();
        // When closestSize returns null (no sizes listed), the camera keeps its default size.
        Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(), getArguments().getDouble(PREVIEW_RATIO_ARG));
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(), getArguments().getDouble(PICTURE_RATIO_ARG));
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        // Sizes are set before startPreview, since the preview size may not change while a preview
        // runs.
        camera.setParameters(parameters);
        applyFlashMode();
        startPreview();
    }

    /**
     * The first camera facing the given way, else the first camera; -1 if there is none. The info
     * is filled for the camera returned.
     */
    private static int findCamera(int facing, Camera.CameraInfo info) {
        // Fills info for each camera it tries. Example: asking for the back camera on a device
        // with only a front camera finds no match, so the fallback below refills info for camera 0
        // and returns 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        if (Camera.getNumberOfCameras() > 0) {
            Camera.getCameraInfo(0, info);
            return 0;
        }
        return -1;
    }

    private int getDisplayOrientation(Camera.CameraInfo info) {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Maps the rotation constant to degrees, 0 for ROTATION_0.
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so its orientation and the screen rotation are added,
            // then negated. Example: front sensor at 270 with the screen at 90 gives (360 - 0) %
            // 360 = 0; back sensor at 90 with the screen at 0 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The size whose long side / short side is nearest the ratio; null for no sizes.
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, double ratio) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Long over short side, so 1920x1080 and 1080x1920 both give about 1.78, whatever
                // the sizes' orientation.
                double sizeRatio = Math.max(size.width, size.height) / (double) Math.min(size.width, size.height);
                // Strict less-than keeps the first of equally close sizes. Example with ratio
                // 1.333: 1920x1080 is 0.444 off and loses to 1280x960, which is 0 off.
                if (best == null || Math.abs(sizeRatio - ratio) < Math.abs(Math.max(best.width, best.height) / (double) Math.min(best.width, best.height) - ratio)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supportedModes = parameters.getSupportedFlashModes();
        // When the camera reports no flash modes (null) or lacks this one, parameters stay
        // unchanged, so turning flash on for a camera without flash has no effect.
        if (supportedModes != null && supportedModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            // An IOException from an unusable surface is only logged and the preview stays off.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Timber.e(e, "could not start the camera preview");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with the surface while the camera stays open until onPause; a new
        // surface restarts it through surfaceCreated.
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is passed; there is no shutter or raw callback.
        camera.takePicture(null, null, (data, takenBy) -> {
            File pictureFile = savePicture(data);
            // A failed save shows the toast and posts nothing.
            if (pictureFile == null) {
                Toast.makeText(getContext(), R.string.camera_save_error_user_message, Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new SavedSourceFileMessage(pictureFile));
            }
            // Taking a picture stops the preview; it starts again for the next one.
            takenBy.startPreview();
        });
    }

    @Nullable
    private File savePicture(byte[] data) {
        // A null from FilesUtils.getFile is passed up as null, which takePicture turns into the
        // save-error toast.
        File pictureFile = FilesUtils.getFile(getContext(), FilesUtils.PICTURES_STRING_BEAN_TEMP, getArguments().getString(PHOTO_PREFIX_ARG));
        if (pictureFile == null) {
            return null;
        }
        // try-with-resources closes the stream on both paths; a write error also returns null.
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            out.write(data);
            return pictureFile;
        } catch (IOException e) {
            Timber.e(e, "could not save the picture");
            return null;
        }
    }
}
