/*
 * Copies a system profile under a new name chosen in an AUIML panel. The constructor caches the
 * host name, namespace, MOClass, profile name and CEC id from the selected managed object.
 * showDialog fills the bean with the current name and the existing profile names, then opens the
 * panel with this object as its listener. actionPerformed rejects a name already in that list and
 * otherwise calls copySysProf through the profile's MOClass. showDialog must run first, since
 * actionPerformed uses the adapter and bean it creates.
 */
package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.auiml.databeans.profile.HSCCopyProfile;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

/**
 * Dialog for copying a system profile under a new name.
 */
public class PICopySysProfDialog implements TaskActionListener {

    private static final String AUIML_CLASS_NAME =
	"com.ibm.hsc.auiml.databeans.profile.CopyProfileAuiml";
    private static final String PANEL = "CopyProfilePANEL1";
    private static final String CEC_MOBJ_CLASS =
	"com.ibm.hsc.websm.cec.CECMObject";
    private static final String DB_STRING = "@!@!@!@!@! PICopySysProfDialog  !@!@!@!@!@!";
    private static final String GET_PROF_NAMES = "getSystemProfileNames";
    private static final String COPY_SYS_PROF = "copySysProf";
    private static final String BUNDLE_FILE = "HSCCIMExceptionBundle";
    private static final String DUPLICATE_NAME = "09E1";

    private AuimlAdapter m_adapter;
    private HSCCopyProfile m_copyBean;

    private MOXContainerObj m_mObj;

    private String m_hostName;
    private String m_cecId;
    private String m_profName;

    private MOClass m_moClass;
    private String m_nameSpace;

    private Vector m_profNames;

    public PICopySysProfDialog( MOXContainerObj mObj ) {
	int index;
	String key = mObj.getKey();
	m_mObj = mObj;

	m_hostName = m_mObj.getHost().getName();
	m_nameSpace = (String)m_mObj.getPropertyValue("nameSpace_Prop");
	m_moClass = m_mObj.getMOClass();
	m_profName = m_mObj.getName();

	// The key must contain "~", and the CEC id is everything before the first one, so the key
	// "CEC1~prof" yields "CEC1". Without a "~", indexOf gives -1 and substring throws.
	index = key.indexOf("~");
	m_cecId = key.substring(0, index);

	if ( IDebug.enabled() ) {
	    System.err.println( DB_STRING +
				"Constructor Summary : " +
				"MObject : " + m_mObj +
				" HostName : " + m_hostName + 
				" NameSpace : " + m_nameSpace + 
				" MOClass : " + m_moClass + 
				" ProfileName : " + m_profName +
				" CECId : " + m_cecId );
	} 
    }

    public void showDialog() {
	loadBean();
	
	DataBean[] beans = { m_copyBean };
	try {
	    m_adapter = new AuimlAdapter( AUIML_CLASS_NAME, PANEL, beans );
	    m_adapter.addTaskActionListener( this );
	    m_adapter.showIt();
	} catch ( TaskManagerException tme ) {
	    tme.printStackTrace();
	    if ( m_adapter != null ) {
		m_adapter.dispose();
	    }
	}
    }

    private void loadBean() {
	m_copyBean = new HSCCopyProfile();
	m_copyBean.setCurrentProfile( m_profName );

	// Fetches the existing names that the duplicate check in actionPerformed uses.
	_getProfNames();
    }

    public void actionPerformed( TaskActionEvent tae ) {
	
	m_adapter.storeAllElements();

	// Trimmed so that " p1 " is compared as "p1"; the match against existing names uses equals, so
	// it is exact and case-sensitive.
	String newName = m_copyBean.getNewProfileName().trim();
	
	// When the name list could not be fetched it stays null, and the copy is attempted without a
	// duplicate check.
	if ( m_profNames != null ) {
	    if ( m_profNames.contains( newName ) ) {
		PIHscClientException pce = 
		    new PIHscClientException( DUPLICATE_NAME,
					      BUNDLE_FILE,
					      DUPLICATE_NAME,
					      new String[] { newName } );
		
		new TaskMessage( m_adapter, pce.getMessage(),
				 1 ).invoke();
		// Returns without disposing, so the panel stays open for another name.
		return;
	    }
	}
	
	try {
	    // copySysProf receives the whole managed object rather than the cached ids.
	    Object[] objs = { m_mObj, newName };
	    
	    m_moClass.invokeStaticMethod( COPY_SYS_PROF, objs );
	} catch ( PIHscClientException pce ) {
	    if ( IDebug.enabled() ) {
		System.err.println( DB_STRING + " actionPerformed()>>>>" );
		pce.printStackTrace();
	    }

	    launchError( pce );
	} catch ( Throwable t ) {
	    if ( IDebug.enabled() ) {
		System.err.println( DB_STRING + " actionPerformed()>>>>>" );
		t.printStackTrace();
	    }
	    launchError( t );
	}

	// Runs after both success and failure, closing the panel once the copy has been attempted.
	m_adapter.dispose();
    }
     
    /**
     * Walks up two parent_child levels, from the profile to its first parent and then to that
     * object's first parent, and asks the latter's MOClass for getSystemProfileNames with the CEC
     * id and namespace. If either level is null or empty, m_profNames is left unchanged.
     */
    private void _getProfNames() {
	Vector bfiles = null;
	Vector cecs = null;
	Vector profs = null;

	try {

	    bfiles = m_mObj.getParents( "parent_child" );
	    if ( bfiles != null ) {
		if ( bfiles.size() > 0 ) {
		    cecs = 
			((MOXContainerObj)
			 bfiles.elementAt(0)).getParents(
						 "parent_child" );
		    if ( cecs != null ) {
			if ( cecs.size() > 0 ) {
			    MOClass cecc = 
				((MOXContainerObj)
				 cecs.elementAt(0)).getMOClass(); 
					
			    m_profNames = 
				(Vector)cecc.invokeStaticMethod( 
							    GET_PROF_NAMES, 
							    new Object[] { 
								m_cecId,
								m_nameSpace } );
			}
		    }
		}
	    }    
	} catch ( PIHscClientException pce ) {
	    if ( IDebug.enabled() ) {
		System.err.println( DB_STRING + " _getProfileName()>>>>>" );
		pce.printStackTrace();
	    }

	    // On first use this runs from showDialog before the adapter exists, and showDialog still
	    // opens the panel after the message.
	    launchError( pce );
	} catch ( Throwable t ) {
	    if ( IDebug.enabled() ) {
		System.err.println( DB_STRING + " _getProfileNames()>>>>>" );
		t.printStackTrace();
	    }

	    launchError( t );
	}
    }

    /**
     * Shows the throwable's message, then disposes the adapter if one has been created.
     */
    private void launchError( Throwable t ) {
	new TaskMessage( m_adapter, t.getMessage(),
			 1 ).invoke();
	if ( m_adapter != null ) {
	    m_adapter.dispose();
	}
    }
}
