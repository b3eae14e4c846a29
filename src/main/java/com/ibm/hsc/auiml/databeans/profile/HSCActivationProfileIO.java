/*
 * Backs the I/O slot panel of a partition profile dialog, used in both create and modify mode. It
 * turns a nested table of drawers, groups and slots (CIM instances) into tree nodes one level at a
 * time, and the tree selection into lists of leaf slot nodes. Selected nodes are then filed per
 * drawer in the required or desired tables and flattened into parallel drawer, slot and slot-type
 * columns for display. load() must run first, because the setters compare against the arrays it
 * allocates and the tree code writes into the maps it creates; the ioHash must be set before any
 * node below the root is expanded.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.ChoiceDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.HandlerTask;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.NodeDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * Profile IO Bean, used in both profile creation and modification.
 */
public class HSCActivationProfileIO implements DataBean
{


    /**
     * Each table is held as parallel arrays, so index i of the drawer, slot and slot-type arrays
     * of one table describe the same row, as built by transportSlotTable.
     */
    private ItemDescriptor m_idDSlotTypeColumn[];
    private String m_stringDSlotTypeColumnSelection[];
    private ItemDescriptor m_idRSlotTypeColumn[];
    private String m_stringRSlotTypeColumnSelection[];
    /**
     * null makes getDrawerTreeChildren return only the root node, "root" lists every drawer, and
     * any other value is searched for as a drawer or group key.
     */
    private String m_stringIOTreeParent;
    /**
     * Replaced by a new array on every getDrawerTreeChildren call.
     */
    private NodeDescriptor m_ndIOTree[];
    /**
     * Leaf slot nodes collected from the last tree selection; addRequiredItems and addDesiredItems
     * read this array.
     */
    private AbstractDescriptor m_absDescIOTree[];
    private String m_stringIOSelectedIOSelection[];
    private Vector m_MOXContainerObjs;
    private ItemDescriptor m_idRequiredIO[];
    private ItemDescriptor m_idRequiredSlot[];
    private AbstractDescriptor m_idRequiredSlotColumnSelection[];
    private ItemDescriptor m_idDesiredIO[];
    private String m_stringIOSTableIOBoxSelection[];
    private ItemDescriptor m_idSlot[];
    private AbstractDescriptor m_idSlotTableIOBoxSelection[];
    /**
     * Keys are drawer IDs mapping to a Hashtable of slot keys to CIMInstance, group keys to a
     * nested Hashtable, and an optional "DRAWER_CIM_INSTANCE" entry holding the drawer itself.
     */
    private Hashtable ioHash = null;
    private String m_stringIOSlotDescription;

    /**
     * Set to true by the column-list setters when a new array differs from the old one in length
     * or in any name; cleared only by load and setIsModified.
     */
    private boolean m_isModified ;
    /**
     * Starts as a fixed heading in load, and loadSlotSelection appends the drawers that no longer
     * resolve.
     */
    private String m_isNoDrawer;

    /**
     * Embedded in slot node names so that a slot expanded more than once still gets a distinct
     * name; reset only by load.
     */
    private int justAnIndex = 0;

    /**
     * _drawerMap maps a flattened table item name to its drawer name, and _nodeMap maps a tree
     * node name back to its raw ioHash key.
     */
    private HashMap _drawerMap = null;
    private HashMap _nodeMap = null;

    /**
     * Both map a drawer name to a Vector of the ItemDescriptor rows chosen for that drawer.
     */
    private Hashtable desiredSlots;
    private Hashtable requiredSlots;

    private Object m_oIORequired;
    private ChoiceDescriptor[] m_cdIORequired;
    private Object m_oIOBoxDesired;
    private ChoiceDescriptor[] m_cdIOBoxDesired;
    private PanelManager _pm = null;
    private String m_mtms = null;
    private boolean modifyDialog = false;//if false, this dialog is used in the creation dialog.

    /**
     * Returns the heading plus any invalid drawers added by loadSlotSelection.
     */
    public String getIsNoDrawer()
    {
    	return m_isNoDrawer;
    }

    public boolean isModifyDialog()
    {
        return modifyDialog;
    }

    public void setModifyDialog(boolean mod)
    {
        modifyDialog = mod;
    }

    public void setMTMS(String _mtms)
    {
        m_mtms = _mtms;
    }

    public String getMTMS()
    {
        return m_mtms;
    }

    /**
     * gettreeNodeInfo returns null while this is unset or empty, but getDrawerTreeChildren reads
     * it unchecked for every node below the root.
     */
    public void setIoHash(Hashtable iohash)
    {
    	this.ioHash = iohash;
    }

    public Hashtable getIoHash()
    {
    	return ioHash;
    }

    public Object getIORequired()
    {
        return m_oIORequired;
    }

    public void setIORequired(Object oIORequired)
    {
        m_oIORequired = oIORequired;
    }

    /**
     * Builds one choice per required row when the drawer and slot arrays have equal length;
     * otherwise the previous choices are returned unchanged.
     */
    public ChoiceDescriptor[] getIORequiredChoices()
    {
    	if(m_idRequiredIO.length == m_idRequiredSlot.length)
    	{
    		m_cdIORequired = new ChoiceDescriptor[m_idRequiredIO.length];
    		String cdName = "";
    		for(int i=0; i<m_idRequiredIO.length; i++)
    		{
    			// The label is the drawer title, two spaces and the slot title, so "D1" and
    			// "Slot_3" give "D1  Slot_3"; it serves as both the name and the title of the
    			// choice.
    			cdName = m_idRequiredIO[i].getTitle() + "  " + m_idRequiredSlot[i].getTitle();
    			m_cdIORequired[i] = new ChoiceDescriptor(cdName, cdName);
    		}

    		// Leaves the last row's label as the current choice, or "" when there are no rows.
    		m_oIORequired = cdName;
    	}

        return m_cdIORequired;
    }

    public Object getIOBoxDesired()
    {
    	return m_oIOBoxDesired;
    }

    public void setIOBoxDesired(Object oIOBoxDesired)
    {
        m_oIOBoxDesired = oIOBoxDesired;
    }

    /**
     * Same pairing as getIORequiredChoices, applied to the desired drawer and slot columns.
     */
    public ChoiceDescriptor[] getIOBoxDesiredChoices()
    {
    	if(m_idDesiredIO.length == m_idSlot.length)
    	{
    		m_cdIOBoxDesired = new ChoiceDescriptor[m_idDesiredIO.length];
    		String cdName = "";
    		for(int i=0; i<m_idSlot.length; i++)
    		{
    			cdName = m_idDesiredIO[i].getTitle() + "  " + m_idSlot[i].getTitle();
    			m_cdIOBoxDesired[i] = new ChoiceDescriptor(cdName, cdName);
    		}

    		m_oIOBoxDesired = cdName;
    	}

    	return m_cdIOBoxDesired;
    }

    /**
     * Bean must be capable of being managed by specific panel manager.
     */
    public void addPanelManager(PanelManager pm)
    {
        // While this is null, every button-enable and refresh call in the bean is skipped.
        _pm = pm;
    }

    /**
     * Get drawer tree lists
     */
    public NodeDescriptor[] getDrawerTreeChildren()
    {
        // Every node built in this call shares this task, which names the slot description text
        // field; the component id carries the ProfileIO4 prefix in modify mode and PANEL5 in
        // create mode.
        HandlerTask task = new HandlerTask(3);

        if(isModifyDialog())
        {
            task.setComponents(new String[]{"ProfileIO4.IOSlotDescriptionTEXTFIELD1"});
        }
        else
        {
            task.setComponents(new String[]{"PANEL5.IOSlotDescriptionTEXTFIELD1"});
        }
        HandlerTask[] tasks = new HandlerTask[]{task};

        // Localized labels, with English fallbacks, each suffixed with " : " for the descriptions
        // built below.
        String cClassCode = new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "CLASS_CODE", "Class Code")).append(" : ").toString();
        String cVendorID = new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "VENDOR_ID", "Vendor ID")).append(" : ").toString();
        String cDrawSerialNumber =  new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "DRAWER_SERIAL_NUMBER", "Drawer Serial Number")).append(" : ").toString();

        boolean isRootTree = false;
        // Returns before ioHash is read, so the root can be shown before the I/O data is set; its
        // user object carries the text that describes the drawer list.
        if (m_stringIOTreeParent == null)//populate the root tree node
        {
            m_ndIOTree = new NodeDescriptor[1];
            NodeDescriptor nodedescriptor = new NodeDescriptor("root", null, "p_hsc_server.gif", tasks);
            String rootDes = HSCResourceBundleUtil.getMessage("ProfileBundle", "DRAWER_SLOT_TEXT_DESC", "Below are the I/O Drawers configured for this machine.");
            Object userObj = new TreeNodeInfo(rootDes, "root", "root", false, "root", null);
            nodedescriptor.setUserObject(userObj);
            nodedescriptor.setLeaf(false);
            m_ndIOTree[0] = nodedescriptor;
            return m_ndIOTree;
        }

        String slotDes = "";
        String classCodeInfo = " ";
        String drawerName = "";
        String deviceID = "";
        String parentName = "";
        String physicalLoc = "";
        boolean isGroup = false;
        Hashtable firstLeveltabel = null;
        Hashtable slotTable = null;
        // Walks the top-level keys: a key equal to the parent (ignoring case) is an expanded
        // drawer; otherwise each drawer's own keys are searched for a group of that name.
        if(!(this.m_stringIOTreeParent.equalsIgnoreCase("root")))
        {
        	//find the drawer or group being expanded
        	boolean isParentObjectFound = false;
        	Enumeration enum1 = ioHash.keys();

        	while(enum1.hasMoreElements() && isParentObjectFound == false)
        	{
        		String level1 = (String)enum1.nextElement() ;
        		deviceID = level1;
        		isGroup = false;
        		firstLeveltabel = (Hashtable)ioHash.get(level1);

        		if(level1.equalsIgnoreCase(this.m_stringIOTreeParent) )
        		{
        			slotTable = firstLeveltabel;
        			drawerName = level1;
        			// The drawer match leaves the loop directly, while the group match ends it
        			// through isParentObjectFound; deviceID keeps the key of the drawer last
        			// scanned.
        			break;
        		}

        		Enumeration level2enum = firstLeveltabel.keys();
        		while(level2enum.hasMoreElements())
        		{
        			String level2 = (String)level2enum.nextElement();
        			if(level2.equalsIgnoreCase(this.m_stringIOTreeParent) )
        			{
        				slotTable = (Hashtable)firstLeveltabel.get(level2);
        				isParentObjectFound = true;
        				isGroup = true;
        				drawerName = level2;
        				parentName = level2;
        				break;
        			}
        		}
        	}
        }
        else//if root has been expanded then list all drawers under that root
        {
        	// Expanding the root uses ioHash itself, so each drawer becomes a child.
        	slotTable = ioHash;
        	isRootTree = true;
			drawerName = "root";
        }

        if(IDebug.enabled)
        {
			IDebug.println(" the Hashtable size is .."+slotTable.size());
        }

        CIMInstance instance = null;
        // A drawer table holds its own CIM instance besides its slots; that entry is skipped in
        // the loop below, so the array is one shorter than the table.
        if(slotTable.containsKey("DRAWER_CIM_INSTANCE"))
		{
		        m_ndIOTree = new NodeDescriptor[slotTable.size() -1 ];
				instance = (CIMInstance)slotTable.get("DRAWER_CIM_INSTANCE");
				CIMProperty prop = instance.getProperty("ClassCode");		 //Get class code
				CIMValue val = prop.getValue();
				UnsignedInt16 unt16 = (UnsignedInt16)val.getValue();
				String cc = unt16.toString();

				prop = instance.getProperty("DeviceID");//Getting the deviceID
				val = prop.getValue();
				String value = (String)val.getValue();
				deviceID = value;
				prop = instance.getProperty("physicalLocation");//Getting the location CODE
				val = prop.getValue();
				value = (String)val.getValue();
				// A device ID ending in P1 or P2 gets that port appended to the location, so
				// location "L" and an ID ending "P1" give "L-P1".
				if(deviceID.endsWith("P1") || deviceID.endsWith("P2"))//add port info
				{
					value += ("-" + deviceID.substring(deviceID.length() - 2));
				}

				// This port-qualified location prefixes each slot node name below.
				parentName = value;
				isGroup = false;
				slotDes = cClassCode + cc + " " + cDrawSerialNumber + deviceID;
		}
		else
		{
		    // Tables without a drawer entry, such as a group or the root table, map every key to a
		    // node.
		    m_ndIOTree = new NodeDescriptor[slotTable.size()];
		}

        Enumeration enum2 = slotTable.keys();

        int ii = 0;
        while(enum2.hasMoreElements())
        {
        	String level3 = (String)enum2.nextElement() ;
        	// Skipped here so that ii stays within the array size set above.
        	if((level3).equalsIgnoreCase("DRAWER_CIM_INSTANCE"))
        	{
        		continue;
			}

			Object obj = slotTable.get(level3);
			// A Hashtable value is a drawer when listing the root, or a group inside a drawer; a
			// CIMInstance value is a slot.
			if(obj instanceof Hashtable)
			{
				// At the root the child drawer's own instance supplies the location and the
				// Description, which is shown after the class-code label.
				if(isRootTree)
				{
					Hashtable hash = (Hashtable)obj;
					instance = (CIMInstance)hash.get("DRAWER_CIM_INSTANCE");

					CIMProperty prop = instance.getProperty("physicalLocation");	     //Get the location.
					CIMValue val = prop.getValue();
					String value = (String)val.getValue();

					if(level3.endsWith("P1") || level3.endsWith("P2"))//add port info
					{
						value += ("-" + level3.substring(level3.length() - 2));
					}
					physicalLoc = value;

					prop = instance.getProperty("Description");           	//Get the description
					val = prop.getValue();
					value = (String)val.getValue();
					slotDes = cClassCode+ value + "; " + cDrawSerialNumber + level3;
				}
				else
					slotDes = HSCResourceBundleUtil.getMessage("ProfileBundle", "ALL_GROUP_SELECTED", "All the slots in the group have been selected. ");

				// Group nodes are named by their raw key, so getNodeName needs no mapping for
				// them.
				if(level3.startsWith("Group_"))//for group tree
				{
					NodeDescriptor abstractdescriptor = new NodeDescriptor(level3, level3, "drawer_device.gif", tasks);
					m_ndIOTree[ii] = abstractdescriptor;
					m_ndIOTree[ii].setLeaf(false);//the node is not leaf node if there is child node under this node
				}
				else//for drawer
				{
					// Drawer nodes are named parentName plus key and registered in _nodeMap, so
					// getNodeName later returns the raw key that ioHash lookups need.
					NodeDescriptor abstractdescriptor = new NodeDescriptor(parentName + level3, physicalLoc, "drawer_device.gif", tasks);
					m_ndIOTree[ii] = abstractdescriptor;
					this._nodeMap.put(parentName + level3, level3);
					m_ndIOTree[ii].setLeaf(false);//this node is not leaf node because there is a child node under it
				}
        	}
			else//for slot under drawer
			{
				// The slot's location, device ID and vendor ID are read from its CIM instance; the
				// two IDs are UnsignedInt16 values.
				instance = (CIMInstance)obj;
				CIMProperty prop = instance.getProperty("SlotLocation");
				CIMValue val = prop.getValue();
				String value = (String)val.getValue();
				physicalLoc = value;

				prop = instance.getProperty("DeviceID");
				val = prop.getValue();
				UnsignedInt16 uint16 = (UnsignedInt16)val.getValue();
				int devID = uint16.intValue();

				prop = instance.getProperty("VendorID");
				val = prop.getValue();
				UnsignedInt16 vdrID = (UnsignedInt16)val.getValue();
				int vendorID = vdrID.intValue();

				slotDes ="";
				// Both IDs at 65535, the largest UnsignedInt16 value, mark the slot as empty; it
				// gets the localized "Empty" text instead of its ClassCodeInfo.
				if((devID == 65535)&&(vendorID == 65535))
				{
					String empty = "Empty";
					value = HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SLOT", empty);
				}
				else
				{
		        	prop = instance.getProperty("ClassCodeInfo");           	//Get class code for system slots.
		        	val = prop.getValue();
		        	value = (String)val.getValue();
				}

				classCodeInfo = value;
				slotDes =  cClassCode+value + "; " + cVendorID + vdrID;

				// Name is parentName, counter and key, and title is key plus "/" and location;
				// parent "L-P1", counter 4 and key "Slot_3" give name "L-P14Slot_3" and title
				// "Slot_3/loc". descriptorSort relies on the "_" and "/" in this title.
				m_ndIOTree[ii] = new NodeDescriptor(parentName + justAnIndex + level3, level3 + "/" + physicalLoc, "slot_device.gif", tasks);
				this._nodeMap.put(parentName + justAnIndex + level3, level3);
				justAnIndex++;
				m_ndIOTree[ii].setLeaf(true); //this node is a leaf node as this is a slot under a drawer
			}

			String[] siblings = null;
			// Under a group, every key of the group table is recorded as a sibling, so that
			// selecting one of its rows in a table later selects the whole group through
			// addSiblings.
			if(isGroup)//create siblings for slot under group
			{
				siblings = new String[slotTable.size()];
		        Enumeration  enum3 = slotTable.keys();
		        int j = 0;
		        while(enum3.hasMoreElements())
        		{
	        		siblings[j] = (String)enum3.nextElement() ;
	        		j++;
	        	}
			}

			if(IDebug.enabled)
			{
				IDebug.println(" the total info is .." + "1 " + slotDes + "2 " + drawerName + "3 " + deviceID + "4 " +  isGroup  + "5 " + physicalLoc);
			}

			// Root children use the six-argument TreeNodeInfo; deeper nodes also carry parentName
			// and classCodeInfo.
			if(isRootTree)
			{
				TreeNodeInfo nodeInfo = new TreeNodeInfo(slotDes, drawerName, deviceID, isGroup, physicalLoc, siblings);
				m_ndIOTree[ii].setUserObject(nodeInfo);
			}
			else
			{
				TreeNodeInfo nodeInfo = new TreeNodeInfo(slotDes, drawerName, deviceID, isGroup, physicalLoc, parentName, siblings, classCodeInfo );
				m_ndIOTree[ii].setUserObject(nodeInfo);
			}
        	ii++;
        }

		// Sorted in place before returning; see descriptorSort for the order.
		descriptorSort( m_ndIOTree);

        return m_ndIOTree;
    }

    /**
     * Set drawer tree parent value after user selection
     */
    public void setDrawerTreeTreeParent(String value)
    {
        m_stringIOTreeParent = value;
    }

    /**
     * Selection on drawer tree
     * For reloading IO tree
     */
    public AbstractDescriptor[] getDrawerTreeSelection()
    {
        return m_absDescIOTree;
    }

    /**
     * Selection on drawer tree
     * User select to add IO slots to profile
     */
    public void setDrawerTreeSelection(AbstractDescriptor[] value)
    {
    	Vector v = new Vector(0);
    	AbstractDescriptor[] selectedSlots;

        String name = "";
        TreeNodeInfo nodeInfo = null;
        AbstractDescriptor ad = null;
        boolean enableButton = false;

        // The add buttons (BUTTON4 and BUTTON6) are enabled only while something is selected;
        // their ids depend on the dialog mode.
        if(_pm != null)
        {
            // update add button state if necessary
            enableButton = (value != null) && (value.length > 0);
            if(isModifyDialog())
            {
                _pm.setEnabled("ProfileIO4.BUTTON4", enableButton);
                _pm.setEnabled("ProfileIO4.BUTTON6", enableButton);
            }
            else
            {
                _pm.setEnabled("PANEL5.BUTTON4", enableButton);
                _pm.setEnabled("PANEL5.BUTTON6", enableButton);
            }
        }

        // An empty selection returns early and leaves the previous m_absDescIOTree in place.
        if(value.length <= 0)
        {
            return;
        }
        else  if(value[0].getName().equalsIgnoreCase("root"))
        {
            ad = value[0];
            nodeInfo = (TreeNodeInfo)ad.getUserObject();
            String nodeDes = nodeInfo.getDescription();
            setSlotDescription(nodeDes);
            return;//if user select the root item in the tree, he can not add it to the profile
        }
        // The description shown comes from the first selected node only.
        if(!(value[0].getName().equalsIgnoreCase("root")))
        {
        	ad = value[0];
            nodeInfo = (TreeNodeInfo)ad.getUserObject();
            String nodeDes = nodeInfo.getDescription();
            setSlotDescription(nodeDes);
        }
    	int size = value.length;

		// Each node is resolved to its raw key: the root and non-leaf nodes expand into their leaf
		// slots through addSlots, and plain slots are added as they are.
		for(int i=0; i< size; i++)
    	{
    		NodeDescriptor nodeDescriptor = (NodeDescriptor)value[i];
    		name = getNodeName(nodeDescriptor.getName());
			if(name.equalsIgnoreCase("root"))
			{
				addSlots(nodeDescriptor, v);
			}
			else	//add slot or group
			{
	    		nodeInfo = (TreeNodeInfo)nodeDescriptor.getUserObject();
	    		// A slot inside a group pulls in the whole group: the group is expanded again and
	    		// all its children are added. This overwrites m_stringIOTreeParent and m_ndIOTree
	    		// and advances justAnIndex.
	    		if( nodeDescriptor.isLeaf() == true && nodeInfo.isInGroup())
				{
					setDrawerTreeTreeParent(nodeInfo.getParentName());
					NodeDescriptor[] childAD = getDrawerTreeChildren();

					for(int j=0;j< childAD.length;j++)
					{
	    				addSlots(childAD[j], v);
					}
				}
				else
	    		{
					addSlots(nodeDescriptor, v);
				}
			}
    	}

    	// The collected leaf nodes replace the previous selection.
    	selectedSlots = new NodeDescriptor[v.size()];
    	v.copyInto(selectedSlots);
        m_absDescIOTree = selectedSlots;

    }

    /**
     * drawer column of the required slot table
     * For reloading table
     */
    public ItemDescriptor[] getRequiredDrawerColumnList()
    {
        return m_idRequiredIO;
    }

    /**
     * drawer column of the required slot table
     */
    public void setRequiredDrawerColumnList(ItemDescriptor[] value)
    {
    	// Sets m_isModified when the length changes or any name differs, ignoring case; for
    	// example old names [a, b] and new [a, c] set it. The flag is never cleared here.
    	if( value.length == m_idRequiredIO.length)
    		for(int i=0;i<value.length;i++)
    		{
				if( !value[i].getName().equalsIgnoreCase(m_idRequiredIO[i].getName()))
				{
					m_isModified = true;
					break;
				}
    		}
    	else
    		m_isModified = true;
        m_idRequiredIO = value;
    }

    public String[] getRequiredDrawerColumnSelection()
    {
        return m_stringIOSelectedIOSelection;
    }

    /**
     * user selected drawers on table for required configuration
     */
    public void setRequiredDrawerColumnSelection(   String[] value)
    {
     	// Same change check as the drawer list, comparing the selected strings.
     	if( value.length == m_stringIOSelectedIOSelection.length)
    		for(int i=0;i<value.length;i++)
    		{

				 if(IDebug.enabled) System.out.println(" *** SetRequiredDrawerColumnSelection: select is "+value[i]);
				 if(IDebug.enabled) System.out.println(" *** SetRequiredDrawerColumnSelection: m_sRequiredDrawerColumn is "+m_stringIOSelectedIOSelection[i]);


				if( !value[i].equalsIgnoreCase(m_stringIOSelectedIOSelection[i]))
				{
					m_isModified = true;
					break;
				}
    		}
    	else
    		m_isModified = true;

        m_stringIOSelectedIOSelection = value;
    }

    /**
     * slot column of the required slot table
     * for reloading
     */
    public ItemDescriptor[] getRequiredSlotColumnList()
    {
        return m_idRequiredSlot;
    }

    /**
     * slot column of the required slot table
     */
    public void setRequiredSlotColumnList(ItemDescriptor[] value)
    {
    	// Same change check, applied to the required slot column.
    	if( value.length == m_idRequiredSlot.length)
    		for(int i=0;i<value.length;i++)
    		{
				if( !value[i].getName().equalsIgnoreCase(m_idRequiredSlot[i].getName()))
				{
					m_isModified = true;
					break;
				}
    		}
    	else
    		m_isModified = true;
        m_idRequiredSlot = value;

    }
    /* user selected slots on table for required configuration
    */
    public AbstractDescriptor[] getRequiredSlotColumnSelection()
    {
        return m_idRequiredSlotColumnSelection;
    }

    /**
     * user selected slots on table for required configuration
     */
    public void setRequiredSlotColumnSelection(AbstractDescriptor[] value)
    {
    	// setSelectedSlot expands group rows to all their members and updates the remove button
    	// before the result is stored.
    	ItemDescriptor[] sel = setSelectedSlot(value, requiredSlots);
        m_idRequiredSlotColumnSelection = sel;
    }


    /**
     * drawer column of the desired slot table
     * for reloading
     */
    public ItemDescriptor[] getDesiredDrawerColumnList()
    {
        return m_idDesiredIO;
    }
    /***
     * in order to get the content of MOXContainerCollection.
     */
    public void setMOXContainerObjs( Vector mea)
    {
    	m_MOXContainerObjs = mea;
    }
	public Vector getMOXContainerObjs()
    {
    	return m_MOXContainerObjs;
    }

    /**
     * drawer column of the desired slot table
     */
    public void setDesiredDrawerColumnList(ItemDescriptor[] value)
    {
        // Unlike the required drawer list, this setter does not touch m_isModified.
        m_idDesiredIO = value;
    }

    public String[] getDesiredDrawerColumnSelection()
    {
        return m_stringIOSTableIOBoxSelection;
    }

    /**
     * user selected drawers on table for desired configuration
     */
    public void setDesiredDrawerColumnSelection(String[] value)
    {
        m_stringIOSTableIOBoxSelection = value;
    }

    /**
     * slot column of the desired slot table
     * for reloading
     */
    public ItemDescriptor[] getDesiredSlotColumnList()
    {
        return m_idSlot;
    }

    /**
     * slot column of the desired slot table
     */
    public void setDesiredSlotColumnList(ItemDescriptor[] value)
    {
    	// Same change check as setRequiredSlotColumnList, applied to the desired slot column.
    	if( value.length == m_idSlot.length)
    		for(int i=0;i<value.length;i++)
    		{
				if( !value[i].getName().equalsIgnoreCase(m_idSlot[i].getName()))
				{
					m_isModified = true;
					break;
				}
    		}
    	else
    		m_isModified = true;
        m_idSlot = value;
    }

    /**
     * user selected slots on table for desired configuration
     */
    public AbstractDescriptor[] getDesiredSlotColumnSelection()
    {
        return m_idSlotTableIOBoxSelection;
    }

    /**
     * user selected slots on table for desired configuration
     */
    public void setDesiredSlotColumnSelection(AbstractDescriptor[] value)
    {
    	// Same expansion as the required selection, but against desiredSlots, which switches the
    	// button to BUTTON7.
    	ItemDescriptor[] sel = setSelectedSlot(value, desiredSlots);
        m_idSlotTableIOBoxSelection =  sel;
    }

    /**
     * slot type column of the desired slot table
     */
    public ItemDescriptor[] getDSlotTypeColumnList()
    {
        return m_idDSlotTypeColumn;
    }

    /**
     * slot type column of the desired slot table
     */
    public void setDSlotTypeColumnList(ItemDescriptor[] value)
    {
        m_idDSlotTypeColumn = value;
    }


    /**
     * user selected slot types on table for desired configuration
     */
    public String[] getDSlotTypeColumnSelection()
    {
        return m_stringDSlotTypeColumnSelection;
    }
    /**
     * user selected slot types on table for desired configuration
     */
    public void setDSlotTypeColumnSelection(String[] value)
    {
        m_stringDSlotTypeColumnSelection = value;
    }

    /**
     * slot type column of the required slot table
     */
    public ItemDescriptor[] getRSlotTypeColumnList()
    {
        return m_idRSlotTypeColumn;
    }

    /**
     * slot type column of the required slot table
     */
    public void setRSlotTypeColumnList(ItemDescriptor[] value)
    {
        m_idRSlotTypeColumn = value;
    }


    /**
     * user selected slot types on table for required configuration
     */
    public String[] getRSlotTypeColumnSelection()
    {
        return m_stringRSlotTypeColumnSelection;
    }
    /**
     * user selected slot types on table for required configuration
     */
    public void setRSlotTypeColumnSelection(String[] value)
    {
        m_stringRSlotTypeColumnSelection = value;
    }

    /**
     * description of selected slot
     */
    public String getSlotDescription()
    {
        return m_stringIOSlotDescription;
    }

    /**
     * description of selected slot
     * set by user selection
     */
    public void setSlotDescription(String value)
    {
        // The text field is refreshed so the panel shows the new description immediately.
        m_stringIOSlotDescription = value;

        if(_pm != null)
        {
            if(isModifyDialog())
                _pm.refreshComponent("ProfileIO4.IOSlotDescriptionTEXTFIELD1");
            else
                _pm.refreshComponent("PANEL5.IOSlotDescriptionTEXTFIELD1");
        }
    }

    /**
     * accessed by host Panel
     */
    public boolean getIsModified()
    {
        return m_isModified;
    }

    /**
     * set by host Panel
     */
    public void setIsModified(boolean value)
    {
        m_isModified = value;
    }

    /**
     * capabilities of this bean
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

	/**
     * verify if changes made to this bean is valid
     */
    public void verifyChanges()
    {
    }

    /**
     * save changes made to this bean
     */
    public void save()
    {
    }

    /**
     * Adding slots/groups to the desired slots
     */
    public void addDesiredItems() throws Exception
    {
		TreeNodeInfo doi = null;
		String nodeName = null;
		ItemDescriptor[][] drawerDSlot = null;

    	// Every selected node is checked before anything is added, so a thrown exception leaves
    	// desiredSlots unchanged.
    	int size = m_absDescIOTree.length;
		for(int i=0; i< size; i++)
    	{
    		NodeDescriptor nodeDescriptor = (NodeDescriptor)m_absDescIOTree[i];
    		doi = (TreeNodeInfo)nodeDescriptor.getUserObject();
    		nodeName = getNodeName(nodeDescriptor.getName());

    		if(nodeName.equalsIgnoreCase("root"))
    		{
    			String msg = HSCResourceBundleUtil.getMessage("ProfileBundle", "SEL_ROOT_ERR", " The IOTree node can not be selected. \n Please select  Drawer/Slot.");
    			throw new Exception(msg);
    		}

    		String name = ((TreeNodeInfo)nodeDescriptor.getUserObject()).getDrawerName();
    		// Rows already in the required table for the same drawer block the add. Names match
    		// when equal or by suffix, so "ReqDescD1Slot_3" matches key "Slot_3".
    		Vector requiredslotv = (Vector)requiredSlots.get(name);

    		if(requiredslotv != null)
    		{
    		    if(hasSelected(getNodeName(nodeDescriptor.getName()), requiredslotv))
    		    {
    		        	String bad_1 = "{0} is already in required table. Please delete it from the required table before adding it to the desired table.";
    		        	String msg_1 = HSCResourceBundleUtil.getMessage("ProfileBundle", "REQ_EXIST_ERR", bad_1, new String[]{getNodeName(nodeDescriptor.getName())});
    		        	throw new Exception(msg_1);
    		    }
    		}
    	}

        addSelectedItem(desiredSlots);

        // The three columns are rebuilt from the whole table, not just the new rows.
        drawerDSlot = transportSlotTable(desiredSlots);
		this.m_idDesiredIO = drawerDSlot[0];//get the drawer table
		this.m_idSlot = drawerDSlot[1];//get the slot table
		this.m_idDSlotTypeColumn = drawerDSlot[2];//get the slot type table

    }

    /**
     * removing selected slots from the desired slots
     */
    public void removeSelectedDesiredItems()
    {
        // The selection is cleared after removal because the removed rows are no longer in the
        // table.
        removeSelectedItem(desiredSlots, m_idSlotTableIOBoxSelection);
        m_idSlotTableIOBoxSelection = new AbstractDescriptor[0];

        ItemDescriptor[][] drawerDSlot = transportSlotTable(desiredSlots);
		this.m_idDesiredIO = drawerDSlot[0];//get the drawer table
		this.m_idSlot = drawerDSlot[1];//get the slot table
		this.m_idDSlotTypeColumn = drawerDSlot[2];//get the slot type table

    }

    /**
     * Adding slots/groups to the required slots
     */
    public void addRequiredItems() throws Exception
    {
		TreeNodeInfo doi = null;
		String nodeName = null;
		ItemDescriptor[][] drawerRSlot = null;

		// Mirrors addDesiredItems with the two tables swapped; a failure here also leaves
		// requiredSlots unchanged.
		int size = m_absDescIOTree.length;
		for(int i=0; i< size; i++)
    	{
    		NodeDescriptor nodeDescriptor = (NodeDescriptor)m_absDescIOTree[i];
    		doi = (TreeNodeInfo)nodeDescriptor.getUserObject();
    		nodeName = getNodeName(nodeDescriptor.getName());
    		if(nodeName.equalsIgnoreCase("root"))
    		{
    			throw new Exception(" The Managed System node can not be selected. \n Please select  Drawer/Slot.");
    		}

    		String name = ((TreeNodeInfo)nodeDescriptor.getUserObject()).getDrawerName();
    		Vector desirdslotv = (Vector)desiredSlots.get(name);

    		if(desirdslotv != null)
    		{
    		    if(hasSelected(getNodeName(nodeDescriptor.getName()), desirdslotv))
    		    {
    		        String bad_2 = "{0} is already in desired table. Please delete it from the desired table before adding it to the required  table.";
    		        String msg_2 = HSCResourceBundleUtil.getMessage("ProfileBundle", "DES_EXIST_ERR", bad_2, new String[]{getNodeName(nodeDescriptor.getName())});
    		        throw new Exception(msg_2);
    		    }
    		}
    	}

    	addSelectedItem(requiredSlots);

    	drawerRSlot = transportSlotTable(requiredSlots);
		this.m_idRequiredIO = drawerRSlot[0];//get the drawer table
		this.m_idRequiredSlot = drawerRSlot[1];//get the slot table
		this.m_idRSlotTypeColumn = drawerRSlot[2];//get the slot type table
    }

    /**
     * removing selected slots from the required slots
     */
    public void removeSelectedRequiredItems()
    {
        // Same steps as removeSelectedDesiredItems, applied to the required table.
        removeSelectedItem(requiredSlots, m_idRequiredSlotColumnSelection);
    	m_idRequiredSlotColumnSelection = new AbstractDescriptor[0];

    	ItemDescriptor[][] drawerDSlot = transportSlotTable(requiredSlots);
		this.m_idRequiredIO = drawerDSlot[0];//get the drawer table
		this.m_idRequiredSlot = drawerDSlot[1];//get the slot table
		this.m_idRSlotTypeColumn = drawerDSlot[2];//get the slot type table
    }

	/**
	 * Rebuilds both per-drawer tables from the current slot columns and refreshes each row's
	 * TreeNodeInfo from ioHash, so it must run after setIoHash and after the column lists are
	 * restored.
	 */
	public void reloadSlotSelection()
	{
	   desiredSlots = new Hashtable();
       loadSlotSelection(this.m_idSlot, desiredSlots);

       requiredSlots = new Hashtable();
       loadSlotSelection(this.m_idRequiredSlot, requiredSlots);

	}


    /**
     * load method. Initializes the bean's state.
     */
    public void load()
    {
        // Resets every array to empty rather than null, which the length checks in the setters and
        // getIORequiredChoices depend on. The tree parent becomes "" and not null, and ioHash, _pm
        // and the dialog mode are not reset.
        m_idDSlotTypeColumn = new ItemDescriptor[0];
        m_stringDSlotTypeColumnSelection = new String[0];
        m_idRSlotTypeColumn = new ItemDescriptor[0];
        m_stringRSlotTypeColumnSelection = new String[0];
        m_stringIOTreeParent = "";
        m_ndIOTree = new NodeDescriptor[0];
        m_absDescIOTree = new AbstractDescriptor[0];
        m_stringIOSelectedIOSelection = new String[0];
        m_idRequiredIO = new ItemDescriptor[0];
        m_idRequiredSlotColumnSelection = new AbstractDescriptor[0];
        m_idRequiredSlot = new ItemDescriptor[0];
        m_stringIOSTableIOBoxSelection = new String[0];
        m_idDesiredIO = new ItemDescriptor[0];
        m_idSlotTableIOBoxSelection = new AbstractDescriptor[0];
        m_idSlot = new ItemDescriptor[0];
        m_stringIOSlotDescription = "";
        desiredSlots = new Hashtable();
        requiredSlots = new Hashtable();
        m_isModified = false;
        m_isNoDrawer = "The following Drawer(s) are invalid.";
        m_mtms = "";

        m_oIORequired = null;
        m_cdIORequired = new ChoiceDescriptor[0];

        m_oIOBoxDesired = null;
        m_cdIOBoxDesired = new ChoiceDescriptor[0];

        justAnIndex = 0;
        // The maps are cleared rather than replaced when they already exist.
        if (_drawerMap == null)
    	{
    		_drawerMap = new HashMap();
    	}
    	else
    	{
    		_drawerMap.clear();
    	}

        if (_nodeMap == null)
    	{
    		_nodeMap = new HashMap();
    	}
    	else
    	{
    		_nodeMap.clear();
    	}
    }



    /**
     * Maps a tree node name back to its raw ioHash key; names missing from _nodeMap come back
     * unchanged, so "L-P14Slot_3" gives "Slot_3" while a group name passes through.
     */
    public String getNodeName(String node)
    {
        String name = null;

        if (_nodeMap.isEmpty())
        {
            name = node;
        }
        else name = (String)_nodeMap.get(node);
        if (name == null)
        {
            name = node;
        }
        return name;
    }

    public void putDrawerName(String raw, String name)
    {
        _drawerMap.put(raw, name);
    }

    /**
     * Same fallback scheme as getNodeName, using the names recorded by transportSlotTable.
     */
    public String resolveDrawerName(String raw)
    {
        String name = null;

        if (_drawerMap.isEmpty())
        {
            name = raw;
        }
        else name = (String)_drawerMap.get(raw);
        if (name == null)
        {
            name = raw;
        }
        return name;
    }


    /**
     * True only when both the required and the desired slot columns are empty.
     */
    boolean isEmpty()
    {
        if (m_idRequiredSlot.length == 0 && m_idSlot.length == 0) return true;

        return false;
    }

    /**
     * Recurses through non-leaf nodes by expanding them with getDrawerTreeChildren, which changes
     * m_stringIOTreeParent and m_ndIOTree; leaves are added once, using Vector.contains.
     */
    private void addSlots(NodeDescriptor abstractdescriptor, Vector v)
    {
    	if(abstractdescriptor.isLeaf() == false)//is group
    	{
    		setDrawerTreeTreeParent(getNodeName(abstractdescriptor.getName()));
    		NodeDescriptor[] slots = getDrawerTreeChildren();

			for(int i=0;i< slots.length;i++)
			{
				addSlots(slots[i], v);
			}
    	}
    	else
    	{
    		if(!v.contains(abstractdescriptor))
    		{
        		v.addElement(abstractdescriptor);
    		}
    	}
    }

    /**
     * A row matches when its name equals the key or ends with it, because row names carry a table
     * prefix and drawer name before the raw key.
     */
    private boolean hasSelected(String key, Vector slotv)
    {
        int size = slotv.size();
        String elemName;
        for(int i = 0; i < size; i++)
        {
            elemName = ((ItemDescriptor)slotv.elementAt(i)).getName();

            if(IDebug.enabled)
            {
                System.err.println("ELEM NAEM "+elemName);
                System.err.println("ELEM KEY "+key);
            }
            if(elemName.equals(key) || elemName.endsWith(key))
            {
               return true;
            }
        }
        return false;
    }

    /**
     * Returns the table rows for a selection, with group rows expanded to every member row of the
     * same drawer.
     */
    private ItemDescriptor[] setSelectedSlot(AbstractDescriptor[] value, Hashtable slotTable)
    {
		ItemDescriptor[] selectedSlots;
    	Vector v = new Vector(0);

    	TreeNodeInfo doi = null;//slot group tree node info

    	if(IDebug.enabled) System.out.println(" *** setSelectedSlot: Length is "+value.length);

    	boolean enableButton = false;

        if(_pm != null)
        {
            // update remove button state if necessary
            enableButton = (value != null) && (value.length > 0);
            // The table is identified by reference: BUTTON5 removes required rows and BUTTON7
            // removes desired rows.
            if(slotTable == requiredSlots)
            {
                 if(isModifyDialog())
                     _pm.setEnabled("ProfileIO4.BUTTON5", enableButton);
                 else 
                     _pm.setEnabled("PANEL5.BUTTON5", enableButton);
            }
            else
            {
                if(isModifyDialog())
                    _pm.setEnabled("ProfileIO4.BUTTON7", enableButton);
                else
                    _pm.setEnabled("PANEL5.BUTTON7", enableButton);
            }
        }

		int size = value.length;
		for(int i=0; i< size; i++)
    	{
    		//getting the dr/slot information from the table item
    		ItemDescriptor abstractdescriptor = (ItemDescriptor)value[i];
    		doi = (TreeNodeInfo)abstractdescriptor.getUserObject();
    		String[] siblings = doi.getSiblings();

    		if(IDebug.enabled)
    		{
				System.out.println(" *** SelectedSlot: Item Name "+abstractdescriptor.getName());
				System.out.println(" *** SelectedSlot: Node Info "+doi);
			}

    		// Siblings are set only for slots that sit in a group.
    		if(siblings != null)
    		{
    			if(IDebug.enabled)
    			{
					for(int k2 = 0; k2 < siblings.length; k2++)
					{
						System.out.println(" *** setSelectedSlot: Sibling "+siblings[k2]);
					}
    			}
    			addSiblings(siblings, v, doi.getDrawerName(), slotTable);
    		}
    		else
    		{
    			if(!v.contains(abstractdescriptor))
    				v.addElement(abstractdescriptor);
    		}
    	}
    	selectedSlots = new ItemDescriptor[v.size()];
        v.copyInto(selectedSlots);
        return selectedSlots;
    }

   	/**
   	 * For each sibling key, the first row of the drawer's vector whose name equals or ends with it
   	 * is added once; siblings with no row in the table are skipped.
   	 */
   	private void addSiblings(String[] siblings, Vector v, String name, Hashtable slotTable)
   	{
		String slotName = null;
    	ItemDescriptor id = null; //slotgroup ItemDescriptorinfo for table
		Vector slotv = (Vector)slotTable.get(name);
    	for(int i = 0; i < siblings.length; i++)
		{
			slotName = siblings[i];
			int slotSize = slotv.size();
			for(int j = 0; j < slotSize ; j++)
			{
				id = (ItemDescriptor)slotv.elementAt(j);

				if(IDebug.enabled)
				{
					System.out.println(" *** addSiblings: Slot "+id.getName());
					System.out.println(" *** addSiblings: Slot Name "+slotName);
				}

				if(slotName.equals(id.getName()) || id.getName().endsWith(slotName))
				{
					if(!v.contains(id))
						v.addElement(id);
					break;
				}
			}
	   }


	}

    /**
     * Files each selected tree node under its drawer in the given table and skips nodes already
     * present. A required row for drawer "D1" and key "Slot_3" is named "ReqDescD1Slot_3", titled
     * with the node title, and shares the node's TreeNodeInfo.
     */
    private void addSelectedItem( Hashtable slotTable )
    {
		TreeNodeInfo slotTreeInfo = null;
		String drawerName = null;
    	Vector slotv = null;
	    ItemDescriptor id = null;
	    String ItemDesc;

    	int size = m_absDescIOTree.length;
		for(int i=0; i< size; i++)
    	{
    		//getting the dr/slot information from tree
    		NodeDescriptor nodeDescriptor = (NodeDescriptor)m_absDescIOTree[i];
    		slotTreeInfo = (TreeNodeInfo)nodeDescriptor.getUserObject();
    		drawerName = slotTreeInfo.getDrawerName();

    		//getting the dr/slot information from table
    		if(!(slotTable.containsKey(drawerName)))
    		{
    			 slotv = new Vector(0);
    			 slotTable.put(drawerName, slotv);

    		}
    		else
    		{
    			 slotv = (Vector)slotTable.get(drawerName);
    			 // Only an existing vector can hold duplicates, so a new one needs no check.
    			 if( hasSelected(getNodeName(nodeDescriptor.getName()), slotv))
    			 	continue;
    		}

            if(slotTable == requiredSlots)
                ItemDesc = "ReqDesc";
            else 
                ItemDesc = "DesDesc";            
    		id = new ItemDescriptor(ItemDesc +drawerName+ getNodeName(nodeDescriptor.getName()),nodeDescriptor.getTitle());
    		id.setUserObject(slotTreeInfo);
    		slotv.addElement(id);
    	}
    }


    /**
     * Rows are removed with Vector.removeElement; a drawer's vector stays in the table even when
     * it becomes empty, and then simply contributes no rows.
     */
    private void removeSelectedItem( Hashtable slotTable, AbstractDescriptor[] selected)
    {
    	if(IDebug.enabled)
    	{
			System.out.println("removeSelectedItem: Selected length is "+ selected.length);
		}
		ItemDescriptor abstractDescor;
		String drawerName;
		TreeNodeInfo nodeInfo;

		int size = selected.length;
    	for(int i=0; i < size; i++)
    	{
    		abstractDescor = (ItemDescriptor)selected[i];
    		nodeInfo = (TreeNodeInfo)abstractDescor.getUserObject();
    		drawerName = nodeInfo.getDrawerName();
    		if(IDebug.enabled)
    		{
				System.out.println("removeSelectedItem: Removing is "+abstractDescor.getName());
			}
    		((Vector)slotTable.get(drawerName)).removeElement(abstractDescor);
    	}
    }

    /**
     * Returns {drawer, slot, slot type} arrays of equal length, one entry per row. Rows follow
     * Hashtable enumeration order, which is unspecified, so the order may differ between rebuilds.
     */
    private ItemDescriptor[][] transportSlotTable(Hashtable slotTable)//flatten the slot table into drawer, slot and slot type columns
    {

		ItemDescriptor abstractdescriptor = null;
    	Vector slotVector = null;
    	Vector slotVectorForDrawer = new Vector(); //vector to save drawers of the slots
    	Vector slotVectorForSlot = new Vector(); //vector to save slots under that dr
    	Vector slotVectorForSlotType = new Vector();//Vector to save slot type under that slot
		TreeNodeInfo slotInfo = null;
		String itemName;
	    ItemDescriptor id = null;
	    ItemDescriptor id1 = null;
	    String ItemDesc = null;

        Enumeration enum1 = slotTable.elements();
        while(enum1.hasMoreElements())
        {
        	slotVector = (Vector)enum1.nextElement();

			int size = slotVector.size();
			for(int jj=0; jj < size; jj++)
			{
				abstractdescriptor = (ItemDescriptor)slotVector.elementAt(jj);

    			slotInfo = (TreeNodeInfo)abstractdescriptor.getUserObject();

    			if(IDebug.enabled)
    			{
        			if(slotInfo != null)
        			{
           				System.out.println("transportSlotTable, SlotInfo is:");
        				slotInfo.printInfo();
        			}
    			}

                if(slotTable == requiredSlots)
                {
                    ItemDesc = "ReqTABLE";
                }
                else 
                {
                    ItemDesc = "DesTABLE";        
                }            
    			// Row "ReqDescD1Slot_3" in drawer "D1" gives a drawer item named
    			// "ReqTABLEReqDescD1Slot_3D1" with the drawer location as its title, plus a
    			// _drawerMap entry from that name back to "D1".
    			itemName = ItemDesc +abstractdescriptor.getName();
    			id1 = new ItemDescriptor(itemName + slotInfo.getSlotType(), slotInfo.getSlotType());
    			//save the drawer name so table entries can be resolved back to their drawer
    			_drawerMap.put(itemName + slotInfo.getDrawerName(), slotInfo.getDrawerName());
    			id = new ItemDescriptor(itemName + slotInfo.getDrawerName(), slotInfo.getDrawerPhysicalLocation());

				slotVectorForSlotType.addElement(id1);
				slotVectorForSlot.addElement(abstractdescriptor);
            	slotVectorForDrawer.addElement(id);
			 }
        }

    	ItemDescriptor[] selectedSlots = new ItemDescriptor[slotVectorForDrawer.size()];
        slotVectorForDrawer.copyInto(selectedSlots);

        ItemDescriptor[] selectedSlots1 = new ItemDescriptor[slotVectorForSlot.size()];
        slotVectorForSlot.copyInto(selectedSlots1);


        ItemDescriptor[] selectedSlots2 = new ItemDescriptor[slotVectorForSlotType.size()];
        slotVectorForSlotType.copyInto(selectedSlots2);

        return new ItemDescriptor[][] { selectedSlots, selectedSlots1, selectedSlots2 };
    }


    /**
     * Groups saved rows by drawer, as addSelectedItem does, after refreshing each row from ioHash.
     * Drawers that no longer resolve are gathered for m_isNoDrawer.
     */
    private void loadSlotSelection(  ItemDescriptor[] selectedItems, Hashtable slotTable)
    {
		TreeNodeInfo slotInfo = null;
	    ItemDescriptor id = null;
		String name = null;
		Vector slotVector = null;
		Vector itemVector = new Vector();

		boolean bNoMsgDrawer = false;
		String isflag = null;

		int size = selectedItems.length;
        for(int k=0; k < size;k++)
        {
        	//convert userobject to treeNodeInfo
			id = selectedItems[k];
   			slotInfo = (TreeNodeInfo)id.getUserObject();
   			// The row name is passed as the node, so the suffix match in gettreeNodeInfo finds the
   			// raw slot key within it.
   			TreeNodeInfo nf = gettreeNodeInfo(slotInfo.getDrawerName(), id.getName());

   			if(nf != null)
   			{
   			    slotInfo = nf;
   			}
		    else
            {
				// The row keeps its old TreeNodeInfo and is still loaded; only its drawer is
				// reported.
				bNoMsgDrawer = true;
				//see msg if it is required or desired drawer
            	name = slotInfo.getDrawerName();
            	if(isflag == null)
					isflag =  ((name.regionMatches(0,"Req",0,3)) ? "Required Drawer(s):" : "Desired Drawer(s):");
            	// Keeps the text after the first "*"; when there is none, indexOf gives -1 and the
            	// whole name is kept, so "x*y" gives "y".
            	name = name.substring(name.indexOf("*") + 1, name.length());

				if(!(itemVector.contains(name)))
					itemVector.addElement(name);
            }

        	id.setUserObject(slotInfo);//replace the old tree info with the current one
        	name = slotInfo.getDrawerName();
        	slotInfo.getDrawerPhysicalLocation();

        	//check if the slot is added to the tableIOBox
        	if(!(slotTable.containsKey(name)))
			{
				slotVector = new Vector(0);
				slotTable.put(name, slotVector);
			}
			else
			{
				slotVector = (Vector)slotTable.get(name);
				if( hasSelected(id.getName(), slotVector))
					continue;
			}
            slotVector.addElement(id);
        }

        // Each unresolved drawer name is appended on its own line after the m_mtms prefix.
        // m_isNoDrawer is reset only by load, so repeated reloads keep appending.
        if(bNoMsgDrawer == true)
		{
			m_isNoDrawer +=    ("\n" + isflag);
			for(int k2=0;k2<itemVector.size();k2++)
			{
				String name2 = (String)itemVector.elementAt(k2);
				m_isNoDrawer = (m_isNoDrawer + "\n "+ m_mtms+ name2);
			}
		}
	}


    /**
     * Rebuilds a TreeNodeInfo for a saved row from the current ioHash. It returns null when ioHash
     * is null or empty, or when no top-level key equals drawerName or is a suffix of it.
     */
    public TreeNodeInfo gettreeNodeInfo(String drawerName, String node)
    {
    	CIMInstance reqDrawerInst = null;
    	CIMInstance reqSlotInst = null;

		String slotDes = "";
		String classCodeInfo = " ";
		String parentName = "";
		String deviceID = "";
		String drawerLoc = "";
		String slotLoc = "";
		boolean isGroup = false;
		Hashtable slotTable = null;

		if(IDebug.enabled) IDebug.println(" in gettreeNodeInfo  node is ." + node + " Drawer is ,," + drawerName);

		if(ioHash == null) return null;
		if(ioHash.size() == 0) return null;

        String cClassCode = new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "CLASS_CODE", "Class Code")).append(" : ").toString();
        String cVendorID = new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "VENDOR_ID", "Vendor ID")).append(" : ").toString();
        String cDrawSerialNumber =  new StringBuffer(HSCResourceBundleUtil.getMessage("ProfileBundle", "DRAWER_SERIAL_NUMBER", "Drawer Serial Number")).append(" : ").toString();

        if(!(node.equalsIgnoreCase("root")) )
        {
        	boolean isParentObjectFound = false;
        	boolean isDrawerExits = false;
        	Enumeration enum1 = ioHash.keys();
	        CIMProperty prop;
	        CIMValue val;
	        String value;
        	while(enum1.hasMoreElements() && isParentObjectFound == false)
        	{
        		String level1 = (String)enum1.nextElement() ;
				isGroup = false;
				deviceID = level1;

				// Drawers are matched by equal key or by suffix, because drawerName may carry a
				// prefix.
				if(!deviceID.equalsIgnoreCase(drawerName) && !drawerName.endsWith(deviceID))
				{
					continue;
				}

				isDrawerExits = true;
				Hashtable nodeh = (Hashtable)ioHash.get(deviceID);
				// The drawer instance supplies the description and port-qualified location, as in
				// getDrawerTreeChildren.
				if(nodeh.containsKey("DRAWER_CIM_INSTANCE"))
				{
					reqDrawerInst = (CIMInstance)nodeh.get("DRAWER_CIM_INSTANCE");
					prop = reqDrawerInst.getProperty("ClassCode");		 	//Get class code
					val = prop.getValue();
					UnsignedInt16 unt16 = (UnsignedInt16)val.getValue();

					prop = reqDrawerInst.getProperty("DeviceID");//Getting the deviceID
					val = prop.getValue();
					value = (String)val.getValue();
					deviceID = value;

					prop = reqDrawerInst.getProperty("physicalLocation");//Getting the location CODE
					val = prop.getValue();
					value = (String)val.getValue();
					if(deviceID.endsWith("P1") || deviceID.endsWith("P2"))//add port info
					{
						value += ("-" + deviceID.substring(deviceID.length() - 2));
					}

					drawerLoc = value;
					slotDes = cClassCode + unt16 + " " + cDrawSerialNumber + deviceID;
				}
				Hashtable secondLeveltabel = (Hashtable)ioHash.get(level1);

				// A node naming the drawer itself makes the whole drawer table the slot table.
				if(level1.equalsIgnoreCase(node) )
				{
					slotTable = secondLeveltabel;
					parentName = level1;
					break;
				}

				Enumeration level2enum = secondLeveltabel.keys();
				String level2 = null;
				boolean isSlotFound = false;
				while(level2enum.hasMoreElements())
				{
					level2 = (String)level2enum.nextElement();
					// A direct slot matches by equal key or by suffix of the node name.
					if(level2.equalsIgnoreCase(node) || node.endsWith(level2) )
					{
						isSlotFound = true;
						break;
					}

					//look for the node inside a group
					Object obj = secondLeveltabel.get(level2);
					// A nested group is searched the same way; a match records the slot instance
					// and uses the group key as both parent and location, and isParentObjectFound
					// ends the drawer scan.
					if(obj instanceof Hashtable)
					{
						Hashtable groupTable = (Hashtable)obj;
						Enumeration level3enum = groupTable.keys();
						while(level3enum.hasMoreElements())
						{
							String level3 = (String)level3enum.nextElement();
							if(level3.equalsIgnoreCase(node) || node.endsWith(level3))
							{
								reqSlotInst = (CIMInstance)groupTable.get(level3);
								slotTable = groupTable;
								isGroup = true;//this is tab node
								isParentObjectFound = true;
								parentName = level2;//this is tab node parent
								drawerLoc = level2;
								break;
							}
						}
					}
				}
				// Nothing found in this drawer, so the next top-level key is tried.
				if(!isSlotFound)
				{
					continue;
				}

				reqSlotInst = (CIMInstance)secondLeveltabel.get(level2);
				slotTable = secondLeveltabel;
				isGroup = false;
				isParentObjectFound = true;
				parentName = level1;
			}

			if(IDebug.enabled) IDebug.println(" isDrawerExits ===" + isDrawerExits);
    	    // Once any drawer matched, a result is returned even when no slot did; the slot fields
    	    // are then left empty.
    	    if(isDrawerExits == false) return null;
        }
        else
		{
			slotTable = ioHash;
			parentName = "root";
		}

        if(reqSlotInst != null)
        {
        	if(IDebug.enabled)
        	{
				System.out.println("getTreeNodeInfo reqSlotInst != null");
        	}
			CIMInstance slotInst = reqSlotInst;
			CIMProperty prop = slotInst.getProperty("SlotLocation");
			CIMValue val = prop.getValue();
			String value =(String)val.getValue();
			slotLoc = value;

        	prop = slotInst.getProperty("DeviceID");
			val = prop.getValue();
			UnsignedInt16 uint16 = (UnsignedInt16)val.getValue();
			int devID = uint16.intValue();

			prop = slotInst.getProperty("VendorID");
			val = prop.getValue();
			UnsignedInt16 vdrID = (UnsignedInt16)val.getValue();
			int vendorID = vdrID.intValue();
			// Same empty-slot rule as getDrawerTreeChildren: both IDs at 65535 give the localized
			// "Empty" text.
			if((devID == 65535)&&(vendorID == 65535))
			{
				String empty = "Empty";
				value = HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SLOT", empty);
			}
			else
			{
        		prop = slotInst.getProperty("ClassCodeInfo");           	//Get class code for system slots
        		val = prop.getValue();
        		value =(String)val.getValue();
			}

			classCodeInfo = value;
			slotDes = cClassCode+ value + "; " + cVendorID + vdrID;
        }


        String [] slotnames;
		slotnames = null;
		// Siblings are listed only for slots inside a group, matching what getDrawerTreeChildren
		// stores.
		if(isGroup)//get the siblings if node is group
		{
			if(slotTable != null)
			{
				slotnames = new String[slotTable.size()];
				Enumeration  enum2 = slotTable.keys();
				int j =0;
				while(enum2.hasMoreElements())
				{
					slotnames[j] = (String)enum2.nextElement() ;
					j++;
				}
			}
		}

		return new TreeNodeInfo(slotDes, parentName, deviceID, isGroup, slotLoc, drawerLoc, slotnames, classCodeInfo);
   }

    /**
     * In-place insertion sort, with the branch chosen by whether the first node's raw name starts
     * with "Slot_". Slot titles are ordered by the length of the number between "_" and "/", then
     * by title; drawer titles by length, then by title. So "Slot_9/x" sorts before "Slot_10/y",
     * where a plain string comparison puts it after.
     */
    private void descriptorSort(NodeDescriptor abstractdescriptor[]) {

		int i = 0;
    	int j = 0;
    	int l = 0;
    	NodeDescriptor nd = null;
    	String s = " ";
    	String s2 = " ";
    	String s3 = " ";
    	String s4 = "";

    	if(abstractdescriptor.length == 0)
    	{
    		return;
    	}

		// insertion sort: slots by slot number length then title, drawers by title length then title
        String ss1 = getNodeName(abstractdescriptor[i].getName());
		if(ss1.startsWith("Slot_"))
		{
	        for(i = 1; i < abstractdescriptor.length; i++)
	        {
	            j = i;
	            nd = abstractdescriptor[i];
	            s = nd.getTitle();
	            s2 = abstractdescriptor[j - 1].getTitle();

				// Group titles have no slot number, so any pair that involves one is compared as
				// plain strings, ignoring case.
				if(s.startsWith("Group") || s2.startsWith("Group"))
				{
					l = s2.compareToIgnoreCase(s);
				}
				else
				{
					int ii1 = s.indexOf("_");
					int ii2 = s.indexOf("/");
					int ii3 = s2.indexOf("_");
					int ii4 = s2.indexOf("/");
					s3= s.substring(ii1+1,ii2);
					s4 = s2.substring(ii3+1,ii4);
					// A longer number than the previous element's means this element is already in
					// place; continue skips the shift, and nd has not been moved from index i.
					if(s3.length() > s4.length())
					{
						l = 0;
						continue;
					}
					else if(s3.length() < s4.length())
					{
						l = 1;
					}
					else
						l = s2.compareToIgnoreCase(s);
				}

	        	// Shifts larger elements right until the comparison value l is no longer positive
	        	// or the start is reached.
	        	while((j > 0) && (l > 0))
		        {
		            abstractdescriptor[j] = abstractdescriptor[j - 1];

					j--;
					if(j>0)
					{
						s2=abstractdescriptor[j-1].getTitle();
						if(s2.startsWith("Group") || s.startsWith("Group"))
						{
							l = s2.compareToIgnoreCase(s);
						}
						else
						{
							s4 = s2.substring(s2.indexOf("_")+1,s2.indexOf("/"));
							if(s3.length() > s4.length())
							{
								l = 0;
								break;
							}
							else if(s3.length() < s4.length())
							{
								l = 1;
							}
							else
								l = s2.compareToIgnoreCase(s);
						}
					}
		        }
		        // The saved node fills the gap left by the shifting.
		        abstractdescriptor[j] = nd;
	        }
		}
		else
		{
	        for(i = 1; i < abstractdescriptor.length; i++)
	        {
	            j = i;
	            nd = abstractdescriptor[i];
	            s = nd.getTitle();

	            s2 = abstractdescriptor[j - 1].getTitle();
				// Drawer titles compare by length first, so a shorter title always sorts earlier
				// regardless of its letters.
				if(s2.length() < s.length())
				{
					l = 0;
				}
				else if(s2.length() > s.length())
				{
					l = 1;
				}
				else
					l = s2.compareToIgnoreCase(s);

	        	while((j > 0) && (l > 0))
		        {
		            abstractdescriptor[j] = abstractdescriptor[j - 1];
		            j--;
		            if(j<=0)
		            	break;
		            s2=abstractdescriptor[j-1].getTitle();

		            if(s2.length() < s.length())
					{
						l = 0;
						break;
					}
					else if(s2.length() > s.length())
					{
						l = 1;
					}
					else
						l = s2.compareToIgnoreCase(s);
		        }
		        abstractdescriptor[j] = nd;
	        }
		}

    }

	/**
	 * Prints keys for debugging. Level 1 prints each top-level key with its second-level keys and
	 * casts every value to Hashtable even when debug output is off; any other level prints only
	 * the top-level keys.
	 */
	public void printIoHash(Hashtable iohash, int level)
	{
		Enumeration enum1 = iohash.keys();

        if(level == 1)//just test on 1rst level
        {
            if(IDebug.enabled) System.out.println("First Level Keys>>>>>>");
        	int ii = 0;
        	while(enum1.hasMoreElements())
        	{
        		String level1 = (String)enum1.nextElement();
        		if(IDebug.enabled)
        		{
        			System.out.println("Element " + ii + " key: " + level1);
        			System.out.println("Contents: ");
        		}
        		Hashtable nh = (Hashtable)iohash.get(level1);

        		Enumeration enum2 = nh.keys();
        		while(enum2.hasMoreElements())
        		{
        			String level2 = (String)enum2.nextElement();
        			if(IDebug.enabled) System.out.println(level2);
        		}
        		ii++;
        	}
        }
        else
        {
			if(IDebug.enabled) System.out.println("Not First Level Keys>>>>>>");
        	int ii = 0;
        	while(enum1.hasMoreElements())
        	{
        		String level1 = (String)enum1.nextElement();
        		if(IDebug.enabled) System.out.println("Element " + ii + " key: " + level1);
				ii++;
        	}
        }
	}

}
