/*
 * Library list entry for a contact bean. It keeps the contact's image location, name and phone
 * number, and when bound it shows the image and name and wires an add-contact button. Tapping that
 * button opens the system contact-insert screen, prefilled with the same name and phone number.
 * The base model's binding of title, icon, background and item click runs first.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryContactViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;

public class LibraryBeanContactDisplayModel extends LibraryBeanDisplayModel {

    private String contactImageLocation;
    private String contactName;
    private String contactPhoneNumber;
    private View.OnClickListener onAddContactClickListener;


    public LibraryBeanContactDisplayModel(long id, boolean isSkippable, String title, boolean isCompleted, String contactImageLocation, String contactName, String contactPhoneNumber, LibraryBeanTypeLogic logic) {
        super(id, isSkippable, title, isCompleted, logic);
        this.contactImageLocation = contactImageLocation;
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
        // The listener is built once per model, so each rebind of a recycled view holder hands it
        // the same object. It captures the constructor arguments, which match the fields because
        // nothing reassigns them.
        this.onAddContactClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                contactIntent
                        .putExtra(ContactsContract.Intents.Insert.PHONE, contactPhoneNumber)
                        .putExtra(ContactsContract.Intents.Insert.NAME, contactName);
                // The activity is started from the clicked view's context, not from the context
                // passed to bindToViewHolder.
                v.getContext().startActivity(contactIntent);
            }
        };
    }

    public String getContactImageLocation() {
        return contactImageLocation;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    @Override
    public void bindToViewHolder(LibraryTextViewHolder libraryTextViewHolder, Context context, boolean clickable) {
        super.bindToViewHolder(libraryTextViewHolder, context, clickable);
        // The cast relies on the adapter inflating a LibraryContactViewHolder for
        // TEXT_AND_CONTACT_TYPE, the value getType returns.
        LibraryContactViewHolder libraryContactViewHolder = (LibraryContactViewHolder)libraryTextViewHolder;
        libraryContactViewHolder.setImage(context, contactImageLocation);
        libraryContactViewHolder.setName(contactName);
        libraryContactViewHolder.setAddContactListener(onAddContactClickListener);
    }

    @Override
    public int getType() {
        return StringBeanLibraryRecAdapter.TEXT_AND_CONTACT_TYPE;
    }
}
