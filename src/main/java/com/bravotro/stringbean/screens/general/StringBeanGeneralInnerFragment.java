/*
 * Base fragment variant whose subclasses must also supply a title string.
 */
package com.bravotro.stringbean.screens.general;

public abstract class StringBeanGeneralInnerFragment extends StringBeanGeneralFragment {
  public abstract String getTitle();
}
