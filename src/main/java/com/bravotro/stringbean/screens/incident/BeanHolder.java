/*
 * Contract for loading beans from the local database by id, returning a String.
 */
package com.bravotro.stringbean.screens.incident;

import android.content.Context;

public interface BeanHolder{
    public String loadBeansFromLocalDB(Context context, long idFromBundle);
}
