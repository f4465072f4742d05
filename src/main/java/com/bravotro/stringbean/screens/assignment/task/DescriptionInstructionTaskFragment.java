/*
 * Shows an instruction task's title and at most one attachment, and completes the task when the
 * user confirms. initAttachment checks for a URL attachment first, then a map address, then a
 * contact: images open in the app's photo viewer, other URLs go to an ACTION_VIEW intent,
 * addresses get a map thumbnail that opens a map, and a named contact gets a card that opens the
 * system add-contact screen. For tasks already done, initDoneTask hides the confirm button.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.reusable.PhotoViewFragment;
import com.bravotro.stringbean.utils.LocationUtils;

import java.io.UnsupportedEncodingException;

import timber.log.Timber;

public class DescriptionInstructionTaskFragment extends AssignmentTaskIndividualFragment {

    private static final String TAG = "SB.DescriptionInstructionTaskFragment";

    @BindView(R.id.title_text_view)
    TextView titleView;
    @BindView(R.id.confirm)
    View confirmButton;

    public static AssignmentTaskIndividualFragment newInstance(long taskId){
        DescriptionInstructionTaskFragment fragment = new DescriptionInstructionTaskFragment();
        AssignmentTaskIndividualFragment.initFragmentWithArgs(fragment,taskId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description_assignment,container,false);
        ButterKnife.bind(this,view);

        // initBean must come first because initTitle and initAttachment read the bean it prepares.
        initBean();
        initTitle();
        initAttachment(view);

        return view;
    }

    @Override
    protected void initDoneTask() {
        confirmButton.setVisibility(View.GONE);
    }

    private void initTitle(){


        // A null title leaves whatever text the layout defines.
        if ( bean.getTitle()!=null ) {
            titleView.setText(bean.getTitle());
        }
    }

    private void initAttachment(View view){
        View thumbnail = view.findViewById(R.id.attachment_thumbnail);
        View card = view.findViewById(R.id.contact_card);

        // A non-null URL takes precedence, so the address and the contact are not looked at when a
        // URL exists.
        if ( bean.getAttachmentUrl() != null ) {
            thumbnail.setVisibility(View.VISIBLE);
            card.setVisibility(View.GONE);

            // Only the exact type "image" gets the image preview; any other type shows the
            // non-image cover and opens the URL externally. A null type throws here.
            if (bean.getAttachmentType().equals("image")){
                ImageView imageView = (ImageView) view.findViewById(R.id.attachment_thumbnail_image);
                Glide.with(this)
                        .load(Uri.parse(bean.getAttachmentUrl()))
                        .centerCrop()
                        .into(imageView);
                view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
                view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.GONE);
                thumbnail.setOnClickListener(v -> {
                    getListener().displayFragment(PhotoViewFragment.newInstance(bean.getAttachmentUrl(), false));
                });
            } else {
                view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.GONE);
                view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.VISIBLE);
                thumbnail.setOnClickListener(v->{
                    // ACTION_VIEW with the URL lets the system choose an app that handles that
                    // link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bean.getAttachmentUrl()));
                    startActivity(intent);
                });
            }


        } else if ( bean.getAttachmentAddress()!=null && !bean.getAttachmentAddress().isEmpty() ) {
            ImageView imageView = (ImageView) view.findViewById(R.id.attachment_thumbnail_image);
            Glide.with(this)
                    .load(Uri.parse(LocationUtils.getMapUrlFromAddress(bean.getAttachmentAddress(),350,100)))
                    .centerCrop()
                    .into(imageView);

            view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
            // The card is hidden so only the map thumbnail shows for an address.
            view.findViewById(R.id.attachment_thumbnail_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.GONE);
            card.setVisibility(View.GONE);

            thumbnail.setOnClickListener(v -> {
                try {
                    LocationUtils.openMapWithAddress(bean.getAttachmentAddress(),getContext());
                } catch (UnsupportedEncodingException e) {
                    // Encoding failures are only logged; the tap then does nothing visible.
                    Timber.e("could not open map in the given location");
                }
            });


        } else {
            thumbnail.setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);

            // Without a contact name the card is hidden too, so the task shows no attachment at
            // all.
            if ( bean.getContactName()!=null ) {
                card.setOnClickListener(v -> {
                Context context = v.getContext();
                // ACTION_INSERT with the RawContacts content type opens the contacts app's
                // new-contact screen, prefilled with the bean's phone and name.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, bean.getContactPhone());
                intent.putExtra(ContactsContract.Intents.Insert.NAME, bean.getContactName());
                context.startActivity(intent);
            });
                ImageView image = (ImageView) card.findViewById(R.id.contact_image_view);
                TextView name = (TextView) card.findViewById(R.id.name_text_view);
                name.setText(bean.getContactName());
                Glide.with(getContext())
                        .load(bean.getContactImageUrl())
                        .centerCrop()
                        .into(image);
            } else{
                card.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return view -> confirm();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        // No input is needed for this task type, so confirming just completes it.
        completeTask();
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }
}
