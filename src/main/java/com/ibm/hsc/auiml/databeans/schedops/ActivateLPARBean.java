/*
 * Panel bean for picking an activation profile for a partition. The caller sets the system name,
 * partition name, profile names and create mode. prepare builds the choice list from the profile
 * names and, outside create mode, makes the profile field read-only and disabled. When the parent
 * panel acts in create mode, the bean stores the profile field and posts a tasklet request named
 * after the bean and the action, carrying the profile under "PROFILE". If storing fails it posts
 * "DATA_NOT_VALID" instead, and outside create mode parentalAction only traces.
 */
package com.ibm.hsc.auiml.databeans.schedops;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

public class ActivateLPARBean
    extends PanelBean
{

	private static final String CLASS_NAME					= "[ActivateLPARBean] ";
	
	private static final String TRACE_MASKT					= "XTIMACTT";
	private static final String TRACE_MASKF					= "XTIMACTF";
	private static final String TRACE_MASKD					= "XTIMACTD";

	private static final String SYSTEM_NAME					= "SystemName";
	private static final String PARTITION_NAME				= "PartitionName";
	/**
	 * Appended to getMountPrefix() to address the profile field through userTaskManager.
	 */
	private static final String PROFILE_NAME				= "ProfileName";

	private String m_sSystemName							= "";
	private String m_sPartitionName							= "";
	private String m_sProfileName							= "";

	/**
	 * Empty until prepare rebuilds it from profileNames.
	 */
	private ValueDescriptor[] m_vdProfileName				= new ValueDescriptor[0];
	/**
	 * False by default, so the profile field is locked unless setCreateMode(true) is called before
	 * prepare.
	 */
	private boolean createMode;
	private String[] profileNames = new String[0];

    /**
     * Only traces the event; the bean's work happens in parentalAction.
     */
    public void panelAction( TaskActionEvent event )
    {
		Trace.trace( TRACE_MASKT, CLASS_NAME+">> panelAction() : "+
		    "\n\tBean Name     : "+this.getBeanName()+
		    "\n\tCurrentElement: "+event.getCurrentElement()+
		    "\n\tElementName   : "+event.getElementName()+
		    "\n\tActionCommand : "+event.getActionCommand() );
		Trace.trace( TRACE_MASKT, "<< panelAction()" );
	}

    public void parentalAction( TaskActionEvent event, PanelBean panelBean )
    {
		Trace.trace( TRACE_MASKT, CLASS_NAME+">> parentalAction() : "+
		    "\n\tBean Name     : "+this.getBeanName()+
		    "\n\tCurrentElement: "+event.getCurrentElement()+
		    "\n\tElementName   : "+event.getElementName()+
		    "\n\tActionCommand : "+event.getActionCommand() );
		if( createMode == true )
		{
		    String prefix = this.getMountPrefix();
		    boolean success = true;
			try {
			    // Copies the profile field's entry into the bean. Any exception here is treated as
			    // invalid input, so no profile is sent.
			    userTaskManager.storeElement( prefix+PROFILE_NAME );
			}catch( Exception e )
			{
			    Trace.trace( TRACE_MASKF, CLASS_NAME+"   Data validation failure ... ignore update ..." );
			    success = false;
			}
			if( success == true )
			{
			    Trace.trace( TRACE_MASKF, CLASS_NAME+"   Profile = "+this.getProfileName() );
			    HashMap dataMap = new HashMap();
			    dataMap.put( "PROFILE", this.getProfileName() );
			    // The parent's action command becomes the request action. For example, action "OK"
			    // on a bean named "ActivateLPAR" posts "ActivateLPAR.OK" with DATA holding
			    // {PROFILE=chosen name}.
			    this.sendTaskletRequest( event.getActionCommand(), dataMap );
			}
			else
			    this.sendTaskletRequest( "DATA_NOT_VALID", null );
		}
		Trace.trace( TRACE_MASKT, "<< parentalAction()" );
	}

	public void prepare()
	{
		// Rebuilds the choices from profileNames on every prepare. A null profileNames gives an
		// empty choice list.
		setProfileNameList( profileNames );
		
		if( createMode == false ) {
			// Outside create mode the field is made both read-only and disabled.
			userTaskManager.setReadOnly( getMountPrefix()+PROFILE_NAME, true );
			userTaskManager.setEnabled( getMountPrefix()+PROFILE_NAME, false );
		}
	}
	
	public void setCreateMode( boolean mode )
	{
	    createMode = mode;
	}

	public boolean isCreateMode()
	{
	    return createMode;
	}
	
    public void setSystemName( String sSystemName )
        throws IllegalUserDataException
    {
		m_sSystemName = sSystemName;
	}
    public String getSystemName()
    {
		return m_sSystemName;
	}
    
    public void setPartitionName( String sPartitionName )
        throws IllegalUserDataException
    {
		m_sPartitionName = sPartitionName;
	}
    public String getPartitionName()
    {
		return m_sPartitionName;
	}
    
    // Stores the available profile names and selects the first one
    public void setProfileNames( String[] names )
    {
    	profileNames = names;
    	// Null or empty input leaves the current profile unchanged, but the stored array still
    	// replaces the choice list at the next prepare.
    	if(profileNames != null && profileNames.length>0){
    		setProfileName(profileNames[0]);
    	}
    }
    
    private void setProfileNameList( String[] names )
    {
        String prefix = getMountPrefix();
	    // Ids are built from the prefix and the index. For example, with prefix "P" and names
	    // {"A","B"} the ids are "P:PROFILE:0" and "P:PROFILE:1", shown as "A" and "B".
	    m_vdProfileName = new ValueDescriptor[names == null ? 0 : names.length];
	    for( int i = 0; i < m_vdProfileName.length; i++ ) {
	    	m_vdProfileName[i] = new ValueDescriptor( prefix+":PROFILE:"+i, names[i] );
	    }
	}
    
    public ValueDescriptor[] getProfileNameList()
    {
    	return m_vdProfileName;
    }
    
    public void setProfileName( String sProfileName )
        throws IllegalUserDataException
    {
		m_sProfileName = sProfileName;
	}
    public String getProfileName()
    {
		return m_sProfileName;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges()
    	throws IllegalUserDataException
	{
	}

	public void load()
	{
		// Do nothing
	}

	public void save()
	{
		// Do nothing
	}

	/**
	 * Builds the request name as the bean name, a dot and the action, and records the bean name,
	 * action and data under SOURCE, ACTION and DATA. It then hands the request to
	 * postTaskletRequest.
	 */
	private void sendTaskletRequest( String action, Object data )
	{
	    StringBuffer taskName = new StringBuffer().append( getBeanName() );
		PanelTaskletRequest request = new PanelTaskletRequest( taskName.append( '.' ).append( action ).toString() );
		request.setData( "SOURCE", getBeanName() );
		request.setData( "ACTION", action );
		request.setData( "DATA", data);
		postTaskletRequest( request );
	}
}
