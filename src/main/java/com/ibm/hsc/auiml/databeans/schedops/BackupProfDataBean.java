/*
 * Panel bean for entering a backup file name. The caller sets the system name and create mode.
 * Outside create mode, prepare disables the file name field. In create mode, the parent panel's
 * action stores the field and posts a tasklet request named after the bean and the action, with
 * the name under "FILENAME". A failed store posts "DATA_NOT_VALID" with null data.
 */
package com.ibm.hsc.auiml.databeans.schedops;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class BackupProfDataBean
    extends PanelBean
{

	private static final String CLASS_NAME					= "[BackupProfDataBean] ";
	
	private static final String TRACE_MASKT					= "XTIMACTT";
	private static final String TRACE_MASKF					= "XTIMACTF";
	private static final String TRACE_MASKD					= "XTIMACTD";

	private static final String SYSTEM_NAME					= "SystemName";
	/**
	 * Appended to getMountPrefix() to address the file name field.
	 */
	private static final String FILE_NAME					= "FileName";

	private String m_sSystemName							= "";
	private String m_sFileName								= "";
	/**
	 * False by default; it must be set before prepare and parentalAction to allow editing and
	 * sending.
	 */
	private boolean createMode;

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
			    // Copies the field entry into the bean. An exception marks the data invalid.
			    userTaskManager.storeElement( prefix+FILE_NAME );
			}catch( Exception e )
			{
			    Trace.trace( TRACE_MASKF, CLASS_NAME+"   Data validation failure ... ignore update ..." );
			    success = false;
			}
			if( success == true )
			{
			    Trace.trace( TRACE_MASKF, CLASS_NAME+"   File name = "+this.getFileName() );
			    HashMap dataMap = new HashMap();
			    dataMap.put( "FILENAME", this.getFileName() );
			    // For example, action "OK" on bean "B" posts "B.OK" with DATA {FILENAME=entered
			    // name}.
			    this.sendTaskletRequest( event.getActionCommand(), dataMap );
			}
			else
			    this.sendTaskletRequest( "DATA_NOT_VALID", null );
		}
		Trace.trace( TRACE_MASKT, "<< parentalAction()" );
	}

	public void prepare()
	{
		// There is no choice list here; prepare only locks the field when not creating.
		if( createMode == false ) {
			userTaskManager.setEnabled( getMountPrefix()+FILE_NAME, false );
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
    
    public void setFileName( String sFileName )
        throws IllegalUserDataException
    {
		m_sFileName = sFileName;
	}
    public String getFileName()
    {
		return m_sFileName;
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

	private void sendTaskletRequest( String action, Object data )
	{
	    // Request name is bean name + '.' + action. SOURCE, ACTION and DATA are attached before
	    // postTaskletRequest sends it.
	    StringBuffer taskName = new StringBuffer().append( getBeanName() );
		PanelTaskletRequest request = new PanelTaskletRequest( taskName.append( '.' ).append( action ).toString() );
		request.setData( "SOURCE", getBeanName() );
		request.setData( "ACTION", action );
		request.setData( "DATA", data);
		postTaskletRequest( request );
	}
}
