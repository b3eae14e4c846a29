package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
* This class is the dataBean for the IdentifyLEDFruPanel.java,
* which contains the resources and locations values for the enclosures
* and FRUs for the selected enclosure. "Identify LED" for a FRU
* will be enabled/disabled from this panel.
* IdentifyLEDFruBean holds the function for generating the panel,
* and determines what to do when the iLED panel buttons are pushed.
*
*/
public class IdentifyLEDFruBean extends PanelBean implements TaskSelectionListener, ServiceUtilConstants
{
    /**
     * A Trace.LEVEL of 1 or more logs method entry and exit under the T mask. A level of 2 or more
     * also logs details under the F mask.
     */
    private final static String   TRACE_MASKT  = "JIDXLEDT";
    private final static String   TRACE_MASKF  = "JIDXLEDF";
    private final static String   TRACE_MASKD  = "JIDXLEDD";
    
    protected static final String FRU_IDENTIFY_LED_TABLE_NAME = "FRUIdentifyLEDTable";
    
    /**
     * Set by selectionChanged(). Entry i is the location code of the table row at index i of the
     * stored selection.
     */
    private String[]              m_sSelFruLocCodes = null;
    
    // data to populate panel displays with
    private ArrayList             m_aleilsAL = null;  // enclosure LED struct list
    private ArrayList             m_alfilsAL = null;  // fru list for enclosure
                                                      //   selected from enclosure list
    
    // reference to the enclosure bean
    private IdentifyLEDEnclosureBean m_beanEncl = null;
    
    // system and enclosure selection indicated by IdentifyLEDEnclosureBean selection
    private String       m_sSelectedSystem;
    /**
     * update() reads the enclosure location code from the message's bean to find the enclosure
     * whose FRU list is shown.
     */
    private String       m_sSelectedEnclosure;
    private String       m_sSelectedEnclosureLocationCode;


    
    // define the structures used to pass data to the IdentifyLEDFruPanel class
    
    // this will represent the FRUIdentifyLEDTable, used to hold the data
    // that is used to populate the panel
    private transient ItemDescriptor[][]   m_idFRUIdentifyLEDTable;
    // structure about each column in the FRU LED Table; its label, size, etc
    private transient ColumnDescriptor[]   m_cdFRUIdentifyLEDTableStructure;
    // the rows selected in the FRU LED Table
    private int[]                          m_iFRUIdentifyLEDTableSelection;

    public IdentifyLEDFruBean()
    {
    }
    
    // interface to set/get the enclosure list
    public void setEnclosureIdentifyLEDStruct(ArrayList alsList )
                                       throws IllegalUserDataException
    {
        m_aleilsAL = alsList;
    }
    public ArrayList getEnclosureIdentifyLEDStruct()
    {
        return m_aleilsAL;
    }
    
    // interface to set/get the fru list
    public void setFruIdentifyLEDStruct(ArrayList alsList )
                                       throws IllegalUserDataException
    {
        m_alfilsAL = alsList;
    }
    public ArrayList getFruIdentifyLEDStruct()
    {
        return m_alfilsAL;
    }
    
    // interface to set/get the IdentifyLEDEnclosureBean
    public void setEnclosureBean( IdentifyLEDEnclosureBean bean ) 
                                  throws IllegalUserDataException
    {
        m_beanEncl = bean;
    }
    public IdentifyLEDEnclosureBean getEnclosureBean()
    {
        return m_beanEncl;
    }
    
    /**
     * Interface to set/get the user selected rows in the FRU panel,
     * to capture the list of FRU location codes from getSelectedRows()
     *
     * @param FruLocationCodes The list of the selected location codes
     */
    public void setSelectedFruLocationCodes( String[] FruLocationCodes )
    {
        m_sSelFruLocCodes = FruLocationCodes;
    }
    public String[] getSelectedFruLocationCodes()
    {
        return m_sSelFruLocCodes;
    }
    
    /**
     * interface to set/get the Selected Id Led selection
     */
    public void setSelectedSystem( String system ) throws IllegalUserDataException
    {
        m_sSelectedSystem = system;
    }
    public String getSelectedSystem()
    {
        return m_sSelectedSystem;
    }
    
    public void setSelectedEnclosure( String enclosure ) throws IllegalUserDataException
    {
        m_sSelectedEnclosure = enclosure;
    }
    public String getSelectedEnclosure()
    {
        return m_sSelectedEnclosure;
    }
    
    public void setSelectedEnclosureLocationCode( String enclosureLocationCode ) throws IllegalUserDataException
    {
        m_sSelectedEnclosureLocationCode = enclosureLocationCode;
    }
    public String getSelectedEnclosureLocationCode()
    {
        return m_sSelectedEnclosureLocationCode;
    }
    
    /**
     * Table and row interface set/get routines
     */
    public void setFRUIdentifyLEDTableSelection( int[] iSelection )
                                          throws IllegalUserDataException
    {
        m_iFRUIdentifyLEDTableSelection = iSelection;
    }
    public int[] getFRUIdentifyLEDTableSelection()
    {
        return m_iFRUIdentifyLEDTableSelection;
    }
    
    // Table Row interface set/get methods
    public void setFRUIdentifyLEDTableRowAt( int iIndex, 
                                      ItemDescriptor[] idDescriptor )
                                      throws IllegalUserDataException
    {
        m_idFRUIdentifyLEDTable[iIndex] = idDescriptor;
    }
    public ItemDescriptor[] getFRUIdentifyLEDTableRowAt( int iIndex )
    {
        return m_idFRUIdentifyLEDTable[iIndex];
    }
    
    // the table rows are added through the task manager, so no rows are reported here
    public int getFRUIdentifyLEDTableRowCount()
    {
        return 0;
    }
    public int getFRUIdentifyLEDTableRowStatus()
    {
        return 3;
    }
    
    // this returns the structure of the row
    public ColumnDescriptor[] getFRUIdentifyLEDTableRowStructure()
    {
        return m_cdFRUIdentifyLEDTableStructure;
    }
    
    
    // get capabilities
    public Capabilities getCapabilities()
    {
        return( null );
    }

    /**
     * No validation is needed
     */
    public void verifyChanges()
    throws IllegalUserDataException
    {
    }

    /**
     * Defaults the selected system when none has been set.
     */
    public void load()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "-> IdentifyLEDBean.load()" );
        }
        
        // Only a null system is replaced by "Unknown"; a value set earlier is kept.
        if( m_sSelectedSystem == null )
        {
            m_sSelectedSystem = "Unknown";
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "<- IdentifyLEDBean.load()" );
        }
    }

    /**
     * Nothing to save.
     */
    public void save()
    {
    }

    /**
     * Configure the FRU panel based on the FRU struct data
     */
    public void prepare()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "-> IdentifyLEDFruBean.prepare()" );
        }

        UserTaskManager utmPanelManager  = this.getUserTaskManager();
        
        if (2 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKF, 
                        "-- In 'Identify LED - Select Fru' panel... prepare()" );
        }

        // Any exception here is only traced. Rows already added stay in the table and the
        // remaining FRUs are left out. A null status or state, or a null description where one is
        // compared, ends the loop this way.
        try
        {
            // add a listener to the FRUIdentifyLEDTable so the buttons
            // follow the table selection
            utmPanelManager.addTaskSelectionListener
                               (this,this.FRU_IDENTIFY_LED_TABLE_NAME);
            // disable all buttons to start
            // the buttons will be enabled when a selection is made from the table
            utmPanelManager.setEnabled("ActivateFRULEDButton",false);
            utmPanelManager.setEnabled("DeactivateFRULEDButton",false);

            // build the rows of the table
            if( (m_alfilsAL != null) && (m_alfilsAL.size() > 0) )
            {
                // prepare this to prepare the table
                IdentifyLEDStruct ilsFRUStruct = null;
                ItemDescriptor[] idTableRow = null;
                String sTableRowDescription = null;
                String sTableRowActivityState = null;
                
                // Process FRU data into the table
                // Each 'row' must have a Loc Code, Description, and Indicator state/activity
                for( int i = 0; i < m_alfilsAL.size(); i++ )
                {
                    // get the next FRU location
                    ilsFRUStruct = (IdentifyLEDStruct)m_alfilsAL.get(i);
                    
                    // Each row is decoded from the status bits. Bits 0xc0 pick the description: 64
                    // means a description was returned, 0 means an empty slot, and 128 or 192
                    // means an unknown resource. Bits 0xc pick the indicator column: 4 means
                    // indicator-aware, 0 means no indicator, and 8 or 12 is unknown. For example,
                    // status 0x44 masks to 0x40 and 4, so the returned description is shown with
                    // the LED state read from getState().
                    idTableRow = new ItemDescriptor[3];
                    
                    // first column is for the FRU location code
                    idTableRow[0] = new ItemDescriptor( "loc"+i, 
                                                ilsFRUStruct.getLocCode() );
                    
                    // next is the FRU Description
                    // the description will have to be filtered through the status
                    sTableRowDescription = null;
                    // next is the activity description
                    sTableRowActivityState = null;

                    // check for FRU descriptor as a valid result, based on the 
                    // status value
                    if( (ilsFRUStruct.getStatus().intValue() & 0xc0) == 64)
                    {
                        // regardless of the resource aggregation, a description was returned
                        if( ilsFRUStruct.getDescription().equals("unknown_fru") )
                        {
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- unknown fru description returned" );
                            }
                            // The literal "unknown_fru" from the resource is shown as the
                            // translated unknown text.
                            sTableRowDescription = ServiceUtilConstants.UNKNOWN_TRANS;
                        }
                        else
                        {
                            // a known description was returned from the resource
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- valid fru description returned, "+ilsFRUStruct.getDescription() );
                            }
                            
                            sTableRowDescription = ilsFRUStruct.getDescription();
                        }
                        
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                // Only the low two bits of the state are used: 0 is off, 1 is on,
                                // 2 is reserved and 3 is unknown. For example, state 5 masks to 1
                                // and shows as on.
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                // After masking, only state value 3 reaches this case.
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            // Indicator bits of 8 or 12 land here.
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    
                    // is the resource empty?
                    else if( (ilsFRUStruct.getStatus().intValue() & 0xc0) == 0 )
                    {
                        // this resource is empty, so there's no description.
                        // but, it might be an indicator-aware resource, so to provide that info
                        // to the user we need to interrogate the 'Indicator bits, as we check below
                        sTableRowDescription = ServiceUtilConstants.EMPTY_TRANS;
                                               
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    else
                    {
                        // any other resource type is treated as an 'unknown' resource;
                        // show its description, if one was returned
                        if( ilsFRUStruct.getDescription().equals("unknown_fru") )
                        {
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- unknown fru for 'unknown' resource description returned" );
                            }
                            sTableRowDescription = ServiceUtilConstants.UNKNOWN_TRANS;
                        }
                        else
                        {
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- valid fru description for 'unknown' resource returned, "+ilsFRUStruct.getDescription() );
                            }
                            
                            sTableRowDescription = ilsFRUStruct.getDescription();
                        }
                        
                        // it could still be an indicator-aware resource
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    
                    // place the final description & state description in the table
                    idTableRow[1] = new ItemDescriptor( "desc"+i, 
                                                sTableRowDescription );
                    
                    // The row is added at index i, so table row i always shows entry i of the FRU
                    // list. The item ids repeat per index, as in "loc0", "desc0" and "state0".
                    idTableRow[2] = new ItemDescriptor( "state"+i, 
                                                sTableRowActivityState );
                    
                    // now add this row to the table object
                    utmPanelManager.addRow( "FRUIdentifyLEDTable", i, idTableRow );
                }
            }    // endif (m_alfilsAL != null) && (m_alfilsAL.size() > 0)
            else
            {
                if (2 <= Trace.LEVEL)
                {
                    Trace.trace( TRACE_MASKF, 
                                "-- no FRUs to populate the Identify LED panel with" );
                }
            }
        }
        catch( Exception e )
        {
            if (2 <= Trace.LEVEL)
            {
                Trace.trace( TRACE_MASKF, 
                            "-- unexpected exception caught during prepare(), e is "+e );
            }
        }
        
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "<- IdentifyLEDFruBean.prepare()" );
        }
    }

    // A tasklet sends this bean a message to update the view
    /**
     * Update the FRU panel with new state of FRUs, for the selected
     * enclosure
     * The only command is to rebuild the FRU table to reflect the state
     * of the FRU LEDs
     * Otherwise this method mirrors the prepare() method, but does none of the
     * "show the panel" stuff that prepare does.
     */
    public void update( Object oMessage ) 
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "-> IdentifyLEDFruBean.update()" );
        }
        
        // oMessage carries the command to take and the data needed to 
        // fulfill the command. The command is a string.
        HashMap mapMessage = (HashMap)oMessage;
        // The message is cast without a check, so anything other than a HashMap throws
        // ClassCastException out of update(). The keys "Command" and "DataBean" match the ones
        // panelAction() puts on its request.
        String  command = (String)mapMessage.get( "Command" );
        
        // The enclosure list and the selected enclosure code are read from the bean carried in the
        // message. The rebuilt table and the stored FRU list belong to this bean.
        IdentifyLEDFruBean bean = (IdentifyLEDFruBean)mapMessage.get( "DataBean" );
        
        // unpack the command; if it's null, set it to an empty string
        if( command == null )
        {
            // A missing command becomes empty so the equals() test below cannot fail on null. Any
            // command other than "refreshFruTable" changes nothing.
            command = "";
        }
        
        if (2 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKF, 
                        "-- update: command is: " + command );
        }

        // get a reference to the task manager from this dataBean;
        // this will let us call addRow(...) and removeRow(...) on the table
        UserTaskManager utmPanelManager  = this.getUserTaskManager();
        

        // interpret the request
        if( command.equals("refreshFruTable") )
        {
            if (2 <= Trace.LEVEL)
            {
                Trace.trace( TRACE_MASKF, 
                            "-- in processing for UPDATE_IDENT_LED_FRU_TABLE");
            }
            
            // get the new list of FRUs for the selected enclosure
            ArrayList alFruList = null;
            
            // get the selected location code for the enclosure, to compare to
            // what's stored in the Enclosure Identify LED structure
            String sEnclosureCode = bean.getSelectedEnclosureLocationCode();
            
            // The enclosure list must be non-null when a refresh arrives. A null list, or a null
            // location code on any entry checked before the match, throws out of update().
            ArrayList alTemp = bean.getEnclosureIdentifyLEDStruct();
            // for the selected enclosure, get it's FRU list
            for( int i = 0; i < alTemp.size(); i++ )
            {
                IdentifyLEDStruct ilsTemp = (IdentifyLEDStruct)alTemp.get(i);
                // The first enclosure whose location code equals the selected one wins. If none
                // matches, alFruList stays null and the table is emptied below.
                if( ilsTemp.getLocCode().equals(sEnclosureCode) )
                {
                    // have the enclosure we want, get the FRU list from it
                    alFruList = ilsTemp.getFRUList();
                    break;
                }
            }
            
            // Configure the FRU panel based on the FRU struct data
            if( (alFruList != null) && (alFruList.size() > 0) )
            {
                // prepare this to prepare the table
                IdentifyLEDStruct ilsFRUStruct = null;
                ItemDescriptor[] idTableRow = null;
                String sTableRowDescription = null;
                String sTableRowActivityState = null;
                
                if (2 <= Trace.LEVEL)
                {
                    Trace.trace( TRACE_MASKF, 
                                "-- number of entries to update in table is: "+ alFruList.size() );
                }
                
                // set the new list into the bean
                this.setFruIdentifyLEDStruct( alFruList );

                // first, build a local table so any failures in building the list
                // won't cause us to lose the table;
                // then remove all rows from the table and
                // add the rows one at a time from the local array list to the table
                ArrayList alTableRows = new ArrayList<Object>();
                
                // Process FRU data into the table
                // Each 'row' must have a Loc Code, Description, and Indicator state/activity
                for( int i = 0; i < this.m_alfilsAL.size(); i++ )
                {
                    // get the next FRU location
                    ilsFRUStruct = (IdentifyLEDStruct)this.m_alfilsAL.get(i);
                    
                    // Rows are only collected here. An exception while decoding leaves update()
                    // before any row is removed, so the old table stays on screen.
                    idTableRow = new ItemDescriptor[3];
                    
                    // first column is for the FRU location code
                    idTableRow[0] = new ItemDescriptor( "loc"+i, 
                                                ilsFRUStruct.getLocCode() );
                    
                    // next is the FRU Description
                    // the description will have to be filtered through the status
                    sTableRowDescription = null;
                    // next is the activity description
                    sTableRowActivityState = null;

                    // check for FRU descriptor as a valid result, based on the 
                    // status value
                    if( (ilsFRUStruct.getStatus().intValue() & 0xc0) == 64)
                    {
                        // regardless of the resource aggregation, a description was returned
                        if( ilsFRUStruct.getDescription().equals("unknown_fru") )
                        {
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- unknown fru description returned" );
                            }
                            sTableRowDescription = ServiceUtilConstants.UNKNOWN_TRANS;
                        }
                        else
                        {
                            // a known description was returned from the resource
                            if (2 <= Trace.LEVEL)
                            {
                                Trace.trace( TRACE_MASKF, 
                                            "-- valid fru description returned, "+ilsFRUStruct.getDescription() );
                            }
                            
                            sTableRowDescription = ilsFRUStruct.getDescription();
                        }
                        
                        // Same bit decoding as prepare(): bits 0xc equal to 4 mean
                        // indicator-aware, and only the low two state bits are shown.
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    
                    // is the resource empty?
                    else if( (ilsFRUStruct.getStatus().intValue() & 0xc0) == 0 )
                    {
                        // this resource is empty, so there's no description.
                        // but, it might be an indicator-aware resource, so to provide that info
                        // to the user we need to interrogate the 'Indicator bits, as we check below
                        sTableRowDescription = ServiceUtilConstants.EMPTY_TRANS;
                                               
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    else
                    {
                        // any other resource type is treated as an 'unknown' resource;
                        // show its description, if one was returned
                        
                        // also, it could actually indicate an indicator-aware resource,
                        // so we still have to indicate that, below...
                        sTableRowDescription = ilsFRUStruct.getDescription().equals("unknown_fru") ?
                                               ServiceUtilConstants.UNKNOWN_TRANS : ilsFRUStruct.getDescription();
                        
                        // do we have something to show the user?
                        if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 4)
                        {
                            // resource is indicator-aware, so display the state and activity
                            // indicated
                            switch( (ilsFRUStruct.getState().intValue() & 3 ))
                            {
                                case 0:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_OFF_TRANS;
                                    break;
                                case 1:
                                    sTableRowActivityState = ServiceUtilConstants.LED_STATE_ON_TRANS;
                                    break;
                                case 2:
                                    sTableRowActivityState = ServiceUtilConstants.LED_RESERVED_TRANS;
                                    break;
                                default:
                                    sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                                    break;
                            }
                        }
                        else if( (ilsFRUStruct.getStatus().intValue() & 0xc) == 0 )
                        {
                            // resource is NOT indicator-aware, so just inform the user of this fact
                            sTableRowActivityState = ServiceUtilConstants.LED_NOT_PRESENT_TRANS;
                        }
                        else
                        {
                            sTableRowActivityState = ServiceUtilConstants.LED_UNKNOWN_TRANS;
                        }
                    }
                    
                    // place the final description & state description in the table
                    idTableRow[1] = new ItemDescriptor( "desc"+i, 
                                                sTableRowDescription );
                    
                    idTableRow[2] = new ItemDescriptor( "state"+i, 
                                                sTableRowActivityState );
                    
                    // add this row of data to the local list
                    alTableRows.add( idTableRow );
                }
                
                // now that we have table representing the 'new' state,
                // remove old row entries and add the new rows;
                // when all rows have been removed from the table
                // it will throw an exception when the method is called;
                // we'll catch that to know when to add rows to the table
                
                try
                {
                    // remove entries from the FRU table until it is empty
                    while( true )
                    {
                        // Removing index 0 repeatedly empties the table from the top. The loop
                        // ends only through an exception, and any exception ends it, not just the
                        // one for an empty table.
                        utmPanelManager.removeRow(this.FRU_IDENTIFY_LED_TABLE_NAME, 0);
                    }
                }
                catch( Exception e )
                {
                    if (2 <= Trace.LEVEL)
                    {
                        Trace.trace( TRACE_MASKF, 
                                    "-- (expected) removeRow exception: "+e);
                    }


                   // when no entries are left in table, the exception is thrown,
                   // so when this code is reached we know the table is empty,
                   // and we can add rows to the table (in the order in which we wish them to appear)
                   // (the same as if prepare() was called)
                   for( int i = 0; i < alTableRows.size(); i++ )
                   {                        
                       // Rows are added inside the catch block, so they go in only after the
                       // removal loop has ended. Index i keeps the FRU list order, the same as
                       // prepare().
                       utmPanelManager.addRow
                                          (
                                              this.FRU_IDENTIFY_LED_TABLE_NAME,
                                              i,
                                              (ItemDescriptor[])alTableRows.get(i)
                                          );
                   }
                }
            }
            else
            {
                // no FRUs for the enclosure, so we need to remove the rows
                // from the table; call remove until it throws an exception
                if (2 <= Trace.LEVEL)
                {
                    Trace.trace( TRACE_MASKF, 
                                "-- no FRUs to populate Identify LED panel with" );
                }
    
                try
                {
                    // remove entries from the FRU table until it is empty
                    while( true )
                    {
                        // With no FRUs, or no matching enclosure, the table is just emptied.
                        // m_alfilsAL keeps its previous list, because it is only replaced when the
                        // new list is non-empty.
                        utmPanelManager.removeRow(this.FRU_IDENTIFY_LED_TABLE_NAME, 0);
                    }
                }
                catch( Exception e )
                {
                    if (2 <= Trace.LEVEL)
                    {
                        Trace.trace( TRACE_MASKF, 
                                    "-- (expected) removeRow exception: "+e);
                    }
                }

            }
            
        }    // endif command equals...
        
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "<- IdentifyLEDFruBean.update()" );
        }
    }

    // Listener methods to handle panel actions
    /**
     * Panel buttons are handled here.
     * This method posts a tasklet request carrying the element name
     * and this bean:
     *      - cancel buttons mark the request as disposed;
     *      - refresh, activate and deactivate buttons are passed along
     *        with the FRU panel as source.
     */
    public void panelAction( TaskActionEvent tae )
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "-> IdentifyLEDFruBean.panelAction(TaskActionEvent) for "+getBeanName() );
        }

        String sElementName = tae.getElementName();
        
        // trace the element name
        if (2 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKF,
                        "-- element name is: "+sElementName+", "+
                        "'this (bean)' is: "+this
                        );
        }

        try
        {
            // Every path posts the request, even for element names that match none of the suffixes
            // below. Those requests go out without a "Source" entry.
            PanelTaskletRequest ptr = new PanelTaskletRequest();

            // pass the command and this bean through to the tasklet,
            // which needs data off this object to work
            ptr.setData( "Command", sElementName );
            // The bean itself is passed, not a copy, so the receiver reads this bean's current
            // selected location codes.
            ptr.setData( "DataBean", this );

            // now examine the control to decide the source of the request
            if( !sElementName.endsWith("CancelFRUPanelButton") &&
                ( sElementName.endsWith("CancelButton") ||
                 tae.getActionCommand().equals("CANCEL") ) )
            {
                ptr.setData( "Source", 
                             "IdentifyLEDEnclosurePanel" );
                ptr.setDisposed();    // Indicate this panel has been finished
            }
            else if( sElementName.endsWith("CancelFRUPanelButton") ||
                 tae.getActionCommand().equals("CANCEL") )
            {
                ptr.setData( "Source", 
                             "IdentifyLEDFRUPanel" );
                ptr.setDisposed();    // Indicate this panel has been finished
            }
            else
            {
                // pass the refresh request along,
                // or the activate/deactivate panel buttons...
                if( sElementName.endsWith("RefreshFRUPanelButton") ||
                    sElementName.endsWith("ActivateFRULEDButton") ||
                    sElementName.endsWith("DeactivateFRULEDButton"))
                {
                    ptr.setData( "Source",
                                 "IdentifyLEDFRUPanel" );

                    if( sElementName.endsWith("RefreshFRUPanelButton") )
                    {
                        // disable the Activate/Deactivate panel buttons to force
                        // the user to re-select the FRU(s) they want to activate
                        UserTaskManager utmPanelManager  = this.getUserTaskManager();                            
                        utmPanelManager.setEnabled("ActivateFRULEDButton",false);
                        utmPanelManager.setEnabled("DeactivateFRULEDButton",false);
                    }
                }
            }

            // Post the request
            postTaskletRequest( ptr );
        }
        catch( IllegalUserDataException iude )
        {
            // Rethrowing from a method with no throws clause means IllegalUserDataException is
            // unchecked. It escapes to the caller without disposing this bean.
            throw iude;
        }
        catch( Exception e )
        {
            // Any other failure, including one in postTaskletRequest(), disposes this bean. The
            // exit trace below still runs.
            if (2 <= Trace.LEVEL)
            {
                Trace.trace( TRACE_MASKF, "-- panelAction() exception, "+e );
            }
            dispose();
        }
        
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                        "<- IdentifyLEDFruBean.panelAction()" );
        }
    }

    /**
     * Enable the Activate/Deactivate buttons only while there's
     * a selection in the FRU table
     */
    public void selectionChanged( TaskSelectionEvent tse )
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                         "-> IdentifyLEDFruBean.selectionChanged()" );
        }
        
        tse.getElementName();
        // Whatever element fired the event, the selection is always read from the FRU table.
        UserTaskManager utmPanelManager = this.getUserTaskManager();

        /*
         * Activate or Deactivate buttons if anything is selected in the FRU table
         */
        int[] iSelectedRows = 
              utmPanelManager.getSelectedRows(this.FRU_IDENTIFY_LED_TABLE_NAME);
        
        // An empty selection only disables the buttons. The last stored selection and location
        // codes are kept as they were.
        if( (iSelectedRows == null) || (iSelectedRows.length == 0) )
        {
            utmPanelManager.setEnabled("ActivateFRULEDButton",false);
            utmPanelManager.setEnabled("DeactivateFRULEDButton",false);
        }
        else
        {
            // enable the Activate/Deactivate buttons
            utmPanelManager.setEnabled("ActivateFRULEDButton",true);
            utmPanelManager.setEnabled("DeactivateFRULEDButton",true);

            // keep the selected rows in this bean
            this.setFRUIdentifyLEDTableSelection( iSelectedRows );
            
            // copy the LocCodes of the selected rows into an array,
            // in the same index order that the selections are indicated
            String[]               sSelectedRowLocCodes = new String[iSelectedRows.length];
            ItemDescriptor[]       idCurrentRow = null;
            
            // copy data for just those selected rows of interest in this panel
            for( int i = 0; i < iSelectedRows.length; i++ )
            {
                // getRow() is given the table row index, which matches the FRU's position in the
                // list because rows were added in list order.
                idCurrentRow = utmPanelManager.getRow(this.FRU_IDENTIFY_LED_TABLE_NAME, iSelectedRows[i] );
                // get just the loc code from the row, from col 0 (see prepare(), above)
                sSelectedRowLocCodes[i] = idCurrentRow[0].getTitle();

                if (2 <= Trace.LEVEL)
                {
                    Trace.trace( TRACE_MASKF, 
                                 "-- selected locCode(s) are " + sSelectedRowLocCodes[i]
                               );
                }
            }
            
            // set the selected row LocCodes into this bean, so the tasklet
            // knows what to activate/deactivate
            this.setSelectedFruLocationCodes( sSelectedRowLocCodes );
        }  
        
        if (1 <= Trace.LEVEL)
        {
            Trace.trace( TRACE_MASKT, 
                         "<- IdentifyLEDFruBean.selectionChanged()" );
        }
   }
}
