/*
 * Fills RecordAudioBarFragment's record button and waves image fields from the root view and
 * clears them on unbind; a second unbind throws.
 */
package com.bravotro.stringbean.screens.incident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class RecordAudioBarFragment_ViewBinding implements Unbinder {
    private RecordAudioBarFragment target;

    @UiThread
    public RecordAudioBarFragment_ViewBinding(RecordAudioBarFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if either view is missing or is not an
        // ImageView.
        target.recordBtn = Utils.findRequiredViewAsType(source, R.id.bottom_bar_record_audio_button, "field 'recordBtn'", ImageView.class);
        target.wavesAnimationView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_record_waves_animation, "field 'wavesAnimationView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordAudioBarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recordBtn = null;
        target.wavesAnimationView = null;
    }
}
