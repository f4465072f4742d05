/*
 * Connects AudioRecordFragment's @BindView fields to its inflated layout. Each id is looked up in
 * source and assigned to its field. If the view is missing or has the wrong type, an exception
 * names the field. unbind nulls the same four fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.bravotro.stringbean.screens.audio.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AudioRecordFragment_ViewBinding implements Unbinder {
  private AudioRecordFragment target;

  @UiThread
  public AudioRecordFragment_ViewBinding(AudioRecordFragment target, View source) {
    this.target = target;

    target.audioGraphicsInactiveView = Utils.findRequiredViewAsType(source, R.id.audio_record_graphics_view_inactive, "field 'audioGraphicsInactiveView'", ImageView.class);
    target.audioGraphicsActiveView = Utils.findRequiredViewAsType(source, R.id.audio_record_graphics_view_active, "field 'audioGraphicsActiveView'", ImageView.class);
    target.audioRecordButtonView = Utils.findRequiredViewAsType(source, R.id.audio_record_button, "field 'audioRecordButtonView'", ImageView.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.pressToRecordInstruction = Utils.findRequiredView(source, R.id.audio_record_instruction_text_view, "field 'pressToRecordInstruction'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioGraphicsInactiveView = null;
    target.audioGraphicsActiveView = null;
    target.audioRecordButtonView = null;
    target.pressToRecordInstruction = null;
  }
}
