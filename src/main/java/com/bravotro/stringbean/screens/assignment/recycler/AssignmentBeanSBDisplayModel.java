/*
 * Displays a nested assignment bean as a row whose title joins title and subtitle, followed by a
 * strip of small icons previewing the beans it contains. Each preview entry is a bean type string.
 * At bind time each string is mapped to a white drawable, in list order. The icons are handed to
 * the SubSbViewHolder that the adapter creates for TEXT_AND_STRINGBEAN_TYPE.
 */
package com.bravotro.stringbean.screens.assignment.recycler;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.SubSbViewHolder;
import com.bravotro.stringbean.screens.assignment.recycler.viewholders.TextViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The display model for SB type beans.
 *
 */

public class AssignmentBeanSBDisplayModel extends AssignmentBeanDisplayModel {

    private List<String> previewBeanTypes;

    /**
     * A type string that maps to the plus icon rather than to one of the bean type icons.
     */
    public static final String LOCKED_ADDITIONAL_BEANS_VIRTUAL_BEAN_TYPE = "plus";

    public AssignmentBeanSBDisplayModel(long id, boolean skippable, String subtitle, boolean completed, String title, List<String> previewBeanTypes, AssignmentBeanTypeLogic logic) {
        // The subtitle is appended only when it is non-null and non-empty. Title Visit with
        // subtitle Store gives Visit - Store, while a null or empty subtitle gives Visit alone.
        super(id, skippable, title + ((subtitle == null || subtitle.equals("")) ? "" : " - " + subtitle), completed, logic);
        this.previewBeanTypes = previewBeanTypes;
    }

    public List<String> getPreviewBeanTypes() {
        return previewBeanTypes;
    }

    @Override
    public void bindToViewHolder(TextViewHolder holder, Context context) {
        super.bindToViewHolder(holder, context);

        ((SubSbViewHolder)holder).setPreviewBeanTypesIcons(convertBeanTypesToPreviewIconResources(previewBeanTypes));
    }

    /**
     * Returns a list in the same order and size as the input, so each icon lines up with its type.
     * The input list and its entries must be non-null, since size() and the string switch throw on
     * null.
     */
    private List<Integer> convertBeanTypesToPreviewIconResources(List<String> previewBeanTypes) {
        List<Integer> iconResources = new ArrayList<>(previewBeanTypes.size());
        for (String previewBeanType : previewBeanTypes) {
            iconResources.add(convertBeanTypeToPreviewIconResource(previewBeanType));
        }
        return iconResources;
    }

    private Integer convertBeanTypeToPreviewIconResource(String previewBeanType) {
        switch (previewBeanType) {
            case "instruction":
                return R.drawable.ic_icon_insruction_white;
            case "audio":
                return R.drawable.ic_icon_record_voice_white;
            case "data":
                return R.drawable.ic_databean_white;
            case "image":
                return R.drawable.ic_icon_take_photo_white;
            case "qr":
                return R.drawable.ic_icon_scan_qr_white;
            case "contact":
                return R.drawable.ic_icon_contact_info_white;
            case "yesno_question":
                return R.drawable.ic_icon_yes_no_white;
            case "open_question":
                return R.drawable.ic_icon_open_question_white;
            case "choice_question":
                return R.drawable.ic_icon_multiple_answer_white;
            case "sb_assignment":
                return R.drawable.ic_icon_stringbean_white;
            case "sb_incident":
                return R.drawable.ic_icon_incident_white;
            case "selfie":
                return R.drawable.ic_icon_selfie_white;
            case "description":
                return R.drawable.ic_icon_description_white;
            case "attach":
                return R.drawable.ic_icon_attach_white;
            case "signature":
                return R.drawable.ic_icon_signature_white;
            case LOCKED_ADDITIONAL_BEANS_VIRTUAL_BEAN_TYPE:
                return R.drawable.ic_icon_plus_white;
            // Unknown type strings fall back to the attach icon, the same one that attach itself
            // gets.
            default:
                return R.drawable.ic_icon_attach_white;

        }
    }

    @Override
    public int getType() {
        return StringBeanAssignmentRecAdapter.TEXT_AND_STRINGBEAN_TYPE;
    }
}
