/*
 * Shows a row of up to five bean-type icons joined by connector lines. The constructor collects
 * the icon and line views into two parallel lists in display order. setPreviewBeanTypesIcons then
 * shows one icon per resource id given and hides the rest, turning each connector on or off
 * together with the icon to its right.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.bravotro.stringbean.R;

import java.util.ArrayList;
import java.util.List;

public class LibrarySubSbViewHolder extends LibraryTextViewHolder {

    /**
     * Always holds five icons after construction, in display order from preview_bean_icon1 to
     * preview_bean_icon5.
     */
    public List<ImageView> previewBeanTypesImageViews = new ArrayList<>();
    /**
     * Holds four lines: entry i sits between icon i and icon i+1, so icon i is paired with line
     * i-1, and the first icon has no line.
     */
    public List<View> betweenPreviewLines;

    public LibrarySubSbViewHolder(View itemView) {
        super(itemView);
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon1));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon2));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon3));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon4));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon5));
        betweenPreviewLines = new ArrayList<View>();
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview2_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview3_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview4_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview5_line));
    }

    public void setPreviewBeanTypesIcons(List<Integer> mPreviewBeanTypesIcons) {
        int i = 0;
        for (; i < Math.min(mPreviewBeanTypesIcons.size(), previewBeanTypesImageViews.size()); i++) {
            previewBeanTypesImageViews.get(i).setImageResource(mPreviewBeanTypesIcons.get(i));
            previewBeanTypesImageViews.get(i).setVisibility(View.VISIBLE);
            if (i > 0) {
                betweenPreviewLines.get(i - 1).setVisibility(View.VISIBLE);
            }
        }
        for (; i < previewBeanTypesImageViews.size(); i++) {
            previewBeanTypesImageViews.get(i).setVisibility(View.GONE);
            if (i > 0) {
                betweenPreviewLines.get(i - 1).setVisibility(View.GONE);
            }
        }
    }
}
