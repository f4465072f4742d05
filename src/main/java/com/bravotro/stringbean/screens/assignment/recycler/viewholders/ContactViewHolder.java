/*
 * Row holder for a contact item. On top of the inherited text, icon and bubble views, it looks up
 * a circular avatar, a name label and an add-contact link, and offers setters that fill each of
 * them.
 */
package com.bravotro.stringbean.screens.assignment.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder extends TextViewHolder {

    public CircleImageView contactImageView;
    public TextView contactTextView;
    public TextView addContactLinkTextView;
    /**
     * Not assigned anywhere in this class; the code that binds the row stores the number here.
     */
    public String phoneNumber;

    public ContactViewHolder(View itemView) {
        super(itemView);
        contactImageView = (CircleImageView) itemView.findViewById(R.id.contact_image_view);
        contactTextView = (TextView) itemView.findViewById(R.id.name_text_view);
        addContactLinkTextView = (TextView) itemView.findViewById(R.id.contact_link);
    }


    /**
     * Glide loads the URL straight into the circular avatar, with no placeholder or
     * transformation.
     */
    public void setImage(Context context, String imageUrl) {
        Glide.with(context).load(imageUrl).into(contactImageView);
    }

    public void setName(String name) {
        contactTextView.setText(name);
    }

    public void setAddContactListener(View.OnClickListener listener) {
        addContactLinkTextView.setOnClickListener(listener);
    }

}
