/*
 * Keeps the radio buttons of one group and the panel's data bean in step when one button's
 * selection model reports a change. stateChanged ignores events whose source model has no selected
 * index. Otherwise it walks every member node and looks its radio button component up by object
 * scope id in the node's custom scope. The node whose component shares the event's selection model
 * is marked selected, and every other found node is marked unselected. For the selected node it
 * calls the bean's set<name>Selection reflectively twice: first with an empty array, then with a
 * one-element array holding the prefixed choice name. Here <name> is the node's wcl name
 * attribute.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.RadioButtonGroup;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WRadioButtonGroup;
import com.ibm.ui.framework.DataBean;

import java.lang.reflect.Method;
import java.util.Iterator;

import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;

public class AcvtRadioButtonGroup extends RadioButtonGroup
{
    private static final String TRACE_MASKT = "XPMNARGT";
    private static final String TRACE_MASKF = "XPMNARGF";
    private static final String TRACE_MASKD = "XPMNARGD";

    /**
     * Parameter types for the reflective setter lookup, which takes one String array.
     */
    private static final Class[] SETTER_SIGNATURE = { String[].class };
    /**
     * Notification of internal button state changes.  Syncs the selection
     * state of every button in the group and stores the selected choice
     * into the AUIML bean.
     */
    public synchronized void stateChanged(ChangeEvent event)
    {
        Trace.trace(TRACE_MASKD,"AcvtButtonGroup stateChanged( "+event+" ) Event");
        SingleSelectionModel sourceModel = (SingleSelectionModel)event.getSource();
        // A negative selected index means the source model was cleared; such events change neither
        // the nodes nor the bean.
        if(sourceModel.getSelectedIndex() >= 0)
        {
            // sweep through all of the buttons and sync their
            //    selection states..
            Iterator iterator = elements.iterator();
            boolean foundTarget =  false;
            Acvt_RadioButtonNode selectedButton = null;
            while(iterator.hasNext())
            {
                Acvt_RadioButtonNode theButtonNode = (Acvt_RadioButtonNode)iterator.next();
                HMCCustomScope wclScope =
                    theButtonNode.getCustomScope();
                String osid = theButtonNode.getObjectScopeId();
                theButtonNode.getWclEventProxyManager();
                Trace.trace(TRACE_MASKF,"AcvtButtonGroup fetching button using osid= "+osid);
                // A null result means this node's component is not in the scope, and the node's
                // selection flag is left as it was.
                WRadioButtonGroup button = (WRadioButtonGroup)wclScope.getAttribute(osid);
                if(button != null)
                {
                    Trace.trace(TRACE_MASKD,"AcvtButtonGroup finds button.");
                    // If this and the the same, it is the source and we should mark 'selected'
                    if(sourceModel == button.getSelectionModel())
                    {
                        if(foundTarget)
                            Trace.trace(TRACE_MASKT,"AcvtButtonGroup stateChanged() WARNING duplicate buttons?  Already found this one.");
                        foundTarget = true;
                        Trace.trace(TRACE_MASKD,"---> Changing ( " + button.getModel().getElementAt(0) + " ) to selected.");
                        theButtonNode.setSelectedImpl(true);
                        selectedButton = theButtonNode;
                    }
                    else
                    {   
                        // deselect
                        Trace.trace(TRACE_MASKD,"---> Changing ( " + button.getModel().getElementAt(0) + " ) to unselected.");
                        theButtonNode.setSelectedImpl(false);   
                    }
                }
                else
                {
                    //	This button has not been created yet
                    Trace.trace(TRACE_MASKD,"AcvtButtonGroup did not find button (prob not created yet?)");
                    // Only a node that reports itself as shown gets a warning, since a missing
                    // component is expected for buttons not shown.
                    if(theButtonNode.isShown())
                    {
                        Trace.trace(TRACE_MASKT,"Radio button " + theButtonNode + " appears to be 'shown' but was unable to" +
                            " locate the WCL object in the custom scope!");    
                    }
                }
            }
            
            // the approprate AUIML value is stored under the control's name=""
           	// setSelection
            if(selectedButton != null)
            {
				String choiceName = selectedButton.getChoiceName();
				// The accessor name comes from the wcl name attribute, not from an acvt group
				// attribute.
				String group = selectedButton.fetchAttribute("wcl","name",true);
            	PmDataBean theBean = selectedButton.getPanelModel().getDataBean();
				// A non-DataBean bean gets no write, but the node selection flags set above remain
				// updated.
				if(theBean instanceof DataBean)
				{
					Method setSelection = null;
					try
					{
						 Trace.trace(TRACE_MASKD,"looking up method: 'set" + group + "Selection'");
						 // getMethod also finds public setters inherited from superclasses; a
						 // failed lookup leaves setSelection null, and both writes below are
						 // skipped.
						 setSelection = theBean.getClass().getMethod("set" + group + "Selection",SETTER_SIGNATURE);
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF,"Error looking up setSelection method: " + e.getMessage());
					}

					// force 'empty' selection, to be followed by 'real' selection
					try
					{
						if(setSelection != null)
						{
							Trace.trace(TRACE_MASKD,"setting to empty array first...");
							// The empty write has its own try, so if it fails the real selection
							// is still attempted.
							setSelection.invoke(theBean,new Object[] {new String[0]});
						}
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKT,"---> Exception driving data into the AUIML bean, ignoring and continuing on.. " + e.getMessage() );
					}

					// set real selection
					try
					{
						if(setSelection != null)
						{
							PanelModel ourPanelModel =
								selectedButton.getDocumentRoot().getPanelModel();
							String prefix = "";
							try 
							{
								Method getNewName = ourPanelModel.getClass().getMethod("getNewName");
								// Example: getNewName returning "lpar2" with choice "on" stores
								// {"lpar2.on"}; null or "" stores {"on"}. If getNewName cannot be
								// called, the failure is traced and the prefix stays empty.
								prefix = (String) getNewName.invoke(ourPanelModel,null);
								if(prefix == null)
									prefix = "";
								if(!prefix.equals(""))
										prefix +=".";
							}catch (Exception e) {Trace.trace(TRACE_MASKF,e);}
							
							Trace.trace(TRACE_MASKF,"prefix: " + prefix);		
							Trace.trace(TRACE_MASKD,"setting to real selection now... ('" + prefix + choiceName + "')");
							setSelection.invoke(theBean,new Object[] {new String[] {prefix + choiceName}});
						}
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKT,"---> Exception driving data into the AUIML bean, ignoring and continuing on.. " + e.getMessage() );
					}
	
				}
			}
			

            // This check runs after the bean write, so a missing source only produces a warning,
            // and every found button has already been set unselected.
            if(!foundTarget)
                Trace.trace(TRACE_MASKT,"Pmod>acvtButtonGroup stateChanged() WARNING unable to locate source button.");
        }	
		else
		{
			Trace.trace(TRACE_MASKT,"Pmod>acvtButtonGroup stateChanged() ignorning, 'deselected' event.");
		}
    }
}
