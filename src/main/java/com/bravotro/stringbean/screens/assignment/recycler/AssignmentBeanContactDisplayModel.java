/*
 * Displays a contact bean as a recycler row showing the contact's image and name, plus a button
 * that opens the system new-contact screen already filled in. The constructor builds the button
 * listener once from the given name and phone number. bindToViewHolder first lets the base class
 * set the title, icon, background and row click. It then fills the ContactViewHolder that the
 * adapter creates for TEXT_AND_CONTACT_TYPE.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.ContactViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;

/**
 *
 * The display model for Contact type beans.
 *
 */
public class AssignmentBeanContactDisplayModel extends AssignmentBeanDisplayModel {

    private String contactImageLocation;
    private String contactName;
    private String contactPhoneNumber;
    private View.OnClickListener onAddContactClickListener;

    public AssignmentBeanContactDisplayModel(long id, boolean skippable, String title, boolean completed, String contactImageLocation, String contactName, String contactPhoneNumber, AssignmentBeanTypeLogic logic) {
        super(id, skippable, title, completed, logic);
        this.contactImageLocation = contactImageLocation;
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
        // Built once per model and reused on every bind. It captures the name and phone number
        // passed to the constructor.
        onAddContactClickListener = new View.OnClickListener()
        {
            public void onClick(View v) {
                // Uses the Contacts provider insert action with the raw-contact MIME type, so the
                // system opens a new-contact screen with the phone and name filled in. The clicked
                // view supplies the context that starts the activity.
                Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                contactIntent .setType(ContactsContract.RawContacts.CONTENT_TYPE);

                contactIntent
                        .putExtra(ContactsContract.Intents.Insert.PHONE , contactPhoneNumber);

                contactIntent
                        .putExtra(ContactsContract.Intents.Insert.NAME, contactName);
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
    public void bindToViewHolder(TextViewHolder holder, Context context) {
        super.bindToViewHolder(holder, context);
        // The cast relies on getType returning TEXT_AND_CONTACT_TYPE, for which the adapter
        // creates a ContactViewHolder.
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        contactViewHolder.setImage(context, contactImageLocation);
        contactViewHolder.setName(contactName);
        contactViewHolder.setAddContactListener(onAddContactClickListener);
    }

    @Override
    public int getType() {
        return StringBeanAssignmentRecAdapter.TEXT_AND_CONTACT_TYPE;
    }

}
