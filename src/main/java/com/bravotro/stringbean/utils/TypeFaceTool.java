/*
 * Switches an EditText to masked password input while keeping its current typeface, since setting
 * a password input type can replace that typeface with a monospace one.
 */
package com.bravotro.stringbean.utils;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class TypeFaceTool {
    public static void setPasswordTypeFace(EditText editText) {
        Typeface lastType = editText.getTypeface();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setTypeface(lastType);
    }
}
