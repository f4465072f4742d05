/*
 * Shows a single photo full-screen, loaded with Glide from either a local file or a URL.
 * newInstance stores the source under one of two keys, plus a flag saying which kind it is.
 * onCreateView reads these back and picks the matching load path. On missing or unreadable input
 * it shows a toast and pops the back stack. The toolbar gets a back arrow, and the home menu item
 * also pops the back stack.
 */
package com.bravotro.stringbean.screens.reusable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import java.io.File;

public class PhotoViewFragment extends StringBeanGeneralFragment {
    public static final String TAG = "SB.PhotoViewFrg";

    private static final String PHOTO_PATH_ARG = "photo path arg";
    private static final String PHOTO_URL_ARG = "photo url arg";
    private static final String PHOTO_IS_LOCAL = "photo is local boolean";

    /**
     * Set only on the local-file branch of onCreateView; it stays null when the photo comes from a
     * URL.
     */
    private File picFile;
    @BindView(R.id.pic_view)
    ImageView picView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public PhotoViewFragment() {
        // Required empty public constructor
    }

    /**
     * photoSource is a file path when photoIsLocal is true and a URL otherwise, and only one of
     * the two source keys is ever written, so newInstance("/sdcard/a.jpg", true) leaves
     * PHOTO_URL_ARG absent.
     */
    public static PhotoViewFragment newInstance(String photoSource, boolean photoIsLocal) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        if (photoIsLocal) {
            args.putString(PHOTO_PATH_ARG, photoSource);
        } else {
            args.putString(PHOTO_URL_ARG, photoSource);
        }
        args.putBoolean(PHOTO_IS_LOCAL, photoIsLocal);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Either key being present passes this check; the flag then decides which key is
            // actually read, so the local branch looks only at PHOTO_PATH_ARG.
            if ((arguments.getString(PHOTO_PATH_ARG) != null || arguments.getString(PHOTO_URL_ARG) != null)) {
                if (arguments.getBoolean(PHOTO_IS_LOCAL)) {
                    String photoFilePath = arguments.getString(PHOTO_PATH_ARG);
                    if (photoFilePath == null) {
                        handleError(getString(R.string.photo_preview_no_file_path_error_user_message));
                    }
                    picFile = new File(photoFilePath);
                    // isFile is false both for a path that does not exist and for a directory, and
                    // both go to the open-file error.
                    if (picFile.isFile()) {
                        // The logo is shown until decoding finishes, and fitCenter scales the
                        // whole image into the view without cropping it.
                        Glide.with(getContext())
                                .load(picFile)
                                .placeholder(R.drawable.sb_logo)
                                .fitCenter()
                                .into(picView);
                    } else {
                        handleError(getString(R.string.photo_preview_open_file_error_user_message));
                    }
                } else {
                    String url = arguments.getString(PHOTO_URL_ARG);
                    if (url != null) {
                        Glide.with(getContext())
                            .load(url)
                            .placeholder(R.drawable.sb_logo)
                            .fitCenter()
                            .into(picView);
                    } else {
                        handleError(getString(R.string.photo_preview_open_file_error_user_message));
                    }
                }
            } else {
                handleError(getString(R.string.photo_preview_general_error_user_message));
            }
        } else {
            handleError(getString(R.string.photo_preview_general_error_user_message));
        }
        // set up the toolbar with a back arrow
        setUpActionBarLeftArrow(toolbar, " ");
        return view;
    }

    /**
     * popBackStack is asynchronous, so the caller keeps running after this returns and the
     * fragment leaves on the next pass of the fragment manager.
     */
    private void handleError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        getFragmentManager().popBackStack();
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // let's add the home option to act like back
        switch (item.getItemId()) {
            // The toolbar's back arrow arrives as android.R.id.home; popping here makes it behave
            // like the back button, and the item is still passed to the superclass afterwards.
            case android.R.id.home:
                getFragmentManager().popBackStack();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
