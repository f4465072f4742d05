/*
 * Hosts one task step of an assignment: a toolbar, a collapsible title area, skip buttons, an
 * optional attachment thumbnail and a container that holds the individual task fragment as a
 * child. A presenter is picked in onViewCreated and fills the screen through initUIForTask or
 * initUIForTaskWithContact. Those methods set the title, button visibility, skip reason,
 * attachment tap behaviour and hashtag button for each bean type. From onResume to onPause both
 * the fragment and its presenter are subscribed to EventBus, which delivers task completion,
 * denied permissions and the selected picture position. beanId and selectedImage are shared
 * between these handlers and openHashtags.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.screens.assignment.AssignmentPresenter;
import com.bravotro.stringbean.screens.assignment.recycler.logic.TaskAssignmentBeanLogic;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.reusable.PhotoViewFragment;
import com.bravotro.stringbean.screens.reusable.camera.TakenPicsAdapter;
import com.bravotro.stringbean.utils.eventmessages.PermissionsDeniedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Fragment for allowing user to complete the tasks on an AssignmentBean
 */
public class AssignmentTaskFragment extends StringBeanGeneralFragment {

    /**
     * Also returned as this fragment's back stack message.
     */
    public static final String TAG = "SB.AssignmentTaskFrgm";
    public static final String BEAN_ID_KEY = "bean id key";
    /**
     * Key for the parcelable task logic. When it is absent from the arguments, onViewCreated uses
     * the sequential presenter.
     */
    public static final String FRAGMET_BUILDER_KEY = "fragment builder key";

    @BindView(R.id.sub_title) LinearLayout subTitleLinearLayout;
    @BindView(R.id.parent_container) LinearLayout parentContainer;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.skip_reason) View skipReasonCard;
    @BindView(R.id.skip_reason_text) TextView skipReasonText;
    @BindView(R.id.secondary_title_text_view) TextView secondaryTitleTextview;
    @BindView(R.id.assignment_container) FrameLayout assignmentContainer;
    @BindView(R.id.expand_view_btn) ImageButton expandViewBtn;
    @BindView(R.id.hashtag_button) ImageView hashtagButton;

    private AssignmentTaskPresenter assignmentTaskPresenter;
    private AssignmentPresenter assignmentPresenter;
    private long beanId;
    /**
     * Position of the picture chosen in the camera thumbnail strip, or -1 for none.
     * onThumbnailSelected sets it, onTaskCompleted resets it, and openHashtags reads it.
     */
    private int selectedImage = -1;

    private int original_framelayout_height;

    /**
     * The bean id and logic go into the fragment arguments, which Android keeps across recreation;
     * onViewCreated reads them back.
     */
    public static AssignmentTaskFragment newInstance(long beanId, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic logic){
        AssignmentTaskFragment fragment = new AssignmentTaskFragment();
        Bundle args = new Bundle();
        args.putLong(BEAN_ID_KEY, beanId);
        args.putParcelable(FRAGMET_BUILDER_KEY, logic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so onViewCreated falls back to the sequential presenter.
     */
    public static AssignmentTaskFragment newInstanceForSequential(){
        AssignmentTaskFragment fragment = new AssignmentTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_assignment_task_screen, container, false);
        ButterKnife.bind(this, root);
        assignmentPresenter = AssignmentPresenter.getInstance(getContext().getApplicationContext());
        // The lambda reads the presenter field only when tapped. The field is assigned later, in
        // onViewCreated, which runs after this method returns.
        root.findViewById(R.id.add_note_button).setOnClickListener(v -> assignmentTaskPresenter.openNoteFragment());
        Timber.d("SelecedImage value = " + selectedImage);

        setUpActionBarLeftArrow(toolbar, assignmentPresenter.getTitle());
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
        // The guard keeps a repeated onResume from registering twice, which EventBus rejects with
        // an exception. The presenter is registered under the same check, so the two registrations
        // stay in step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            EventBus.getDefault().register(assignmentTaskPresenter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, posted events are not delivered here. Sticky ones still reach
        // onThumbnailSelected when the next onResume registers again.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(assignmentTaskPresenter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        // On first creation the presenter comes from the arguments. Without a logic parcelable, as
        // from newInstanceForSequential, the sequential instance is used; otherwise one is built
        // from the bean id and logic. After recreation the single-argument getInstance is used.
        if(savedInstanceState == null) {
            Bundle args = getArguments();
            if (args == null || args.getParcelable(FRAGMET_BUILDER_KEY) == null) {
                assignmentTaskPresenter = AssignmentTaskPresenter.getInstanceForSequential(this);
            } else {
                assignmentTaskPresenter = AssignmentTaskPresenter.getInstance(this,
                        args.getLong(BEAN_ID_KEY),
                        (TaskAssignmentBeanLogic.IndividualTaskFragmentLogic) args.getParcelable(FRAGMET_BUILDER_KEY));
            }
        } else {
            assignmentTaskPresenter = AssignmentTaskPresenter.getInstance(this);
        }
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home) {
            closeKeyboard();
            // Flag 0 pops every entry above the one named SB.AssignmentScreenFrg but keeps that
            // entry, so the user lands back on the assignment screen.
            getFragmentManager().popBackStack("SB.AssignmentScreenFrg", 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.skip_floating_button)
    public void onSkipClicked() {
        assignmentTaskPresenter.skipCurrentBean();
    }

    @OnClick(R.id.skip_section_floating_button)
    public void onSkipSectionClicked() {
        assignmentTaskPresenter.skipCurrentSubStringBean();
    }


    /**
     * Delegates to initUIForTask with the gradient thumbnail, then overwrites that thumbnail's tap
     * listener. The new listener opens the system insert-contact screen prefilled with the name
     * and number. The order matters, because initUIForTask sets its own listener first.
     */
    public void initUIForTaskWithContact(String primaryText, int subTextVisibility, boolean skipButtonVisible,
                                         boolean skipSectionButtonVisible, String attachmentPath,
                                         String name, String number, AssignmentTaskIndividualFragment fragment, String skipReason, long beanId){
        initUIForTask(primaryText, subTextVisibility, skipButtonVisible, skipSectionButtonVisible,
                attachmentPath, true, fragment, skipReason, beanId);

        getView().findViewById(R.id.attachment_thumbnail).setOnClickListener((v) -> {
            final Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);

            v.getContext().startActivity(intent);
        });

    }

    /**
     * Every step goes through getView(), so this can only be called once the view exists.
     */
    public void initUIForTask(String primaryText, int subTextVisibility, boolean skipButtonVisible,
                              boolean skipSectionButtonVisible, String attachmentPath, boolean showAttachmentThumbnailGradient,
                              AssignmentTaskIndividualFragment fragment, String skipReason, long beanId) {
        // Stored for later use by openHashtags and onThumbnailSelected.
        this.beanId = beanId;
        ((TextView) getView().findViewById(R.id.secondary_title_text_view)).setText(primaryText);
        getView().findViewById(R.id.sub_title).setVisibility(subTextVisibility);
        getView().findViewById(R.id.skip_floating_button).setVisibility((skipButtonVisible) ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.skip_section_floating_button).setVisibility((skipSectionButtonVisible) ? View.VISIBLE : View.GONE);

        // A non-empty skip reason relabels the skip button SKIPPED; setReasonView then shows or
        // hides the reason card.
        if (skipReason != null && !skipReason.equals("")){
            ((TextView) getView().findViewById(R.id.skip_floating_button_text)).setText("SKIPPED");
        }
        setReasonView(skipReason);



        // A null fragment keeps whatever child is already in the container.
        if(fragment != null ){
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.assignment_container, fragment)
                    .commit();
        }
        enableConfirmButton(true);
        View attachmentThumbnail = getView().findViewById(R.id.attachment_thumbnail);
        // A null path hides the whole thumbnail. Otherwise the gradient flag picks the tap
        // behaviour: an in-app PhotoViewFragment, or an external viewer.
        if (attachmentPath != null) {
            attachmentThumbnail.setVisibility(View.VISIBLE);
            if (showAttachmentThumbnailGradient) {
                attachmentThumbnail.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
                // The attachment is loaded from its URI, center-cropped, and a tap opens it full
                // screen.
                Glide.with(this)
                        .load(Uri.parse(attachmentPath))
                        .centerCrop()
                        .into((ImageView) getView().findViewById(R.id.attachment_thumbnail_image));
                getView().findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
                attachmentThumbnail.setOnClickListener((view) -> getListener()
                        .displayFragment(PhotoViewFragment.newInstance(attachmentPath, false)));
            } else {
                // Show Open with View image
                attachmentThumbnail.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.GONE);
                // Cancels any earlier Glide request on this image view, so a picture from a
                // previous bean does not remain. A tap then hands the URI to any app that handles
                // ACTION_VIEW.
                Glide.clear((ImageView) attachmentThumbnail.findViewById(R.id.attachment_thumbnail_image));
                attachmentThumbnail.setOnClickListener((view) -> {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(attachmentPath));
                    startActivity(intent);
                });
            }
        } else {
            attachmentThumbnail.setVisibility(View.GONE);
        }
        // The finish bean has no stored bean, so the hashtag button is hidden and nothing is
        // looked up.
        if (beanId == AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
            getView().findViewById(R.id.hashtag_button).setVisibility(View.GONE);

        } else {
            // Description and instruction beans hide the hashtag button. Image beans hide it too
            // but still get the long-title handling. Every other type shows the button along with
            // the long-title handling.
            String beanType = AssignmentBeanTableHandler.get().get(beanId).getBeanType();
            if (beanType.equals("description") || beanType.equals("instruction")) {
                getView().findViewById(R.id.hashtag_button).setVisibility(View.GONE);
            } else if (beanType.equals("image")) {
                getView().findViewById(R.id.hashtag_button).setVisibility(View.GONE);
                showFullText(primaryText, attachmentPath);

            } else {
                getView().findViewById(R.id.hashtag_button).setVisibility(View.VISIBLE);
                showFullText(primaryText, attachmentPath);
            }
        }
    }
    /**
     * Only a title longer than 75 characters with no attachment is clamped to two lines with an
     * end ellipsis, given the expand button and wired by viewExpanded. For example, an
     * 80-character title with a null path is clamped, while the same title with an attachment is
     * left as set.
     */
    public void showFullText(String primaryText, String attachmentPath) {
        if (primaryText.length() > 75 && (attachmentPath == null)) {
                secondaryTitleTextview.setEllipsize(TextUtils.TruncateAt.END);
                secondaryTitleTextview.setMaxLines(2);
                expandViewBtn.setVisibility(View.VISIBLE);
            Log.i("height of framelayout", Integer.toString(assignmentContainer.getHeight()));
            viewExpanded();
        }
    }
    /**
     * Lifts the line limit, lets the title area wrap its content, and then swaps in the collapse
     * listener through viewCollapsed.
     */
    private View.OnClickListener expandOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A limit equal to the character count covers any wrapping, since every line holds at
            // least one character.
            secondaryTitleTextview.setMaxLines(secondaryTitleTextview.getText().length()); //Full length
            ViewGroup.LayoutParams layoutParams = subTitleLinearLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            subTitleLinearLayout.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = secondaryTitleTextview.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            secondaryTitleTextview.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutparams = assignmentContainer.getLayoutParams();
            // Pins the container to its current pixel height, so its size no longer follows the
            // layout while the title grows.
            layoutparams.height = assignmentContainer.getHeight();
            assignmentContainer.setLayoutParams(layoutparams);

            viewCollapsed();

        }
    };
        /**
         * Restores the clamped state: two lines, a title area of 100 dp and a text view of 60 dp,
         * each converted with the display density. For example, 100 dp at density 2.0 gives 200
         * px. It then wires the expand listener again.
         */
        public View.OnClickListener collapseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                secondaryTitleTextview.setMaxLines(2);

                ViewGroup.LayoutParams layoutParams = subTitleLinearLayout.getLayoutParams();
                layoutParams.height = (int) (100 * getContext().getResources().getDisplayMetrics().density);
                subTitleLinearLayout.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = secondaryTitleTextview.getLayoutParams();
            int dp = 60;
            layoutParams1.height = (int) (dp * getContext().getResources().getDisplayMetrics().density);
            secondaryTitleTextview.setLayoutParams(layoutParams1);

            viewExpanded();

        }
        };
    /**
     * Shows the down arrow and makes a tap on either the parent container or the arrow run the
     * expand listener; viewCollapsed mirrors this with the up arrow and the collapse listener.
     */
    public void viewExpanded() { //change the buttons
        expandViewBtn.setBackgroundResource(R.drawable.ic_down_arrow);
        parentContainer.setOnClickListener(expandOnClickListener);
        expandViewBtn.setOnClickListener(expandOnClickListener);
    }

    public void viewCollapsed() {
        expandViewBtn.setBackgroundResource(R.drawable.ic_up_arrow);
        parentContainer.setOnClickListener(collapseClickListener);
        expandViewBtn.setOnClickListener(collapseClickListener);
    }

    public void setReasonView(String reason){
        // A null or empty reason hides the card; any other text is shown in it.
        if (reason != null && ! reason.isEmpty()) {
            skipReasonCard.setVisibility(View.VISIBLE);
            skipReasonText.setText(reason);
        } else {
            skipReasonCard.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered by EventBus for a posted AssignmentBean. The selection is reset to -1 before the
     * presenter moves on, so openHashtags falls back to the bean-only dialog.
     */
    @Subscribe
    public void onTaskCompleted(AssignmentBean taskToChange){
        closeKeyboard();
        selectedImage = -1;
        assignmentTaskPresenter.innerTaskCompleted(taskToChange);
    }

    @Subscribe
    public void onPermissionsDenied(PermissionsDeniedEvent event) {
        // Leaves the task screen the same way the up arrow does.
        getFragmentManager().popBackStack("SB.AssignmentScreenFrg", 0);
    }

    public void enableConfirmButton(boolean enabled){
        // The child in the container is cast to AssignmentTaskIndividualFragment. If the container
        // is empty, nothing happens.
        AssignmentTaskIndividualFragment presentedFragment = (AssignmentTaskIndividualFragment) getChildFragmentManager()
                .findFragmentById(R.id.assignment_container);
        if (presentedFragment!=null){
            presentedFragment.enableConfirmButton(enabled);
        }
    }

    /**
     * With a picture selected, the child in the container is treated as a CameraTaskFragment, and
     * its unsaved hashtags for that position are passed as two strings, with null parts becoming
     * empty. Otherwise the dialog opens for the bean alone. It is shown through the parent
     * fragment manager.
     */
    @OnClick(R.id.hashtag_button)
    public void openHashtags() {
        Timber.i("selectedImage int = " + selectedImage);
        FragmentManager fm = getFragmentManager();
        HashTagFragment hashtagFragment;
        if (selectedImage != -1) {
            Pair hashtags = ((CameraTaskFragment) getChildFragmentManager().findFragmentById(R.id.assignment_container)).getUnsavedHashtags(selectedImage);
            String hashtagsString = "";
            String hashtagsSymbols = "";
            if (hashtags != null) {
                hashtagsString = (hashtags.first == null) ? "" : (String) hashtags.first;
                hashtagsSymbols = (hashtags.second == null) ? "" : (String) hashtags.second;
            }
           hashtagFragment = HashTagFragment.newInstance(beanId, selectedImage, hashtagsString, hashtagsSymbols);
        } else {
            hashtagFragment = HashTagFragment.newInstance(beanId);
        }
        hashtagFragment.show(fm, "fragment_hashtag");
    }

    /**
     * Changes the bean that openHashtags and onThumbnailSelected refer to, without touching any
     * views.
     */
    public void setBeanId(long mBeanId) {
        beanId = mBeanId;
    }

    /**
     * Because it is sticky, a selection posted before registration is still delivered on the next
     * onResume. For image beans with no picture selected (-1), the button is hidden but keeps its
     * space; every other case shows it.
     */
    @Subscribe(sticky=true)
    public void onThumbnailSelected(TakenPicsAdapter.CurrentPicSelectedEvent event) {
        AssignmentBean currBean = AssignmentBeanTableHandler.get().get(beanId, true);
        selectedImage = event.getSelectedPosition();
        if (currBean.getBeanType().equals("image") && event.getSelectedPosition() == -1) {
            hashtagButton.setVisibility(View.INVISIBLE);
        } else {
            hashtagButton.setVisibility(View.VISIBLE);
        }
    }

}
