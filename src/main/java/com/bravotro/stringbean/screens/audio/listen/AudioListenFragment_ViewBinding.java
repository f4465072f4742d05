/*
 * Connects AudioListenFragment's @BindView fields to its inflated layout. The constructor looks up
 * each view id in source and assigns the view to the matching field. If a view is missing or has
 * the wrong type, it fails with an exception that names the field. unbind clears the same fields
 * so the fragment no longer holds the views. A second unbind call throws because the target is
 * already cleared.
 */
package com.bravotro.stringbean.screens.audio.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AudioListenFragment_ViewBinding implements Unbinder {
  private AudioListenFragment target;

  @UiThread
  public AudioListenFragment_ViewBinding(AudioListenFragment target, View source) {
    this.target = target;

    target.audioGraphicsInactive = Utils.findRequiredViewAsType(source, R.id.audio_listen_graphics_view_inactive, "field 'audioGraphicsInactive'", ImageView.class);
    target.audioGraphicsActive = Utils.findRequiredViewAsType(source, R.id.audio_listen_graphics_view_active, "field 'audioGraphicsActive'", ImageView.class);
    // The instruction view is bound as a plain View, so only its presence is checked, not its
    // type.
    target.confirmRerecordInstruction = Utils.findRequiredView(source, R.id.audio_listen_instruction_text_view, "field 'confirmRerecordInstruction'");
    target.audioConfirmButton = Utils.findRequiredViewAsType(source, R.id.audio_listen_confirm_button, "field 'audioConfirmButton'", ImageView.class);
    target.audioRedoButton = Utils.findRequiredViewAsType(source, R.id.audio_listen_redo_button, "field 'audioRedoButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioGraphicsInactive = null;
    target.audioGraphicsActive = null;
    target.confirmRerecordInstruction = null;
    target.audioConfirmButton = null;
    target.audioRedoButton = null;
  }
}
