package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import lombok.SneakyThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>Title:  TimeManagerPanel
 * <br>Description:  A TimeManagerPanel
 */

public class TimeManagerPanelBean extends PanelBean implements NotificationConstants
{
    // debugging trace settings
    private static final String TRACE_MASKT = "XNTYTMPT";
    private static final String TRACE_MASKF = "XNTYTMPF";
    private static final String TRACE_MASKD = "XNTYTMPD";
    
    // the data for the TimeTable table 
    private transient ItemDescriptor[] m_idTimeTable;
    // the column structure for the TimeTable table
    private transient ColumnDescriptor[] m_cdTimeTableStructure;
    // the selected rows of the TimeTable table
    private int[] m_iTimeTableSelection;

    private Map data;

    public static final String TIME_TABLE = "TimeTable";
    public static final String TASKLET_SELECTED_TIMES = "TaskletSelectedTimes";
    public static final String EDIT_MODE = "EditMode";


    /**
     * Standard default constructor
     */
    public TimeManagerPanelBean()
    {
        super();
    }


    /**
     * The setter for selected rows
     * @param int[]
     */
    public void setTimeTableSelection(int[] iSelectedRows) throws IllegalUserDataException
    {
        // An empty or null selection disables Edit and Delete, and any selection enables both. The
        // indexes are stored as given, even when empty.
        if((iSelectedRows == null) || (iSelectedRows.length <= 0))
        {
            userTaskManager.setEnabled(getMountPrefix()+"EditButton",false);
            userTaskManager.setEnabled(getMountPrefix()+"DeleteButton",false);
        }
        else
        {
            userTaskManager.setEnabled(getMountPrefix()+"EditButton",true);
            userTaskManager.setEnabled(getMountPrefix()+"DeleteButton",true);
        }

        m_iTimeTableSelection = iSelectedRows;
    }
    
    /**
     * Called by the framework on an action event
     * @param TaskActionEvent tae
     */
    public void panelAction(TaskActionEvent tae) 
    {
        Trace.trace(TRACE_MASKT,"-> panelAction()");

        String sActionCommand = tae.getActionCommand();
        PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest(this.getClass().getName()+getMountPrefix());

        // TimeManagerTasklet.service routes on CommandSource, so this value sends the request to
        // serviceTimeManagerPanel.
        panelTaskletRequest.setData("CommandSource","TimeManagerPanel");

        String sSelectedTime = null;  
        String[] ssSelectedTimes = null;
        // Selected indexes point into the TIME_TABLE array in data, and each one becomes that
        // row's DataMapUserName. OK sends every name, while Edit and Delete use only the first.
        if((m_iTimeTableSelection != null) && (m_iTimeTableSelection.length > 0))
        {
            Map[] mapFilters = (Map[])data.get(TIME_TABLE);
            ssSelectedTimes = new String[m_iTimeTableSelection.length];
            for(int i=0; i<m_iTimeTableSelection.length; i++)
            {
                ssSelectedTimes[i] = (String)mapFilters[m_iTimeTableSelection[i]].get("DataMapUserName");
            }
            sSelectedTime = ssSelectedTimes[0];
        }
        else
        {
            // With no selection the name is "" rather than null, so the Edit and Delete branches
            // can call equals on it directly.
            sSelectedTime = "";
            ssSelectedTimes = new String[0];
        }
 
        if(sActionCommand.equals(getMountPrefix()+"OKButton")) 
        {
            // OK sends a String array under TASKLET_SELECTED_TIMES, while Edit and Delete send a
            // single String under the same key.
            panelTaskletRequest.setData(TASKLET_SELECTED_TIMES,ssSelectedTimes);
            panelTaskletRequest.setData("CommandName","OKButton");
        } 
        else if(sActionCommand.equals(getMountPrefix()+"AddButton")) 
        {
            panelTaskletRequest.setData("CommandName","AddButton");
        } 
        else if(sActionCommand.equals(getMountPrefix()+"EditButton")) 
        {
            if(sSelectedTime.equals(""))
            {
                // Edit or Delete with nothing selected posts no request at all.
                panelTaskletRequest = null;
            }
            else
            {
                panelTaskletRequest.setData("CommandName","EditButton");
                panelTaskletRequest.setData(TASKLET_SELECTED_TIMES,sSelectedTime);
            }
        }                   
        else if(sActionCommand.equals(getMountPrefix()+"DeleteButton")) 
        {
            if(sSelectedTime.equals(""))
            {
                panelTaskletRequest = null;
            }
            else
            {
                panelTaskletRequest.setData("CommandName","DeleteButton");
                panelTaskletRequest.setData(TASKLET_SELECTED_TIMES,sSelectedTime);
            }
        }                  
        else
        {
            // unknown command
        }
       
        if(panelTaskletRequest != null)
        {
            postTaskletRequest(panelTaskletRequest);
        }
        
        Trace.trace(TRACE_MASKT,"<- panelAction()");
    }
    
    /**
     * This is called from the panel tasklet when it wants to send an update.
     * 
     * @param Object obj - the data object sent from the tasklet
     */
    public void update(Object obj) 
    {
        Trace.trace(TRACE_MASKT,"<> update");

        // Updates that are not a Map are ignored. Every Map update ends with a refresh, whatever
        // its command name.
        if (obj instanceof Map) 
        {
            Map mapData = (Map)obj;
    
            String sCommandName = (String)mapData.get("CommandName");
         
            Map[] mapTimes = (Map[])data.get(TIME_TABLE);
         
            if(sCommandName.equals("DeleteButton")) 
            {
                // Delete copies the table without the row at the first selected index. For
                // example, with 5 rows and selection [2], rows 0-1 are copied to 0-1 and rows 3-4
                // to 2-3, since 4 - 2 = 2 rows follow the gap.
                Map[] mapTimesNew = new Map[mapTimes.length-1];
                // sub-array before selected time
                System.arraycopy(mapTimes,0,mapTimesNew,0,m_iTimeTableSelection[0]);
                // sub-array after selected time
                System.arraycopy(mapTimes,m_iTimeTableSelection[0]+1,mapTimesNew,m_iTimeTableSelection[0],mapTimesNew.length-m_iTimeTableSelection[0]);
                
                // The shortened array replaces the old one in data, so getTimeTableRowCount and
                // getTimeTableRowAt see it after the refresh.
                data.put(TIME_TABLE,mapTimesNew);

                // to properly set button enablement, must unselect
                userTaskManager.setSelectedRows(getMountPrefix()+TIME_TABLE,new int[0]);
                // This also clears the stored indexes, which would otherwise point at rows that
                // have shifted.
                setTimeTableSelection(new int[0]);
            } 
            else if(sCommandName.equals("AddButton")) 
            {
                // Add appends one row at the end and copies only the name and description from the
                // update map.
                Map[] mapTimesNew = new Map[mapTimes.length+1];
                System.arraycopy(mapTimes,0,mapTimesNew,0,mapTimes.length);
                Map mapNew = new HashMap();
                mapNew.put("DataMapUserName",mapData.get("DataMapUserName"));
                mapNew.put("DataMapDesc",mapData.get("DataMapDesc"));
                
                mapTimesNew[mapTimes.length] = mapNew;
                data.put(TIME_TABLE,mapTimesNew);
            } 
            else if(sCommandName.equals("EditButton")) 
            {
                // Edit changes the row map at the first selected index in place. The array and the
                // row order are kept.
                mapTimes[m_iTimeTableSelection[0]].put("DataMapUserName",mapData.get("DataMapUserName"));
                mapTimes[m_iTimeTableSelection[0]].put("DataMapDesc",mapData.get("DataMapDesc"));
            } 
            userTaskManager.refreshAllElements();    
        }
    }
    /**
     * Called to get the framework to verify the changes
     */
    public void verifyChanges() throws IllegalUserDataException 
    {
        Trace.trace(TRACE_MASKT,"<> verifyChanges()");
    }
    
    /**
     * Called to get the framework to save the changes.
     */
    public void save() 
    {
        Trace.trace(TRACE_MASKT,"<> save()");
    }
    /**
     * Called just before the framework builds the GUI
     */
    @SneakyThrows
    public void prepare() 
    {
        Trace.trace(TRACE_MASKT,"-> prepare()");

        // The tasklet may pass selected names, and these are turned into row indexes by matching
        // DataMapUserName.
        String[] ssSelectedTimes = (String[])data.get(TASKLET_SELECTED_TIMES);
        if(ssSelectedTimes == null)
        {
            ssSelectedTimes = new String[0];
        }
        
        // The array is resized below for every table row, but only the first iSelectedTimesIndex
        // entries are filled by matches.
        int[] iSelectedTimes = new int[ssSelectedTimes.length];
        int iSelectedTimesIndex = 0;
        Map[] mapTimes = (Map[])data.get(TIME_TABLE);
        // A missing table is stored as an empty array so the row getters have one. The local
        // mapTimes stays null, so the matching below is skipped.
        if(mapTimes == null)
        {
            data.put(TIME_TABLE,new Map[0]);
        }
        if (mapTimes != null)
        {
            iSelectedTimes = new int[mapTimes.length];
            for(int i=0; i<mapTimes.length; i++) 
            {
                // Null rows are skipped.
                if(mapTimes[i] != null)
                {
                    for(int j=0; j<ssSelectedTimes.length; j++)
                    {
                        if(ssSelectedTimes[j].equals((String)mapTimes[i].get("DataMapUserName")))
                        {   
                            iSelectedTimes[iSelectedTimesIndex++] = i;
                            // Setting j to the length ends the inner loop after the first matching
                            // name, so each row is added at most once.
                            j = ssSelectedTimes.length;
                        }
                    }
                }
            }
            if(iSelectedTimesIndex > 0)
            {
                // The framework and this bean each get their own copy of the indexes.
                userTaskManager.setSelectedRows(getMountPrefix()+TIME_TABLE,Arrays.copyOf(iSelectedTimes,iSelectedTimesIndex));
                m_iTimeTableSelection = Arrays.copyOf(iSelectedTimes,iSelectedTimesIndex);
            }
            else
            {
                // With no matching row nothing is selected, so Edit and Delete start disabled.
                userTaskManager.setEnabled(getMountPrefix()+"EditButton",false);
                userTaskManager.setEnabled(getMountPrefix()+"DeleteButton",false);
            }     

        }
        else 
        {
            data.put(TIME_TABLE,new Map[0]);
        }
        
        // A missing EDIT_MODE counts as false. Edit mode hides OK, Cancel and Help, and non-edit
        // mode hides Add, Edit and Delete, so only one set of buttons shows.
        Boolean oValue = (Boolean)data.get(EDIT_MODE);
        
        if(oValue == null)
        {
            oValue = Boolean.FALSE;
        }
        if(oValue.booleanValue())
        {
            Trace.trace(TRACE_MASKF,"TimeManagerPanelBean: edit mode");
            userTaskManager.setShown(getMountPrefix()+"OKButton",false);
            userTaskManager.setShown(getMountPrefix()+"CancelButton",false);
            userTaskManager.setShown(getMountPrefix()+"HelpButton",false);
        }
        else
        {
            Trace.trace(TRACE_MASKF,"TimeManagerPanelBean: non-edit mode");
            userTaskManager.setShown(getMountPrefix()+"AddButton",false);
            userTaskManager.setShown(getMountPrefix()+"EditButton",false);
            userTaskManager.setShown(getMountPrefix()+"DeleteButton",false);
        }

        Trace.trace(TRACE_MASKT,"<- prepare()");
    }
    /**
     * Called when the panel is loaded
     */
    public void load() 
    {
        // Every load resets the table fields and the selection. Data is kept if setData already
        // supplied it; otherwise it starts as an empty map with no TIME_TABLE until prepare()
        // runs.
        m_idTimeTable = new ItemDescriptor[0];
        m_cdTimeTableStructure= new ColumnDescriptor[0];
        m_iTimeTableSelection = new int[0];

        if(data == null)
        {
            data = new HashMap();
        }
    }
    /**
     * A tasklet calls this to set its map of data
     */
    public void setData(Map mapData) 
    {
        this.data = mapData;
    }
 
    
    /** START GETTERS AND SETTERS */
    
    /** TIME TABLE */
    /**
     * Called to return how many rows I have
     * @return int
     */
    public int getTimeTableRowCount()
    {
        // This relies on prepare() having put a TIME_TABLE array in data.
        Map[] mapTimes = (Map[])data.get(TIME_TABLE);
        return mapTimes.length;
    }
 
    /**
     * Getter for one row of the table
     * @param int iRow 
     * @return ItemDescriptor[]
     */
    public ItemDescriptor[] getTimeTableRowAt(int iRow)
    {
        Map[] mapTimes = (Map[])data.get(TIME_TABLE);

        // Item names combine the mount prefix and the row index; row 2, for example, gives prefix
        // + "name_2" and prefix + "desc_2".
        ItemDescriptor idFirst = new ItemDescriptor(getMountPrefix()+"name_" + iRow,(String)mapTimes[iRow].get("DataMapUserName"));
        ItemDescriptor idSecond = new ItemDescriptor(getMountPrefix()+"desc_" + iRow,(String)mapTimes[iRow].get("DataMapDesc"));
        return new ItemDescriptor[] {idFirst,idSecond};
    }
 
    /**
     * Getter for the table row structure
     * @return ColumnDescriptor[]
     */
    public ColumnDescriptor[] getTimeTableRowStructure()
    {
        // Always the empty array set in load().
        return m_cdTimeTableStructure;
    }
    
    // return default for ColTable refreshDataStatus
    /**
     * Getter for the table row status
     * @return int
     */
    public int getTimeTableRowStatus()
    {
        // Always 3, whatever the table holds.
        return 3;
    }
   
    /**
     * Setter for a row in the table
     * @param int iRow
     * @param ItemDescriptor[] idCol 
     */
    public void setTimeTableRowAt(int iRow, ItemDescriptor[] idCol) throws IllegalUserDataException
    {
        m_idTimeTable = idCol;
    }

    /**
     * Getter for the table selections
     * @return int[]
     */
    public int[] getTimeTableSelection()
    {
        return m_iTimeTableSelection;
    }

   
    /** END GETTERS AND SETTERS */
    
}
