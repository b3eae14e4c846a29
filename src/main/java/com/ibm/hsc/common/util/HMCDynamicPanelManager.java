/*
 * Builds a dynamic panel that disposes itself when the console realm reports a delete, and keeps
 * groups of controls disabled until every text field in their group holds non-blank text. The
 * constructors register the panel as a realm listener, and dispose unregisters it before the
 * superclass cleanup. setRequiredFields records a group and sets its first state; after that, each
 * key release in one of the group's fields rechecks it through updateEnabled.
 */
package com.ibm.hsc.common.util;

import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.realm.WRealm;
import com.ibm.websm.realm.WRealmSingleEvent;
import com.ibm.websm.realm.WRealmSingleListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;

public class HMCDynamicPanelManager extends DynamicPanelManager implements WRealmSingleListener, KeyListener {

	private WRealm _realm = null;
	/**
	 * Set even if installing Metal threw, so later calls return at once; unsetMetalLookAndFeel
	 * does not clear it.
	 */
	private static boolean isLookAndFeelSet = false;
	
	/**
	 * Parallel lists: entry i here is a group of required fields, and entry i of allControls holds
	 * the controls that group governs; both are created on the first setRequiredFields call.
	 */
	private ArrayList allRequiredFields = null;
	private ArrayList allControls = null;
		
    public static void setMetalLookAndFeel() {
    	if (isLookAndFeelSet) {
    		return;
    	}
    	System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "true");
    	try {
    		UIManager.setLookAndFeel(new MetalLookAndFeel());
    		UIManager.put("Label.font", new FontUIResource("dialog", Font.PLAIN, 12));
    	} catch(Exception e) {
    	}
    	isLookAndFeelSet = true;
    }

    public static void unsetMetalLookAndFeel() {
     	System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "false");
    }

    public HMCDynamicPanelManager(String beanName, String beanPackage, DataBean aDataBean[], Dimension panelSize, JFrame dialog) throws DisplayManagerException {
    	// JFrame is a Frame, so this reaches the Frame constructor with no locale and this class's
    	// own loader.
    	this(beanName,null,beanPackage,aDataBean,dialog,m_classLoader);
    }

    public HMCDynamicPanelManager(String beanName, String beanPackage, DataBean aDataBean[], Dimension panelSize) throws DisplayManagerException {
    	this(beanName,null,beanPackage,aDataBean,panelSize,m_classLoader);
    }

    public HMCDynamicPanelManager (String beanName, Locale bundleLocale, String beanPackage,
								   DataBean aDataBean[], Dimension panelSize, ClassLoader classloader) throws DisplayManagerException {
		super(beanName,  bundleLocale,  beanPackage,
			  aDataBean,  panelSize,  classloader);
		setRealm();
	}
    
    public HMCDynamicPanelManager (String beanName, Locale bundleLocale, String beanPackage,
			   DataBean aDataBean[], Frame dialog, ClassLoader classloader) throws DisplayManagerException {
    	super(beanName,  bundleLocale,  beanPackage,
  			  aDataBean,  dialog,  classloader);
    	setRealm();
	}
	
	/**
	 * A missing plugin, session or realm raises a NullPointerException that is swallowed, which
	 * leaves the panel without a realm listener and _realm possibly null; removeRealm checks for
	 * that.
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
	public void removeRealm() {
	   if (_realm != null) {
		    _realm.removeWRealmSingleListener(this);
	   }
	}
    public void processWRealmSingleEvent(WRealmSingleEvent rse) {
        int eventType = rse.getEventType();
        // Disposing also removes this listener from the realm.
        if (eventType == WRealmSingleEvent.DELETE) {  // moc
                                                          // deleted
           this.dispose();
        }
        
    }
    
    
    public synchronized void setRequiredFields(JTextComponent[] requiredFields, Component[] controls) {
    	if (allRequiredFields == null) {
    		allRequiredFields = new ArrayList();
    		allControls = new ArrayList();
    	}
    	allRequiredFields.add(requiredFields);
    	allControls.add(controls);
    	
    	// Passing the same field again attaches this listener a second time.
    	for (int i=0;i<requiredFields.length;i++) {
    		requiredFields[i].addKeyListener(this);
    	}

    	// Controls start enabled only if every field is non-blank after trimming; with fields
    	// "abc" and "  " they start disabled, and an empty field array leaves them enabled.
    	boolean enable = true;
    	for (int i=0;i<requiredFields.length;i++) {
    		if (requiredFields[i].getText().trim().length() == 0) {
    			enable = false;
    			break;
    		}
    	}
    	
    	for (int i=0;i<controls.length;i++) {
    		controls[i].setEnabled(enable);
    	}
    }
    
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Checked on release, after the key has normally changed the field's text.
     */
    public void keyReleased(KeyEvent e) {
    	updateEnabled(e);
    }
    public void keyTyped(KeyEvent e) {
    }

    

    // Enables the controls of a group only while all its required fields contain text.
    private synchronized void updateEnabled(KeyEvent e) {
    	int size = allRequiredFields.size();
    	if (size > 0) {
    		JTextComponent jtc = (JTextComponent)e.getComponent();
    		JTextComponent[] requiredFields = null;
    		Component[] controls = null;
    		boolean found = false;
    		// Finds the first group that contains the source field; if a field sits in several
    		// groups, its keys never update the later ones. If no group matches, controls stays
    		// null and nothing changes.
    		for (int i=0;i<size;i++) {
    			requiredFields = (JTextComponent[])allRequiredFields.get(i);
    			for (int j=0;j<requiredFields.length;j++) {
    				if (jtc == requiredFields[j]) {
    					found = true;
    					controls = (Component[])allControls.get(i);
    					break;
    				}
    			}
    			if (found) {
    				break;
    			}
    		}    			
    		
    		if ((controls != null) && (controls.length > 0)) {
	    		if (jtc.getText().trim().length() == 0) {
	    			// The first control stands for the whole group's state: a blank field disables
	    			// every control unless they are already off.
	    			if (!controls[0].isEnabled()) {
	    				return;
	    			}
	    			
	    			for (int i=0;i<controls.length;i++) {
	    				controls[i].setEnabled(false);
	    			}
	    			return;
	    		} else {
	    			// When the controls are already on, nothing changes; otherwise every field of
	    			// the group is rechecked. With name and password blank and OK off, typing in
	    			// name leaves OK off, and then typing in password enables it.
	    			if (controls[0].isEnabled()) {
	    				return;
	    			}
	    			
	    			boolean enable = true;
	    			for (int i=0;i<requiredFields.length;i++) {
	    				if (requiredFields[i].getText().trim().length() == 0) {
	    					enable = false;
	    					break;
	    				}
	    			}
	    			
	    			if (enable) {
	    				for (int i=0;i<controls.length;i++) {
	    					controls[i].setEnabled(true);
	    				}
	    			}
	    		}
    		}
    	}
    }

	static Class m_class=class$("com.ibm.hsc.common.util.HMCDynamicPanelManager");
	private static final ClassLoader m_classLoader=m_class.getClassLoader();
	/**
	 * Loads the named class and turns ClassNotFoundException into NoClassDefFoundError; m_class
	 * and m_classLoader use it to get this class's own loader for the shorter constructors.
	 */
	static Class class$(String s) {
	    try {
		return Class.forName(s);
	    }
	    catch(ClassNotFoundException classnotfoundexception) {
		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	    }
	}
}
