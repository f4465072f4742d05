/*
 * Holds the views for a library contact card, built on the text card's views. It adds a circular
 * avatar, a name label and an add-contact link, and gives each one a setter that the adapter calls
 * during binding.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LibraryContactViewHolder extends LibraryTextViewHolder {

    public String phoneNumber;
    public CircleImageView contactImageView;
    public TextView contactTextView;
    public TextView addContactLinkTextView;



    public LibraryContactViewHolder(View itemView) {
        super(itemView);
        contactImageView = (CircleImageView) itemView.findViewById(R.id.contact_image_view);
        contactTextView = (TextView) itemView.findViewById(R.id.name_text_view);
        addContactLinkTextView = (TextView) itemView.findViewById(R.id.contact_link);
    }

    /**
     * Glide loads the thumbnail asynchronously into the circular avatar and is tied to the given
     * context's lifecycle; unlike the image card, no placeholder or transformation is applied.
     */
    public void setImage(Context context, String thumbnailUrl) {
        Glide.with(context)
                .load(thumbnailUrl)
                .into(contactImageView);
    }

    /**
     * Only the name label changes; the inherited text view is set separately through setText.
     */
    public void setName(String name) {
        contactTextView.setText(name);
    }

    /**
     * Replaces any listener set earlier, so a recycled holder must be given the listener for its
     * current item.
     */
    public void setAddContactListener(View.OnClickListener clickListener) {
        addContactLinkTextView.setOnClickListener(clickListener);
    }
}
