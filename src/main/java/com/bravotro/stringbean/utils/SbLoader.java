package com.bravotro.stringbean.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.screens.assignment.AssignmentPresenter;
import com.bravotro.stringbean.screens.incident.BeanHolder;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.screens.incident.IncidentPresenter;
import com.bravotro.stringbean.screens.library.LibraryBeansHolder;
import com.bravotro.stringbean.screens.library.LibraryPresenter;
import com.bravotro.stringbean.utils.eventmessages.AssignmentStringBeanLoadedEvent;
import com.bravotro.stringbean.utils.eventmessages.IncidentStringBeanLoadedEvent;
import com.bravotro.stringbean.utils.eventmessages.LibraryStringBeanLoadedEvent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Tracks which stringbean is open and the chain of enclosing ones. The current frame is kept apart
 * from upperLevelFrames, so the stack holds only ancestors, and its size is the nesting level.
 */
public class SbLoader {

    /////////////////////////////
    // STATIC CONSTANTS

    private static final String TAG = "SB." + SbLoader.class.getName();

    /**
     * Lazily created on first call. Later calls reuse the Context passed first and ignore their
     * own argument.
     */
    private static SbLoader instance;

    /////////////////////////////
    // FIELDS

    private SbFrameRepresentation currentSb;
    private Stack<SbFrameRepresentation> upperLevelFrames;
    private Context context;

    /**
     * Keyed by the isIncident flag: true selects the incident holder or event, false the
     * assignment one. Both keys are always filled, so get() never returns null for either flag.
     */
    private Map<Boolean, BeanHolder> IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP;
    private Map<Boolean, Object> IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP;

    private SbLoader(Context context) {
        this.context = context;
        upperLevelFrames = new Stack<>();
        IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP = new HashMap<>();
        IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP.put(true, IncidentBeansHolder.getInstance(context));
        IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP.put(false, AssignmentBeansHolder.getInstance());
        IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP = new HashMap<>();
        // The same event instances are posted every time, so subscribers must not keep state in
        // them.
        IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP.put(true, new IncidentStringBeanLoadedEvent());
        IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP.put(false, new AssignmentStringBeanLoadedEvent());
    }

    public static SbLoader getInstance(Context context) {
        if ( instance == null)
            instance = new SbLoader(context);
        return instance;
    }

    /////////////////////////////
    // PUBLIC METHODS

    /**
     * Returns the title of the current stringbean.
     */
    public String getCurrentSbTitle() {
        return currentSb != null ? currentSb.getTitle() : null;
    }

    /**
     * Returns the title of the stringbean right above the current one,
     * or null if the current one is at top level.
     */
    public String getEnclosingSbTitle() {
        return upperLevelFrames.size() == 0
                ? null
                : upperLevelFrames.peek().getTitle();
    }

    /**
     * Returns true if the current stringbean is at top level, false otherwise.
     */
    public boolean isCurrentATopLevelSb() { return getCurrentSbLevel() == 0; }

    /**
     * Returns the stringbean hierarchy level:
     * 0 for a top level stringbean, 1 for a direct sub-stringbean, and so on.
     */
    public int getCurrentSbLevel() { return upperLevelFrames.size(); }

    /**
     * Returns true if the top level section containing the current stringbean is an incident.
     */
    public boolean isInTopIncident() {
        // firstElement() is the bottom of the stack, the frame pushed first, which is the
        // top-level section. If currentSb is null at top level, this throws NullPointerException.
        SbFrameRepresentation topSbFrame = isCurrentATopLevelSb()
                ? currentSb
                : upperLevelFrames.firstElement();
        return topSbFrame.isIncident;
    }

    /**
     * Loads a top level stringbean and discard any previous sub-stringbeans.
     * @param id the local id of the stringbean.
     * @param isIncident indicating stringbean type.
     * @param postEvent true if you wish a fragment to be opened for the loaded stringbean,
     *                  false otherwise.
     */
    public void loadTopLevelSb(long id, boolean isIncident, boolean postEvent) {
        // Clearing first keeps a new top-level load from inheriting ancestors of an earlier
        // session.
        upperLevelFrames.clear();
        loadAndAssignCurrentSb(id, isIncident);
        if (postEvent) {
            EventBus.getDefault().post(IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP.get(isIncident));
        }
    }


    /**
     * Only isLib == 1 takes the library path. Any other value falls back to the
     * incident/assignment overload.
     */
    public void loadTopLevelSb(long id, boolean isIncident, boolean postEvent, int isLib) {
        Timber.d("Morgan: loadTopLevelSb, isLib = " + isLib);
        if (isLib == 1) {
            upperLevelFrames.clear();
            loadAndAssignCurrentSb(id, isIncident, isLib);
            if (postEvent) {
                EventBus.getDefault().post(new LibraryStringBeanLoadedEvent());
            }
        } else {
            System.out.println("Nothing to do in loadTopLevelSb");
            loadTopLevelSb(id, isIncident, postEvent);
        }
    }

    /**
     * Loads a sub-Assignment on a top-level Assignment.
     * @param rootId the observation id of the root assignment.
     * @param enclosingTagKey the enclosing tag key to get the localId of the enclosed assignment.
     */
    public void loadSubAssignment(String rootId, String enclosingTagKey) {
        AssignmentStringBeanTableHandler db = AssignmentStringBeanTableHandler.get();
        AssignmentStringBean enclosedAssignment = db.getByObservationIdAndTagKey(rootId, enclosingTagKey, false);

        if (enclosedAssignment != null) {
            loadSubSb(enclosedAssignment.getId(), false);
        } else {
            Timber.e("no assignmentStringbean found in the local db with observationId=" + rootId + " and enclosing tag key=" + enclosingTagKey);
        }
    }

    public void loadSubLibrary (String libId, String containerTagId) {
        LibraryStringBeanTableHandler db = LibraryStringBeanTableHandler.get();

        Log.i("tagkey", containerTagId+"");
        LibraryStringBean enclosedStringbean = db.getByLibraryIdAndTagId(libId, containerTagId, false);

        if (enclosedStringbean != null) {
            loadSubLibSb(enclosedStringbean.getId(), false);
        } else {
            Timber.e("no assignmentStringbean found in the local db with observationId=" + libId + " and enclosing tag key=" + containerTagId);
        }
    }

    public void loadSubIncident(String libId) {
        IncidentStringBeanTableHandler db = IncidentStringBeanTableHandler.get();
        IncidentStringBean enclosedIncident = db.getByLibraryId(libId, false);
        if(enclosedIncident != null){
            loadSubSb(enclosedIncident.getId(), true);
        } else {
            Timber.e("no assignmentStringbean found in the local db with libId=" + libId);
        }
    }

    /**
     * Loads the previous stringbean, if any, and discard the current one.
     * Basically, this method is to be used when popping a stringbean fragment out of the back stack.
     *
     * @param fManager the fragment manager.
     */
    public void unloadCurrentSb(FragmentManager fManager) {
        // Top level has no ancestor to restore, so the fragment is always popped here.
        if (isCurrentATopLevelSb()) {
            // current sb is top level. Unloading it means just setting currentSb to null.
            currentSb = null;
            fManager.popBackStack();
        } else {
            // current sb is sub-sb. Unloading it means we need to restore the previous one (if any).
            if (loadPreviousSb())
            //we asked for previous and it was a type change => we need to pop the back stack.
                fManager.popBackStack();
        }
    }


    /**
     * Loads the previous stringbean, if any, and discard the current one.
     * Basically, this method is to be used when popping a stringbean fragment out of the back stack.
     *
     * @param fManager the fragment manager.
     */
    public void unloadCurrentLibSb(FragmentManager fManager) {
        if (isCurrentATopLevelSb()) {
            // current sb is top level. Unloading it means just setting currentSb to null.
            currentSb = null;
            fManager.popBackStack();
        } else {
            // current sb is sub-sb. Unloading it means we need to restore the previous one (if any).
            if (loadPreviousLibSb())
                //we asked for previous and it was a type change => we need to pop the back stack.
                fManager.popBackStack();
        }
    }


    /////////////////////////////
    // LOADING METHODS

    /**
     * <p>Loads previous stringbean. It will be shown if its type has not changed (incident/assignment).
     * Loaded stringbean is removed from the upper-level frame stack.
     * </p>
     * @return true if previous stringbean type changed (incident/assignment => fragment must be closed)
     *             false if previous stringbean type is the same (to show on top of the current ones)
     */
    private boolean loadPreviousSb() {

        // peek() before pop(). On an empty stack both throw, so callers must first check that the
        // current frame is not top level.
        boolean isTypeChange = currentSb.isIncident() != upperLevelFrames.peek().isIncident();
        currentSb = upperLevelFrames.pop();

        //load the bean in the right beansHolder
        IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP.get(currentSb.isIncident()).
                loadBeansFromLocalDB(context, currentSb.getLocalId());

        // on a type change the current fragment is closed by the caller instead
        if (!isTypeChange) {
            if (currentSb.isIncident())
                IncidentPresenter.getInstance(context).loadIncidentFromHolder();
            else
                AssignmentPresenter.getInstance(context).loadAssignmentFromHolder();
        }

        return isTypeChange;
    }


    /**
     * <p> Loads previous library stringbean and shows it.
     * Loaded stringbean is removed from the upper-level frame stack.
     * </p>
     * @return true if previous stringbean type changed (incident/assignment => fragment must be closed)
     *             false if previous stringbean type is the same (to show on top of the current ones)
     */
    private boolean loadPreviousLibSb() {

        // isTypeChange is returned but not otherwise used here. The library presenter is refreshed
        // either way.
        boolean isTypeChange = currentSb.isIncident() != upperLevelFrames.peek().isIncident();
        currentSb = upperLevelFrames.pop();

        //load the library bean from holder
        LibraryBeansHolder.getInstance().
        loadBeansFromLocalDB(context, currentSb.getLocalId());

        LibraryPresenter.getInstance(context).loadLibraryFromHolder();

        return isTypeChange;
    }

    /**
     * Loads a sub-stringbean, given the local id.
     * @param localId the local id of the stringbean to be loaded.
     * @param isIncident indicates if the provided id concerns an incident or an assignment.
     */
    private void loadSubSb(long localId, boolean isIncident) {

        // Without a current frame there is nothing to push as parent, so the request is dropped.
        if (currentSb == null) {
            Log.e(TAG, "loadSubSb: trying to load a sub-stringbean when there is no current stringbean");
            return;
        }

        //we need to build another full frame
        boolean isTypeChange = isIncident != currentSb.isIncident();
        // Push before loading, because loadAndAssignCurrentSb overwrites currentSb.
        upperLevelFrames.push(currentSb);
        loadAndAssignCurrentSb(localId, isIncident);

        // Switching between incident and assignment needs a different fragment, so an open event
        // is posted. The same type refreshes the existing presenter instead.
        if (isTypeChange)
            EventBus.getDefault().post(IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP.get(isIncident));
        else {
            if (currentSb.isIncident())
                IncidentPresenter.getInstance(context).loadIncidentFromHolder();
            else
                AssignmentPresenter.getInstance(context).loadAssignmentFromHolder();
        }
    }

    private void loadSubLibSb(long localId, boolean isIncident) {

        if (currentSb == null) {
            Log.e(TAG, "loadSubSb: trying to load a sub-stringbean when there is no current stringbean");
            return;
        }

        //we need to build another full frame
        boolean isTypeChange = isIncident != currentSb.isIncident();
        upperLevelFrames.push(currentSb);
        // Passing 1 makes the three-argument overload take its library branch. Any other value
        // would leave currentSb as the parent just pushed.
        loadAndAssignCurrentSb(localId, isIncident, 1);

        if (isTypeChange)
            EventBus.getDefault().post(IS_INCIDENT_FLAG_ONTO_OPEN_FRAGMENT_EVENT_MAP.get(isIncident));
        else
            LibraryPresenter.getInstance(context).loadLibraryFromHolder();
    }




    /**
     * Given a sbId, loads the corresponding string, parse it
     * and assign it as current stringbean.
     * @param localId the local id of the stringbean to be loaded.
     * @param isIncident indicates if the provided id concerns an incident or an assignment.
     */
    private void loadAndAssignCurrentSb(long localId, boolean isIncident) {
        BeanHolder holder = IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP.get(isIncident);
        // The holder returns the title as it parses the stored bean, and the title is kept in the
        // frame.
        String title = holder.loadBeansFromLocalDB(context, localId);
        currentSb = new SbFrameRepresentation(isIncident, title, localId);
    }

    /**
     * Given a sbId, loads the corresponding library string, parse it
     * and assign it as current stringbean. Does nothing unless isLib is 1.
     * @param localId the local id of the stringbean to be loaded.
     * @param isIncident indicates if the provided id concerns an incident or an assignment.
     */
    private void loadAndAssignCurrentSb(long localId, boolean isIncident, int isLib) {
        // With any value other than 1, neither currentSb nor any holder is changed.
        if (isLib == 1) {
            BeanHolder holder = LibraryBeansHolder.getInstance();
            Timber.d("Morgan: SbLoader.loadAndAssignCurrentSb for id = " + localId);
            String title = holder.loadBeansFromLocalDB(context, localId);
            currentSb = new SbFrameRepresentation(isIncident, title, localId);
        }
    }

    /**
     * Unwinds the stack to the frame with this id without posting any fragment event. It
     * reloads through the holder selected by isIncident.
     */
    public void loadPreviousWithoutOpeningFrag(long id, boolean isIncident) {
        String title = isIncident
                ? IncidentStringBeanTableHandler.get().get(id).getTitle()
                : AssignmentStringBeanTableHandler.get().get(id).getTitle();
        SbFrameRepresentation searchedFrameRep = new SbFrameRepresentation(isIncident, title, id);

        // contains() uses SbFrameRepresentation.equals, so the looked-up title must match too, not
        // just the id.
        if (!upperLevelFrames.contains(searchedFrameRep))
            throw new IllegalArgumentException(String.format(Locale.US,
                    NO_SB_ID_FOUND_IN_STACK_ERROR_FORMAT, id));

        // Pops until the matching id is current. Frames popped on the way are discarded.
        do {
            currentSb = upperLevelFrames.pop();
        } while (currentSb.getLocalId() != id);

        IS_INCIDENT_FLAG_ONTO_BEAN_HOLDER_MAP.get(isIncident).loadBeansFromLocalDB(context, id);
    }

    /////////////////////////////
    // INNER CLASSES

    /**
     * Intermediate class allowing to store a stringbean frame.
     * Only a subset of the `StringBean` is needed as we do not want to store here data loaded from the db.
     */
    private static class SbFrameRepresentation {

        private boolean isIncident;
        private String title;
        private long localId;

        public SbFrameRepresentation(boolean isIncident, String title, long localId) {
            this.isIncident = isIncident;
            this.title = title;
            this.localId = localId;
        }

        /////////////////////////////
        // SETTERS & GETTERS

        public boolean isIncident() { return isIncident; }

        public void setIncident(boolean incident) { isIncident = incident; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public long getLocalId() { return localId; }

        public void setLocalId(long localId) { this.localId = localId; }

        @Override
        public boolean equals(Object obj) {

            if (!(obj instanceof SbFrameRepresentation))
                return false;

            SbFrameRepresentation sbRep = (SbFrameRepresentation) obj;
            // && binds tighter than ||. Both titles null with equal flags matches regardless of
            // id, and non-null equal titles with equal ids match regardless of flag. hashCode is
            // not overridden.
            return sbRep.isIncident == isIncident && sbRep.title == null && title == null
                    || sbRep.title != null && title != null && sbRep.title.equals(title)
                    && sbRep.localId == localId;
        }
    }



    //////////////////////
    // STATIC CONSTANTS
    public static final String NO_SB_ID_FOUND_IN_STACK_ERROR_FORMAT = "The provided SB id (%d) is not in the current stack of previously loaded stringbeans";


}
