/*
 * Hosts the first-photo screen. onCreateView builds the view, fetches the shared repository and
 * controller singletons, cross-wires them and shows selection mode. Activity results come back as
 * sticky EventBus events, which are received only between onResume and onPause and then forwarded
 * to the controller. The rest implements the contract's Android accessors for the controller.
 */
package com.bravotro.stringbean.screens.login.newaccount.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.login.newaccount.photo.view.AddFirstPhotoView;
import com.bravotro.stringbean.utils.eventmessages.OnActivityResultCalledEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/*
    a fragment for adding a new user photo.
*/
public class AddFirstPhotoFragment extends StringBeanGeneralFragment implements AddFirstPhotoContracts.Fragment {

    private AddFirstPhotoContracts.UserAction userAction;

    public static AddFirstPhotoFragment newInstance() {
        return new AddFirstPhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddFirstPhotoView view = new AddFirstPhotoView(getContext(), this);
        AddFirstPhotoContracts.Repository repository = AddFirstPhotoRepository.getInstance();
        AddFirstPhotoController controller = AddFirstPhotoController.getInstance();

        // Kept so that EventBus-delivered activity results can be routed to the controller.
        this.userAction = controller;

        controller.setRepository(repository);
        controller.setView(view);
        controller.setFragment(this);
        view.setUserAction(userAction);

        Timber.d("fragment - onCreateView, after assignment - userAction=" + userAction + "   and fragment=" + this);
        controller.presentInitialState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Being sticky, a result posted while the fragment was paused, such as while the camera app
     * was in front, is delivered when onResume registers.
     */
    @Subscribe(sticky = true)
    public void onActivityResult(OnActivityResultCalledEvent data) {
        Timber.d("fragment - onActivityResult with EventBus. userAction=" + userAction + "     and fragment=" + this);
        // Removing the sticky event right away stops it from being delivered again on the next
        // resume.
        EventBus.getDefault().removeStickyEvent(OnActivityResultCalledEvent.class);
        // Null only if onCreateView has not run for this instance yet, in which case the result is
        // dropped.
        if (userAction != null) {
            userAction.onActivityResult(data.getRequestCode(), data.getResultCode(), data.getData(), getActivity().getContentResolver());
        }
    }

    @Override
    public File getFileToSavePic() {
        // Returns null when the file can't be created, instead of passing the IOException on.
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            return null;
        }
        if (photoFile != null) {
            return photoFile;
        }
        return null;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable, and
        // createTempFile then falls back to the default temp directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    @Override
    public boolean canHandleIntent(Intent startedIntent) {
        return startedIntent.resolveActivity(getActivity().getPackageManager()) != null;
    }

    @Override
    public RxPermissions getRxPermissions() {
        // A fresh RxPermissions is built on the current activity for each call rather than cached.
        return new RxPermissions(getActivity());
    }

    @Override
    public ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    @Override
    public String getBackstackMessage() {
        // The backstack tag is the class's canonical name, so it is the same for every instance.
        return AddFirstPhotoFragment.class.getCanonicalName();
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

}
