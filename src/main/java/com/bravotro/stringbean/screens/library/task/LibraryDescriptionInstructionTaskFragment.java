/*
 * Shows a description or instruction task: the bean's title and at most one attachment area, with
 * a confirm button that completes the task. initAttachment picks the attachment from the bean in a
 * fixed order: a URL first (an image thumbnail or another link), then an address shown as a map
 * image, then a contact card. onCreateView must bind views and call initBean before the title and
 * attachment code reads bean. The base class receives the confirm button and a listener that calls
 * confirm().
 */
package com.bravotro.stringbean.screens.library.task;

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

public class LibraryDescriptionInstructionTaskFragment extends LibraryTaskIndividualFragment {

    /**
     * Returned by getBackstackMessage.
     */
    private static final String TAG = "SB.DescriptionInstructionTaskFragment";

    @BindView(R.id.title_text_view)
    TextView titleView;

    @BindView(R.id.confirm)
    View confirmButton;

    public static LibraryTaskIndividualFragment newInstance(long id) {
        LibraryDescriptionInstructionTaskFragment fragment = new LibraryDescriptionInstructionTaskFragment();
        LibraryTaskIndividualFragment.initFragmentWithArgs(fragment,id);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description_assignment, container, false);
        ButterKnife.bind(this, view);

        // initBean() must run first, because initTitle and initAttachment both read bean.
        initBean();
        initTitle();
        initAttachment(view);

        // INVISIBLE keeps the button's space in the layout, whereas initDoneTask uses GONE, which
        // removes it from the layout.
        confirmButton.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    protected void initDoneTask() {
        confirmButton.setVisibility(View.GONE);
    }

    private void initTitle() {
        // A null title leaves whatever text the layout already holds.
        if (bean.getTitle() != null) {
            titleView.setText(bean.getTitle());
        }
    }

    /**
     * Exactly one branch runs, in priority order. For example, a bean with both a URL and an
     * address shows only the URL attachment, and the map is never loaded.
     */
    private void initAttachment(View view) {
        View photoView =  view.findViewById(R.id.attachment_thumbnail);
        View contactView = view.findViewById(R.id.contact_card);

        if (bean.getAttachmentUrl() != null) {

            photoView.setVisibility(View.VISIBLE);
            contactView.setVisibility(View.GONE);

            // Assumes getAttachmentType() is non-null whenever a URL is present. Only the exact
            // string "image" gets the thumbnail path.
            if (bean.getAttachmentType().equals("image")) {

                Glide.with(this)
                        .load(Uri.parse(bean.getAttachmentUrl()))
                        .centerCrop()
                        .into((ImageView) view.findViewById(R.id.attachment_thumbnail_image));

                // show the gradient
                view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE);
                view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.GONE);

                // Tapping the thumbnail asks the listener to display a PhotoViewFragment for the
                // same URL.
                photoView.setOnClickListener(v ->
                        getListener().displayFragment(PhotoViewFragment.newInstance(bean.getAttachmentUrl(), false))
                );

            } else {
                view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.GONE);
                view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.VISIBLE);

                // A non-image URL is handed to ACTION_VIEW for another app to open. startActivity
                // throws ActivityNotFoundException if no app can handle it.
                photoView.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bean.getAttachmentUrl()));
                    startActivity(intent);
                });
            }

        }  else if (bean.getAttachmentAddress() != null && !bean.getAttachmentAddress().isEmpty()) { // this is a location, not an image

            // The map image URL is built by LocationUtils from the address. An empty address skips
            // this branch and goes to the contact card.
            Glide.with(this)
                    .load(Uri.parse(LocationUtils.getMapUrlFromAddress(bean.getAttachmentAddress(), 350, 100)))
                    .centerCrop()
                    .into((ImageView) view.findViewById(R.id.attachment_thumbnail_image));

            // show the gradient and the image view
            view.findViewById(R.id.attachment_thumbnail_gradient).setVisibility(View.VISIBLE); // adding gradient to the large thumbnail
            view.findViewById(R.id.attachment_thumbnail_image).setVisibility(View.VISIBLE); // showing the thumnail image
            view.findViewById(R.id.attachment_thumbnail_non_image_cover).setVisibility(View.GONE); // hiding the visibility of the cover
            contactView.setVisibility(View.GONE);

            // An UnsupportedEncodingException is only logged, so the tap then does nothing
            // visible.
            photoView.setOnClickListener(v -> {
                try {
                    LocationUtils.openMapWithAddress(bean.getAttachmentAddress(), getContext());

                } catch (UnsupportedEncodingException e) {
                    Timber.e("could not open map in the given location");
                }
            });

        } else {
            // Without a URL or usable address, the contact card replaces the thumbnail area.
            photoView.setVisibility(View.GONE);
            contactView.setVisibility(View.VISIBLE);

            if (bean.getContactName() != null) {

                // ACTION_INSERT with the raw contact type opens a new-contact screen prefilled
                // with the bean's name and phone.
                contactView.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, bean.getContactPhone());
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, bean.getContactName());
                    v.getContext().startActivity(intent);
                });

                TextView nameView = contactView.findViewById(R.id.name_text_view);
                nameView.setText(bean.getContactName());

                Glide.with(getContext())
                        .load(bean.getContactImageUrl())
                        .centerCrop()
                        .into((ImageView) contactView.findViewById(R.id.contact_image_view));

            } else {
                // With no contact name either, both areas are gone and no attachment is shown.
                contactView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // Both this listener and the @OnClick binding go to confirm(), so each path completes the
        // task.
        return v -> confirm();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // completeTask() is inherited from the base class.
        completeTask();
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
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
