/*
 * Runs one library task in which the user takes a single selfie. Unless the task is already done,
 * onViewCreated puts a CameraPreviewFragment in the container. The take button asks that fragment
 * for a picture, and the saved-file event switches the screen to preview with redo and approve.
 * picFile carries the latest saved photo from that event to approval. A done task instead shows
 * the stored local file or the first response URL.
 */
package com.bravotro.stringbean.screens.library.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.reusable.camera.CameraPreviewFragment;
import com.bravotro.stringbean.screens.reusable.camera.TakenPicsAdapter;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Library selfie task. A child CameraPreviewFragment takes the photo and announces it with
 * SavedSourceFileMessage. Approving moves the file, rewrites it upright from EXIF, and records its
 * path.
 */
public class LibrarySelfieTaskFragment extends LibraryTaskIndividualFragment {

  private static final String TAG = "SB.LibrarySelfieFrg";
  /**
   * Serves both as the child camera fragment's tag and as the back-stack message returned below.
   */
  private static final String CAMERA_FRAGMENT_TAG = "Camera Fragment Tag";

  @BindView(R.id.take_picture_btn) ImageView picBtn;
  @BindView(R.id.taken_pic_preview) ImageView takenPicLargePreviewView;
  @BindView(R.id.preview_mode_buttons_layout) LinearLayout previewBtnsLayout;
  @BindView(R.id.approve_pics_btn) View approveBtnView;
  @BindView(R.id.redo_pic_btn) View redoPicButton;

  /**
   * Latest photo reported by the camera; it is set to null when the last event had no existing
   * file.
   */
  private File picFile;

  public static LibraryTaskIndividualFragment newInstance(long beanId) {
    LibraryTaskIndividualFragment libraryFrg = new LibrarySelfieTaskFragment();
    initFragmentWithArgs(libraryFrg, beanId);
    return libraryFrg;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_selfie_assignment, container, false);
    ButterKnife.bind(this, view);
    initBean();

    //adjust the Approve button's right margin to space the buttons evenly
    LinearLayout.LayoutParams approveBtnLayoutParams = (LinearLayout.LayoutParams) approveBtnView.getLayoutParams();
    // Splits the width into four buttons and five equal gaps. With a 1080 px display and a 160 px
    // button side, (1080 − 640) / 5 = 88 px becomes the approve button's right margin. It uses the
    // system display width because the view is not measured yet, so getMeasuredWidth is still 0.
    int spacingBetweenButtons = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels
        - 4 * getResources().getDimension(R.dimen.bottom_bar_button_side)) / 5.0F);
    Log.d(TAG, "onCreateView: spacebetweenbuttons=" + spacingBetweenButtons + "       view->width=" + view.getMeasuredWidth());
    approveBtnLayoutParams.setMargins(approveBtnLayoutParams.leftMargin, approveBtnLayoutParams.topMargin,
        spacingBetweenButtons, approveBtnLayoutParams.bottomMargin);
    approveBtnView.setLayoutParams(approveBtnLayoutParams);

    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // The base class does not register, so the saved photo reaches this fragment through its own
    // registration.
    if (!EventBus.getDefault().isRegistered(this)) {
      // The guard avoids the exception EventBus throws when the same subscriber registers twice.
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // While paused, the fragment is unregistered, so save events posted meanwhile are not
    // received.
    EventBus.getDefault().unregister(this);
  }

  /**
   * MAIN delivers on the UI thread, which the view changes below require.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedPhoto(SavedSourceFileMessage photoMessage) {
    // A missing or absent file clears picFile. Approving after that completes the task without
    // recording a path.
    if (photoMessage.getFile() != null && photoMessage.getFile().exists()) {
      picFile = photoMessage.getFile();
      takenPicLargePreviewView.setVisibility(View.VISIBLE);
      Glide.with(getContext()).load(picFile).into(takenPicLargePreviewView);
      previewBtnsLayout.setVisibility(View.VISIBLE);
      picBtn.setVisibility(View.GONE);
    } else {
      picFile = null;
    }
  }

  /**
   * With the default thread mode, this handler runs on whichever thread posted the event.
   */
  @Subscribe
  public void onThumbnailSelected(TakenPicsAdapter.CurrentPicSelectedEvent currentPicSelectedEvent) {
    // A null file means no thumbnail is selected, so the screen returns to capture mode.
    if (currentPicSelectedEvent.getPicFile() == null) {
      takenPicLargePreviewView.setVisibility(View.GONE);
      previewBtnsLayout.setVisibility(View.GONE);
      picBtn.setVisibility(View.VISIBLE);
    } else {
      View containerView = getView().findViewById(R.id.container);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) takenPicLargePreviewView.getLayoutParams();
      // Stretches the preview to the container's current height so it covers the camera area.
      layoutParams.height = containerView.getHeight();
      takenPicLargePreviewView.setLayoutParams(layoutParams);
      Glide.with(getActivity())
          .load(currentPicSelectedEvent.getPicFile())
          .into(takenPicLargePreviewView);
      takenPicLargePreviewView.setVisibility(View.VISIBLE);
      previewBtnsLayout.setVisibility(View.VISIBLE);
      picBtn.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.take_picture_btn)
  public void takePic() {
    ((CameraPreviewFragment) getChildFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG))
        .takePicture();
  }

  @OnClick(R.id.redo_pic_btn)
  public void changeToTakePicMode() {
    takenPicLargePreviewView.setVisibility(View.GONE);
    previewBtnsLayout.setVisibility(View.GONE);
    picBtn.setVisibility(View.VISIBLE);

    android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // max and min make the ratio independent of orientation: a 1080×1920 screen gives 1920 / 1080
    // ≈ 1.78 either way.
    int width = Math.max(size.x, size.y);
    int height = Math.min(size.x, size.y);
    double ratio = (double) width / height;

    // replace swaps in a fresh camera preview on each redo instead of stacking another one.
    getChildFragmentManager().beginTransaction()
        .replace(R.id.container,
            CameraPreviewFragment.newInstance("cameraSelfie", false, 1, ratio),
            CAMERA_FRAGMENT_TAG)
        .commit();
  }

  @Override protected View getConfirmButtonView() {
    return approveBtnView;
  }

  @Override protected View.OnClickListener getConfirmButtonOnClickListener() {
    // Runs the same approval as the approve button's own click binding.
    return v -> approvePic();
  }

  @OnClick(R.id.approve_pics_btn)
  public void approvePic() {
    // With no picFile, nothing is saved, yet completeTask below still runs.
    if (picFile != null) {
      File picsDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
          getString(R.string.photos_dir_name));

      File movedPicFile = FilesUtils.moveFile(picFile, picsDir);
      // A failed move shows a toast and returns before completeTask, so the task stays open.
      if (movedPicFile == null) {
        Toast.makeText(getContext(), "A problem occurred while saving the photo", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "approvePic: file not moved " + movedPicFile);
        return;
      } else {



        //extract EXIF from pic
        Bitmap bitmap = BitmapFactory.decodeFile(movedPicFile.getPath());
        // A null bitmap or failed EXIF read skips rotation; the moved file is kept as is and only
        // its path is recorded.
        ExifInterface ei = null;
        try {
          ei = new ExifInterface(movedPicFile.getPath());
        } catch (IOException e) {
          e.printStackTrace();
        }

        if (ei != null && bitmap != null) {
          int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
              ExifInterface.ORIENTATION_UNDEFINED);
          Log.i("ALEX BITMAP", "Orientation: " + orientation);
          // Only the three rotate values change the bitmap. Any other orientation value leaves it
          // as decoded.
          switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
              bitmap = rotateImage(bitmap, 90);
              break;
            case ExifInterface.ORIENTATION_ROTATE_180:
              bitmap = rotateImage(bitmap, 180);
              break;
            case ExifInterface.ORIENTATION_ROTATE_270:
              bitmap = rotateImage(bitmap, 270);
              break;
          }

          //save the rotation
          File rotatedPicFile = new File(movedPicFile.getPath() + ".tmp");
          // Writes to a sibling .tmp file first, so a failed encode cannot overwrite the moved
          // photo. The bitmap is re-encoded at JPEG quality 100 even when no rotation was applied.
          try {
            FileOutputStream out = new FileOutputStream(rotatedPicFile);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The upright copy takes the moved file's name only when encoding succeeded and the
            // rename worked; otherwise the temp file is removed and the moved file is left in
            // place.
            if (!written || !rotatedPicFile.renameTo(movedPicFile)) {
              rotatedPicFile.delete();
            }
          } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            rotatedPicFile.delete();
          }
        }
        // The path is recorded whether or not the rewrite succeeded, and it always names the moved
        // file.
        bean.setSingleResponseResourceLocalPath(movedPicFile.getPath());
      }
    }

    completeTask();
  }

  @Override protected void initDoneTask() {
    picBtn.setVisibility(View.GONE);
    previewBtnsLayout.setVisibility(View.VISIBLE);
    takenPicLargePreviewView.setVisibility(View.VISIBLE);

    List<String> responseResourceUrls = bean.getResponseResourceUrls();
    List<String> responseResourcePath = bean.getResponseResourceLocalPaths();
    // Prefers a local file from this device and falls back to the first response URL. With
    // neither, the preview stays visible but empty.
    if (responseResourcePath != null && responseResourcePath.size() > 0) {
      Glide.with(getActivity()).load(new File(responseResourcePath.get(0))).into(takenPicLargePreviewView);
    } else if (responseResourceUrls != null && responseResourceUrls.size() > 0) {
      Log.i("ALEX","URL = " + responseResourceUrls.get(0));
      Glide.with(getContext()).load(responseResourceUrls.get(0)).into(takenPicLargePreviewView);
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A done task shows its stored result instead, so no camera is started.
    if (!isTaskDone()) {
      android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = Math.max(size.x, size.y);
      int height = Math.min(size.x, size.y);
      double ratio = (double) width / height;

      getChildFragmentManager().beginTransaction()
          .replace(R.id.container,
              CameraPreviewFragment.newInstance("cameraSelfie", false, 1, ratio),
              CAMERA_FRAGMENT_TAG)
          .commit();
    }
  }

  /**
   * Returns a new bitmap rotated by angle degrees. createBitmap sizes it to the rotated bounds, so
   * width and height swap for 90 and 270, and filter true smooths the resampling.
   */
  public static Bitmap rotateImage(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
        matrix, true);
  }

  @Override public String getBackstackMessage() {
    // Returns the camera tag as the back-stack message.
    return CAMERA_FRAGMENT_TAG;
  }

  @Override public int getMenuResource() {
    return 0;
  }

  @Override public boolean isDrawerIconDisplayed() {
    return false;
  }

}
