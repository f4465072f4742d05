/*
 * Library list entry for a bean with an attachment. The constructor picks one of the two
 * attachment view types from the image flag. Binding adds the attachment image to the title, icon
 * and background that the base model sets, but only for the image type.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;

import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryAttachmentViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;

public class LibraryBeanAttachmentDisplayModel extends LibraryBeanDisplayModel {

    private String attachmentLocation;
    private @StringBeanLibraryRecAdapter.DisplayBeanType
    int displayBeanType;

    public LibraryBeanAttachmentDisplayModel(long id, boolean isSkippable, String title, boolean isCompleted, String attachmentLocation, boolean isImageAttachment, LibraryBeanTypeLogic logic) {
        super(id, isSkippable, title, isCompleted, logic);
        this.attachmentLocation = attachmentLocation;
        // An image attachment gets TEXT_AND_ATTACHMENT_IMAGE_TYPE and any other attachment gets
        // TEXT_AND_ATTACHMENT_TYPE; the adapter builds a LibraryAttachmentViewHolder for both, so
        // attachmentLocation is shown only for the first.
        displayBeanType = isImageAttachment ? StringBeanLibraryRecAdapter.TEXT_AND_ATTACHMENT_IMAGE_TYPE : StringBeanLibraryRecAdapter.TEXT_AND_ATTACHMENT_TYPE;
    }

    @Override
    public int getType() {
        return displayBeanType;
    }

    @Override
    public void bindToViewHolder(LibraryTextViewHolder libraryTextViewHolder, Context context, boolean clickable) {
        super.bindToViewHolder(libraryTextViewHolder, context, clickable);
        // The cast relies on the adapter creating its view holder from the value getType returns.
        if (displayBeanType == StringBeanLibraryRecAdapter.TEXT_AND_ATTACHMENT_IMAGE_TYPE) {
            ((LibraryAttachmentViewHolder)libraryTextViewHolder).setImage(context, attachmentLocation);
        }
    }
}
