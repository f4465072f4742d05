/*
 * Stand-in for the one member of support-v13's FragmentCompat that the app uses (support-v13 28.0.0
 * is not on the build): the permission-result callback interface.
 */
package android.support.v13.app;

public class FragmentCompat {

  public interface OnRequestPermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }
}
