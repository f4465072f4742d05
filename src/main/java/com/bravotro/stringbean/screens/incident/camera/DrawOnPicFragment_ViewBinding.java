/*
 * Fills a DrawOnPicFragment's five view fields with views found by id under the given root, and
 * fails if any of them is missing or has the wrong type. unbind nulls those fields again and may
 * run only once: a second call throws IllegalStateException because the target reference has
 * already been dropped.
 */
package com.bravotro.stringbean.screens.incident.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

import me.panavtec.drawableview.DrawableView;

public class DrawOnPicFragment_ViewBinding implements Unbinder {
  private DrawOnPicFragment target;

  @UiThread
  public DrawOnPicFragment_ViewBinding(DrawOnPicFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or mistyped view reports
    // which field failed.
    target.drawableView = Utils.findRequiredViewAsType(source, R.id.drawable_view, "field 'drawableView'", DrawableView.class);
    target.takenPicPreview = Utils.findRequiredViewAsType(source, R.id.taken_pic_preview, "field 'takenPicPreview'", ImageView.class);
    target.drawHintView = Utils.findRequiredViewAsType(source, R.id.draw_on_pic_hint_text, "field 'drawHintView'", TextView.class);
    target.colorChooserLayout = Utils.findRequiredViewAsType(source, R.id.color_chooser_layout, "field 'colorChooserLayout'", ConstraintLayout.class);
    target.pickedColorIndicator = Utils.findRequiredViewAsType(source, R.id.picked_color_indicator, "field 'pickedColorIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawOnPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a repeated call detectable.
    this.target = null;

    target.drawableView = null;
    target.takenPicPreview = null;
    target.drawHintView = null;
    target.colorChooserLayout = null;
    target.pickedColorIndicator = null;
  }
}
