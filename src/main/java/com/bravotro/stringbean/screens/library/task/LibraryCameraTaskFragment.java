/*
 * Drives the photo step of a library task: the user shoots pictures with an embedded camera
 * preview, browses them in a horizontal thumbnail strip, and approves them to finish the task. The
 * strip's TakenPicsAdapter is seeded from the bean's local paths and remote URLs, or from the file
 * list kept across a state save. Between onResume and onPause the fragment listens on the default
 * EventBus. A thumbnail selection switches between camera mode and large-preview mode, and a
 * saved-photo message adds the new file to the strip. For a finished task no camera is created,
 * and only the pictures already taken are previewed.
 */
package com.bravotro.stringbean.screens.library.task;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryCameraTaskFragment extends LibraryTaskIndividualFragment {
    private static final String TAG = "SB.LibraryCameraFrg";
    private static final String CAMERA_FRAGMENT_TAG = "Camera Fragment Tag";
    /**
     * Bundle key for the thumbnail files written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String ADAPTER_DATA_SET = "adapter data set";
    @BindView(R.id.take_picture_btn)
    ImageView picBtn;
    @BindView(R.id.preview_mode_buttons_layout)
    LinearLayout previewBtnsLayout;
    @BindView(R.id.selected_pic_preview)
    ImageView selectedPicLargePreviewView;
    @BindView(R.id.taken_pics_preview)
    RecyclerView picsRecycler;
    @BindView(R.id.container)
    FrameLayout previewCameraContainer;
    @BindView(R.id.flash_toggle_task)
    ImageView flashToggle;
    @BindView(R.id.add_pic_btn)
    View addImageView;
    @BindView(R.id.approve_pics_btn)
    View approveBtnView;

    private TakenPicsAdapter takenPicsAdapter;

    public static LibraryTaskIndividualFragment newInstance(long taskId) {
        LibraryCameraTaskFragment fragment = new LibraryCameraTaskFragment();
        initFragmentWithArgs(fragment, taskId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_assignment, container, false);
        ButterKnife.bind(this, view);
        initBean();
        //Setting the Approve button dynamically
        LinearLayout.LayoutParams approveBtnParams = (LinearLayout.LayoutParams) approveBtnView.getLayoutParams();
        float horizontalPadding = getResources().getDimension(R.dimen.bottom_bar_button_side);
        // Width left for the buttons is the screen width minus four side paddings, split into five
        // gaps. With a 1080 px screen and 48 px padding this gives 1080 − 192 = 888 px.
        float totalWidth = Resources.getSystem().getDisplayMetrics().widthPixels - horizontalPadding * 4;
        // The cast truncates, so 888 / 5 = 177.6 becomes a 177 px right margin for the approve
        // button.
        int spaceBetweenButtons = (int) (totalWidth/5.0f);
        Log.d(TAG, "onCreateView: spacebetweenbuttons="+spaceBetweenButtons+"       view->width="+view.getMeasuredWidth());
        approveBtnParams.setMargins(approveBtnParams.leftMargin, approveBtnParams.topMargin, spaceBetweenButtons, approveBtnParams.bottomMargin);
        approveBtnView.setLayoutParams(approveBtnParams);

        picsRecycler.setHasFixedSize(true);
        picsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Local paths become File objects, while remote URLs are passed as they are; both lists
        // feed the adapter.
        List<File> takenImageFiles = FilesUtils.getFilesForPaths(bean.getResponseResourceLocalPaths());
        List<String> takenImageUrls = bean.getResponseResourceUrls();
        // After a state save, the file list stored under ADAPTER_DATA_SET takes priority over the
        // bean's paths, so pictures taken but not yet approved survive a rotation.
        takenPicsAdapter = new TakenPicsAdapter(savedInstanceState!=null && savedInstanceState.get(ADAPTER_DATA_SET) != null ? (List<File>) savedInstanceState.get(ADAPTER_DATA_SET) : takenImageFiles,
                takenImageUrls,
                picsRecycler,
                getContext(),
                isTaskDone());
        picsRecycler.setAdapter(takenPicsAdapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takenPicsAdapter != null && takenPicsAdapter.getFiles() != null) {
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // value, and the adapter's list is known only as a List.
            outState.putSerializable(ADAPTER_DATA_SET, new ArrayList<File>(takenPicsAdapter.getFiles()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // resume from failing. Registering also delivers the latest sticky thumbnail event to
        // onThumbnailSelected.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused, no non-sticky events reach it, so a saved-photo message
        // posted then is not received here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the read-only view of a finished task. A remote URL is preferred over a local file
     * for the first preview, and onThumbnailSelected is called directly rather than through the
     * bus.
     */
    @Override
    public void initDoneTask() {
        //Pre-show the first picture if there is any and hide the camera controls
        if (takenPicsAdapter.getRemoteUrls()!=null && takenPicsAdapter.getRemoteUrls().size()>0){
            onThumbnailSelected(new TakenPicsAdapter.CurrentPicSelectedEvent(null,  takenPicsAdapter.getRemoteUrls().get(0), 0));
        }
        else if (takenPicsAdapter.getFiles()!=null && takenPicsAdapter.getFiles().size()>0){
            onThumbnailSelected(new TakenPicsAdapter.CurrentPicSelectedEvent(takenPicsAdapter.getFiles().get(0), null, 0));
        }
        // Capture controls are hidden, and the preview area is shown even when there is no picture
        // to show.
        approveBtnView.setVisibility(View.GONE);
        addImageView.setVisibility(View.GONE);
        flashToggle.setVisibility(View.GONE);
        selectedPicLargePreviewView.setVisibility(View.VISIBLE);
        previewBtnsLayout.setVisibility(View.VISIBLE);
        picBtn.setVisibility(View.GONE);
        previewCameraContainer.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The camera preview is created only for unfinished tasks, so the child fragment that
        // takePic looks up exists only then.
        if (!isTaskDone()) {
            //Getting size and calculating ratio
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            int width = size.x;
            int height = size.y;
            // Long side over short side, whatever the orientation: 1080 × 1920 and 1920 × 1080
            // both give 1920 / 1080 ≈ 1.78.
            double ratio = (double) Math.max(width, height) / Math.min(width, height);

            CameraPreviewFragment cameraPreviewFragment = CameraPreviewFragment.newInstance("AssignmentPhoto", true, 1.0, ratio);
            cameraPreviewFragment.bindFlashToggle(flashToggle);
            // Added under CAMERA_FRAGMENT_TAG so takePic can find it again; replace drops any
            // fragment already in the container.
            getChildFragmentManager().beginTransaction().replace(R.id.container, cameraPreviewFragment, CAMERA_FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected View getConfirmButtonView() {
        return approveBtnView;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // Confirming through the base class runs the same approvePics path as the bound approve
        // click.
        return view1 -> approvePics();
    }

    /**
     * Sticky, so a selection posted while the fragment is unregistered is still delivered on the
     * next register.
     */
    @Subscribe(sticky = true)
    public void onThumbnailSelected(TakenPicsAdapter.CurrentPicSelectedEvent event){
        // The sticky event is removed first so the same selection is not handed over again after
        // the next pause and resume.
        EventBus.getDefault().removeStickyEvent(TakenPicsAdapter.CurrentPicSelectedEvent.class);
        // An event with neither a file nor a URL means nothing is selected, which switches back to
        // camera mode.
        if (event.getPicFile()==null && event.getRemoteUrl()==null){
            //Change mode to take a new pic
            selectedPicLargePreviewView.setVisibility(View.GONE);
            previewBtnsLayout.setVisibility(View.GONE);
            picBtn.setVisibility(View.VISIBLE);
            previewCameraContainer.setVisibility(View.VISIBLE);
        } else{
            //Show the selected pic in the large preview
            if (!isTaskDone()){
                // While the camera exists, the large preview takes the container's current height
                // so it covers the area the camera used. getView must be non-null here.
                View containerLayout = getView().findViewById(R.id.container);
                RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) selectedPicLargePreviewView.getLayoutParams();
                containerLayoutParams.height = containerLayout.getHeight();
                selectedPicLargePreviewView.setLayoutParams(containerLayoutParams);
            }
            // When a remote URL is present, it is loaded instead of the local file.
            if(event.getRemoteUrl()==null) {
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

    @Override
    public String getBackstackMessage() {
        return CAMERA_FRAGMENT_TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Subscribe
    public void onSavedPhoto(SavedSourceFileMessage message){
        final File file = message.getFile();
        // Files that no longer exist are skipped. The picture is added on the UI thread because
        // EventBus by default calls a subscriber on the posting thread, which may not be the main
        // thread.
        if (file.exists()){
            getActivity().runOnUiThread(() -> takenPicsAdapter.addPicture(file));
        }
    }

    /**
     * The tag lookup and cast assume the camera preview was added in onViewCreated, which happens
     * only for unfinished tasks.
     */
    @OnClick(R.id.take_picture_btn)
    public void takePic(){
        ((CameraPreviewFragment)getChildFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG)).takePicture();
    }

    /**
     * Clears the adapter's selection and hides the large preview; this method does not itself show
     * the camera or the shutter button.
     */
    @OnClick(R.id.add_pic_btn)
    public void changeToTakePicMode(){
        takenPicsAdapter.deselectPicture();
        selectedPicLargePreviewView.setVisibility(View.GONE);
    }

    @OnClick(R.id.approve_pics_btn)
    public void approvePics(){
        // An empty strip stops approval with a toast, and nothing is moved or completed.
        if (takenPicsAdapter.getItemCount() < 1){
            Toast.makeText(getContext(), "please take at least one photo to complete the task", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pictures are moved into a photos folder inside the app's private files directory.
        File savedPicsFolder = new File(getContext().getFilesDir(), "photos");
        List<File> files = takenPicsAdapter.getFiles();
        List<File> movedFiles = new ArrayList<>();
        for (File photo : files){
            File movedFile = FilesUtils.moveFile(photo, savedPicsFolder);
            // A failed move returns null, and that picture is dropped. With three pictures and one
            // failure, two paths are stored, the warning toast shows, and the task still
            // completes.
            if (movedFile != null) movedFiles.add(movedFile);
        }
        if (movedFiles.size() < files.size()){
            Toast.makeText(getActivity(), "Unfortunately not all pictures were saved", Toast.LENGTH_SHORT).show();
        }
        // Only the new paths of the moved files replace the bean's local paths before completeTask
        // runs.
        bean.setResponseResourceLocalPaths(FilesUtils.getPathsForFiles(movedFiles));
        completeTask();
    }

}
