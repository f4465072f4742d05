/*
 * Runs the incident photo flow. A camera preview child fragment is shown first, and once a photo
 * exists it is replaced by a DrawOnPicFragment where the user can draw on it, then approve or
 * cancel. A photo arrives either as a SavedSourceFileMessage from the preview or as a sticky
 * activity-result event, both delivered through EventBus while the fragment is resumed. The
 * approve button switches between two listeners: while editing it leaves drawing mode; otherwise
 * it saves the merged bitmap as a JPEG, records an image bean and pops this fragment.
 */
package com.bravotro.stringbean.screens.incident.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.test.espresso.idling.CountingIdlingResource;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.bravotro.stringbean.screens.reusable.camera.CameraPreviewFragment;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.IntentRequestCodesStaticList;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;
import com.bravotro.stringbean.utils.eventmessages.OnActivityResultCalledEvent;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * A Fragment that contains the UI and logic for taking and using a photo for incident report.
 */
public class IncidentCameraFragment extends StringBeanGeneralFragment {
    private static final String TAG = "SB.IncidentCameraFrg";
    private static final String CAMERA_FRAGMENT_TAG = "Camera Fragment Tag";

    @BindView(R.id.take_picture_btn)
    ImageView takePicBtn;
    @BindView(R.id.edit_pic_btn)
    ImageView editPicBtn;
    @BindView(R.id.approve_pic_btn)
    ImageView approvePicBtn;
    @BindView(R.id.edit_pic_buttons_layout)
    LinearLayout editPicButtonsLayout;
    @BindView(R.id.flash_toggle_incident)
    ImageView flashToggle;
    private DrawOnPicFragment drawingFragment;
    /**
     * Content URI of the current capture. While it is null, the saving listener returns without
     * doing anything.
     */
    private Uri imageFileUri = null;
    public static final String ESPRESSO_IDLING_RESOURCE_NAME = "incident_fragment";
    /**
     * Incremented in takePic and decremented by the drawing fragment when its image loads. Only
     * drawing fragments created in onSavedPhoto receive it.
     */
    private CountingIdlingResource espressoIdlingResource = new CountingIdlingResource(ESPRESSO_IDLING_RESOURCE_NAME);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera_incident, container, false);
        ButterKnife.bind(this, rootView);
        // This block runs only on a fresh start; after recreation the fragment manager restores
        // the child fragments itself.
        if (savedInstanceState == null) {
            Point size = new Point();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // The long and short screen sides are taken regardless of orientation. For a 1080 by
            // 1920 screen and a 150 px bottom bar, the ratios passed are (1920 - 150) / 1080 ≈
            // 1.64 and 1920 / 1080 ≈ 1.78.
            int displayHeight = Math.max(size.x, size.y);
            double displayWidth = Math.min(size.x, size.y);
            CameraPreviewFragment cameraFrag = CameraPreviewFragment.newInstance("IncidentPhoto", true, (displayHeight - getResources().getDimension(R.dimen.buttonsbar_bottom_height)) / displayWidth, displayHeight / displayWidth);
            cameraFrag.bindFlashToggle(flashToggle);
            getChildFragmentManager().beginTransaction().replace(R.id.container, cameraFrag, CAMERA_FRAGMENT_TAG).commit();
            approvePicBtn.setOnClickListener(approveClickedWhileNotEditing);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Messages posted while paused are missed, except the sticky activity-result event, which
        // is delivered on the next registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode this runs on whichever thread posted the message, so the
     * fragment transaction and the visibility changes are moved onto the UI thread.
     */
    @Subscribe
    public void onSavedPhoto(SavedSourceFileMessage ssfMessage) {
        File file = ssfMessage.getFile();
        if (file.exists()) {
            // The URI is kept for the saving listener, which resolves its path under the files
            // directory to delete this capture after saving.
            imageFileUri = FileProvider.getUriForFile(getContext(), "com.bravotro.stringbean.fileprovider", file);
            drawingFragment = DrawOnPicFragment.newInstance(ssfMessage.getFile());
            drawingFragment.setParentEspressoIdlingResource(espressoIdlingResource);
            getActivity().runOnUiThread(() -> {
                // Replaces the preview in the same container and records the step on the child
                // back stack under this fragment's tag.
                getChildFragmentManager().beginTransaction().replace(R.id.container, drawingFragment).addToBackStack(TAG).commit();
                takePicBtn.setVisibility(View.GONE);
                editPicButtonsLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    @OnClick(R.id.take_picture_btn)
    public void takePic() {
        Timber.d("takePic: on take picture");
        // Marks tests busy until the drawing fragment reports its photo loaded; the matching
        // decrement happens only if a saved-photo message follows.
        espressoIdlingResource.increment();
        // Finds the preview by the tag it was added with in onCreateView.
        CameraPreviewFragment cameraFrag = (CameraPreviewFragment)getChildFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
        cameraFrag.takePicture();
    }

    @OnClick(R.id.edit_pic_btn)
    public void enterEditPicMode() {
        editPicBtn.setVisibility(View.GONE);
        // drawingFragment is assigned only when a photo arrives, so this relies on one having been
        // taken.
        drawingFragment.setDrawingMode(true);
        approvePicBtn.setOnClickListener(approveClickedWhileEditing);
    }

    @OnClick(R.id.cancel_pic_btn)
    public void cancelPicTaking() {
        closeSelfFragment();
    }

    private void closeSelfFragment() {
        // Pops from the parent's fragment manager, which removes this whole screen, not just a
        // child step.
        getFragmentManager().popBackStack();
    }

    /**
     * Saving path: it needs a capture URI and a loaded drawable, writes the merged bitmap at JPEG
     * quality 100 to a file from FilesUtils, and then deletes the original capture. A failure to
     * open or write the file shows a toast and keeps the screen open; only when success is set are
     * the bean added and the fragment closed.
     */
    private View.OnClickListener approveClickedWhileNotEditing = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FileOutputStream outputStream = null;
            if (imageFileUri == null)
                return;
            Bitmap bitmap = drawingFragment.getDrawnBitmap();
            if (bitmap == null)
                return;
            File dstFile = FilesUtils.getFile(getContext(), "photos", "IncidentPhoto");
            if (dstFile == null) {
                showErrorSavingFile();
                return;
            }
            boolean success = false;
            try {
                outputStream = new FileOutputStream(dstFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Log.d(TAG, "onClick: saved-" + dstFile.getPath());
                success = true;
                // delete the file that was initially taken from camera
                File inFile = new File(getContext().getFilesDir(), imageFileUri.getPath());
                inFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showErrorSavingFile();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                showErrorSavingFile();
            } finally {
                // The stream is closed whether or not the write succeeded; a failure while closing
                // is only logged.
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException expt) {
                    expt.printStackTrace();
                }
            }
            if (!success)
                return;
            StringBeanLocationProvider.get().getLastLocation();
            IncidentBeansHolder beansHolder = IncidentBeansHolder.getInstance(getContext());
            // The bean is stamped with the current epoch milliseconds and points at the saved
            // file's path.
            IncidentBeanDisplayModel incidentBean = new IncidentBeanDisplayModel(new Date().getTime(), IncidentBean.BEAN_TYPE_IMAGE).withLocalPhoto(dstFile.getPath());
            beansHolder.addBeanAndSave(incidentBean, IncidentBean.BEAN_TYPE_IMAGE, IncidentBean.RESOURCE_TYPE_IMAGE);
            closeSelfFragment();

        }
    };

    /**
     * Leaves drawing mode with the strokes kept, shows the edit button again and restores the
     * saving listener, so the next approve press saves.
     */
    private View.OnClickListener approveClickedWhileEditing = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawingFragment.setDrawingMode(false);
            editPicBtn.setSelected(true);
            editPicBtn.setVisibility(View.VISIBLE);
            approvePicBtn.setOnClickListener(approveClickedWhileNotEditing);
        }
    };

    /**
     * Because the event is sticky, a result posted before this fragment registered is still
     * delivered on resume. It is removed first so that a later registration does not handle the
     * same result again.
     */
    @Subscribe(sticky = true)
    public void getImageUri(OnActivityResultCalledEvent onAvtivityResultMessage) {
        EventBus.getDefault().removeStickyEvent(OnActivityResultCalledEvent.class);
        // Only results with request code REQUEST_IMAGE_CAPTURE_INCIDENT are acted on. Any other
        // result just clears the URI.
        if (onAvtivityResultMessage.getResultCode() == Activity.RESULT_OK && onAvtivityResultMessage.getRequestCode() == IntentRequestCodesStaticList.REQUEST_IMAGE_CAPTURE_INCIDENT) {
            imageFileUri = onAvtivityResultMessage.getCurrentPhotoPath();
            // The URI path is resolved under the app's files directory, and the drawing step opens
            // only if that file exists. Unlike in onSavedPhoto, this drawing fragment gets no
            // idling counter and the shutter button keeps its visibility.
            File file = new File(getContext().getFilesDir(), imageFileUri.getPath());
            if (file.exists()) {
                drawingFragment = DrawOnPicFragment.newInstance(file);
                getActivity().runOnUiThread(() -> {
                    // commitAllowingStateLoss does not throw after the state has been saved, but
                    // the transaction can then be lost on restore.
                    getChildFragmentManager().beginTransaction().replace(R.id.container, drawingFragment).addToBackStack(TAG).commitAllowingStateLoss();
                    editPicButtonsLayout.setVisibility(View.VISIBLE);
                });
            }
        }
        else if (onAvtivityResultMessage.getResultCode() == Activity.RESULT_CANCELED && onAvtivityResultMessage.getRequestCode() == IntentRequestCodesStaticList.REQUEST_IMAGE_CAPTURE_INCIDENT) {
            imageFileUri = null;
            // A cancelled capture backs out of this screen.
            getActivity().onBackPressed();
        }
        else {
            imageFileUri = null;
        }
    }

    private void showErrorSavingFile() {
        Toast.makeText(getContext(), "An error occurred while saving the file", Toast.LENGTH_SHORT).show();
    }

    public CountingIdlingResource getEspressoIdlingResource() {
        return espressoIdlingResource;
    }

    @Override
    public String getBackstackMessage() {
        return CAMERA_FRAGMENT_TAG;
    }

    @Override
    public int getMenuResource() {
        return R.menu.checkmark_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
