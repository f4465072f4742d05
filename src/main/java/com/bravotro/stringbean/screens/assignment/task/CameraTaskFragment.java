/*
 * Runs an assignment task in which the user takes photos through a child camera preview. New
 * pictures appear in a thumbnail strip alongside the images already stored on the assignment bean.
 * On approval, new pictures are moved into the app's photos directory and recorded as ImageBeans.
 * Thumbnail selection, deletion, saved-photo and hashtag-edit events arrive through EventBus, and
 * only between onResume and onPause. Adapter positions list the bean's stored images first and
 * unsaved files after them, so hashtagIdAndList is indexed by position minus the stored image
 * count. It stays aligned by adding a placeholder per saved photo and removing an entry per local
 * delete.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.ImageBeanTableHandler;
import com.bravotro.stringbean.db.models.ImageBean;
import com.bravotro.stringbean.events.DeleteImageEvent;
import com.bravotro.stringbean.events.HashtagEditEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.DeleteImageTagRequest;
import com.bravotro.stringbean.network.requests.UpdateHashtagsByTagIdRequest;
import com.bravotro.stringbean.screens.reusable.camera.CameraPreviewFragment;
import com.bravotro.stringbean.screens.reusable.camera.TakenPicsAdapter;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CameraTaskFragment extends AssignmentTaskIndividualFragment {

    private static final String TAG = "SB.AssignmentCameraFrg";
    @BindView(R.id.take_picture_btn)
    ImageView picBtn;
    @BindView(R.id.preview_mode_buttons_layout)
    RelativeLayout previewBtnsLayout;
    @BindView(R.id.selected_pic_preview)
    ImageView selectedPicLargePreviewView;
    @BindView(R.id.taken_pics_preview)
    RecyclerView picsRecycler;
    /**
     * This is the R.id.container frame, which onViewCreated fills with the CameraPreviewFragment;
     * onThumbnailSelected also copies its height onto the large preview.
     */
    @BindView(R.id.container)
    FrameLayout previewCameraContainer;
    /**
     * Handed to the camera preview through bindFlashToggle in onViewCreated.
     */
    @BindView(R.id.flash_toggle_task)
    ImageView flashToggle;
    @BindView(R.id.add_pic_btn)
    View addImageView;
    @BindView(R.id.approve_pics_btn)
    View approveBtnView;

    /**
     * Used both as the child fragment tag that takePic looks up and as this screen's backstack
     * message.
     */
    private static final String CAMERA_FRAGMENT_TAG = "Camera Fragment Tag";
    /**
     * Bundle key under which onCreateView looks for a List<File> of pictures when the view is
     * recreated.
     */
    private static final String ADAPTER_DATA_SET = "adapter data set";

    private Context mContext;
    private PopupWindow mPopupWindow;

    /**
     * Created in onCreateView, so every handler that touches it assumes the view already exists.
     */
    private TakenPicsAdapter takenPicsAdapter;
    // Hashtag id/list pairs for pictures not yet saved, indexed after the saved images
    private List<Pair<String, String>> hashtagIdAndList = null;

    /**
     * Stores beanId through initFragmentWithArgs; the bean itself is loaded later, when
     * onCreateView calls initBean.
     */
    public static AssignmentTaskIndividualFragment newInstance(long beanId) {
        Timber.d("Morgan CameraTaskFragment newInstance");

        AssignmentTaskIndividualFragment fragment = new CameraTaskFragment();
        initFragmentWithArgs(fragment, beanId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("Morgan CameraTaskFragment onCreateView");

        View contentView = inflater.inflate(R.layout.fragment_camera_assignment, container, false);
        // Binding must happen before any bound view is touched below.
        ButterKnife.bind(this, contentView);

        // Must run before bean.getImageList() is read in the loop below.
        initBean();

        // Recreated with each view; onSavedPhoto appends one entry per new picture.
        hashtagIdAndList = new ArrayList<>();

        mContext = getActivity().getApplicationContext();

        picsRecycler.setHasFixedSize(true);
        // Thumbnails scroll horizontally in a single row.
        picsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        List<File> takenPics = new ArrayList<>();
        List<String> remoteUrls = new ArrayList<>();

        // Stored image paths become the adapter's remote URLs in list order, so adapter position p
        // below the stored count is bean.getImageList().get(p).
        for (ImageBean b: bean.getImageList()){
            Log.i("BEANLIST::", "" + b.getImagePath());
            remoteUrls.add(b.getImagePath());
        }

        Log.i("QUINN LOCAL", takenPics.toString());
        Log.i("QUINN REMOTE", remoteUrls.toString());

        // If the saved state holds a file list under ADAPTER_DATA_SET it is used;
        // otherwise it starts empty and only the saved image paths are shown.
        takenPicsAdapter = new TakenPicsAdapter(savedInstanceState != null && savedInstanceState.get(ADAPTER_DATA_SET) != null ? (List<File>) savedInstanceState.get(ADAPTER_DATA_SET) : takenPics, remoteUrls, picsRecycler, this.getContext(), isTaskDone());
        picsRecycler.setAdapter(takenPicsAdapter);

        return contentView;
    }

    @Subscribe
    public void deleteRemoteImage(DeleteImageEvent e) {
        if (e.isUrl) {
            // The path is captured before the asynchronous call, so the success handler works on
            // the same image.
            String url = bean.getImageList().get(e.position).getImagePath();

            // The bearer token comes from the "user_token" preference; the map throws on a
            // non-success status, so both network and status failures reach the error branch,
            // which leaves local state unchanged.
            NetworkClient.client(getContext()).deleteImageTag(new DeleteImageTagRequest().withObjectUrl(url).withObservationId(bean.getObservationId()), NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                    .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        imageDeletedHandler(url, e.position);
                    }, throwable -> {
                        NetworkUtils.processError(getContext(), throwable);
                        Toast.makeText(getContext(), "Could not delete this image from the server", Toast.LENGTH_SHORT).show();
                        takenPicsAdapter.hideProgressBar();
                    });
        } else {
            // Example: with 3 stored images and e.position 4, index is 1 and the second unsaved
            // pair is removed.
            int remoteSize = bean.getImageList().size();
            int index = e.position - remoteSize;

            hashtagIdAndList.remove(index);
        }
    }

    /**
     * Removes the image from the bean's list before persisting the bean, so the saved bean no
     * longer references the deleted ImageBean row; the adapter reloads that position afterwards.
     */
    private void imageDeletedHandler(String url, int position) {
        ImageBean image = bean.getImageList().remove(position);

        ImageBeanTableHandler.get().delete(image.getId());

        takenPicsAdapter.reload(position);

        AssignmentBeanTableHandler.get().update(bean);
        takenPicsAdapter.hideProgressBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("Morgan CameraTaskFragment onResume");

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(CameraTaskFragment.this)) {
            EventBus.getDefault().register(CameraTaskFragment.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("Morgan CameraTaskFragment onPause");

        // While unregistered, nothing is delivered; sticky selection events posted meanwhile reach
        // onThumbnailSelected on the next register.
        EventBus.getDefault().unregister(CameraTaskFragment.this);
    }

    @Override
    public void initDoneTask() {
        Timber.d("Morgan CameraTaskFragment initDoneTask");

        if (takenPicsAdapter.getRemoteUrls() != null && takenPicsAdapter.getRemoteUrls().size() > 0) {
            onThumbnailSelected(new TakenPicsAdapter.CurrentPicSelectedEvent(null, takenPicsAdapter.getRemoteUrls().get(0), 0));
        } else if (takenPicsAdapter.getFiles() != null && takenPicsAdapter.getFiles().size() > 0) {
            onThumbnailSelected(new TakenPicsAdapter.CurrentPicSelectedEvent(takenPicsAdapter.getFiles().get(0), null, 0));
        }

        selectedPicLargePreviewView.setVisibility(View.VISIBLE);
        previewBtnsLayout.setVisibility(View.VISIBLE);
        picBtn.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Long side over short side, so a 1080x1920 display gives 1920 / 1080 ≈ 1.78 whatever the
        // orientation.
        double screenRatio = Math.max(size.x, size.y) / (double) Math.min(size.x, size.y);

        CameraPreviewFragment fragment = CameraPreviewFragment.newInstance("AssignmentPhoto", true, 1.0, screenRatio);
        fragment.bindFlashToggle(flashToggle);

        // replace swaps out any fragment already in R.id.container, and the tag lets takePic find
        // it again.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment,
                        CAMERA_FRAGMENT_TAG)
                .commit();
    }

    @Override
    protected View getConfirmButtonView() {
        return approveBtnView;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // The confirm action is the same approval path as the approve button.
        return (view) -> approvePics();
    }

    @Subscribe(sticky = true)
    public void onThumbnailSelected(TakenPicsAdapter.CurrentPicSelectedEvent event) {
        EventBus.getDefault().removeStickyEvent(TakenPicsAdapter.CurrentPicSelectedEvent.class);

        if (event.getPicFile() == null && event.getRemoteUrl() == null) {
            selectedPicLargePreviewView.setVisibility(View.GONE);
            previewBtnsLayout.setVisibility(View.GONE);
            picBtn.setVisibility(View.VISIBLE);
            previewCameraContainer.setVisibility(View.VISIBLE);
        } else {
            if (!isTaskDone()) {
                View parent = getView().findViewById(R.id.container);
                // Only for unfinished tasks, the large preview is sized to the camera container's
                // height; this runs before the container is hidden below.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedPicLargePreviewView.getLayoutParams();
                params.height = parent.getHeight();
                selectedPicLargePreviewView.setLayoutParams(params);
            }

            // When both a URL and a file are present, the remote URL wins.
            if (event.getRemoteUrl() == null) {
                Glide.with(getActivity()).load(event.getPicFile()).into(selectedPicLargePreviewView);
            } else {
                Glide.with(getActivity()).load(event.getRemoteUrl()).into(selectedPicLargePreviewView);
            }

            selectedPicLargePreviewView.setVisibility(View.VISIBLE);
            previewBtnsLayout.setVisibility(View.VISIBLE);
            picBtn.setVisibility(View.GONE);
            previewCameraContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedPhoto(SavedSourceFileMessage msg) {
        File file = msg.getFile();
        if (file.exists()) {
            getActivity().runOnUiThread(() -> takenPicsAdapter.addPicture(file));
            hashtagIdAndList.add(new Pair<>(null, null));
        }
    }

    @OnClick(R.id.take_picture_btn)
    public void takePic() {
        // Relies on the child fragment added in onViewCreated under CAMERA_FRAGMENT_TAG.
        CameraPreviewFragment cameraFrag = (CameraPreviewFragment) getChildFragmentManager().findFragmentByTag(
                CAMERA_FRAGMENT_TAG);
        cameraFrag.takePicture();
    }

    @OnClick(R.id.add_pic_btn)
    public void changeToTakePicMode() {
        takenPicsAdapter.deselectPicture();
        selectedPicLargePreviewView.setVisibility(View.GONE);
        previewCameraContainer.setVisibility(View.VISIBLE);
        // The uploaded flag is cleared on the in-memory bean only; this method does not persist
        // it.
        bean.setUploaded(false);
    }

    @OnClick(R.id.approve_pics_btn)
    public void approvePics() {
        Timber.d("Morgan CameraTaskFragment approvePics beanId = " + bean.getTagId());
        if (takenPicsAdapter.getItemCount() < 1) {
            Toast.makeText(this.getContext(), "please take at least one photo to complete the task", Toast.LENGTH_SHORT).show();
            return;
        }

        File parent = new File(getContext().getFilesDir(), "photos");
        List<File> takenPics = takenPicsAdapter.getFiles();
        List<File> movedFileList = new ArrayList<>();

        for (File m : takenPics) {
            Log.i("QUINN TAKEN PIC", m.getAbsolutePath());
            File dstFile = FilesUtils.moveFile(m, parent);
            // moveFile returns null for a file it could not move, which is skipped; for example, 3
            // taken and 1 failing leaves 2 moved and triggers the toast.
            if (dstFile != null) {
                movedFileList.add(dstFile);
            }
        }

        if (movedFileList.size() < takenPics.size()) {
            Toast.makeText(getActivity(), "Unfortunately not all pictures were saved", Toast.LENGTH_SHORT).show();
        }

        Timber.d("Quinnxxxxxxxxx" + bean.getHashtag_list() + "/ " + bean.getHashtag_id());

        List<String> filePaths = FilesUtils.getPathsForFiles(movedFileList);

        ImageBeanTableHandler handler = ImageBeanTableHandler.get();
        for (int i = 0; i < filePaths.size(); i++) {
            String p = filePaths.get(i);

            // The i-th moved path is paired with the i-th unsaved hashtag pair.
            Pair<String, String> hashtagPair = hashtagIdAndList.get(i);

            long id = handler.insert(new ImageBean(false, false, p, null, hashtagPair.first, hashtagPair.second));
            // The stored copy is fetched by its new id and appended to the bean's image list.
            ImageBean newBean = handler.get(id);

            bean.getImageList().add(newBean);

            Timber.d("Added ImageBean with (ID) = " + id);
        }

        for (int i = 0; i < movedFileList.size(); i++) {
            Log.i("QUINN file paths", FilesUtils.getPathsForFiles(movedFileList).get(i));
        }

        // Persisted once, after all new images are appended.
        AssignmentBeanTableHandler.get().update(bean);

        completeTask();
    }

    @Subscribe
    public void imageHashtagsReceived(HashtagEditEvent e) {
        if (bean.getId() == e.beanId && bean.getBeanType().equals("image")) {
            RealmList<ImageBean> list = bean.getImageList();
            if (e.index < list.size()) {
                ImageBean b = list.get(e.index);

                b.setHashtagId(e.hashtagIdList);
                b.setHashtagList(e.hashtagList);

                ImageBeanTableHandler.get().update(b);
                AssignmentBeanTableHandler.get().update(bean);

                if (b.isUploaded()) {
                    NetworkClient.client(getContext())
                            .updateHashtagsByTagId(new UpdateHashtagsByTagIdRequest()
                                            .withUpdateType("hashtag_by_tag_id")
                                            .withTagId(b.getTagId())
                                            .withHashtagList(b.getHashtagList())
                                            .withHashtagId(b.getHashtagId()),
                                    NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                            .subscribe(res -> {

                            }, err -> {
                                NetworkUtils.processError(getContext(), err);
                            });
                }
            } else {
                // Example: with 2 stored images, e.index 3 writes slot 1, replacing its (null,
                // null) placeholder.
                int index = e.index - list.size();
                hashtagIdAndList.set(index, new Pair<>(e.hashtagIdList, e.hashtagList));
            }
        }
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        return CAMERA_FRAGMENT_TAG;
    }

    /**
     * Positions at or past the stored image count map into hashtagIdAndList (with 2 stored, index
     * 2 gives pair 0); earlier positions return null.
     */
    public Pair<String, String> getUnsavedHashtags(int index) {
        if (bean.getImageList().size() <= index)
            return hashtagIdAndList.get(index - bean.getImageList().size());
        else return null;
    }
}
