/*
 * Maps an image file path to the id of its ImageBean row in Realm, through a single shared handler
 * instance.
 */
package com.bravotro.stringbean.db;

import android.util.Log;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.db.models.ImageBean;

public class ImageBeanTableHandler extends AbstractRealmHandler<ImageBean> {
    private static ImageBeanTableHandler instance = new ImageBeanTableHandler();

    private ImageBeanTableHandler() {
    }

    @Override
    public Class<ImageBean> type() {
        return ImageBean.class;
    }

    public static ImageBeanTableHandler get() {
        return instance;
    }

    public long getIdByImagePath(String imagePath){
        // Appending an empty string turns a null path into the text null for the log instead of
        // failing.
        Log.i("PATH JORDAN",imagePath + "");
        // Queries through RealmExtended.getInstance() rather than the inherited realm field,
        // matching imagePath exactly.
        ImageBean bean = RealmExtended.getInstance().where(this.type()).equalTo("imagePath",imagePath).findFirst();
        Log.i("JORDANXXXXXX",bean + "");
        // Requires a match: with no row for the path, bean is null and a NullPointerException is
        // thrown here.
        return bean.getId();
    }

}
