/*
 * Plain stand-in for QREader, a camera QR scanner (a device: not served by any registry here).
 * A reader that is started stands for the camera looking at codes; the device side, scan(text),
 * hands the text of a code in front of the camera to the started reader's listener.
 */
package github.nisrulz.qreader;

import android.content.Context;
import android.view.SurfaceView;

public class QREader {

  public static final int BACK_CAM = 0;

  private static QREader started;

  private final QRDataListener listener;

  private QREader(QRDataListener listener) {
    this.listener = listener;
  }

  public void initAndStart(SurfaceView surfaceView) {
    started = this;
  }

  public void releaseAndCleanup() {
    if (started == this) {
      started = null;
    }
  }

  /** The device side: a code showing the given text is in front of the camera. */
  public static boolean scan(String text) {
    if (started == null) {
      return false;
    }
    started.listener.onDetected(text);
    return true;
  }

  public static class Builder {

    private final QRDataListener listener;

    public Builder(Context context, SurfaceView surfaceView, QRDataListener listener) {
      this.listener = listener;
    }

    /**
     * Facing, autofocus and size are ignored here; QREader applies them to the camera.
     */
    public Builder facing(int facing) {
      return this;
    }

    public Builder enableAutofocus(boolean autofocus) {
      return this;
    }

    public Builder height(int height) {
      return this;
    }

    public Builder width(int width) {
      return this;
    }

    public QREader build() {
      return new QREader(listener);
    }
  }
}
