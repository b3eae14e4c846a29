package com.ibm.hsc.auiml.databeans.schedops;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * This class provides a Bean that can handle dynamic Hardware reconfiguration.
 * It intends to handle messages from dynamic Hardware Reconfigure Panel and
 * integrate them with related Panel Beans.
 * 
 */


public class DynamicReconfigBean extends PanelBean 
{
    
    /** This boolean determines whether this bean is in create mode **/
    private boolean m_bCreateMode;
    
    ////////////////////////////////////////////////////////////////////////////////
    // Universal Variables
    ////////////////////////////////////////////////////////////////////////////////

    private static final String CLASS_NAME = "[" + "DynamicReconfigBean" + "] ";

    private static final String TRACE_MASKT = "XTIMPONT";
    private static final String TRACE_MASKF = "XTIMPONF";
    private static final String TRACE_MASKD = "XTIMPOND";
    
    ////////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////////

    private static final String KEY_SYSTEM          = "SYSTEM";
    /**
     * These strings are the keys of the map sent in parentalAction(), and the receiver looks
     * values up by them. KEY_PARTITION and KEY_RESOURCE also form part of the descriptor ids.
     */
    private static final String KEY_PARTITION       = "PARTITION";
    private static final String KEY_OPERATION       = "OPERATION";
    private static final String KEY_RESOURCE        = "RESOURCE";
    private static final String KEY_QUANTITY        = "QUANTITY";
    private static final String KEY_UNITS           = "UNITS";
    private static final String KEY_TARGET          = "TARGET";
    
    /**
     * Element names are appended to the mount prefix to address panel elements, so they must match
     * the names used on the panel.
     */
    private static final String SYSTEM_NAME           = "SystemName";
    private static final String PARTITION_NAME        = "PartitionName";
    private static final String OPERATION_ADD         = "OperationAdd";
    private static final String OPERATION_REMOVE      = "OperationRemove";
    private static final String NEW_OWNER             = "NewOwningPartition";
    private static final String RESOURCE_TYPE         = "ResourceType";
    private static final String QUANTITY              = "Quantity";
    private static final String QUANTITY_UNITS        = "QuantityUnits";
    
    ////////////////////////////////////////////////////////////////////////////////
    // Class members
    ////////////////////////////////////////////////////////////////////////////////
    
    /** m_sSystemName is a name of System */
    private String m_sSystemName;   
    
    /** m_sPartitionName is a name of Partition */
    private String m_sPartitionName;   
    
    /** m_sResourceOperationSelection is the resource operation */
    private String[] m_sResourceOperationSelection;
    
    /** m_sOperationAdd is the operation add*/
    private String m_sOperationAdd;
    
    /** m_sOperationRemove is the operation remove */
    private String m_sOperationRemove;
    
    /** m_sNewOwningPartition is new owning partition */
    private String m_sNewOwningPartition;
    
    /** m_vdNewOwningPartition is value descriptor for new owning partition */
    private ValueDescriptor[] m_vdNewOwningPartition;
    
    /** m_sResourceType is resource type which need to be added or removed */
    private String m_sResourceType;
    
    /** m_vdResourceType is value descriptor for resource type selection */
    private ValueDescriptor[] m_vdResourceType;
    
    /** m_dQuantity is number of resource type */
    private double m_dQuantity;
    
    /** m_sQuantityUnits is quantity units */
    private String m_sQuantityUnits;
    
    /**
     * Raw selector contents, stored by the list setters and read only in prepare().
     */
    private String[] newOwningPartitions;
    private String[] resourceTypes;
    private String[] quantityUnits;

    
    ////////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Creates the bean
     */
    public DynamicReconfigBean() 
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> DynamicReconfigBean()");
    }    
    
    
    /**
     * Handles tasklet actions from panel framework
     */
    public void panelAction(TaskActionEvent event) 
    {

        // trace task action event
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> panelAction() : " + "\n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: " + event.getCurrentElement() + "\n\tElementName   : " + event.getElementName() + "\n\tActionCommand : " + event.getActionCommand());
        
        Trace.trace(TRACE_MASKT, "<< panelAction()");
    }
    
    /**
     * The parentalAction() method is called immediately after 
     * all of it's children Beans have handled their own TaskActionEvent (handled in panelAction()).
     */
    public void parentalAction(TaskActionEvent event, PanelBean childBean) 
    {
        // trace task action event
        Trace.trace(
            TRACE_MASKT, CLASS_NAME + ">> parentalAction() : " + "\n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: " + event.getCurrentElement() + "\n\tElementName   : " + event.getElementName() + "\n\tActionCommand : " + event.getActionCommand());
        
        // Some event processing in create mode ONLY.
        if (m_bCreateMode) {
            
            // store all user data entered with normal beans (commit ShowFrame)
            boolean passed = true;
            try {
                // Any exception while committing the panel values counts as a validation failure;
                // it is not rethrown, and no data map is built.
                userTaskManager.storeAllElements();
            } catch (Exception ex) {
                passed = false; // do not store data
            }
            
            if (passed) {
                
                // assign data to the hash
                HashMap data = new HashMap();

                // The keys below form the whole payload the request receiver reads. KEY_UNITS is
                // never put, so the quantity units are not sent.
                data.put (KEY_SYSTEM, getSystemName());
                data.put (KEY_PARTITION, getPartitionName());
                // Only the first selected operation is sent. The selection array must be non-null
                // and non-empty by now, or this throws.
                data.put (KEY_OPERATION, getResourceOperationSelection()[0]);
                data.put (KEY_RESOURCE, getResourceType());
                // The (int) cast truncates toward zero, so 2.7 becomes 2 and -1.5 becomes -1. NaN
                // becomes 0, and values past the int range clamp to Integer.MAX_VALUE or
                // MIN_VALUE.
                data.put (KEY_QUANTITY, new Integer((int)getQuantity()));
                data.put (KEY_TARGET,getNewOwningPartition());              
                
                // Send the collected data as a tasklet request
                sendTaskletRequest(event.getActionCommand(),data);
            }
            else { // not pass validation
                // A failed commit still posts a request, so the listener always hears back. The
                // data is null here, and the action name is fixed, not the event's command.
                sendTaskletRequest("DATA_NOT_VALID", null);
            }
        }
        
        Trace.trace(TRACE_MASKT, "<< parentalAction()");
    }
    
    /**
     * Do further initialization of the panel...called after all initialization
     * by the panel framework
     */
    public void prepare() 
    {
        // Build the selector lists; the selectors are read only.
        String prefix = getMountPrefix();      
        // setNewOwningPartitions() and setResourceTypes() must run before prepare(). A null list
        // makes the descriptor builders throw on .length.
        setNewOwningPartitionList(newOwningPartitions);
        setResourceTypeList(resourceTypes);
        
        // Both selectors are filled from the lists above and are always read only, in edit mode as
        // well as create mode.
        userTaskManager.setReadOnly(prefix + RESOURCE_TYPE, true);
        userTaskManager.setReadOnly(prefix + NEW_OWNER, true);      
        
        // If not in create mode, disable all selectable elements
        if (!m_bCreateMode) 
        {
            // Outside create mode, every input the user could change is disabled, so an existing
            // task is only shown.
            userTaskManager.setEnabled(prefix + OPERATION_ADD, false);
            userTaskManager.setEnabled(prefix + OPERATION_REMOVE, false);        
            userTaskManager.setEnabled(prefix + NEW_OWNER, false);
            userTaskManager.setEnabled(prefix + RESOURCE_TYPE, false);
            userTaskManager.setEnabled(prefix + QUANTITY, false);          
        }      
        
    }
    
    /**
     * Set the panel into create mode or not.  Create mode is where the TASK
     * is created from the SHOW list, not where you edit an existing one.
     * 
     * @param bCreateMode True or False
     */
    public void setCreateMode (boolean bCreateMode) {
        // prepare() and parentalAction() both read this flag, so set it before prepare() runs.
        m_bCreateMode = bCreateMode;

    }
    
    public boolean isCreateMode() {
        return m_bCreateMode;
    }
    
    public void setSystemName(String sSystemName) throws IllegalUserDataException  {
        m_sSystemName = sSystemName;
    }
    
    public String getSystemName()   {
        return m_sSystemName;
    }
    
    public void setPartitionName(String sPartitionName) throws IllegalUserDataException   {
        m_sPartitionName = sPartitionName;
    }
    
    public String getPartitionName()    {
        return m_sPartitionName;
    }
    
    /**
     * Set resource operation either resource add or resource remove
     * 
     * @param sResourceOperation
     * @throws IllegalUserDataException
     */  
    public void setResourceOperationSelection(String[] sResourceOperation) throws IllegalUserDataException   {
        m_sResourceOperationSelection = sResourceOperation;     
    }
    
    /**
     * Return resource operation selection
     * 
     * @return resource operation
     */
    public String[] getResourceOperationSelection()    {
        return m_sResourceOperationSelection;
    }
    
    /**
     * Set operation add
     * 
     * @param sOperationAdd
     * @throws IllegalUserDataException
     */  
    public void setOperationAdd(String sOperationAdd) throws IllegalUserDataException   {
        m_sOperationAdd = sOperationAdd;     
    }
    
    /**
     * Return resource adding operation
     * 
     * @return resource add operation
     */
    public String getOperationAdd()    {
        return m_sOperationAdd;
    }
    
    /**
     * Set operation remove
     * 
     * @param sOperationRemove
     * @throws IllegalUserDataException
     */  
    public void setOperationRemove(String sOperationRemove) throws IllegalUserDataException   {
        m_sOperationRemove = sOperationRemove;     
    }
    
    /**
     * Return resource remove operation
     * 
     * @return resource remove operation
     */
    public String getOperationRemove()    {
        return m_sOperationRemove;
    }
    
    /**
     * Set list of new owning partitions; the first one becomes the selection
     * 
     * @param sNewOwningPartition
     */  
    public void setNewOwningPartitions(String[] sNewOwningPartition) 
    {
        // The raw list is kept until prepare() turns it into value descriptors.
        newOwningPartitions = sNewOwningPartition;
        // A null or empty list leaves the current owning-partition selection unchanged.
        if (sNewOwningPartition != null && sNewOwningPartition.length > 0)
        {
            setNewOwningPartition( sNewOwningPartition[0] );
        }
    }
    
    /**
     * Set value descriptor for new owning partition
     */
    private void setNewOwningPartitionList(String[] newOwningPartitionList) {
        String prefix = getMountPrefix();
        // Each descriptor id comes from the list position. With mount prefix "X", the third entry
        // gets "X:PARTITION:2", so reordering the list changes every id.
        m_vdNewOwningPartition = new ValueDescriptor[newOwningPartitionList.length];
        for (int i = 0; i < m_vdNewOwningPartition.length; i++) {
            m_vdNewOwningPartition[i] = new ValueDescriptor(
                prefix + ":" + KEY_PARTITION + ":" + i, newOwningPartitionList[i]);
        }
    }
    
    public ValueDescriptor[] getNewOwningPartitionList(){
        return m_vdNewOwningPartition;
    }
    
    /**
     * Set which new partition to be owned, by partition name 
     * 
     * @param sNewOwningPartition
     * @throws IllegalUserDataException
     */  
    public void setNewOwningPartition(String sNewOwningPartition) throws IllegalUserDataException   {
        m_sNewOwningPartition = sNewOwningPartition;     
    }
    
    /**
     * Get name of new owning partition
     * 
     * @return NewOwningPartition
     */
    public String getNewOwningPartition()    {
        return m_sNewOwningPartition;
    }
    
    /**
     * Set units for resource quantity
     * 
     * @param sResourceUnits String[] of units
     */  
    public void setResourceUnits(String[] sResourceUnits) 
    {     
        quantityUnits = sResourceUnits;
    }
    
    /**
     * Set list of resource type to be added or removed; the first one becomes the selection
     * 
     * @param sResourceType
     */  
    public void setResourceTypes(String[] sResourceType) 
    {
        // The list is held until prepare() builds the selector from it.
        resourceTypes = sResourceType;
        // A null or empty list leaves the current resource-type selection unchanged.
        if (sResourceType != null && sResourceType.length > 0)
        {
            setResourceType( sResourceType[0] );
        }       
    }
    
    /**
     * Set value descriptor for resource type
     */
    private void setResourceTypeList(String[] resourceTypeList) {
        String prefix = getMountPrefix();
        // Ids follow the same pattern, e.g. "X:RESOURCE:0" for the first type. The list must be
        // non-null.
        m_vdResourceType = new ValueDescriptor[resourceTypeList.length];
        for (int i = 0; i < m_vdResourceType.length; i++) {
            m_vdResourceType[i] = new ValueDescriptor(
                prefix + ":" + KEY_RESOURCE + ":" + i, resourceTypeList[i]);
        }
    }
    
    public ValueDescriptor[] getResourceTypeList()
    {
        return m_vdResourceType;
    }
    
    /**
     * Set type of resource to be added or removed
     * 
     * @param sResourceType
     * @throws IllegalUserDataException
     */  
    public void setResourceType(String sResourceType) throws IllegalUserDataException   {
        m_sResourceType = sResourceType;     
    }
    
    /**
     * Get type of resource to be added or removed
     * 
     * @return ResourceType
     */
    public String getResourceType()    {
        return m_sResourceType;
    }
    
    /**
     * Set quantity to be added or removed
     * 
     * @throws IllegalUserDataException
     */  
    public void setQuantity(double dQuantity) throws IllegalUserDataException   {
        m_dQuantity = dQuantity;     
    }
    
    /**
     * Get quantity of resource to be added or removed
     * 
     * @return quantity of resource
     */
    public double getQuantity()    {
        return m_dQuantity;
    }
    
    /**
     * Set Units of resource type to be added or removed
     * 
     * @throws IllegalUserDataException
     */  
    public void setQuantityUnits(String sUnits) throws IllegalUserDataException   {
        m_sQuantityUnits = sUnits;     
    }
    
    /**
     * Get units of resource to be added or removed
     * 
     * @return units of measurement
     */
    public String getQuantityUnits()    {
        return m_sQuantityUnits;
    }
    
    
    
    /**
     * returns the capabilities object which describes the functional capabilities
     * of this Bean
     */
    public Capabilities getCapabilities() {
        return null;
    }
    
    /**
     * This method is called by the panel framework when the save button is pushed.
     * If this method throws an IllegalUserDataException, the Save will be stopped
     * and the exception handler will report the error message contained in the exception.
     * In general, the verifyChanges() method is handled many of those errors due to
     * setXxx()IllegalUserDataException() calls, but non-interruptive error messages
     * may also be sent here. 
     */
    public void verifyChanges() throws IllegalUserDataException {
    }
    
    /**
     * This method is called by the panel framework on the firction change(on a frame
     * change caused by an LPO or LNKAct) controller may also force a load by calling
     * the refresh() method.  
     */
    public void load() {
    }
    
    /**
     * This method is called by the panel framework when the Save button is pushed
     * after verifyChanges is called.  Object creation and setting of default values
     * should occur here.
     */
    public void save() {
    }
    
    /**
     * Creates and posts the request tasklet.
     * 
     * @param action String with the action name
     * @param data data mapped to keys, or null
     */
    private void sendTaskletRequest(String action, Object data)
    {
        // create request datalet
        PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + action);
        // add data to request
        request.setData("SOURCE", getBeanName());
        request.setData("ACTION", action);
        // Data may be null, as in the DATA_NOT_VALID request.
        request.setData("DATA", data);
        // save data
        postTaskletRequest(request);        
    }

}
