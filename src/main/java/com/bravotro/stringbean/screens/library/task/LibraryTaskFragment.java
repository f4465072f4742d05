/*
 * Hosts one library task screen. onViewCreated builds a LibraryTaskPresenter from the fragment
 * arguments, or from saved state when the screen is recreated. The presenter then calls
 * initUIForTask or initUIForTaskWithContact to fill the header, the skip buttons and the
 * attachment thumbnail, and to place the task's child fragment. While the screen is resumed, the
 * fragment and its presenter sit on the EventBus together. A completed LibraryBean is handed to
 * the presenter, and a permissions-denied event pops back to the library screen. Because of this
 * order, the presenter must be set in onViewCreated before onResume registers it.
 */
package com.bravotro.stringbean.screens.library.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.library.LibraryPresenter;
import com.bravotro.stringbean.screens.library.recycler.logic.TaskLibraryBeanLogic;
import com.bravotro.stringbean.screens.reusable.PhotoViewFragment;
import com.bravotro.stringbean.utils.eventmessages.PermissionsDeniedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment showing one task of a library bean (or the tasks in sequence) with its child task
 * fragment.
 */
public class LibraryTaskFragment extends StringBeanGeneralFragment {

    /**
     * Also returned as this screen's back stack message.
     */
    public static final String TAG = "SB.LibraryTaskFrgm";
    public static final String BEAN_ID_KEY = "bean id key";
    public static final String FRAGMET_BUILDER_KEY = "fragment builder key";

    @BindView(R.id.toolbar) Toolbar toolbar;

    private LibraryTaskPresenter libraryTaskPresenter;

    /**
     * Both values go into the arguments. A non-null logic object later makes onViewCreated choose
     * the single-bean presenter.
     */
    public static LibraryTaskFragment newInstance(long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic logic) {
        LibraryTaskFragment fragment = new LibraryTaskFragment();
        Bundle args = new Bundle();
        args.putLong(BEAN_ID_KEY, beanId);
        args.putParcelable(FRAGMET_BUILDER_KEY, logic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing no arguments makes onViewCreated take the sequential-presenter branch.
     */
    public static LibraryTaskFragment newInstanceForSequential() {
        return new LibraryTaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_assignment_task_screen, container, false);
        // This binds the toolbar and the two skip buttons through LibraryTaskFragment_ViewBinding.
        ButterKnife.bind(this, root);
        // The presenter is only set in onViewCreated, which runs before a click can happen.
        root.findViewById(R.id.add_note_button).setOnClickListener(v -> libraryTaskPresenter.openNoteFragment());
        // The hashtag button is never shown on a library task.
        root.findViewById(R.id.hashtag_button).setVisibility(View.GONE);
        // The title comes from the LibraryPresenter singleton, looked up with the application
        // context.
        setUpActionBarLeftArrow(toolbar, LibraryPresenter.getInstance(getContext().getApplicationContext()).getTitle());
        return root;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws when the same subscriber is registered twice. The check looks only at
        // this fragment, because the presenter is always registered and unregistered together with
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            EventBus.getDefault().register(libraryTaskPresenter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with onResume, so both subscribers are off the bus while the screen is
        // paused.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(libraryTaskPresenter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the arguments decide which presenter to build.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // Both a missing bundle and a bundle without the logic (as from
            // newInstanceForSequential) lead to sequential mode.
            if (args == null || args.getParcelable(FRAGMET_BUILDER_KEY) == null) {
                libraryTaskPresenter = LibraryTaskPresenter.getInstanceForSequential(this);
            } else {
                libraryTaskPresenter = LibraryTaskPresenter.getInstance(this,
                        args.getLong(BEAN_ID_KEY),
                        (TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic) args.getParcelable(FRAGMET_BUILDER_KEY));
            }
        } else {
            // On recreation, only the fragment is passed. No bean id or logic is given to the
            // presenter here.
            libraryTaskPresenter = LibraryTaskPresenter.getInstance(this);
        }
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeKeyboard();
            // With flags 0, every entry above the one named SB.LibraryScreenFrg is popped, and
            // that entry stays on top.
            getFragmentManager().popBackStack("SB.LibraryScreenFrg", 0);
        }
        // The base class still receives the item after the back stack has been popped.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.skip_floating_button)
    public void onSkipClicked() {
        libraryTaskPresenter.skipCurrentBean();
    }

    @OnClick(R.id.skip_section_floating_button)
    public void onSkipSectionClicked() {
        libraryTaskPresenter.skipCurrentSubStringBean();
    }

    /**
     * Same setup as initUIForTask with the gradient on, but the thumbnail click opens the contacts
     * app with the name and number filled in.
     */
    public void initUIForTaskWithContact(String primaryText, int subTextVisibility, boolean skipButtonVisible,
                                         boolean skipSectionButtonVisible, String attachmentPath,
                                         String name, String number, LibraryTaskIndividualFragment fragment, String skipReason) {
        // The gradient is forced on, so the thumbnail loads the image, and a photo-viewer click
        // listener is set first.
        initUIForTask(primaryText, subTextVisibility, skipButtonVisible, skipSectionButtonVisible,
                attachmentPath, true, fragment, skipReason);

        // Set after initUIForTask, this listener replaces the photo-viewer one. ACTION_INSERT with
        // the RawContacts type opens the system's new-contact form with the phone number and name
        // filled in.
        getView().findViewById(R.id.attachment_thumbnail).setOnClickListener((v) -> {
            final Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Fills in the task screen for one bean. A null attachmentPath hides the thumbnail. With the
     * gradient on, the thumbnail shows the image and opens it in the photo viewer; with it off,
     * the file is opened with an outside viewer.
     */
    public void initUIForTask(String primaryText, int subTextVisibility, boolean skipButtonVisible,
                              boolean skipSectionButtonVisible, String attachmentPath, boolean showAttachmentThumbnailGradient,
                              LibraryTaskIndividualFragment fragment, String skipReason) {
        ((TextView) getView().findViewById(R.id.secondary_title_text_view)).setText(primaryText);
        // subTextVisibility is a View visibility constant and is applied exactly as passed.
        getView().findViewById(R.id.sub_title).setVisibility(subTextVisibility);
        getView().findViewById(R.id.skip_floating_button).setVisibility((skipButtonVisible) ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.skip_section_floating_button).setVisibility((skipSectionButtonVisible) ? View.VISIBLE : View.GONE);

        // Only a non-null, non-empty skip reason changes the label. For null or "", the current
        // text stays.
        if (skipReason != null && !skipReason.equals("")) {
            ((TextView) getView().findViewById(R.id.skip_floating_button_text)).setText("SKIPPED");
        }

        if (fragment != null) {
            // replace removes whatever task fragment the container held. A null fragment leaves
            // the current child in place.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.assignment_container, fragment)
                    .commit();
        }
        enableConfirmButton(true);
        View attachmentThumbnail = getView().findViewById(R.id.attachment_thumbnail);
        // The thumbnail shows only when there is an attachment path.
        if (attachmentPath != null) {
            attachmentThumbnail.setVisibility(View.VISIBLE);
            if (showAttachmentThumbnailGradient) {
                attachmentThumbnail.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
                // Glide loads the path as a Uri and center-crops it into the thumbnail image.
                Glide.with(this)
                        .load(Uri.parse(attachmentPath))
                        .centerCrop()
                        .into((ImageView) getView().findViewById(R.id.attachment_thumbnail_image));
                // getListener comes from the base fragment and pushes the photo viewer as a new
                // screen.
                attachmentThumbnail.setOnClickListener((view) -> getListener()
                        .displayFragment(PhotoViewFragment.newInstance(attachmentPath, false)));
            } else {
                attachmentThumbnail.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.GONE);
                // Clearing cancels any earlier Glide load into this view, so a previous bean's
                // picture does not stay on a file that is only opened externally.
                Glide.clear((ImageView) attachmentThumbnail.findViewById(R.id.attachment_thumbnail_image));
                attachmentThumbnail.setOnClickListener((view) -> {
                    // ACTION_VIEW with the path's Uri lets the system choose an app that can open
                    // the file.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(attachmentPath));
                    startActivity(intent);
                });
            }
        } else {
            attachmentThumbnail.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onTaskCompleted(LibraryBean taskToChange) {
        closeKeyboard();
        libraryTaskPresenter.innerTaskCompleted(taskToChange);
    }

    @Subscribe
    public void onPermissionsDenied(PermissionsDeniedEvent event) {
        // This pops back to the library screen in the same way as the home arrow.
        getFragmentManager().popBackStack("SB.LibraryScreenFrg", 0);
    }

    public void enableConfirmButton(boolean enabled) {
        // The cast requires any fragment in the container to be a LibraryTaskIndividualFragment.
        // An empty container gives null.
        LibraryTaskIndividualFragment presentedFragment = (LibraryTaskIndividualFragment) getChildFragmentManager()
                .findFragmentById(R.id.assignment_container);
        if (presentedFragment != null) {
            presentedFragment.enableConfirmButton(enabled);
        }
    }
}
