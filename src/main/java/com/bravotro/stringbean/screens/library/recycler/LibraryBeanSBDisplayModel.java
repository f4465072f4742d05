/*
 * Library list entry for a nested stringbean. It joins the title and subtitle into the displayed
 * title. When bound, it shows a row of small icons previewing the bean types it contains. Each
 * preview type string maps to a white drawable in list order, and
 * LOCKED_ADDITIONAL_BEANS_VIRTUAL_BEAN_TYPE maps to a plus icon.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibrarySubSbViewHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LibraryBeanSBDisplayModel extends LibraryBeanDisplayModel {

    private List<String> previewBeanTypes;
    /**
     * This value can appear in the preview list in place of a real bean type, and it maps to the
     * plus icon.
     */
    public final static String LOCKED_ADDITIONAL_BEANS_VIRTUAL_BEAN_TYPE = "plus";

    public LibraryBeanSBDisplayModel(long id, boolean isSkippable, String subTitle, boolean isCompleted, String title, List<String> previewBeanTypes, LibraryBeanTypeLogic logic) {
        // Title "Audit" with subtitle "Store 4" becomes "Audit - Store 4"; a null or empty
        // subtitle leaves just "Audit". The join happens inline because the super call must be the
        // first statement.
        super(id, isSkippable, title + ((subTitle == null || subTitle.equals("")) ? "" : " - " + subTitle), isCompleted, logic);
        this.previewBeanTypes = previewBeanTypes;
    }

    public List<String> getPreviewBeanTypes() {
        return previewBeanTypes;
    }

    @Override
    public void bindToViewHolder(LibraryTextViewHolder libraryTextViewHolder, Context context, boolean clickable) {
        super.bindToViewHolder(libraryTextViewHolder, context, clickable);
        LibrarySubSbViewHolder librarySubSbViewHolder = (LibrarySubSbViewHolder) libraryTextViewHolder;
        // The icon list is rebuilt on every bind. The cast relies on the adapter inflating a
        // LibrarySubSbViewHolder for TEXT_AND_STRINGBEAN_TYPE.
        librarySubSbViewHolder.setPreviewBeanTypesIcons(convertBeanTypesToPreviewIconResources(previewBeanTypes));
    }

    private List<Integer> convertBeanTypesToPreviewIconResources(List<String> previewBeanTypes) {
        // The output keeps the input order and length, one resource id per type string, so an
        // empty list gives an empty icon row.
        List<Integer> previewIconResources = new ArrayList<>(previewBeanTypes.size());
        for (String previewBeanType : previewBeanTypes) {
            previewIconResources.add(convertBeanTypeToPreviewIconResource(previewBeanType));
        }
        return previewIconResources;
    }

    private Integer convertBeanTypeToPreviewIconResource(String previewBeanType) {
        // Matching is exact and case-sensitive. An unknown string such as "video" falls to the
        // default and gets the attach icon, the same as "attach".
        switch (previewBeanType) {
            case "selfie":
                return R.drawable.ic_icon_selfie_white;
            case "attach":
                return R.drawable.ic_icon_attach_white;
            case "qr":
                return R.drawable.ic_icon_scan_qr_white;
            case "description":
                return R.drawable.ic_icon_description_white;
            case "signature":
                return R.drawable.ic_icon_signature_white;
            case "audio":
                return R.drawable.ic_icon_record_voice_white;
            case "image":
                return R.drawable.ic_icon_take_photo_white;
            case "contact":
                return R.drawable.ic_icon_contact_info_white;
            case "sb_assignment":
                return R.drawable.ic_icon_stringbean_white;
            case "sb_incident":
                return R.drawable.ic_icon_incident_white;
            case "open_question":
                return R.drawable.ic_icon_open_question_white;
            case "yesno_question":
                return R.drawable.ic_icon_yes_no_white;
            case "choice_question":
                return R.drawable.ic_icon_multiple_answer_white;
            case "instruction":
                return R.drawable.ic_icon_insruction_white;
            case LOCKED_ADDITIONAL_BEANS_VIRTUAL_BEAN_TYPE:
                return R.drawable.ic_icon_plus_white;
            default:
                return R.drawable.ic_icon_attach_white;
        }
    }

    @Override
    public int getType() {
        return StringBeanLibraryRecAdapter.TEXT_AND_STRINGBEAN_TYPE;
    }
}
