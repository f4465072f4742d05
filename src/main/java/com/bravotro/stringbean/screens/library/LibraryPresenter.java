/*
 * A single process-wide instance that connects the library screen fragment with the shared bean
 * holder, the bean table handler and the loader. The fragment attaches itself as its view is
 * created and on start, and detaches on stop. The methods that redraw the screen
 * (loadLibraryFromHolder, initFragmentView) call into the attached fragment, so they need one
 * attached. Bean lists, title and id come from the holder singleton, while single-bean reads and
 * writes go to the table handler.
 */
package com.bravotro.stringbean.screens.library;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanDisplayModel;
import com.bravotro.stringbean.screens.library.task.LibraryTaskFragment;
import com.bravotro.stringbean.utils.SbLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LibraryPresenter {

    private LibraryBeansHolder libraryBeansHolder = LibraryBeansHolder.getInstance();

    private Context context;

    private static LibraryPresenter instance;

    private LibraryStringBean stringbean;

    private LibraryScreenFragment libraryFragment;

    private LibraryPresenter(Context context) {
        this.context = context;
    }

    public static LibraryPresenter getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is kept for the life of the process, and contexts
            // passed on later calls are ignored.
            instance = new LibraryPresenter(context);
        }

        return instance;
    }

    public LibraryBean getLibraryBean(long id) {
        return LibraryBeanTableHandler.get().get(id, true);
    }

    public void updateBean(LibraryBean bean) {
        LibraryBeanTableHandler.get().update(bean);
    }

    public List<LibraryBeanDisplayModel> getStringbeanBeans() {
        return libraryBeansHolder.getBeans(context);
    }

    public void openTaskFragmentForSequential() {
        // The task screen opens only when the holder still has a bean to perform, and the new task
        // fragment is posted as an EventBus event for a subscriber to show. With nothing left, a
        // short toast reports it instead.
        if (libraryBeansHolder.getFirstBeanToPerform(context) != null) {
            LibraryTaskFragment libraryTaskFragment = LibraryTaskFragment.newInstanceForSequential();
            EventBus.getDefault().post(libraryTaskFragment);
        } else {
            Toast.makeText(context,
                R.string.assignment_start_clicked_no_beans_to_perform_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    public String getTitle() {
        return libraryBeansHolder.getTitle();
    }

    public String getStringbeanId() {
        return libraryBeansHolder.getLibraryId();
    }

    public boolean isTopLevel() {
        SbLoader sbLoader = SbLoader.getInstance(context);
        return sbLoader.isCurrentATopLevelSb();
    }

    public void loadLibraryFromHolder() {
        // Rebuilds the list adapter first, then redraws the title bar from the holder.
        libraryFragment.loadLibraryFromHolder();
        libraryFragment.initFromHolder();
    }

    public void attachLibraryFragment(LibraryScreenFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    public void detachLibraryFragment() {
        libraryFragment = null;
    }

    public void initFragmentView(View view) {
        SbLoader sbLoader = SbLoader.getInstance(view.getContext());
        // A top-level library gets a hidden indicator, the primary colour and an empty subtitle,
        // and a nested one gets a visible indicator, the secondary colour and the enclosing
        // library's title.
        if (sbLoader.isCurrentATopLevelSb()) {
            libraryFragment.showTitle(view, View.GONE,
                R.color.colorPrimary, getTitle(),
                "");
        } else {
            libraryFragment.showTitle(view, View.VISIBLE,
                R.color.colorSecondary, getTitle(),
                sbLoader.getEnclosingSbTitle());
        }
    }
}
