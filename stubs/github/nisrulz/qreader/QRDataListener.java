/*
 * Stand-in for QREader's detection callback (QREader is not served by any registry here).
 */
package github.nisrulz.qreader;

public interface QRDataListener {
  void onDetected(String data);
}
