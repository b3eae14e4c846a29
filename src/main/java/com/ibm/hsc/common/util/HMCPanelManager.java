/*
 * Wraps a panel manager so that it disposes itself when the console realm reports a delete. Each
 * constructor registers it as a realm listener, and dispose removes that registration before the
 * superclass cleanup.
 */
package com.ibm.hsc.common.util;

import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.realm.WRealm;
import com.ibm.websm.realm.WRealmSingleEvent;
import com.ibm.websm.realm.WRealmSingleListener;

import java.awt.Dimension;

import javax.swing.JFrame;

public class HMCPanelManager extends PanelManager implements WRealmSingleListener  {
	private WRealm _realm = null;
	
	 public HMCPanelManager(String beanName, String beanPackage, DataBean aDataBean[], Dimension panelSize, JFrame dialog) throws DisplayManagerException {
			  super(beanName, beanPackage, aDataBean, dialog);
			  setRealm();
		  }

    public HMCPanelManager(String beanName, String beanPackage, DataBean aDataBean[], Dimension panelSize) throws DisplayManagerException {
    	// No dialog is passed to the superclass here.
    	super(beanName, beanPackage, aDataBean, null);
    	setRealm();
			}
    
    /**
     * As in HMCDynamicPanelManager, a missing plugin, session or realm leaves the panel without a
     * realm listener.
     */
    private void setRealm() {
		try {
			_realm = WRealm.getRealm(WConsole.getConsole().getCurrentPlugin().getWSession(), null);
			_realm.addWRealmSingleListener(this);
		} catch (NullPointerException npe) {
			// no current plugin or session available
		}
	}
    
    public void dispose() {
    	removeRealm();    	
    	super.dispose();
    }
    /**
     * _realm is null when setRealm found no plugin, session or realm, so there is nothing to
     * remove.
     */
    public void removeRealm() {
       if (_realm != null) {
    	    _realm.removeWRealmSingleListener(this);
       }
    }
    /**
     * A delete event disposes the panel, which also unregisters it from the realm.
     */
    public void processWRealmSingleEvent(WRealmSingleEvent rse) {
        int eventType = rse.getEventType();
        if (eventType == WRealmSingleEvent.DELETE) {  // moc
                                                          // deleted
           this.dispose();
        }
        
    }
    
} // ~ HMCPanelManager.
