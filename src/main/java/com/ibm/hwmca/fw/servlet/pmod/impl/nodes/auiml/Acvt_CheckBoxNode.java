package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_PropertyChangeListenerNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WCheckBoxNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WFormNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.Group;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.GroupDataBase;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.GroupManaged;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Method;
import java.util.Properties;

/**
 * acvt:CheckBox markup, turned into a wcl:WCheckBox whose checked state is tied to the bean's
 * String[] selection for its group.
 */
public class Acvt_CheckBoxNode extends Wcl_WCheckBoxNode	implements GroupManaged
{
    public	static	final	String	TRACE_MASK = "XPMNACBF";
	/**
	 * Key of the group database. Every check box with the same group attribute shares one
	 * AcvtCheckBoxGroup under it.
	 */
	protected	static	final	String	DATABASE_KEY = "PM-<acvt:CheckBox>-DatabaseKey";
	private static final Class[] SETTER_SIGNATURE =
		{ String[].class };
		
    // attributes
    protected	String	group = null;
    protected	String	choiceName = null;

    protected	AcvtCheckBoxGroup	checkBoxGroup = null;

    public Acvt_CheckBoxNode(Node parent, String prefix, String name, Properties attributes)
    {
        super(parent, prefix, name, attributes);
 
		// acvt attributes
		group = fetchAttribute("acvt","group",true,true);
		// choiceName is the entry this box adds to or removes from the group's selection array.
		choiceName = fetchAttribute("acvt","choiceName",true,true);
		command = fetchAttribute("acvt","command",false,true);
		String notifySelect = fetchAttribute("acvt","notifySelect",false,true);
		String fdaText = fetchAttribute("wcl","fdaText",false,true);		
		String fdaTitle = fetchAttribute("wcl","fdaTitle",false,true);

        // The node is renamed only after the acvt attributes are read. fullName must be rebuilt so
        // that it matches prefix and name.
        this.prefix = "wcl";
        this.name = "WCheckBox";
        fullName = this.prefix+":"+this.name;

		// Missing or empty values are not copied, so the hmc and wcl attributes are set only when
		// the markup supplies them.
		if(notifySelect != null && !"".equals(notifySelect) )
			setAttribute("hmc","notifySelect",notifySelect);

		if(fdaText != null && !fdaText.equals("") )
			setAttribute("fdaText",fdaText);
		if(fdaTitle != null && !fdaTitle.equals("") )
			setAttribute("fdaTitle",fdaTitle);

    }
	
	
		
	/**
	 * Adds the standard form element attributes to this node.
	 */
    public void parseComplete() {
		Wcl_WFormNode.addStandardFormElementAttributes(this);
    }	
	
	

    /**
     * Accept the visit...
     */
    public void visit(Visitor visitor) throws PanelModelException
    {
        visitor.visit(this);
    }

    /**
     * Accessor for the choice name of this particular acvt:CheckBox
     * 
     */
    public	String	getChoiceName()
	{
		return(choiceName);
	}
	
	
    /**
     * Accessor for the group ID of this particular acvt:CheckBox
     * 
     */
    public	String	getGroup()
	{
		return(group);
	}
	
	
 	/**
	 * Looks up the check box group for this node and adds this node to it.
	 */
    protected	void	nodeSpecificSetup()
    {
		// The cast requires the database entry for this group to be an AcvtCheckBoxGroup. Every
		// node joins that shared group.
		checkBoxGroup = (AcvtCheckBoxGroup) GroupDataBase.getGroupDataBase(this,DATABASE_KEY).getGroup(this,group);
		checkBoxGroup.add(this);	
	}

	/**
	 * Adds a property change listener child node and registers the check box group
	 * in the custom scope under its object scope id.
	 */
    protected	void	nodeSpecificAdjust()
    {
		 
        // RADIOBUTTONS MANAGE THEIR OWN PROPERTY CHANGE LISTENER TO THE MODEL, WE
        //    DO THE SAME BUT FOR CHECKBOXES
        String	osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
        // The panel model's object scope id is both the child listener's id and the scope key for
        // the group, so the child can find the listener.
        Node	propChild = new Wcl_PropertyChangeListenerNode(osid);
		
		propChild.setAttribute("wcl","property","wcl:property","false");
        addChild(propChild);				
        
		// register ourselves into the custom scope so that our child node
        //    can find this object and register it as a property
        //    change listener.
        wclScope.setAttribute(osid,checkBoxGroup);
		
		Trace.trace(TRACE_MASK, "Registering prop change listener '" + checkBoxGroup + "'\n\tfor '" + this + "' ");
		
	}

	
	/**
	 * Returns a new group object for managing the selection of this check box.
	 */
    public	Group	getEmptyGroup()
	{
		return(new AcvtCheckBoxGroup(this));
	}	
	
	/**
	 * Called by the proxy manager as part of the panel model initialization process,
	 * the node should register any expected events with the proxy manager.
	 */
    public void registerWclObjects
        (WclEventProxyManager proxy)
        throws PanelModelException
    {
        Trace.trace(TRACE_MASK,"Acvt_CheckButtonNode.registerWclObjects()");

        // let our super implementation register its expected events as normal.
        super.registerWclObjects(proxy);
    }

    /**
     * Sets the checked state from the bean before serializing. An exact match or a prefixed match
     * both count, e.g. "p1.optA" matches choice "optA". Always returns false. On an exception the
     * state is left unchanged.
     */
    public boolean preSerializeAction()
    {
        Trace.trace(TRACE_MASK,"Acvt_CheckButtonNode.preSerializeAction() group='"
            +group+"' choiceName='"
            +choiceName+"' command='"
            +command+"'");

		try{

			PmDataBean bean = null;
			bean = getDocumentRoot().getPanelModel().getDataBean();
			
			Method method =
				bean.getClass().getMethod(
						"get" + group + "Selection", null);
			String[] selected =
				(String[]) method.invoke(bean, null);
			if(selected != null)
			{
				for (int i = 0; i < selected.length; i++) {
					if(selected[i] != null && 
							(selected[i].equals(choiceName) ||
								selected[i].endsWith("."+choiceName)))		{
						setSelected(true);
						return(false);
					}
				}
			}
			setSelected(false);				
			return(false);
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASK,"Exception in Acvt_CheckButtonNode.preSerializeAction()");
			Trace.trace(TRACE_MASK,e);
		}
		
		return(false);
    }	

    protected	void	checkBeanSelection()
    {
		try
		{
			
			if (!"true".equals(fetchAttribute("acvt","isChecked",true))) {
				Trace.trace(TRACE_MASK,"selected in markup = false");
				return;
			}
			PmDataBean bean = null;
			bean = getDocumentRoot().getPanelModel().getDataBean();
			Method method =
				bean.getClass().getMethod(
						"get" + group + "Selection", null);
			String[] selected =
				(String[]) method.invoke(bean, null);
			if(selected != null)
			{
					PanelModel ourPanelModel =
						getDocumentRoot().getPanelModel();
					Method getNewName = ourPanelModel.getClass().getMethod("getNewName");
					String prefix = (String) getNewName.invoke(ourPanelModel,null);
					if(prefix == null)
						prefix = "";
					if(!prefix.equals(""))
						prefix +=".";				
								
				for (int i = 0; i < selected.length; i++) {
					// Here the match is exact against the prefixed name, stricter than the suffix
					// match in preSerializeAction.
					if(selected[i] != null && 
								selected[i].equals(prefix + choiceName))		{
						setSelected(true);
						return;
					}
				}
				
				// Not selected in the bean - add choice name to list, leaving the original entries intact
				String newSelected[] = new String[selected.length + 1];
				// The existing entries are kept and the prefixed choice is appended, e.g. ["a"]
				// becomes ["a", "p1.optA"]. A null array leaves the bean untouched.
				System.arraycopy(selected,0,newSelected,0,selected.length);
				newSelected[newSelected.length - 1 ] = prefix + choiceName;
				 
				method = bean.getClass().getMethod("set" + group + "Selection",SETTER_SIGNATURE);
				method.invoke(bean,new Object[] {newSelected});
			}
			Trace.trace(TRACE_MASK,"selected in markup = true");
			
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASK,"selected in markup = false");
		}
	}
}
