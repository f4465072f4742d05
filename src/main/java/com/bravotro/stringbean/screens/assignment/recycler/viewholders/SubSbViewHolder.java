/*
 * Row holder for a sub-section item that previews up to five bean-type icons joined by connector
 * lines. The constructor collects the five icon views and four lines in layout order.
 * setPreviewBeanTypesIcons then shows the first icons from a list of drawable resource ids and
 * hides the remaining slots.
 */
package com.bravotro.stringbean.screens.assignment.recycler.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.bravotro.stringbean.R;

import java.util.ArrayList;
import java.util.List;

public class SubSbViewHolder extends TextViewHolder {

    public List<ImageView> previewBeanTypesImageViews;
    /**
     * Line k sits between icon k and icon k+1, so there is always one fewer line than icons.
     */
    public List<View> betweenPreviewLines;

    public SubSbViewHolder(View itemView) {
        super(itemView);
        previewBeanTypesImageViews = new ArrayList<>();
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon1));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon2));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon3));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon4));
        previewBeanTypesImageViews.add((ImageView) itemView.findViewById(R.id.preview_bean_icon5));
        betweenPreviewLines = new ArrayList<>();
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview2_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview3_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview4_line));
        betweenPreviewLines.add(itemView.findViewById(R.id.before_preview5_line));

    }

    public void setPreviewBeanTypesIcons(List<Integer> list) {
        int i;
        for (i=0; i < Math.min(list.size(), previewBeanTypesImageViews.size()); i++) {
            previewBeanTypesImageViews.get(i).setImageResource(list.get(i));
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
