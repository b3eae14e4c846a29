package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalLifeCycleEvent;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalLifeCycleListener;
import com.ibm.hwmca.fw.servlet.pmod.task.PmTaskPortalPanelStackEvent;
import com.ibm.hwmca.fw.util.Trace;

import java.awt.Dimension;

/**
 * A TaskWindowPositionManager tracks the window positions of a HMC session's
 * Mca tasks.
 */
public class TaskWindowPositionManager {

    private static final String TRACE_MASKT = "XTIFWPMT";

    /**
     * Property key used to store a TaskWindowPositionManager object into an HMC session.
     */
    private static final String POSITION_MANAGER_ATTRIBUTE_IN_HMC_SESSION = "util.taskWinPosMgr";

    /**
     * Property key used to store a WindowPosition object into a PanelModelTaskPortal.
     */
    private static final String WINDOW_POSITION_ATTRIBUTE_IN_PORTAL = "util.taskWinPos";

    /**
     * Property key used to store an Integer into a PanelModelTaskPortal which
     * identifies the predefined position which the Portal is using.
     */
    private static final String WINDOW_POSITION_SLOT_ATTRIBUTE_IN_PORTAL = "util.taskWinPosSlot";
   
    
    private static final int DEFAULT_SCREEN_WIDTH = 1024;
    private static final int DEFAULT_SCREEN_HEIGHT = 768;

    /**
     * The HMC session that this TaskWindowPositionManager is associated with.
     */
    private HMCSession hmcSession;

    /**
     * An array of predefined positions.
     */
    private WindowPosition[] predefinedPositions;

    /**
     * An array of PanelModelTaskPortals, each corresponding to one of the element's in the
     * predefinedPositions array.
     * Each element indicates whether its corresponding position is currently in use by a portal,
     * and if so, which one.
     */
    private PanelModelTaskPortal[] owningPortals;

    /**
     * A listener which listens for events firings from the Task Portals which indicate
     * that the portal's task is terminating and thereby needs to "give up" 
     * what predefined position it is (relinquishing its slot) so it can be reused.
     */
    private TaskEndingListener listener;
    
    /**
     * A sequence used to place windows which overflow the pre-defined task spots.
     * It walks a grid of 4 columns by 5 rows and starts over after 20 windows.
     */
    private int cascadeSequence;

    /***********************************************************
     * Private Constructor
     ***********************************************************/

    /**
     * Creates a window position manager for the given HMC session.
     */
    private TaskWindowPositionManager(HMCSession hmcSession) {
        this.hmcSession = hmcSession;
    }

    /***********************************************************
     * A Session's TWPM
     ***********************************************************/
    /**
     * Get the HMC session's TaskWindowPositionManager.
     */
    public synchronized static TaskWindowPositionManager getTaskWindowPositionManager(HMCSession hmcSession)
    {
        // Static synchronization serializes creation across all sessions, so each HMC session gets
        // at most one manager.
        TaskWindowPositionManager manager =
                (TaskWindowPositionManager) hmcSession.getSessionAttribute(
                        POSITION_MANAGER_ATTRIBUTE_IN_HMC_SESSION);
        
        if (manager == null) {
            manager =
                    new TaskWindowPositionManager(hmcSession);
            hmcSession.setSessionAttribute(POSITION_MANAGER_ATTRIBUTE_IN_HMC_SESSION, manager);
        }
        
        return manager;
    }

    /***********************************************************
     * Delayed construction of the Pre-Positions
     ***********************************************************/
    private void initializePredefinedPositions(HMCSession hmcSession) {
        // owningPortals must stay the same length as predefinedPositions, because slot i indexes
        // both arrays.
        predefinedPositions = new WindowPosition[10];
        owningPortals = new PanelModelTaskPortal[10];
        listener = new TaskEndingListener();

        predefinedPositions[0] = new WindowPosition( 250 ,  170 );
        predefinedPositions[1] = new WindowPosition(  90 ,  135 );
        
        predefinedPositions[2] = new WindowPosition(  65 ,  210 );
        predefinedPositions[3] = new WindowPosition( 360 ,  135 );
        
        predefinedPositions[4] = new WindowPosition( 400 ,  220 );
        predefinedPositions[5] = new WindowPosition(   4 ,   50 );
        
        predefinedPositions[6] = new WindowPosition( 424 ,  27 );
        predefinedPositions[7] = new WindowPosition(   4 , 275 ); 
        predefinedPositions[8] = new WindowPosition( 225 , 275 ); 
        predefinedPositions[9] = new WindowPosition( 424 , 271 );

        //The predefined positions are meant for a 1024x768 display and
        // are scaled to the screen size reported by the client.
        int screenWidth = hmcSession.getAvailableScreenWidth();
        int screenHeight = hmcSession.getAvailableScreenHeight();

        //If we have no valid screen size, or the screen size equals the default
        // one, we keep the positions as they are.
        if(( screenWidth  == -1 ) ||
           ( screenHeight == -1 ) ||
           ( screenWidth  == DEFAULT_SCREEN_WIDTH &&
             screenHeight == DEFAULT_SCREEN_HEIGHT ) ) {
            return;
        }
        
        WindowPosition window;
        // Worked example on a 1280x1024 screen: x 250 becomes (250/1024)*1280 = 312.5, truncated
        // to 312. y 170 becomes (170/768)*1024 = 226.7, truncated to 226.
        for( int predefinedPositionIndex = 0; predefinedPositionIndex < predefinedPositions.length; predefinedPositionIndex++ ) {
            window = predefinedPositions[predefinedPositionIndex];
            // Each axis is scaled on its own, so a screen matching only one default dimension is
            // scaled only on the other.
            if(screenWidth != DEFAULT_SCREEN_WIDTH )
                window.setX(( int )(( window.getX() / ( double )DEFAULT_SCREEN_WIDTH ) * screenWidth ));
            
            if(screenHeight != DEFAULT_SCREEN_HEIGHT ) 
                window.setY(( int )(( window.getY() / ( double )DEFAULT_SCREEN_HEIGHT ) * screenHeight ));
        }
    }

    /*********************************************************************
     * Filling Slots (and Relinquishing Slots!)
     ********************************************************************/
    /**
     * Registers the fact that slot <p>i</p> is used by portal <p>p</p>.
     */
    private synchronized void claimSlot(int i, PanelModelTaskPortal p) {
        // This is also called from inside synchronized(this) in getWindowPosition. That works
        // because Java monitors are reentrant.
        this.owningPortals[i] = p;
        p.setAttribute(WINDOW_POSITION_SLOT_ATTRIBUTE_IN_PORTAL, new Integer(i));
        // The listener frees this slot when the task terminates.
        p.addLifeCycleListener(this.listener);
        Trace.trace( TRACE_MASKT, "Claiming window position slot " + i + " for portal with id " +
                p.getTaskId() + " in session " + p.getHMCSession().getSessionId());
    }

    /**
     * Registers the fact that a slot is no longer used by portal <p>p</p>.  Note this
     * "frees" that slot for another caller.
     */
    private synchronized void relinquishSlot(PanelModelTaskPortal p) {
        Integer iObj = (Integer) p.getAttribute(WINDOW_POSITION_SLOT_ATTRIBUTE_IN_PORTAL);
        // Portals without a slot are ignored, which makes repeated calls harmless. These include
        // embedded, cascaded, centered or already freed portals.
        if (iObj == null)
            return;
        
        int i = iObj.intValue();
        this.owningPortals[i] = null;
        p.removeLifeCycleListener(this.listener);
        p.removeAttribute(WINDOW_POSITION_SLOT_ATTRIBUTE_IN_PORTAL);
        Trace.trace( TRACE_MASKT, "Relinquishing window position slot " + i + " for portal with id " +
                p.getTaskId() + " in session " + p.getHMCSession().getSessionId());
    }

    /*********************************************************************
     * Get Window Position
     ********************************************************************/
    /**
     * Get the allocated window position for a Portal, allocating one if
     * the Portal has none yet.
     */
    public WindowPosition getWindowPosition(PanelModelTaskPortal p) 
    {
        WindowPosition w =
                (WindowPosition) p.getAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL);
        
        // The position is cached on the portal, so later calls return the same mutable object.
        if (w != null)
            return w;

        // If the Window is an embedded Task we set our WindowPosition data to home (0,0)
        if (p.isEmbedded())
        {
            // Embedded portals never claim a slot or advance the cascade.
            w = new WindowPosition(0, 0);
            p.setAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL, w);
            return w;
        }
        

        //Delayed construction to optimize out for those that never play
        synchronized (this)
        {
            // Screen size is read only here, on the first non-embedded request. Later changes to
            // it do not rescale the slots.
            if ( predefinedPositions == null )
            {
                initializePredefinedPositions( p.getHMCSession() );
            }

            //Look for the first slot that's unclaimed. If found, we claim and record.
            for ( int i = 0; i < predefinedPositions.length; i++ )
            {
                if ( owningPortals[i] == null )
                {
                    claimSlot( i, p );
                    // The position is cloned so that moving this window, which mutates w, never
                    // changes the shared slot position.
                    w = (WindowPosition) predefinedPositions[i].clone();
                    p.setAttribute( WINDOW_POSITION_ATTRIBUTE_IN_PORTAL, w );
                    return w;
                }
            }
  
            // The index runs 0..19 and then wraps. For example, index 7 gives column 1, row 2.
            int cascadeSequenceIndex = this.cascadeSequence++;
            if ( this.cascadeSequence == 20 ) this.cascadeSequence = 0;
            
            //WE get the "Grid Position"
            int column = cascadeSequenceIndex / 5;
            int row    = cascadeSequenceIndex % 5;

            //(Scale to a display size)
            HMCSession hmcSession = p.getHMCSession();

            int defaultSessionWidth  = hmcSession.getAvailableScreenWidth();
            if(defaultSessionWidth == -1) {
                defaultSessionWidth  = DEFAULT_SCREEN_WIDTH;
            }
    
            // A width above 500 leaves a 400 px margin. With the default 1024 the width is 624, so
            // the columns fall at x = 0, 156, 312 and 468.
            if(defaultSessionWidth > 500 ) {
                defaultSessionWidth = defaultSessionWidth - 400; 
            }
    
            int defaultSessionHeight = hmcSession.getAvailableScreenHeight();
            if(defaultSessionHeight  == -1) {
                defaultSessionHeight = DEFAULT_SCREEN_HEIGHT;
            }
              
            // With the default 768 the height is 368, so the rows fall at y = 0, 73, 146, 219 and
            // 292.
            if(defaultSessionHeight > 500 ) {
                defaultSessionHeight = defaultSessionHeight - 400; 
            }
             
            int x = defaultSessionWidth / 4 * column;
            int y = defaultSessionHeight / 5 * row;
            w = new WindowPosition(x, y);
            p.setAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL, w);
            return w;
        }
    }

    /*********************************************************************
     * Update the Window Position for a Portal
     ********************************************************************/
    /**
     * Resets the window position for a portal.  Previous slot is freed
     * and the new location for the window is recorded.
     */
    public void windowMovedTo(PanelModelTaskPortal p, int x, int y) 
    {
        // A moved window gives up its slot for the next task even while it stays open. Its
        // position is then whatever the user chose. The slot is freed before the check below.
        relinquishSlot(p);

        WindowPosition w =
                (WindowPosition) p.getAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL);
        
        if (w == null)
        {
            throw new IllegalStateException("No window position assigned");
        }
        else
        {
            w.setX(x);
            w.setY(y);
        }
    }

    /*********************************************************************
     * Get a Centered Window Position
     ********************************************************************/
    /**
     * Returns a window position which would effectively center the portal
     * being requested (<p>portal</p>) around the given parent/anchor
     * (<p>parent</p>).
     * Coordinates are not allowed to go below 0,0.
     */
    public WindowPosition getCenteredWindowPosition(PanelModelTaskPortal portal,
            PanelModelTaskPortal parent)
    {
        WindowPosition parentWindowPos =
                (WindowPosition) parent.getAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL);
        
        if (parentWindowPos == null)
        {
            throw new IllegalStateException("No window position assigned to parent");
        }
        
        Dimension portalSize = portal.getWindowSize();
        Dimension parentSize = parent.getWindowSize();
        
        // Worked example: a 600-wide parent and a 400-wide portal put the portal 100 px right of
        // the parent. A portal larger than its parent gets a negative distance.
        int distanceX = (parentSize.width - portalSize.width) / 2;
        int distanceY = (parentSize.height - portalSize.height) / 2;
        
        int x = parentWindowPos.getX() + distanceX;
        if (x < 0)
            x = 0;
        
        int y = parentWindowPos.getY() + distanceY;
        if (y < 0)
            y = 0;
        
        //The portal no longer uses a predefined slot.
        relinquishSlot(portal);
        
        WindowPosition w = new WindowPosition(x, y);
        portal.setAttribute(WINDOW_POSITION_ATTRIBUTE_IN_PORTAL, w);
        return w;
    }

    /**********************************************************************
     * Identifies a window position.
     **********************************************************************/
    public class WindowPosition implements Cloneable 
    {
        private int x;
        private int y;
        
        /**
         * A package-private constructor used internally to ensure the pre-defined window 
         * positions are initialized
         * @param x The x-coordinate.
         * @param y The y-coordinate.
         */
        WindowPosition(int x, int y) 
        {
            this.x = x;
            this.y = y;
        }
        
        void setX(int x)
        {
            this.x = x;
        }
        
        void setY(int y)
        {
            this.y = y;
        }
        
        public int getX() 
        {
            return x;
        }
        
        public int getY() 
        {
            return y;
        }
        
        /**
         * @return a copy of this window position, or null if it cannot be cloned
         */
        public Object clone() 
        {
            try 
            { 
                // The class implements Cloneable, and the copy holds just the two int fields.
                return (WindowPosition)super.clone(); 
            }
            catch (CloneNotSupportedException e) 
            {
                return null;
            } 
        }
    }

    /**
     * This TaskEndingListener is just used to listen for events firings from 
     * the Task Portals which this TaskWindowPositionManager knows about.
     * When a task terminates, its slot is relinquished.
     */
    private class TaskEndingListener implements PmTaskPortalLifeCycleListener {

        public void modelEnQueued(PmTaskPortalPanelStackEvent evt) {
        }

        public void modelDeQueued(PmTaskPortalPanelStackEvent evt) {
        }

        public void taskTermination(PmTaskPortalLifeCycleEvent evt) {
            // The event source is the portal whose task is ending. Its slot becomes free for the
            // next getWindowPosition call.
            relinquishSlot( (PanelModelTaskPortal) evt.getSource() );
        }
    }
}
