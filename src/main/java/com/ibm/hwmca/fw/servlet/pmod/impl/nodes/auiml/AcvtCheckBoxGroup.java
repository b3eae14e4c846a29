/*
 * Keeps a bean's selection list for one check box group in step with property change events from
 * check box components. propertyChange finds the member node whose registered component is the
 * event source, by looking each node's object scope id up in its event proxy manager's scope. It
 * reads the group's current selection array from the panel model's data bean through a reflective
 * get<group>Selection call. It then adds or removes that node's prefixed choice name according to
 * the event's new Boolean value, writes the list back through set<group>Selection, and marks the
 * node selected or unselected. The bean reference is cached in a field from the first member node
 * and reused on later events.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.Group;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ui.framework.DataBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AcvtCheckBoxGroup extends Group implements PropertyChangeListener
{
    private static final String TRACE_MASKT = "XPMNACGT";
    private static final String TRACE_MASKD = "XPMNACGD";

    /**
     * Parameter types for the reflective set<group>Selection lookup, which takes a single String
     * array.
     */
    private static final Class[] STRING_SIGNATURE = { String[].class };

    /**
     * Node that created this group; its group name builds the bean accessor names and its document
     * root supplies the panel model used for the name prefix.
     */
    private Acvt_CheckBoxNode checkBoxNode;
    private PmDataBean theBean = null;
    public AcvtCheckBoxGroup(Acvt_CheckBoxNode checkBoxNode)
    {
        this.checkBoxNode = checkBoxNode;
    }

    public synchronized void add(Acvt_CheckBoxNode element)
    {
        elements.add(element);
    }

    /**
     * Handles only the first member whose registered component is the event source and returns
     * after it; if no member matches, nothing changes. The event's new value is cast to Boolean
     * without a check.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        Trace.trace(TRACE_MASKD,"Pmod>node>acvt:CheckBoxGroup propertyChange(" + event + ")");
        WComponent srcComponent = (WComponent) event.getSource();
        String group = checkBoxNode.getGroup();

        // the approprate node will have successfully retreived
        //    the constructed WCL object via the object scope id.
        //    Uses the PropChange's source to isolate the responsible
        //    node...
        Iterator iterator = elements.iterator();
        while (iterator.hasNext())
        {
            Acvt_CheckBoxNode node = (Acvt_CheckBoxNode) iterator.next();
            if(theBean  == null)
            {
                theBean = node.getPanelModel().getDataBean();
            }
           
            WComponent candidate =
                (WComponent) node
                    .getWclEventProxyManager()
                    .getScope()
                    .getAttribute(
                    node.getObjectScopeId());

            // Identity comparison, so a lookup that returns null or a different component skips
            // that node.
            if (candidate != srcComponent)
            {
                Trace.trace(TRACE_MASKD,"\tunable to locate target node for manipulation");
                continue;
            }

            
            //    -----> Initial Selected List
            if(theBean  == null)
                theBean = node.getPanelModel().getDataBean();
            List selectedItems;
            try
            {
                // Returns from the whole handler, not just this node, when the bean is not a
                // DataBean.
                if (!(theBean instanceof DataBean))
                {
                    Trace.trace(TRACE_MASKT,"Bean associated with panel model is not a legacy AUIML DataBean, aborting processing.");
                    return;
                }
                // getDeclaredMethod finds only methods declared on the bean's own class, so an
                // accessor inherited from a superclass fails here and falls to the empty-list
                // path.
                Method getSelection =
                    theBean
                        .getClass()
                        .getDeclaredMethod(
                        "get" + group + "Selection",
                        null);
                String[] selections =
                    (String[]) getSelection.invoke(theBean, null);
                selectedItems = new ArrayList();
                if (selections != null)
                    for (int i = 0; i < selections.length; i++)
                    {
                        selectedItems.add(selections[i]);
                    }
            }
            catch (Exception e)
            {
                // Any reflective failure, including a missing getter, leaves an empty list, so the
                // write below stores at most this one choice.
                Trace.trace(TRACE_MASKT,"Exception fetching initially selected list from the AUIML bean: " + e.getMessage());
                Trace.trace(TRACE_MASKT,"Attempting to continue on with empty selection list.");
                selectedItems = new ArrayList();
            }

            Trace.trace(TRACE_MASKD,"	Selected Items (before modification):");
            for(Iterator traceIterator = selectedItems.iterator();traceIterator.hasNext();)
            {
                Trace.trace(TRACE_MASKD,"		" + traceIterator.next());
            }
            
            String prefix = null;
            try
            {
                PanelModel ourPanelModel =
                    checkBoxNode.getDocumentRoot().getPanelModel();
                Method getNewName = ourPanelModel.getClass().getMethod("getNewName");
                prefix = (String) getNewName.invoke(ourPanelModel,null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // Example: if getNewName returns "sys1" and the choice name is "cpu", theChoice
            // becomes "sys1.cpu"; a null or empty name yields just "cpu".
            if(prefix == null)
                prefix = "";
			if(!prefix.equals(""))
				prefix +=".";
            String theChoice = prefix + node.getChoiceName();
            //      -----> Computed modified list
            if (((Boolean) event.getNewValue()).booleanValue())
            {
                // Checking an already-listed choice keeps a single entry; on uncheck, remove drops
                // only the first matching entry.
                if (!selectedItems.contains(theChoice))
                    selectedItems.add(theChoice);
            }
            else
            {
                selectedItems.remove(theChoice);
            }

            // set data back into the bean
            Trace.trace(TRACE_MASKD,"	Selected Items (storing):");
            for(Iterator traceIterator = selectedItems.iterator();traceIterator.hasNext();)
            {
                Trace.trace(TRACE_MASKD,"		" + traceIterator.next());
            }

            try
            {
                // Looked up declared-only like the getter; a failure here is only traced, and the
                // node is still marked below.
                Method setSelection =
                    theBean
                        .getClass()
                        .getDeclaredMethod(
                        "set" + group + "Selection",
                        STRING_SIGNATURE);
                setSelection.invoke(
                    theBean,
                    new Object[] { (String[])selectedItems.toArray(
                        new String[selectedItems.size()])});
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKT,"Exception driving selection data back into the AUIML bean: " + e.getMessage());
            }

            // update model
            node.setSelected(((Boolean) event.getNewValue()).booleanValue());
            
            Trace.trace(TRACE_MASKD,"	node now:" + node);
            
            // Stops after the matching node, so each event updates at most one node.
            return;
        }
    }
}
