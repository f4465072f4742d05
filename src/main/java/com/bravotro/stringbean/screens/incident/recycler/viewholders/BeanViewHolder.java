/*
 * Base view holder for a bean row in a recycler list. It binds the shared views, shows the
 * creation date, loads the type icon and sender image through Glide, recolors the bubble
 * background and places the bubble with margins that subclasses supply. The constructor stores the
 * context and binds the annotated fields. activateDisplacement then reads the abstract left and
 * right displacement values to set margins. One click listener toggles the creation-time layout,
 * and it can be attached to the icon, the background or both, so every attached view flips the
 * same visibility.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.eventmessages.SBViewUtils;
import com.bravotro.stringbean.views.StringBeanRelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class BeanViewHolder extends RecyclerView.ViewHolder {

    /**
     * The view whose background setBackgroundColor recolors and whose margins activateDisplacement
     * rewrites.
     */
    @BindView(R.id.bubble_layout)
    public View bubbleView;

    /**
     * The layout may lack this view, so setReplierImage and hideImage check for null before
     * touching it.
     */
    @Nullable
    @BindView(R.id.sender_user_image)
    public ImageView senderImageView;

    @BindView(R.id.bean_layout)
    public StringBeanRelativeLayout backgroundLayout;

    @BindView(R.id.date_text_view)
    public TextView dateTextView;

    @BindView(R.id.hour_text_view)
    public TextView hourTextView;

    @BindView(R.id.icon_type_view)
    public ImageView typeIcon;

    @BindView(R.id.time_creation_relative_layout)
    public RelativeLayout itemCreationRelativeLayout;

    /**
     * Vertical margin in pixels, applied to both the top and the bottom of the bubble in
     * activateDisplacement.
     */
    @BindDimen(R.dimen.topbot_bubble)
    protected float bubbleTopBot;

    /**
     * Used only by setIcon to start Glide loads; setReplierImage takes the image view's own
     * context instead.
     */
    private Context context;

    protected abstract int getBubbleWidth();

    /**
     * Returns the right margin in pixels for the displaced or normal position;
     * activateDisplacement truncates it to int.
     */
    protected abstract float getDisplacementRight(boolean isDisplaced);

    protected abstract float getDisplacementLeft(boolean isDisplaced);

    /**
     * Any state other than GONE, including INVISIBLE, counts as shown, so a click sets it to GONE.
     */
    final View.OnClickListener expandBeanListener = (View v) -> {
        if (itemCreationRelativeLayout.getVisibility() == View.GONE) {
            itemCreationRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            itemCreationRelativeLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Package-private, so only subclasses in this package build it; the annotated fields stay null
     * until ButterKnife.bind returns.
     */
    BeanViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void setBackgroundLineColors(int first, int second) {
        backgroundLayout.setLineColors(first, second);
    }

    /**
     * Formats epoch milliseconds in the default locale as month/day/two-digit year with a 12-hour
     * clock, so an afternoon time at five past three shows as "3:05 PM" with no leading zero on
     * the hour.
     */
    public void setBeanTime(long time) {
        Date date = new Date(time);
        GregorianCalendar.getInstance().setTime(date);
        DateFormat mTimeFormat = new SimpleDateFormat("MM/dd/yy h:mm a");
        String dateString = mTimeFormat.format(date);
        dateTextView.setText(dateString);
    }

    /**
     * resId is a drawable resource id, loaded into typeIcon asynchronously.
     */
    public void setIcon(int resId) {
        Glide.with(context).load(resId).into(typeIcon);
    }

    public void setListenerToIcon() {
        typeIcon.setOnClickListener(expandBeanListener);
    }

    /**
     * Package-private so each subclass decides whether tapping the bubble background toggles the
     * creation time.
     */
    void setListenerToBackground() {
        backgroundLayout.setOnClickListener(expandBeanListener);
    }

    public void setBackgroundColor(int color) {
        // mutate() gives this view its own drawable state, so the new color does not spread to
        // other views that share the same drawable.
        Drawable drawable = bubbleView.getBackground() != null ? bubbleView.getBackground().mutate() : null;

        // A missing background or any other drawable type is left unchanged.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    public void activateDisplacement(boolean isDisplaced) {
        // The cast requires the bubble's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();

        // Float margins are truncated, not rounded, so 12.7 px becomes 12.
        lp.setMargins((int) getDisplacementLeft(isDisplaced),
                (int) bubbleTopBot,
                (int) getDisplacementRight(isDisplaced),
                (int) bubbleTopBot);

        bubbleView.setLayoutParams(lp);
        bubbleView.requestLayout();
    }

    public void setReplierImage(String userId) {
        if (senderImageView != null) {
            // Made visible first because hideImage may have left this recycled view INVISIBLE.
            senderImageView.setVisibility(View.VISIBLE);
            // userId is passed straight to Glide as the load model.
            Glide.with(senderImageView.getContext())
                    .load(userId)
                    .into(senderImageView);
        }
    }

    public void hideImage() {
        if (senderImageView != null) {
            // INVISIBLE keeps the space the image occupies in the layout, unlike GONE.
            senderImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setIconVisibility(boolean shouldBeVisible) {
        // The boolean is turned into a visibility constant through the map from SBViewUtils.
        typeIcon.setVisibility(SBViewUtils.getVisibilityMap().get(shouldBeVisible));
    }

    private String getPadding(int fromTime) {
        return fromTime < 10 ? "0" : "";
    }
}
