/*
 * Displays an attachment bean as a recycler row that builds on the plain text row of
 * AssignmentBeanDisplayModel. The constructor fixes the row type once. The adapter reads that type
 * through getType to pick the layout and holder. Only the image variant also loads the attachment
 * file into the holder.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;

import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.AttachmentViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;

/**
 *
 * The display model for attachment types of beans.
 *
 */
public class AssignmentBeanAttachmentDisplayModel extends AssignmentBeanDisplayModel {
    private String attachmentLocation;
    private int displayBeanType;

    public AssignmentBeanAttachmentDisplayModel(long id, boolean skippable, String title, boolean completed, String attachmentLocation, boolean isImage, AssignmentBeanTypeLogic logic) {
        super(id, skippable, title, completed, logic);
        this.attachmentLocation = attachmentLocation;
        // The type is chosen once here. Image attachments get TEXT_AND_ATTACHMENT_IMAGE_TYPE and
        // all others get TEXT_AND_ATTACHMENT_TYPE.
        displayBeanType = isImage ? StringBeanAssignmentRecAdapter.TEXT_AND_ATTACHMENT_IMAGE_TYPE : StringBeanAssignmentRecAdapter.TEXT_AND_ATTACHMENT_TYPE;
    }

    @Override
    public void bindToViewHolder(TextViewHolder holder, Context context) {
        super.bindToViewHolder(holder, context);

        // Only image rows load the file. The cast holds because the adapter builds an
        // AttachmentViewHolder for this type.
        if (displayBeanType == StringBeanAssignmentRecAdapter.TEXT_AND_ATTACHMENT_IMAGE_TYPE) {
            ((AttachmentViewHolder)holder).setImage(context, attachmentLocation);
        }
    }

    @Override
    public int getType() {
        return this.displayBeanType;
    }

}
