package com.ibm.hwmca.base.remconsq;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Panel bean for the remote connection queue. It keeps two tables, transmitting and waiting, each
 * with a parallel list of comm path IDs. Row i of a table always belongs to the ID at index i of
 * its list, and every insert or delete below changes both lists at the same slot.
 */
public class RemoteConnectionServicesBean extends PanelBean
                                          implements RemoteConnectionServicesConstants,
                                                     RemoteConnectionServicesErrorIds
{
    ////////////////////////////////////////////////////////////////////////
    // trace masks
    ////////////////////////////////////////////////////////////////////////
    private static final String TRACEMASK_T = "XRQDBENT"; // method entry/exit, load(), update(),
                                                          // panelAction() and queue handling
    private static final String TRACEMASK_F = "XRQDBENF"; // panel update information
    private static final String TRACEMASK_D = "XRQDBEND"; // bean getters and setters and helpers

    // number of columns in the table
    public static final int TTABLE_NUMCOLS = 4;
    /**
     * Transmitting rows hold system, date, time and description (4). Waiting rows add priority
     * after system (5).
     */
    public static final int WTABLE_NUMCOLS = 5;

    // fields displayed
    private LocalizableText queueStatus;
    private LocalizableText remoteConSrvStatus;
    /**
     * Between setQueues() and load() these hold CommPathInfo objects. After load() they hold
     * ItemDescriptor[] rows.
     */
    private List transmittingReqTable;
    private int [] transmittingReqTableSelection;
    /**
     * Integer IDs in the same order as the rows of transmittingReqTable.
     */
    private List transmittingCommPathIDs;
    private List waitingReqTable;
    private int [] waitingReqTableSelection;
    private List waitingCommPathIDs;

    // logging
    private FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo((byte) -44, "RCSBean");

    ////////////////////////////////////////////////////////////////////////
    // BEAN GETTER AND SETTER METHODS
    ////////////////////////////////////////////////////////////////////////

    public String getQueueStatusOutput()
    {
        Trace.trace(TRACEMASK_D, "<--> getQueueStatusOutput() " +
                                 "(return: " + queueStatus.toString() +
                                 ")");
        return queueStatus.toString();
    }

    public void setQueueStatusOutput(LocalizableText queueStatus)
    {
        Trace.trace(TRACEMASK_D, "<--> setQueueStatusOutput("+ queueStatus + ")");

        this.queueStatus = queueStatus;
    }

    // custom attribute method used to control enabled state on the
    // Hold Queue and Release Queue menu items.
    public void setQueueStatusActive(boolean active)
    {
        Trace.trace(TRACEMASK_T, "<--> setQueueStatusActive(" + active + ")");

        // The two items are always enabled opposite each other, so only one of hold or release can
        // be chosen.
        userTaskManager.setEnabled("OptionsMenu.HoldTheQueueItem", active);
        userTaskManager.setEnabled("OptionsMenu.ReleaseTheQueueItem", !active);

        if (active)
        {
            setQueueStatusOutput(Q_ACTIVE);
        }
        else
        {
            setQueueStatusOutput(Q_HOLDING);
        }
    }


    public String getRemoteConSrvOutput()
    {
        Trace.trace(TRACEMASK_D, "<--> getRemoteConSrvOutput() " +
                                 "(return: " + remoteConSrvStatus.toString() +
                                 ")");
        return remoteConSrvStatus.toString();
    }

    public void setRemoteConSrvOutput(LocalizableText remoteConSrvStatus)
    {
        Trace.trace(TRACEMASK_D, "<--> setRemoteConSrvOutput("+ remoteConSrvStatus + ")");

        this.remoteConSrvStatus = remoteConSrvStatus;
    }

    public int getTransmittingReqTableRowStatus()
    {
        Trace.trace(TRACEMASK_D, "<--> getTransmittingReqTableRowStatus() (return: 3)");
        return 3;
    }

    public int getTransmittingReqTableRowCount()
    {
        Trace.trace(TRACEMASK_D, "<--> getTransmittingReqTableRowCount() " +
                                 "(return: " + transmittingReqTable.size() + ")");
        return transmittingReqTable.size();
    }

    public ItemDescriptor[] getTransmittingReqTableRowAt(int row)
    {
        StringBuffer trace;
        boolean validRow;

        Trace.trace(TRACEMASK_D, "<--> getTransmittingReqTableRowAt(" + row + ")");
        // A row outside the table returns null instead of throwing.
        validRow = (row >= 0 && row < transmittingReqTable.size());
        trace = new StringBuffer("transmitting requests table row at " + row + ": ");
        if (validRow)
        {
            trace.append(arrayToString((ItemDescriptor [])transmittingReqTable.get(row)));
        }
        else
        {
            trace.append("does not exist");
        }
        Trace.trace(TRACEMASK_D, trace.toString());
        return validRow ? (ItemDescriptor [])transmittingReqTable.get(row) : null;
    }

    public void setTransmittingReqTableRowAt(int row, ItemDescriptor[] values)
    {
    }

    public int [] getTransmittingReqTableSelection()
    {
        Trace.trace(TRACEMASK_D, "<--> getTransmittingReqTableSelection() " +
                                 "(return: " + arrayToString(transmittingReqTableSelection) + ")");
        // Returns the stored array itself. Row indexes refer to the table as it was when the
        // selection was stored.
        return transmittingReqTableSelection;
    }

    public void setTransmittingReqTableSelection(int [] selection)
    {
        Trace.trace(TRACEMASK_D, "<--> setTransmittingReqTableSelection(" +
                                 arrayToString(selection) + ")");
        transmittingReqTableSelection = selection;
    }

    public int getWaitingReqTableRowStatus()
    {
        Trace.trace(TRACEMASK_D, "<--> getWaitingReqTableRowStatus() (return: 3)");
        return 3;
    }

    public int getWaitingReqTableRowCount()
    {
        Trace.trace(TRACEMASK_D, "<--> getWaitingReqTableRowCount() " +
                                 "(return: " + waitingReqTable.size() + ")");
        return waitingReqTable.size();
    }

    public ItemDescriptor[] getWaitingReqTableRowAt(int row)
    {
        StringBuffer trace;
        boolean validRow;

        Trace.trace(TRACEMASK_D, "<--> getWaitingReqTableRowAt(" + row + ")");
        validRow = (row >= 0 && row < waitingReqTable.size());
        trace = new StringBuffer("waiting requests table row at " + row + ": ");
        if (validRow)
        {
            trace.append(arrayToString((ItemDescriptor [])waitingReqTable.get(row)));
        }
        else
        {
            trace.append("does not exist");
        }
        Trace.trace(TRACEMASK_D, trace.toString());
        return validRow ? (ItemDescriptor [])waitingReqTable.get(row) : null;
    }

    public void setWaitingReqTableRowAt(int row, ItemDescriptor[] values)
    {
    }

    public int [] getWaitingReqTableSelection()
    {
        Trace.trace(TRACEMASK_D, "<--> getWaitingReqTableSelection() " +
                                 "(return: " + arrayToString(waitingReqTableSelection) + ")");
        return waitingReqTableSelection;
    }

    public void setWaitingReqTableSelection(int [] selection)
    {
        Trace.trace(TRACEMASK_D, "<--> setWaitingReqTableSelection(" +
                                 arrayToString(selection) + ")");
        waitingReqTableSelection = selection;
    }


    /*!------------------------------------------------------------------
     * setQueues - initial method for loading the communication path
     *             information into the panel bean.
     *
     * The communication path information is passed as an array of two
     * Lists.  Each List contains CommPathInfo objects.
     *
     * @param   qInfo    the communication path information
     *------------------------------------------------------------------*/
    public void setQueues(List [] qInfo)
    {
        // qInfo[0] is the transmitting queue and qInfo[1] the waiting queue. The lists are kept as
        // given and only turned into rows by load(). An array shorter than two is logged and the
        // panel is disposed.
        Trace.trace(TRACEMASK_T, "--> setQueues(" + arrayToString(qInfo) + ")");

        CommPathInfo commPath = null;
        ListIterator commPathsIterator = null;

        try
        {

            // transmitting requests table
            transmittingReqTable = qInfo[0];

            // waiting requests table
            waitingReqTable = qInfo[1];
        }
        catch (Exception ex)
        {
            Trace.trace(TRACEMASK_T, "Exception in setQueues()!  Error logged and closing panel!");
            new FrameworkLog(logInfo, (short) 5, ex).log();
            dispose();
        }
        Trace.trace(TRACEMASK_T, "<-- setQueues()");
    }

    ////////////////////////////////////////////////////////////////////////

    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACEMASK_D, "<--> verifyChanges()");
    }

    public void save()
    {
        Trace.trace(TRACEMASK_D, "<--> save()");
    }

    public void load()
    {
        Trace.trace(TRACEMASK_T, "--> load()");

        CommPathInfo commPath = null;
        ListIterator info = null;

        try
        {
            // clear any table selections
            transmittingReqTableSelection = new int [0];
            waitingReqTableSelection = new int[0];

            // transmitting requests table
            info = transmittingReqTable.listIterator();
            transmittingReqTable = new ArrayList();
            transmittingCommPathIDs = new ArrayList();
            while (info.hasNext())
            {
                commPath = (CommPathInfo)info.next();

                // save the IDs
                transmittingCommPathIDs.add(new Integer(commPath.getId()));

                // load in the entire ItemDescriptor
                transmittingReqTable.add(buildQueueEntry(commPath, TTABLE_NUMCOLS));
            }

            // waiting requests table
            info = waitingReqTable.listIterator();
            waitingReqTable = new ArrayList();
            waitingCommPathIDs = new ArrayList();
            while (info.hasNext())
            {
                commPath = (CommPathInfo)info.next();

                // save the IDs
                waitingCommPathIDs.add(new Integer(commPath.getId()));

                // load in the entire ItemDescriptor
                waitingReqTable.add(buildQueueEntry(commPath, WTABLE_NUMCOLS));
            }
        }
        catch (Exception ex)
        {
            Trace.trace(TRACEMASK_T, "Exception in load()!  Error logged and closing panel!");
            new FrameworkLog(logInfo, (short) 5, ex).log();
            dispose();
        }
        Trace.trace(TRACEMASK_T, "<-- load()");
    }


    public void prepare()
    {
        Trace.trace(TRACEMASK_T, "<--> prepare()");

        // set up for the initial queue status
        setQueueStatusActive(getQueueStatusOutput().equals(RemoteConnectionServicesConstants.Q_ACTIVE.toString()));
    }


    /*!------------------------------------------------------------------
     * update - asynchronous communications path change information
     *
     * The update information is passed as a List of Maps, each
     * containing one update to the panel for a communication path.
     *
     * @param   updateInfo  the updates
     *------------------------------------------------------------------*/
    public void update(Object updateInfo)
    {
        // Updates are applied in list order, and each one sees the tables as left by the previous
        // ones. An unknown update type is ignored. A missing type or a failure part way through
        // leaves the earlier updates applied, skips the refresh and disposes the panel.
        Trace.trace(TRACEMASK_T, "--> update(<List of Maps>)");

        int commPathID = 0;
        int position = 0;
        int listLength = 0;
        CommPathInfo commPath = null;
        Map info = null;
        String updateType = null;
        List updates = null;

        try
        {
            // list of updates to handle
            updates = (List)updateInfo;
            listLength = updates.size();
            for (int i = 0; i < listLength; i++)
            {
                // handle updateInfo based upon the type
                info = (Map)updates.get(i);
                updateType = (String)info.get(UPDATETYPE_KEY);

                Trace.trace(TRACEMASK_F, "panel update info (Map): " + info);

                if (updateType.equals(ADD_TO_WAITING))
                {
                    // get the information
                    commPath = (CommPathInfo)info.get(COMMPATH_KEY);
                    // The position must be between 0 and the waiting table size inclusive, or the
                    // insert throws.
                    position = ((Integer)info.get(POSITION_KEY)).intValue();

                    // insert the new entry into the waiting queue at the given position
                    insertQueueEntry(waitingReqTable, // waitingReqTable is the current queue
                                     buildQueueEntry(commPath, WTABLE_NUMCOLS),
                                     waitingCommPathIDs, // waitingCommPathIDs are the IDs
                                     commPath.getId(),// the ID for the commPath
                                     position); // the insert point
                }
                else if (updateType.equals(MOVE_TO_ACTIVE))
                {
                    // get the information
                    commPath = (CommPathInfo)info.get(COMMPATH_KEY);
                    // If the ID is not in the waiting queue, the entry is still appended to the
                    // transmitting queue.
                    position = findQueueEntry(waitingCommPathIDs, commPath.getId());

                    // remove the commPath from the waiting queue
                    if (position >= 0)
                    {
                        deleteQueueEntry(waitingReqTable, waitingCommPathIDs, position);
                    }

                    // place the commPath at the end of the transmitting queue
                    insertQueueEntry(transmittingReqTable,
                                     buildQueueEntry(commPath, TTABLE_NUMCOLS),
                                     transmittingCommPathIDs,
                                     commPath.getId(),
                                     transmittingReqTable.size());
                }
                else if (updateType.equals(REMOVE_FROM_ACTIVE))
                {
                    // get the information
                    commPath = (CommPathInfo)info.get(COMMPATH_KEY);

                    // remove the commPath from the transmitting queue
                    position = findQueueEntry(transmittingCommPathIDs, commPath.getId());
                    if (position >= 0)
                    {
                        deleteQueueEntry(transmittingReqTable, transmittingCommPathIDs, position);
                    }
                }
                else if (updateType.equals(REMOVE_FROM_WAITING))
                {
                    // get the information
                    commPath = (CommPathInfo)info.get(COMMPATH_KEY);

                    // remove the commPath from the waiting queue
                    position = findQueueEntry(waitingCommPathIDs, commPath.getId());
                    if (position >= 0)
                    {
                        deleteQueueEntry(waitingReqTable, waitingCommPathIDs, position);
                    }
                }
                else if (updateType.equals(REORDER_WAITING))
                {
                    // get the information
                    commPath = (CommPathInfo)info.get(COMMPATH_KEY);
                    // The entry is removed before the new position is read, so the position
                    // applies to the list without it. For example, A at 0 in [A,B,C] moved to 2
                    // gives [B,C] and then [B,C,A].
                    position = findQueueEntry(waitingCommPathIDs, commPath.getId());

                    // remove the commPath from the waiting queue
                    if (position >= 0)
                    {
                        deleteQueueEntry(waitingReqTable, waitingCommPathIDs, position);
                    }

                    // get the new position
                    position = ((Integer)info.get(POSITION_KEY)).intValue();

                    // place the commPath into the waiting queue
                    insertQueueEntry(waitingReqTable,
                                     buildQueueEntry(commPath, WTABLE_NUMCOLS),
                                     waitingCommPathIDs,
                                     commPath.getId(),
                                     position);
                }
            }

            // refresh the panel
            userTaskManager.refreshAllElements();
        }
        catch (Exception ex)
        {
            Trace.trace(TRACEMASK_T, "Exception in update()!  Error logged!");
            new FrameworkLog(logInfo, (short) 5, ex).log();
            dispose();
        }

        Trace.trace(TRACEMASK_T, "<-- update()");
    }

    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACEMASK_T, "--> panelAction(" + event + ")");

        int [] selectedCommPathIDs = null;
        PanelTaskletRequest request = null;
        String elementName = null;

        try
        {
            // store the current table selections
            userTaskManager.storeElement("TransmittingReqTable");
            userTaskManager.storeElement("WaitingReqTable");

            // create the PanelTaskletRequest.  what follows is the typical
            // check the element that caused this event, retrieve any additional
            // data, and set the command into the request object.
            request = new PanelTaskletRequest();
            request.setSource(getBeanName());
            elementName = event.getElementName();

            if (elementName.endsWith("PrioritizeItem"))
            {
                // convert the selected rows of the waiting requests table into comm path IDs
                selectedCommPathIDs = new int[waitingReqTableSelection.length];
                for (int i = 0; i < selectedCommPathIDs.length; i++)
                {
                    // Maps each selected row index to its comm path ID through the parallel list.
                    selectedCommPathIDs[i] = ((Integer)waitingCommPathIDs.get(waitingReqTableSelection[i])).intValue();
                }
                request.setData(SELCPATHS_KEY, selectedCommPathIDs);
                request.setData(COMMAND_KEY, PRIORITIZE);
            }
            else if (elementName.endsWith("CancelSelectedItem"))
            {
                // convert the selected rows of the transmitting and waiting
                // requests tables (in that order) into comm path IDs
                selectedCommPathIDs =
                    new int[transmittingReqTableSelection.length + waitingReqTableSelection.length];
                int i;
                for (i = 0; i < transmittingReqTableSelection.length; i++)
                {
                    selectedCommPathIDs[i] =
                        ((Integer)transmittingCommPathIDs.get(transmittingReqTableSelection[i])).intValue();
                }
                // j continues after the last transmitting ID.
                int j = i;
                for (i = 0; i < waitingReqTableSelection.length; i++)
                {
                    selectedCommPathIDs[j++] =
                        ((Integer)waitingCommPathIDs.get(waitingReqTableSelection[i])).intValue();
                }
                request.setData(SELCPATHS_KEY, selectedCommPathIDs);
                request.setData(COMMAND_KEY, CANCEL_COMMPATHS);
            }
            else if (elementName.endsWith("CancelActiveItem"))
            {
                // just cancel everything in the active transmit queue
                request.setData(SELCPATHS_KEY, listToArrayOfInts(transmittingCommPathIDs));
                request.setData(COMMAND_KEY, CANCEL_COMMPATHS);
            }
            else if (elementName.endsWith("CancelWaitingItem"))
            {
                // just cancel everything in the waiting queue
                request.setData(SELCPATHS_KEY, listToArrayOfInts(waitingCommPathIDs));
                request.setData(COMMAND_KEY, CANCEL_COMMPATHS);
            }
            else if (elementName.endsWith("HoldTheQueueItem"))
            {
                // flip the queue status custom attribute so that the menu enablements
                // can be changed accordingly
                setQueueStatusActive(false);

                // pass on the command
                request.setData(COMMAND_KEY, HOLD_QUEUE);
            }
            else if (elementName.endsWith("ReleaseTheQueueItem"))
            {
                // flip the queue status custom attribute so that the menu enablements
                // can be changed accordingly
                setQueueStatusActive(true);

                // pass on the command
                request.setData(COMMAND_KEY, RELEASE_QUEUE);
            }
            else if (elementName.endsWith("ExitItem"))
            {
                request.setDisposed();
            }
            else if (event.getActionCommand().equals("CANCEL"))
            {
                request.setCanceled();
            }
            else
            {
               // An unrecognized event is logged and the panel is disposed, like any other
               // failure.
               throw new Exception("Unknown element or action caused event!");
            }

            // post the tasklet request
            postTaskletRequest(request);

            // refresh the panel
            userTaskManager.refreshAllElements();
        }
        catch (IllegalUserDataException iudEx)
        {
            // rethrow the exception
            throw iudEx;
        }
        catch (Exception ex)
        {
            Trace.trace(TRACEMASK_T, "Exception in panelAction()!  Error logged!");
            new FrameworkLog(logInfo, (short) 5, ex).log();
            dispose();
        }
        Trace.trace(TRACEMASK_T, "<-- panelAction()");
    }

    private String arrayToString(int [] array)
    {
        Trace.trace(TRACEMASK_D, "<-> arrayToString(<int[]>)");

        // Formats as "{ 1, 2 }". An empty array gives "{  }".
        StringBuffer buffer = new StringBuffer("{ ");

        for (int i = 0; i < array.length; i++)
        {
            buffer.append(array[i]);
            if (i < array.length - 1)
            {
                buffer.append(", ");
            }
        }
        buffer.append(" }");
        return buffer.toString();
    }

    private String arrayToString(Object [] array)
    {
        Trace.trace(TRACEMASK_D, "<-> arrayToString(<Object[]>)");

        StringBuffer buffer = new StringBuffer("{ ");

        for (int i = 0; i < array.length; i++)
        {
            buffer.append(array[i]);
            if (i < array.length - 1)
            {
                buffer.append(", ");
            }
        }
        buffer.append(" }");
        return buffer.toString();
    }

    // convert a List of Integer into an array of int
    private int [] listToArrayOfInts(List ints)
    {
        Trace.trace(TRACEMASK_D, "<-> listToArrayOfInts(" + ints + ")");

        int [] intArray = new int [ints.size()];

        for (int i = 0; i < intArray.length; i++)
        {
            // Every element must be an Integer.
            intArray[i] = ((Integer)ints.get(i)).intValue();
        }

        return intArray;
    }

    /*!------------------------------------------------------------------
     * buildQueueEntry - takes a CommPathInfo object and builds an
     *                   array of ItemDescriptor objects
     *
     * @param   commPath the commPathInfo object
     * @param   numCols  the number of columns that can be shown in the table
     *------------------------------------------------------------------*/
    private ItemDescriptor [] buildQueueEntry(CommPathInfo commPath, int numCols)
    {
        Trace.trace(TRACEMASK_T, "-> buildQueueEntry(" + commPath + ", " + numCols + ")");

        int index = 0;
        ItemDescriptor [] queueEntry = null;
        String priority = null;

        // create the table entry
        queueEntry = new ItemDescriptor[numCols];

        // system, priority (waiting table only), date, time, description
        queueEntry[index++] = new ItemDescriptor(null, commPath.getSystem());
        if (numCols == WTABLE_NUMCOLS)
        {
            queueEntry[index++] = new ItemDescriptor(null, commPath.getPriority());
        }
        // Date and time columns are both built from the same stored date.
        queueEntry[index++] = new DateItemDescriptor(null, commPath.getDate());
        queueEntry[index++] = new TimeItemDescriptor(null, commPath.getDate());
        queueEntry[index++] = new ItemDescriptor(null, commPath.getDescription());

        // return it
        Trace.trace(TRACEMASK_T, "<- buildQueueEntry() (return: " + queueEntry + ")");
        return queueEntry;
    }


    /*!------------------------------------------------------------------
     * deleteQueueEntry - deletes a CommPathInfo object from a queue and
     *                    removes the corresponding entry from the
     *                    comm path ID list
     *
     * @param   queue    the queue
     * @param   pathIDs  the ID list corresponding to the queue
     * @param   slot     the slot in the queue that is going away
     *------------------------------------------------------------------*/
    private void deleteQueueEntry(List queue, List pathIDs, int slot)
    {
        Trace.trace(TRACEMASK_T, "-> deleteQueueEntry(<queue table>, " +
                    arrayToString(pathIDs.toArray()) + ", " + slot + ")");

        // remove the table row and the corresponding ID
        queue.remove(slot);
        pathIDs.remove(slot);
        Trace.trace(TRACEMASK_T, "<- deleteQueueEntry()");
    }


    /*!------------------------------------------------------------------
     * findQueueEntry - finds the position of a comm path ID within
     *                  the comm path ID list
     *
     * @param   pathIDs  the ID list corresponding to the queue
     * @param   id       the comm path ID
     *------------------------------------------------------------------*/
    private int findQueueEntry(List pathIDs, int id)
    {
        Trace.trace(TRACEMASK_T, "<-> findQueueEntry(" + arrayToString(pathIDs.toArray()) +
                    ", " + id + ")");

        int index = 0;

        // Returns the first matching index, or -1 if there is none.
        for (; index < pathIDs.size(); index++)
        {
            if (((Integer)pathIDs.get(index)).intValue() == id)
            {
                return index;
            }
        }

        // not found
        return -1;
    }

    /*!------------------------------------------------------------------
     * insertQueueEntry - places the ItemDescriptor row for a CommPathInfo
     *                    object into the queue and inserts the ID into
     *                    the ID List at the corresponding place
     *
     * @param   queue    the queue
     * @param   row      the table row for the comm path
     * @param   pathIDs  the ID list corresponding to the queue
     * @param   id       the comm path ID
     * @param   slot     the slot in the queue where the entry is inserted
     *------------------------------------------------------------------*/
    private void insertQueueEntry(List queue, ItemDescriptor[] row, List pathIDs, int id, int slot)
    {
        Trace.trace(TRACEMASK_T, "-> insertQueueEntry(<queue table>, " + arrayToString(row) +
                    ", " + arrayToString(pathIDs.toArray()) + ", " + id + ", " + slot + ")");

        // insert the table row and the corresponding ID
        queue.add(slot, row);
        pathIDs.add(slot, new Integer(id));
        Trace.trace(TRACEMASK_T, "<- insertQueueEntry()");
    }
}
