/*
 * Supplies a UI framework DataBean with an I/O drawer and slot tree built from CIM instances, and
 * with per-tab tables of required and desired slots. Tree expansion works by calling
 * setDrawerTreeTreeParent and then getDrawerTreeChildren, which records each generated node name
 * in _nodeMap so getNodeName can map it back to its ioHash key. A tree selection is expanded to
 * leaf slots in m_sDrawerTree. addRequiredItems or addDesiredItems then file those slots into the
 * table of one of eight tabs, and transportSlotTable rebuilds three row-aligned columns: drawer,
 * slot and slot type. The column selection accessors pick the tab by matching the panel manager's
 * title against HscConstants.PPARTabLabels, and load creates the maps and arrays that the tree and
 * table methods dereference.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscConstants;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.ChoiceDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.HandlerTask;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.NodeDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * Implements DataBean, so load, save, verifyChanges and getCapabilities come from that contract;
 * all state lives in the instance fields declared at the end of the class.
 */
public class HSCPPARActivationProfileIO
    implements DataBean
{

	/* Drawer name to its table of slots and slot groups. */
    private Hashtable ioHash = null;
    /**
     * Returns the invalid-drawer message, which loadSlotSelection extends with one line per drawer
     * name it cannot find in ioHash.
     */
    public String getIsNoDrawer()
    {
        return m_isNoDrawer;
    }
    /**
     * getDrawerTreeChildren and gettreeNodeInfo read this table, and gettreeNodeInfo returns null
     * while it is unset.
     */
    public void setIoHash(Hashtable ioHash)
    {
        this.ioHash = ioHash;
    }

    public Hashtable getIoHash()
    {
        return ioHash;
    }

    public Object getIORequired()
    {
        return m_oIORequired;
    }

    public void setIORequired(Object obj)
    {
        m_oIORequired = obj;
    }

    /**
     * Builds one choice per required-table row, with the same label and value: drawer title, two
     * spaces, slot title. For example, drawer title U78A1-12 and slot title Slot_3/P1 give
     * "U78A1-12  Slot_3/P1".
     */
    public ChoiceDescriptor[] getIORequiredChoices()
    {
		String str = "";
		// Both columns come from the same transportSlotTable call, so equal lengths mean they
		// describe the same rows; otherwise the choices cached by the last call are returned
		// unchanged.
		if (m_idRequiredDrawerColumn.length == m_idRequiredSlotColumn.length) {
			m_cdIORequired = new ChoiceDescriptor[m_idRequiredDrawerColumn.length];
			for(int i=0; i<m_idRequiredDrawerColumn.length; ++i) {
				str = new StringBuffer().append(m_idRequiredDrawerColumn[i].getTitle()).append(
					"  ").append(m_idRequiredSlotColumn[i].getTitle()).toString();
				m_cdIORequired[i] = new ChoiceDescriptor(str, str);
			}
			// After the loop str holds the last label, so the current value points at the last
			// row; with no rows it is set to the empty string.
			m_oIORequired = str;
		}
		return m_cdIORequired;
    }

    public Object getIOBoxDesired()
    {
        return m_oIOBoxDesired;
    }

    public void setIOBoxDesired(Object obj)
    {
        m_oIOBoxDesired = obj;
    }

    /**
     * Same construction as getIORequiredChoices, over the desired drawer and slot columns.
     */
    public ChoiceDescriptor[] getIOBoxDesiredChoices()
    {
		String str = "";
		if (m_idDesiredDrawerColumn.length == m_idDesiredSlotColumn.length) {
			m_cdIOBoxDesired = new ChoiceDescriptor[m_idDesiredDrawerColumn.length];
			for (int i=0; i<m_idDesiredSlotColumn.length; ++ i) {
				str = new StringBuffer().append(m_idDesiredDrawerColumn[i].getTitle()).append(
					"  ").append(m_idDesiredSlotColumn[i].getTitle()).toString();
				m_cdIOBoxDesired[i] = new ChoiceDescriptor(str, str);
			}
			m_oIOBoxDesired = str;
		}
		return m_cdIOBoxDesired;
    }

    /**
     * The stored manager's title selects the tab in the slot column accessors; while it is null
     * those getters use tab 0 and the setters store nothing.
     */
    public void addPanelManager(PanelManager panelmanager)
    {
        _pm = panelmanager;
    }

    /**
     * Used to reach each profile panel's delegate manager when enabling buttons and to refresh the
     * slot description field; both steps are skipped while it is null.
     */
    public void addWizardManager(WizardManager wizardmanager)
    {
        _wm = wizardmanager;
    }

    /**
     * A null entry makes setDrawerTreeSelection skip panel i when it toggles buttons; false
     * restores the name from ALL_IO_PROFILE_PANELS. i must be between 0 and 7.
     */
    public void ignorePane(int i, boolean flag)
    {
        if(flag)
            ACTIVE_IO_PROFILE_PANELS[i] = null;
        else
            ACTIVE_IO_PROFILE_PANELS[i] = ALL_IO_PROFILE_PANELS[i];
    }

    /**
     * Builds the child nodes of the node named by m_pDrawerTree and caches them in m_ndDrawerTree.
     * The parent is resolved case-insensitively as root, as a drawer key of ioHash, or as a group
     * key inside a drawer; a parent found nowhere in ioHash yields an empty array. Nested tables
     * become branch nodes and slot CIM instances become leaves, each carrying a TreeNodeInfo with
     * the text for the description field.
     */
    public NodeDescriptor[] getDrawerTreeChildren()
    {
        // Every node shares this single handler task, which names the slot description text field
        // as its component.
        HandlerTask ahandlertask[] = new HandlerTask[1];
        HandlerTask handlertask = new HandlerTask(3);
        handlertask.setComponents(new String[] {
            "PANEL9.IOSlotDescriptionTEXTFIELD1"
        });
        ahandlertask[0] = handlertask;
        boolean rootFlag = false;
        // Labels come from ProfileBundle, with the English text as fallback, and each ends in " :
        // " so that values can be appended directly.
        StringBuffer classCodeLabel = new StringBuffer();
        classCodeLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "CLASS_CODE", "Class Code"));
        classCodeLabel.append(" : ");
        StringBuffer vendorIdLabel = new StringBuffer();
        vendorIdLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "VENDOR_ID", "Vendor Id"));
        vendorIdLabel.append(" : ");
        StringBuffer drawerSerialLabel = new StringBuffer();
        drawerSerialLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "DRAWER_SERIAL_NUMBER", "Drawer Serial Number"));
        drawerSerialLabel.append(" : ");
        // With no parent set, the method returns a single non-leaf root node whose user object is
        // the whole ioHash table. load sets the parent to the empty string, not null, so this
        // branch is reached only before load.
        if(m_pDrawerTree == null)
        {
            m_ndDrawerTree = new NodeDescriptor[1];
            NodeDescriptor nodedescriptor = new NodeDescriptor("root", null, "p_hsc_server.gif", ahandlertask);
            nodedescriptor.setLeaf(false);
            nodedescriptor.setUserObject(ioHash);
            m_ndDrawerTree[0] = nodedescriptor;
            return m_ndDrawerTree;
        }
        String dName = "";
        String desc = "";
        String classCodeInfo = "";
        String name = "";
        String ID = "";
        String pName = "";
        String physicalLocation = "";
        boolean flag = false;
        Hashtable hashtable = new Hashtable();
        Enumeration enumeration = null;
        // Searches the drawers for the parent name. A drawer match uses that drawer's table, and a
        // match on a key inside a drawer uses the nested table as a group, setting flag so that
        // its children are marked as group members.
        if(!m_pDrawerTree.equalsIgnoreCase("root"))
        {
            boolean groupFound = false;
            for(enumeration = ioHash.keys(); enumeration.hasMoreElements() && !groupFound;)
            {
                name = (String)enumeration.nextElement();
                ID = name;
                flag = false;
                Hashtable data = (Hashtable)ioHash.get(name);
                if(name.equalsIgnoreCase(m_pDrawerTree))
                {
                    hashtable = data;
                    dName = name;
                    // This break leaves the drawer loop at once; a group match ends that loop
                    // through groupFound instead, because its own break leaves only the inner
                    // loop.
                    break;
                }
                // the parent may be a slot group inside this drawer
                for(Enumeration groupsEnum = data.keys(); groupsEnum.hasMoreElements();)
                {
                    String groupName = (String)groupsEnum.nextElement();
                    if(groupName.equalsIgnoreCase(m_pDrawerTree))
                    {
                        hashtable = (Hashtable)data.get(groupName);
                        flag = true;
                        groupFound = true;
                        dName = groupName;
                        // pName starts as the group name and prefixes the group's slot node names,
                        // unless a drawer instance below replaces it.
                        pName = groupName;
                        break;
                    }
                }
            }

        } else
        {
            // At the root the children are the drawers themselves, and rootFlag selects the
            // drawer-node layout used below.
            hashtable = ioHash;
            dName = "root";
            rootFlag = true;
        }
        if(IDebug.enabled)
            IDebug.println((new StringBuffer()).append(" the Hashtable size is ..").append(hashtable.size()).toString());
        // A table holding DRAWER_CIM_INSTANCE gets one slot fewer, because that entry is not a
        // child. pName becomes the physical location, a dash and the last two characters of the
        // serial: location U78A1 and serial 10ABC12 give U78A1-12. The serial needs at least two
        // characters.
        if(hashtable.containsKey("DRAWER_CIM_INSTANCE"))
        {
            m_ndDrawerTree = new NodeDescriptor[hashtable.size() - 1];
            CIMInstance dCIM = (CIMInstance)hashtable.get("DRAWER_CIM_INSTANCE");
            String classCode = ((UnsignedInt16)dCIM.getProperty("ClassCode").getValue().getValue()).toString();
            String serialNum = (String)dCIM.getProperty("DeviceID").getValue().getValue();
            ID = serialNum;
            String physLoc = (String)dCIM.getProperty("physicalLocation").getValue().getValue();
            flag = false;
            pName = (new StringBuffer()).append(physLoc).append("-").append(serialNum.substring(serialNum.length() - 2)).toString();
            desc = (new StringBuffer()).append(classCodeLabel).append(classCode).append(" ").append(drawerSerialLabel).append(serialNum).toString();
        } else
        {
            m_ndDrawerTree = new NodeDescriptor[hashtable.size()];
        }
        int index = 0;
        // index counts only the filled entries, so the skipped drawer instance leaves no gap in
        // the array sized above.
        for(enumeration = hashtable.keys(); enumeration.hasMoreElements();)
        {
            String key = (String)enumeration.nextElement();
            if(key.equalsIgnoreCase("DRAWER_CIM_INSTANCE"))
                continue;
            Object value = hashtable.get(key);
            String infoToDisplay = "";
            if(value instanceof Hashtable)
            {
                // At the root each value is a drawer table. Its node title is the drawer's
                // physical location, a dash and the last two characters of the drawer key, and its
                // info text pairs the drawer's CIM Description with the key.
                if(rootFlag)
                {
                    Hashtable data = (Hashtable)value;
                    CIMInstance dCIM = (CIMInstance)data.get("DRAWER_CIM_INSTANCE");
                    String physLoc = (String)dCIM.getProperty("physicalLocation").getValue().getValue();
                    String serialNum = key.substring(key.length() - 2);
                    physicalLocation = (new StringBuffer()).append(physLoc).append("-").append(serialNum).toString();
                    String description = (String)dCIM.getProperty("Description").getValue().getValue();
                    desc = (new StringBuffer()).append(classCodeLabel).append(description).append("; ").append(drawerSerialLabel).append(key).toString();
                    infoToDisplay = desc;
                } else
                {
                    // Below the root a nested table is a slot group, and its info text states that
                    // all of its slots are selected.
                    infoToDisplay = HSCResourceBundleUtil.getMessage("ProfileBundle", "ALL_GROUP_SELECTED", "All the slots in the group have been selected. ");
                }
                // A Group_ key is both the name and the title of its node and is not put in
                // _nodeMap, so getNodeName returns it unchanged. Other branch names carry the
                // pName prefix and are mapped back to the key.
                if(key.startsWith("Group_"))
                    m_ndDrawerTree[index] = new NodeDescriptor(key, key, "drawer_device.gif", ahandlertask);
                else
                {
                    m_ndDrawerTree[index] = new NodeDescriptor((new StringBuffer()).append(pName).append(key).toString(), physicalLocation, "drawer_device.gif", ahandlertask);
                    _nodeMap.put((new StringBuffer()).append(pName).append(key).toString(), key);
                }
                m_ndDrawerTree[index].setLeaf(false);
            } else
            {
                // Any value that is not a table is taken to be a slot CIM instance and becomes a
                // leaf.
                CIMInstance slot = (CIMInstance)value;
                String slotLocation = (String)slot.getProperty("SlotLocation").getValue().getValue();
                physicalLocation = slotLocation;
                UnsignedInt16 deviceId = (UnsignedInt16)slot.getProperty("DeviceID").getValue().getValue();
                UnsignedInt16 vendorId = (UnsignedInt16)slot.getProperty("VendorID").getValue().getValue();
                // When DeviceID and VendorID are both 65535, the slot shows the bundle's Empty
                // text instead of its ClassCodeInfo.
                if(deviceId.intValue() == 65535 && vendorId.intValue() == 65535)
                    classCodeInfo = HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SLOT", "Empty");
                else
                    classCodeInfo = (String)slot.getProperty("ClassCodeInfo").getValue().getValue();
                infoToDisplay = (new StringBuffer()).append(classCodeLabel).append(classCodeInfo).append("; ").append(vendorIdLabel).append(vendorId).toString();
                // The name is pName, then justAnIndex, then the slot key, so U78A1-12, 5 and
                // Slot_3 give U78A1-125Slot_3. The title is the key, a slash and the slot
                // location, the form that descriptorSort parses. Only load resets the counter, so
                // re-expanding a parent still yields new names.
                m_ndDrawerTree[index] = new NodeDescriptor((new StringBuffer()).append(pName).append(justAnIndex).append(key).toString(), (new StringBuffer()).append(key).append("/").append(physicalLocation).toString(), "slot_device.gif", ahandlertask);
                _nodeMap.put((new StringBuffer()).append(pName).append(justAnIndex).append(key).toString(), key);
                justAnIndex++;
                m_ndDrawerTree[index].setLeaf(true);
            }
            // For the children of a group, every key of the group table is listed as a sibling,
            // and setSelectedSlot uses that list to take in the whole group when one member is
            // picked.
            String groupNames[] = null;
            if(flag)
            {
                groupNames = new String[hashtable.size()];
                int i = 0;
                for(Enumeration groupsEnum = hashtable.keys(); groupsEnum.hasMoreElements();)
                {
                    groupNames[i] = (String)groupsEnum.nextElement();
                    i++;
                }

            }
            if(IDebug.enabled)
                IDebug.println((new StringBuffer()).append(" the total info is ..1 ").append(infoToDisplay).append("2 ").append(dName).append("3 ").append(ID).append("4 ").append(flag).append("5 ").append(physicalLocation).toString());
            // Root-level nodes use the shorter TreeNodeInfo constructor, which takes no parent
            // name and no class code text.
            if(rootFlag)
            {
                TreeNodeInfo treeNodeInfo = new TreeNodeInfo(infoToDisplay, dName, ID, flag, physicalLocation, groupNames);
                m_ndDrawerTree[index].setUserObject(treeNodeInfo);
            } else
            {
                TreeNodeInfo treeNodeInfo = new TreeNodeInfo(infoToDisplay, dName, ID, flag, physicalLocation, pName, groupNames, classCodeInfo);
                m_ndDrawerTree[index].setUserObject(treeNodeInfo);
            }
            index++;
        }

        // The sort runs in place, so the cached array and the return value share the sorted order.
        descriptorSort(m_ndDrawerTree);
        return m_ndDrawerTree;
    }

    /**
     * Names the node whose children the next getDrawerTreeChildren call builds.
     * setDrawerTreeSelection and addSlots also call it, so selecting nodes changes the stored
     * parent as a side effect.
     */
    public void setDrawerTreeTreeParent(String treeParent)
    {
        m_pDrawerTree = treeParent;
    }

    public AbstractDescriptor[] getDrawerTreeSelection()
    {
        return m_sDrawerTree;
    }

    /**
     * Enables BUTTON4 and BUTTON6 on each active profile panel when something is selected, and
     * disables them otherwise, then expands the selection into leaf slots in m_sDrawerTree. The
     * root expands to every slot, branches expand recursively, and a grouped leaf brings in its
     * whole group.
     */
    public void setDrawerTreeSelection(AbstractDescriptor astrabstractdescriptor[])
    {
        Vector vSlots = new Vector(0);
        if(_wm != null)
        {
            boolean disabled = astrabstractdescriptor == null || astrabstractdescriptor.length <= 0;
            for(int i = 0; i < ACTIVE_IO_PROFILE_PANELS.length; i++)
            {
                if(ACTIVE_IO_PROFILE_PANELS[i] == null)
                    continue;
                try
                {
                    PanelManager pm = (PanelManager)_wm.getDelegateManager(ACTIVE_IO_PROFILE_PANELS[i]);
                    if(pm != null)
                    {
                        pm.setEnabled("BUTTON4", !disabled);
                        pm.setEnabled("BUTTON6", !disabled);
                    }
                }
                catch(Throwable e){ }
            }

        }
        // A null or empty selection stops here, after the buttons, and keeps the previous
        // m_sDrawerTree.
        if(astrabstractdescriptor == null || astrabstractdescriptor.length <= 0)
            return;
        // The first node's info text fills the slot description field. The root is skipped because
        // its user object is the ioHash table, not a TreeNodeInfo.
        if(!astrabstractdescriptor[0].getName().equalsIgnoreCase("root"))
            setSlotDescription(((TreeNodeInfo)astrabstractdescriptor[0].getUserObject()).getDescription());
        int length = astrabstractdescriptor.length;
        for(int i = 0; i < length; i++)
        {
            NodeDescriptor nodedescriptor = (NodeDescriptor)astrabstractdescriptor[i];
            // The name goes through _nodeMap so that a prefixed node name is compared as its
            // ioHash key.
            if(getNodeName(nodedescriptor.getName()).equalsIgnoreCase("root"))
            {
                addSlots(nodedescriptor, vSlots);
                continue;
            }
            TreeNodeInfo treeNodeInfo = (TreeNodeInfo)nodedescriptor.getUserObject();
            if(nodedescriptor.isLeaf() && treeNodeInfo.isInGroup())
            {
                // Re-expanding the group rebuilds m_ndDrawerTree, and because of the running
                // counter its slots come back as new nodes with new names.
                setDrawerTreeTreeParent(treeNodeInfo.getParentName());
                NodeDescriptor groupChildren[] = getDrawerTreeChildren();
                for(int j = 0; j < groupChildren.length; j++)
                    addSlots(groupChildren[j], vSlots);

            } else
            {
                addSlots(nodedescriptor, vSlots);
            }
        }

        // Only leaves reach vSlots, and addSlots adds each one once.
        m_sDrawerTree = new NodeDescriptor[vSlots.size()];
        vSlots.copyInto(m_sDrawerTree);
    }

    public ItemDescriptor[] getRequiredDrawerColumnList()
    {
        return m_idRequiredDrawerColumn;
    }
    public ItemDescriptor[][] getRequiredDrawerColumnLists(){
		return pm_idRequiredDrawerColumns;
	}

    /**
     * Marks the profile modified when the new list differs in length, or in any name at the same
     * position compared without case. The current list must be non-null, which load ensures, and
     * the new array replaces it in every case.
     */
    public void setRequiredDrawerColumnList(ItemDescriptor aitemdescriptor[])
    {
        if(aitemdescriptor.length == m_idRequiredDrawerColumn.length)
        {
            for(int i = 0; i < aitemdescriptor.length; i++)
            {
                if(aitemdescriptor[i].getName().equalsIgnoreCase(m_idRequiredDrawerColumn[i].getName()))
                    continue;
                m_isModified = true;
                break;
            }

        } else
        {
            m_isModified = true;
        }
        m_idRequiredDrawerColumn = aitemdescriptor;
    }

    public String[] getRequiredDrawerColumnSelection()
    {
        return m_sRequiredDrawerColumn;
    }

    /**
     * Applies the same change check as the column lists, to the selected strings.
     */
    public void setRequiredDrawerColumnSelection(String as[])
    {
        if(as.length == m_sRequiredDrawerColumn.length)
        {
            for(int i = 0; i < as.length; i++)
            {
                if(as[i].equalsIgnoreCase(m_sRequiredDrawerColumn[i]))
                    continue;
                m_isModified = true;
                break;
            }

        } else
        {
            m_isModified = true;
        }
        m_sRequiredDrawerColumn = as;
    }

    public ItemDescriptor[] getRequiredSlotColumnList()
    {
        return m_idRequiredSlotColumn;
    }
    public ItemDescriptor[][] getRequiredSlotColumnLists(){
		return pm_idRequiredSlotColumns;
	}
    public ItemDescriptor[][] getRequiredSlotTypeColumns(){
		return pm_idRequiredSlotTypeColumns;
	}


    /**
     * Applies the same change check as setRequiredDrawerColumnList, to the slot column.
     */
    public void setRequiredSlotColumnList(ItemDescriptor aitemdescriptor[])
    {
        if(aitemdescriptor.length == m_idRequiredSlotColumn.length)
        {
            for(int i = 0; i < aitemdescriptor.length; i++)
            {
                if(aitemdescriptor[i].getName().equalsIgnoreCase(m_idRequiredSlotColumn[i].getName()))
                    continue;
                m_isModified = true;
                break;
            }

        } else
        {
            m_isModified = true;
        }
        m_idRequiredSlotColumn = aitemdescriptor;
    }

    /**
     * Returns the selected rows of the required table on the tab whose label equals the panel
     * manager's title. Tab 0 is used when there is no panel manager, when reading the title fails,
     * or when the title matches none of the eight labels.
     */
    public AbstractDescriptor[] getRequiredSlotColumnSelection()
    {
        String title = null;
		if (_pm == null) {
			return RequiredSlotColumns[0];
		}
		try {
			title = _pm.getTitle();
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		int loc = 0;
		// The loop reads the first eight entries of PPARTabLabels, one per tab table.
		for (int i=0; i<8; ++i) {
			if (HscConstants.PPARTabLabels[i].equals(title)) {
				loc = i;
				break;
			}
		}
		return RequiredSlotColumns[loc];
    }

    /**
     * Enables BUTTON5 only when rows are selected. It then stores the selection for the current
     * tab, after setSelectedSlot widens grouped rows to their whole group within that tab's
     * required table.
     */
    public void setRequiredSlotColumnSelection(AbstractDescriptor[] aabstractdescriptor)
    {
        String title = null;
		if (_pm == null) {
			return;
		}
		try {
			title = _pm.getTitle();
			_pm.setEnabled("BUTTON5", aabstractdescriptor != null && aabstractdescriptor.length > 0);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		int loc = 0;
		for (int i=0; i<8; ++i) {
			if (HscConstants.PPARTabLabels[i].equals(title)) {
				loc = i;
				break;
			}
		}
		(RequiredSlotColumns)[loc] = setSelectedSlot(aabstractdescriptor, requiredPPARSlots[loc]);
    }

    public ItemDescriptor[] getDesiredDrawerColumnList()
    {
        return m_idDesiredDrawerColumn;
    }
    public ItemDescriptor[][] getDesiredDrawerColumnLists(){
		return pm_idDesiredDrawerColumns;
    }

    public void setMOXContainerObjs(Vector v){
        m_MOXContainerObjs = v;
    }

    public Vector getMOXContainerObjs(){
        return m_MOXContainerObjs;
    }

    /**
     * Unlike the required lists, replacing the desired drawer list leaves the modified flag
     * unchanged.
     */
    public void setDesiredDrawerColumnList(ItemDescriptor aitemdescriptor[])
    {
        m_idDesiredDrawerColumn = aitemdescriptor;
    }

    public String[] getDesiredDrawerColumnSelection()
    {
        return m_sDesiredDrawerColumn;
    }

    public void setDesiredDrawerColumnSelection(String as[])
    {
        m_sDesiredDrawerColumn = as;
    }

    public ItemDescriptor[] getDesiredSlotColumnList()
    {
        return m_idDesiredSlotColumn;
    }
    public ItemDescriptor[][] getDesiredSlotColumnLists(){
		return pm_idDesiredSlotColumns;
    }
	public ItemDescriptor[][] getDesiredSlotTypeLists(){
		return pm_idDesiredSlotTypeColumns;
	}

    /**
     * Applies the same change check as setRequiredSlotColumnList, to the desired slot column.
     */
    public void setDesiredSlotColumnList(ItemDescriptor aitemdescriptor[])
    {
        if(aitemdescriptor.length == m_idDesiredSlotColumn.length)
        {
            for(int i = 0; i < aitemdescriptor.length; i++)
            {
                if(aitemdescriptor[i].getName().equalsIgnoreCase(m_idDesiredSlotColumn[i].getName()))
                    continue;
                m_isModified = true;
                break;
            }

        } else
        {
            m_isModified = true;
        }
        m_idDesiredSlotColumn = aitemdescriptor;
    }

    /**
     * Tab selection works as in getRequiredSlotColumnSelection, over DesiredSlotColumns.
     */
    public AbstractDescriptor[] getDesiredSlotColumnSelection()
    {
        String title = null;
		if (_pm == null) {
			return DesiredSlotColumns[0];
		}
		try {
			title = _pm.getTitle();
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		int loc = 0;
		for (int i=0; i<8; ++i) {
			if (HscConstants.PPARTabLabels[i].equals(title)) {
				loc = i;
				break;
			}
		}
		return DesiredSlotColumns[loc];
    }

    /**
     * Enables BUTTON7 only when rows are selected, then stores the widened selection for the
     * current tab in DesiredSlotColumns.
     */
    public void setDesiredSlotColumnSelection(AbstractDescriptor[] aabstractdescriptor)
    {
        String title = null;
		if (_pm == null) {
			return;
		}
		try {
			title = _pm.getTitle();
			_pm.setEnabled("BUTTON7", aabstractdescriptor != null && aabstractdescriptor.length > 0);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		int loc = 0;
		// This loop has no break, so it keeps the last matching label; with distinct labels that
		// is the same tab as the first match.
		for (int i=0; i<8; ++i) {
			if (HscConstants.PPARTabLabels[i].equals(title)) {
				loc = i;
			}
		}
		(DesiredSlotColumns)[loc] = setSelectedSlot(aabstractdescriptor, desiredPPARSlots[loc]);
    }

    /**
     * The D and R slot type columns are the third column that transportSlotTable builds for the
     * desired and required tables.
     */
    public ItemDescriptor[] getDSlotTypeColumnList()
    {
        return m_idDSlotTypeColumn;
    }

    public void setDSlotTypeColumnList(ItemDescriptor aitemdescriptor[])
    {
        m_idDSlotTypeColumn = aitemdescriptor;
    }

    public String[] getDSlotTypeColumnSelection()
    {
        return m_sDSlotTypeColumn;
    }

    public void setDSlotTypeColumnSelection(String as[])
    {
        m_sDSlotTypeColumn = as;
    }

    public ItemDescriptor[] getRSlotTypeColumnList()
    {
        return m_idRSlotTypeColumn;
    }

    public void setRSlotTypeColumnList(ItemDescriptor aitemdescriptor[])
    {
        m_idRSlotTypeColumn = aitemdescriptor;
    }

    public String[] getRSlotTypeColumnSelection()
    {
        return m_sRSlotTypeColumn;
    }

    public void setRSlotTypeColumnSelection(String as[])
    {
        m_sRSlotTypeColumn = as;
    }

    public String getSlotDescription()
    {
        return m_sSlotDescription;
    }

    /**
     * Asks the wizard to refresh the description text field so that it shows the new value;
     * without a wizard manager only the stored value changes.
     */
    public void setSlotDescription(String s)
    {
        m_sSlotDescription = s;
        if(_wm != null)
            _wm.refreshComponent("PANEL9.IOSlotDescriptionTEXTFIELD1");
    }

    public boolean getIsModified()
    {
        return m_isModified;
    }

    public void setIsModified(boolean flag)
    {
        m_isModified = flag;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void save()
    {
    }

    //Add the selected slots to the desired table.
    public void addDesiredItems(int loc) throws Exception{
		// make sure none of the selected slots is already in the 'required' table
		NodeDescriptor desc = null;
		String drawerKey = null;
        String nodeName = null;
		// Every node in m_sDrawerTree must be a drawer or a slot, not the root, and must not
		// already be in the same tab's required table for its drawer. The first node that fails
		// either check throws with a message for the user, before anything is added.
		int len = m_sDrawerTree.length;
		for(int i=0; i < len; ++i) {
			desc = (NodeDescriptor)m_sDrawerTree[i];
            nodeName = getNodeName(desc.getName());
			if(nodeName.equalsIgnoreCase("root"))
				throw new Exception(" The Machine node can not be selected. \n Please select  Drawer/Slot.");
			drawerKey = ((TreeNodeInfo)desc.getUserObject()).getDrawerName();
			Vector slots = (Vector) requiredPPARSlots[loc].get(drawerKey);
			if(slots != null && hasSelected(nodeName, slots))
				throw new Exception(new StringBuffer().append(nodeName).append(" is already in required table. Please delete it from the required table first before adding it to the desired table.").toString());	
		}
		// All rows share one prefix made of Des_, the tab index and the drawer of the last node
		// checked. Tab 2 with drawer D1 stores slot Slot_3 as Des_2D1Slot_3, which hasSelected
		// still finds by suffix.
		addSelectedItem(desiredPPARSlots[loc], new StringBuffer().append("Des_").append(loc).append(drawerKey).toString());
		ItemDescriptor[][] tableArrays = transportSlotTable(desiredPPARSlots[loc], 
						new StringBuffer().append("DesTABLE_").append(loc).toString());
		// The rebuilt columns go both to this tab's arrays and to the current lists the panel
		// shows.
		pm_idDesiredDrawerColumns[loc] = tableArrays[0];
		pm_idDesiredSlotColumns[loc] = tableArrays[1];
		pm_idDesiredSlotTypeColumns[loc] = tableArrays[2];
		m_idDesiredDrawerColumn = tableArrays[0];
		m_idDesiredSlotColumn = tableArrays[1];
		m_idDSlotTypeColumn = tableArrays[2];
    }

    /**
     * Removes the rows currently selected on tab loc from its desired table, clears that tab's
     * selection, and publishes the rebuilt columns even when they are now empty.
     */
    public void removeSelectedDesiredItems(int loc){
		removeSelectedItem(desiredPPARSlots[loc], DesiredSlotColumns[loc]);
		DesiredSlotColumns[loc] = new AbstractDescriptor[0];
		ItemDescriptor[][] tableArrays = transportSlotTable(desiredPPARSlots[loc], 
						new StringBuffer().append("DesTABLE_").append(loc).toString());
		// If a user removes all desired slots from the hash table,
		// we need to update the UI Lists with an empty list.
		pm_idDesiredDrawerColumns[loc] = tableArrays[0];
		pm_idDesiredSlotColumns[loc] = tableArrays[1];
		pm_idDesiredSlotTypeColumns[loc] = tableArrays[2];
		m_idDesiredDrawerColumn = tableArrays[0];
		m_idDesiredSlotColumn = tableArrays[1];
		m_idDSlotTypeColumn = tableArrays[2];	
	}

    public void addRequiredItems(int loc) throws Exception{
		// make sure there isn't already a 'desired' object for the corresponding 'required' object
		NodeDescriptor desc = null;
        // Works like addDesiredItems, except that each selected node is checked against the
        // desired table of the same tab before anything goes into the required table.
        int len =  m_sDrawerTree.length;
		String drawerKey = null;
        String nodeName = null;
		for(int i=0; i < len; ++i) {
			desc = (NodeDescriptor)m_sDrawerTree[i];
            nodeName = getNodeName(desc.getName());
			if(nodeName.equalsIgnoreCase("root"))
				throw new Exception(" The Managed System node can not be selected. \n Please select  Drawer/Slot.");
			drawerKey = ((TreeNodeInfo)desc.getUserObject()).getDrawerName();
			Vector slots = (Vector) desiredPPARSlots[loc].get(drawerKey);
			if(slots != null && hasSelected(nodeName, slots))
				throw new Exception(new StringBuffer().append(nodeName).append(" is already in desired table. Please delete it from the desired table first before adding it to the required  table.").toString());	
		}
		// Rows get the prefix Req_, the tab index and the drawer key, matching the desired side's
		// Des_ prefix.
		addSelectedItem(requiredPPARSlots[loc], new StringBuffer().append("Req_").append(loc).append(drawerKey).toString());
		
		ItemDescriptor[][] tableArrays = transportSlotTable(requiredPPARSlots[loc], 
						new StringBuffer().append("ReqTABLE_").append(loc).toString());
		pm_idRequiredDrawerColumns[loc] = tableArrays[0];
		pm_idRequiredSlotColumns[loc] = tableArrays[1];
		pm_idRequiredSlotTypeColumns[loc] = tableArrays[2];

		m_idRequiredDrawerColumn = tableArrays[0];
		m_idRequiredSlotColumn = tableArrays[1];
		m_idRSlotTypeColumn = tableArrays[2];
    }

    /**
     * Mirrors removeSelectedDesiredItems for the required table of tab loc.
     */
    public void removeSelectedRequiredItems(int loc){
		removeSelectedItem(requiredPPARSlots[loc], RequiredSlotColumns[loc]);
		RequiredSlotColumns[loc] = new AbstractDescriptor[0];
		ItemDescriptor[][] tableArrays = transportSlotTable(requiredPPARSlots[loc], 
						new StringBuffer().append("ReqTABLE_").append(loc).toString());
		// If a user removes all required slots from the hash table,
		// we need to update the UI Lists with an empty list.
		pm_idRequiredDrawerColumns[loc] = tableArrays[0];
		pm_idRequiredSlotColumns[loc] = tableArrays[1];
		pm_idRequiredSlotTypeColumns[loc] = tableArrays[2];
		m_idRequiredDrawerColumn = tableArrays[0];
		m_idRequiredSlotColumn = tableArrays[1];
		m_idRSlotTypeColumn = tableArrays[2];
	}

    /**
     * Rebuilds desiredSlots and requiredSlots from the current slot columns and refreshes each
     * row's TreeNodeInfo from ioHash; drawers no longer found are appended to the invalid-drawer
     * message.
     */
    public void reloadSlotSelection()
    {
        desiredSlots = new Hashtable();
        loadSlotSelection(m_idDesiredSlotColumn, desiredSlots);
        requiredSlots = new Hashtable();
        loadSlotSelection(m_idRequiredSlotColumn, requiredSlots);
    }

    /**
     * Resets every list, selection and per-tab table to empty, the modified flag to false and the
     * slot counter to 0; each per-tab array has eight entries, one per tab label. Existing maps
     * are cleared rather than replaced. It must run before getNodeName, the change-checking
     * setters and the add and remove methods.
     */
    public void load()
    {
        m_pDrawerTree = "";
        m_ndDrawerTree = new NodeDescriptor[0];
        m_sDrawerTree = new AbstractDescriptor[0];
        m_sRequiredDrawerColumn = new String[0];
        m_sDSlotTypeColumn = new String[0];
        m_idDSlotTypeColumn = new ItemDescriptor[0];
        m_sRSlotTypeColumn = new String[0];

        m_idRSlotTypeColumn = new ItemDescriptor[0];
        pm_idRequiredSlotTypeColumns = new ItemDescriptor[8][0];

        pm_idDesiredSlotTypeColumns = new ItemDescriptor[8][0];
        m_idRequiredDrawerColumn = new ItemDescriptor[0];
        pm_idRequiredDrawerColumns = new ItemDescriptor[8][0];
        RequiredSlotColumns = (new AbstractDescriptor[8][0]);
        m_idRequiredSlotColumn = new ItemDescriptor[0];
        pm_idRequiredSlotColumns = new ItemDescriptor[8][0];
        m_idDesiredDrawerColumn = new ItemDescriptor[0];
        pm_idDesiredDrawerColumns = new ItemDescriptor[8][0];
        m_sDesiredSlotColumn = new AbstractDescriptor[0];
        DesiredSlotColumns = (new AbstractDescriptor[8][0]);
        m_idDesiredSlotColumn = new ItemDescriptor[0];
        pm_idDesiredSlotColumns = new ItemDescriptor[8][0];
        m_sSlotDescription = "";
        for(int i = 0; i < 8; i++)
        {
            desiredPPARSlots[i] = new Hashtable();
            requiredPPARSlots[i] = new Hashtable();
        }

        m_isModified = false;
        // Header line of the invalid-drawer message; loadSlotSelection appends drawer names below
        // it.
        m_isNoDrawer = "The following Drawer(s) are invalid.";
        m_oIORequired = null;
        m_cdIORequired = new ChoiceDescriptor[0];
        m_oIOBoxDesired = null;
        m_cdIOBoxDesired = new ChoiceDescriptor[0];
        justAnIndex = 0;
        
        if (_drawerMap == null) {	
        	_drawerMap = new HashMap();
        }
        else {
        	_drawerMap.clear();
        }
        
        if (_nodeMap == null) {	
        	_nodeMap = new HashMap();
        }
        else {
        	_nodeMap.clear();
        }
    }
    
    /**
     * Maps a generated tree node name back to the ioHash key it was built from. Names that were
     * never registered, such as root or Group_ keys, are returned unchanged.
     */
    public String getNodeName(String key) {
    	
    	if (_nodeMap.isEmpty()) {
    		return key;
    	}
    	
    	String nodeName = (String) _nodeMap.get(key);
    	if (nodeName == null) {
    		return key;
    	}
    	
    	return nodeName;
    }
    
    /**
     * Records the drawer name behind a drawer-column row key created by transportSlotTable.
     */
    public void putDrawerName(String key, String value) {
    	
    	_drawerMap.put(key, value);
    }
    
    /**
     * Returns the drawer name stored for a drawer-column row key, or the key itself when nothing
     * is stored.
     */
    public String resolveDrawerName(String key) {
    		
    	if (_drawerMap.isEmpty()) {
    		return key;
    	}
    	
    	String value = (String) _drawerMap.get(key);
    	if (value == null) {
    		return key;
    	}
    	
    	return value;
    }
    
    public HSCPPARActivationProfileIO() {
    }

    // adds the leaf slots under the node, expanding drawers and groups
    private void addSlots(NodeDescriptor desc, Vector vSlots) {
        // Expanding a branch resets the tree parent and rebuilds m_ndDrawerTree. Recursion stops
        // at leaves, and each leaf is added once, as judged by Vector.contains.
        if (!desc.isLeaf()) {
            setDrawerTreeTreeParent(getNodeName(desc.getName()));
            NodeDescriptor[] children = getDrawerTreeChildren();
            for (int i=0; i<children.length; ++i)
                addSlots(children[i], vSlots);
        }
		else if(!vSlots.contains(desc))
			vSlots.addElement(desc);
    }
    
    //Check duplication
    private boolean hasSelected(String nodeName, Vector slots) {
		// Matching by equality or suffix lets a bare ioHash key such as Slot_3 find a stored row
		// named Req_0D1Slot_3.
		int size = slots.size();
		String slotKey = null;
		for(int i=0; i < size; ++i) {
			slotKey = ((ItemDescriptor)slots.elementAt(i)).getName();
			if(slotKey.equals(nodeName) || slotKey.endsWith(nodeName))
				return true;
		}
		return false;
    }

    private ItemDescriptor[] setSelectedSlot(AbstractDescriptor[] slots,
										Hashtable DrawerTable) {
		// A row whose TreeNodeInfo lists siblings is replaced by every matching sibling row in
		// DrawerTable; other rows are kept as they are, and duplicates are dropped.
		Vector vSlots = new Vector(0);
		TreeNodeInfo userObject = null;
		ItemDescriptor desc = null;
		String[] siblings = null;
		int len = slots.length;
		for(int i=0; i < len; ++i) {
			desc = (ItemDescriptor)slots[i];
			userObject = (TreeNodeInfo)desc.getUserObject();
			if((siblings=userObject.getSiblings()) != null)
				addSiblings(siblings, vSlots, userObject.getDrawerName(), DrawerTable);
			else if(!vSlots.contains(desc))
				vSlots.addElement(desc);
		}
		ItemDescriptor[] idSlots = new ItemDescriptor[vSlots.size()];
		vSlots.copyInto(idSlots);
		return idSlots;
    }

   //Add all the siblings under the same group to the vSlots vector.
   private void addSiblings(String[] siblings, 
					   Vector vSlots, String drawerKey,
					   Hashtable DrawerTable) {
		// Stored row names carry a Req_ or Des_ prefix, so each sibling is matched by equality or
		// suffix, and only the first matching row is taken. The drawer must already have a vector
		// in DrawerTable.
		String siblingName = null;
		ItemDescriptor desc = null;
		Vector drawerSlots = (Vector)DrawerTable.get(drawerKey);
		int slen, vlen = siblings.length;
		for(int i=0; i < vlen; ++i) {
			siblingName = siblings[i];
			slen = drawerSlots.size();
			for(int j=0; j < slen; ++j) {
				desc = (ItemDescriptor)drawerSlots.elementAt(j);
				if(siblingName.equals(desc.getName()) || desc.getName().endsWith(siblingName) )	{
					if(!vSlots.contains(desc))
						vSlots.addElement(desc);
					break;
				}
			}
		}	
    }

    //Add slot descriptors to hashtable.
	private void addSelectedItem(Hashtable Table, String addedKey) {
		// Files each node of m_sDrawerTree under its drawer name, creating the vector on first use
		// and skipping nodes already present. Each new row is named addedKey plus the node's
		// ioHash key, keeps the tree title and carries the node's TreeNodeInfo.
		String drawerKey = null;
		NodeDescriptor desc = null;
		Vector slotLists = null;
		TreeNodeInfo userObject = null;
		int len = m_sDrawerTree.length;
        String nodeName= null;
		for(int i=0; i < len; ++i) {
			desc = (NodeDescriptor)m_sDrawerTree[i];
			userObject = (TreeNodeInfo)desc.getUserObject();
			drawerKey = userObject.getDrawerName();
			if(!Table.containsKey(drawerKey)) {
				slotLists = new Vector(0);
				Table.put(drawerKey, slotLists);
			} 
			else {
				slotLists = (Vector)Table.get(drawerKey);
				if(hasSelected(getNodeName(desc.getName()), slotLists))
					continue;
			}
            nodeName = new StringBuffer().append(addedKey).append(getNodeName(desc.getName())).toString();
			ItemDescriptor item = new ItemDescriptor(nodeName, desc.getTitle());
			item.setUserObject(userObject);
			slotLists.addElement(item);
		}
    }

	private void removeSelectedItem(Hashtable DrawerTable, 
							AbstractDescriptor[] slots) {
		// Each row is removed from its drawer's vector with Vector.removeElement, which uses
		// equals; the drawer entry itself stays even when its vector becomes empty.
		int len = slots.length;
		ItemDescriptor desc = null;
		TreeNodeInfo userObject = null;
		for(int i=0; i < len; ++i) {
			desc = (ItemDescriptor)slots[i];
			userObject = (TreeNodeInfo)desc.getUserObject();
			Vector vSlots = (Vector)DrawerTable.get(userObject.getDrawerName());
			vSlots.removeElement(desc);
		}
    }
 
    // builds the drawer, slot and slot type columns of a slot table
    private ItemDescriptor[][] transportSlotTable(Hashtable Table,
										String profileName) {
		// Flattens the per-drawer vectors into three row-aligned columns: the drawer, titled with
		// its physical location; the slot, which is the stored row itself; and the slot type. Rows
		// follow the Hashtable enumeration order, then the order within each vector.
		ItemDescriptor nodeLists = null;
		ItemDescriptor typeLists = null;
		ItemDescriptor[] idNodes = null;
		ItemDescriptor[] idSlots = null;
		ItemDescriptor[] idTypes = null;
		Vector vType = new Vector(0);
		Vector vNode = new Vector(0);
		Vector vSlot = new Vector(0);
		TreeNodeInfo userObject = null;
		ItemDescriptor item = null;
		Vector vTypedSlots = null;
		for(Enumeration e = Table.elements(); e.hasMoreElements();) {
			vTypedSlots = (Vector)e.nextElement();
			int size = vTypedSlots.size();
			for(int i=0; i < size; ++i) {
				item = (ItemDescriptor)vTypedSlots.elementAt(i);
				userObject = (TreeNodeInfo)item.getUserObject();
				// profileName is reassigned, so it grows with every row: with prefix ReqTABLE_0
				// and rows named A then B, the second row's key base is ReqTABLE_0AB. Row keys
				// therefore differ even when rows share a drawer or a slot type.
				profileName = new StringBuffer().append(profileName).append(item.getName()).toString();
				typeLists = new ItemDescriptor(new StringBuffer().append(profileName).append(userObject.getSlotType()).toString(), userObject.getSlotType());
				// Registers the drawer row's key against its drawer name so that resolveDrawerName
				// can recover the name later.
				putDrawerName(new StringBuffer().append(profileName).append(userObject.getDrawerName()).toString(), userObject.getDrawerName());
				nodeLists = new ItemDescriptor(new StringBuffer().append(profileName).append(userObject.getDrawerName()).toString(), userObject.getDrawerPhysicalLocation());
				vType.addElement(typeLists);
				vSlot.addElement((ItemDescriptor)vTypedSlots.elementAt(i));
				vNode.addElement(nodeLists);
			}
		}		
		idNodes = new ItemDescriptor[vNode.size()];
		vNode.copyInto(idNodes);
		idSlots = new ItemDescriptor[vSlot.size()];
		vSlot.copyInto(idSlots);
		idTypes = new ItemDescriptor[vType.size()];
		vType.copyInto(idTypes);
        return (new ItemDescriptor[][] {
            idNodes, idSlots, idTypes
        });
    }

    private void loadSlotSelection(ItemDescriptor selections[], Hashtable Drawers)
    {
		// Each row's TreeNodeInfo is replaced by a fresh one from gettreeNodeInfo; when the drawer
		// is missing, the old info is kept and the drawer name is recorded once. Rows are grouped
		// by drawer, and each vector starts with a drawer row keyed by the drawer name; rows
		// already present are skipped.
		TreeNodeInfo userObject = null;
		Vector drawerSlots = null;
		ItemDescriptor slot = null;
		String drawerKey = null;
		String description = null;
		TreeNodeInfo info = null;
		String slotName = null;
		Vector missingNames = new Vector();
		boolean isNoDrawerFound = false;
		int len = selections.length;
        for(int i=0; i < len; ++i) {
			slot = selections[i];
			userObject = (TreeNodeInfo) slot.getUserObject();
			info = gettreeNodeInfo(userObject.getDrawerName(), slot.getName());
			if(info != null)
				userObject = info;
			else {
				isNoDrawerFound = true;
				slotName = userObject.getDrawerName();
				if(!missingNames.contains(slotName))
					missingNames.add(slotName);
			}
			slot.setUserObject(userObject);
			drawerKey = userObject.getDrawerName();
			description = userObject.getDrawerPhysicalLocation();
			if(!Drawers.containsKey(drawerKey)) {
				ItemDescriptor drawerItem = new ItemDescriptor(drawerKey, description);
				drawerSlots = new Vector(0);
				drawerSlots.addElement(drawerItem);
				Drawers.put(drawerKey, drawerSlots);
			}
			else {
				drawerSlots = (Vector)Drawers.get(drawerKey);
				if(hasSelected(slot.getName(), drawerSlots))
					continue;
			}
	    	drawerSlots.addElement(slot);
        }
		// Each missing drawer is appended on a new line. Only load resets the message, so repeated
		// reloads keep adding to it.
		if(isNoDrawerFound) {
			Enumeration enumeration = missingNames.elements();
			while (enumeration.hasMoreElements()) {
				slotName = (String)enumeration.nextElement();
				m_isNoDrawer = m_isNoDrawer +"\n " + slotName;
			}
		}
    }
	//Get drawer information.
	public TreeNodeInfo gettreeNodeInfo(String drawerKey, String slotKey) {
        // Rebuilds the TreeNodeInfo for one node and returns null when ioHash is unset or no
        // drawer key matches drawerKey, ignoring case. Only the matching drawer is searched, and
        // slotKey may name the drawer itself, a slot directly in it, or a slot inside one of its
        // groups. The root key skips the search.
        if(IDebug.enabled)
            IDebug.println((new StringBuffer()).append(" in gettreeNodeInfo  node is .").append(slotKey).append(" Drawer is ,,").append(drawerKey).toString());
        Hashtable hashtable = null;
        boolean flag = false;
        if(ioHash == null)
            return (TreeNodeInfo)null;
        StringBuffer classCodeLabel = new StringBuffer();
        classCodeLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "CLASS_CODE", "Class Code"));
        classCodeLabel.append(" : ");
        StringBuffer vendorIdLabel = new StringBuffer();
        vendorIdLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "VENDOR_ID", "Vendor Id"));
        vendorIdLabel.append(" : ");
        StringBuffer drawerSerialLabel = new StringBuffer();
        drawerSerialLabel.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "DRAWER_SERIAL_NUMBER", "Drawer Serial Number"));
        drawerSerialLabel.append(" : ");
        CIMInstance dCIM = null;
        String name = "";
        String desc = "";
        String classCodeInfo = "";
        String physicalLocation = "";
        String id = "";
        String pName = "";
        CIMInstance slot = null;
        if(!slotKey.equalsIgnoreCase("root"))
        {
            boolean slotFound = false;
            boolean flag1 = false;
            for(Enumeration rootEnum = ioHash.keys(); rootEnum.hasMoreElements() && !slotFound;)
            {
                String drawerName = (String)rootEnum.nextElement();
                flag = false;
                // id starts as the drawer key. It becomes the drawer serial when the drawer has
                // its own CIM instance, and then the slot's IODrawerDeviceID once a slot is found.
                id = drawerName;
                if(!id.equalsIgnoreCase(drawerKey))
                    continue;
                flag1 = true;
                Hashtable ioHash2 = (Hashtable)ioHash.get(id);
                if(ioHash2.containsKey("DRAWER_CIM_INSTANCE"))
                {
                    dCIM = (CIMInstance)ioHash2.get("DRAWER_CIM_INSTANCE");
                    String classCode = ((UnsignedInt16)dCIM.getProperty("ClassCode").getValue().getValue()).toString();
                    String serialNum = (String)dCIM.getProperty("DeviceID").getValue().getValue();
                    id = serialNum;
                    String physLoc = (String)dCIM.getProperty("physicalLocation").getValue().getValue();
                    // pName has the same form as in getDrawerTreeChildren: physical location, a
                    // dash and the last two characters of the serial.
                    pName = (new StringBuffer()).append(physLoc).append("-").append(serialNum.substring(serialNum.length() - 2)).toString();
                    desc = (new StringBuffer()).append(classCodeLabel).append(classCode).append(" ").append(drawerSerialLabel).append(serialNum).toString();
                }
                if(drawerName.equalsIgnoreCase(slotKey))
                {
                    hashtable = ioHash2;
                    name = drawerName;
                    break;
                }
                // For each entry, the key is first compared directly, then the keys of a nested
                // group table are tried; a group hit sets flag and uses the group name as the
                // parent name.
                for(Enumeration unitEnum = ioHash2.keys(); unitEnum.hasMoreElements();)
                {
                    String unitName = (String)unitEnum.nextElement();
                    if(unitName.equalsIgnoreCase(slotKey))
                    {
                        slot = (CIMInstance)ioHash2.get(unitName);
                        hashtable = ioHash2;
                        flag = false;
                        slotFound = true;
                        name = drawerName;
                        break;
                    }
                    Object obj = ioHash2.get(unitName);
                    if(obj instanceof Hashtable)
                    {
                        Hashtable h2 = (Hashtable)obj;
                        for(Enumeration tempEnum = h2.keys(); tempEnum.hasMoreElements();)
                        {
                            String tmpName = (String)tempEnum.nextElement();
                            if(tmpName.equalsIgnoreCase(slotKey))
                            {
                                slot = (CIMInstance)h2.get(tmpName);
                                hashtable = h2;
                                flag = true;
                                slotFound = true;
                                name = unitName;
                                break;
                            }
                        }
                    }
                }
            }

            if(IDebug.enabled)
                IDebug.println((new StringBuffer()).append(" isDrawerExits ===").append(flag1).toString());
            // A drawerKey absent from ioHash yields null, which loadSlotSelection records as an
            // invalid drawer.
            if(!flag1)
                return null;
        } else
        {
            hashtable = ioHash;
            name = "root";
        }
        // Without a slot match, the drawer-level id and description computed above stay in the
        // result.
        if(slot != null)
        {
            physicalLocation = (String)slot.getProperty("SlotLocation").getValue().getValue();
            id = (String)slot.getProperty("IODrawerDeviceID").getValue().getValue();
            UnsignedInt16 deviceId = (UnsignedInt16)slot.getProperty("DeviceID").getValue().getValue();
            UnsignedInt16 vendorId = (UnsignedInt16)slot.getProperty("VendorID").getValue().getValue();
            if(deviceId.intValue() == 65535 && vendorId.intValue() == 65535)
                classCodeInfo = HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SLOT", "Empty");
            else
                classCodeInfo = (String)slot.getProperty("ClassCodeInfo").getValue().getValue();
            desc = (new StringBuffer()).append(classCodeLabel).append(classCodeInfo).append("; ").append(vendorIdLabel).append(vendorId).toString();
        }
        String groupNames[] = null;
        if(flag)
        {
            if(hashtable != null)
            {
                groupNames = new String[hashtable.size()];
                int i = 0;
                for(Enumeration groupsEnum = hashtable.keys(); groupsEnum.hasMoreElements();)
                {
                    groupNames[i] = (String)groupsEnum.nextElement();
                    i++;
                }

            }
        }
        TreeNodeInfo userObject = new TreeNodeInfo(desc, name, id, flag, physicalLocation, pName, groupNames, classCodeInfo);
        // Each call also prints the result to standard output through printInfo.
        System.out.println("Tree Info is: ");
        userObject.printInfo();
        return userObject;
    }

	
	//Sort the node descriptor object array.
	private void descriptorSort(NodeDescriptor[] desc) {
        // Sorts the nodes in place by title using insertion sort. For slot children, the text
        // between the first underscore and the first slash is compared by length, so Slot_2/P1
        // precedes Slot_10/P1, and ties fall back to a case-insensitive compare; titles starting
        // with Group compare as text. Other levels order titles by length, then
        // case-insensitively.
        int hValue = 0;
        String slotSerialNumber = " ";
        String serialNumber = " ";
        NodeDescriptor nodeDescriptor = null;
        String nodeDescString = " ";
        String newDescString = " ";

        // The slot branch is chosen when the first node's ioHash key starts with Slot_. Titles
        // that do not start with Group need an underscore before a slash, as the key/location
        // titles do.
        if(desc.length != 0 && getNodeName(desc[0].getName()).startsWith("Slot_"))
        {
            for(int i = 1; i < desc.length; i++)
            {
                int j = i;
                nodeDescriptor = desc[i];
                nodeDescString = nodeDescriptor.getTitle();
                newDescString = desc[j - 1].getTitle();
                if(nodeDescString.startsWith("Group") || newDescString.startsWith("Group"))
                {
                    hValue = newDescString.compareToIgnoreCase(nodeDescString);
                } else
                {
                    int nodeLoc = nodeDescString.indexOf("_");
                    int nodeLoc2 = nodeDescString.indexOf("/");
                    int newLoc = newDescString.indexOf("_");
                    int newLoc2 = newDescString.indexOf("/");
                    slotSerialNumber = nodeDescString.substring(nodeLoc + 1, nodeLoc2);
                    serialNumber = newDescString.substring(newLoc + 1, newLoc2);
                    // A longer number than the predecessor's means the node is already in place,
                    // so shifting is skipped and desc[i] keeps it.
                    if(slotSerialNumber.length() > serialNumber.length())
                    {
                        continue;
                    }
                    if(slotSerialNumber.length() < serialNumber.length())
                    {
                        hValue = 1;
                    } else
                    {
                        hValue = newDescString.compareToIgnoreCase(nodeDescString);
                    }
                }
                // Shifts larger entries right until a smaller or equal one, or the start of the
                // array, is reached, re-evaluating the comparison against each new predecessor.
                while(j > 0 && hValue > 0)
                {
                    desc[j] = desc[j - 1];
                    if(--j <= 0)
                        continue;
                    String tmpString = desc[j - 1].getTitle();
                    if(tmpString.startsWith("Group") || nodeDescString.startsWith("Group"))
                    {
                        hValue = tmpString.compareToIgnoreCase(nodeDescString);
                    } else
                    {
                        serialNumber = tmpString.substring(tmpString.indexOf("_") + 1, tmpString.indexOf("/"));
                        if(slotSerialNumber.length() > serialNumber.length())
                        {
                            break;
                        }
                        if(slotSerialNumber.length() < serialNumber.length())
                        {
                            hValue = 1;
                        } else
                        {
                            hValue = tmpString.compareToIgnoreCase(nodeDescString);
                        }
                    }
                }

                desc[j] = nodeDescriptor;
            }

        } else
        {
            for(int i = 1; i < desc.length; i++)
            {
                int j = i;
                nodeDescriptor = desc[i];
                nodeDescString = nodeDescriptor.getTitle();
                newDescString = desc[j - 1].getTitle();
                // A title longer than its predecessor's already sorts after it, so the node stays
                // at i.
                if(newDescString.length() < nodeDescString.length())
                {
                    hValue = 0;
                } else
                {
                    if(newDescString.length() > nodeDescString.length())
                        hValue = 1;
                    else
                        hValue = newDescString.compareToIgnoreCase(nodeDescString);
                    while(j > 0 && hValue > 0)
                    {
                        desc[j] = desc[j - 1];
                        if(--j <= 0)
                            continue;
                        String tmpString = desc[j - 1].getTitle();
                        if(tmpString.length() < nodeDescString.length())
                        {
                            break;
                        }
                        if(tmpString.length() > nodeDescString.length())
                            hValue = 1;
                        else
                            hValue = tmpString.compareToIgnoreCase(nodeDescString);
                    }

                    desc[j] = nodeDescriptor;
                }
            }

        }
    }

    /**
     * Names of the eight profile panels, one per tab; ignorePane restores entries of the active
     * copy from this list.
     */
    private static String ALL_IO_PROFILE_PANELS[] = {
        "PANEL9.ProfilePanel_1", "PANEL9.ProfilePanel_2", "PANEL9.ProfilePanel_3", "PANEL9.ProfilePanel_4", "PANEL9.ProfilePanel_5", "PANEL9.ProfilePanel_6", "PANEL9.ProfilePanel_7", "PANEL9.ProfilePanel_8"
    };
    /**
     * setDrawerTreeSelection skips the null entries in this array.
     */
    private String ACTIVE_IO_PROFILE_PANELS[] = {
        "PANEL9.ProfilePanel_1", "PANEL9.ProfilePanel_2", "PANEL9.ProfilePanel_3", "PANEL9.ProfilePanel_4", "PANEL9.ProfilePanel_5", "PANEL9.ProfilePanel_6", "PANEL9.ProfilePanel_7", "PANEL9.ProfilePanel_8"
    };

    /**
     * Names the node whose children getDrawerTreeChildren builds: root, a drawer key or a group
     * key.
     */
    private String m_pDrawerTree;
    private NodeDescriptor m_ndDrawerTree[];
    /**
     * Current tree selection expanded to leaf slots; the add methods copy these into a tab's
     * table.
     */
    private AbstractDescriptor m_sDrawerTree[];

    private String m_sRequiredDrawerColumn[];
    /**
     * The pm_ arrays hold one column per tab, indexed 0 to 7 like the tab labels; the matching
     * m_id fields hold the columns of the tab changed last.
     */
    private ItemDescriptor pm_idRequiredSlotTypeColumns[][];
    private ItemDescriptor m_idRequiredDrawerColumn[];
	private ItemDescriptor pm_idRequiredDrawerColumns[][];
    private AbstractDescriptor m_sRequiredSlotColumn[];
    /**
     * Selected rows of the required table, one array per tab.
     */
    private AbstractDescriptor RequiredSlotColumns[][];
    private ItemDescriptor m_idRequiredSlotColumn[];
    private ItemDescriptor pm_idRequiredSlotColumns[][];

    private String m_sDesiredDrawerColumn[];
    private ItemDescriptor pm_idDesiredSlotTypeColumns[][];
    private ItemDescriptor m_idDesiredDrawerColumn[];
	private ItemDescriptor pm_idDesiredDrawerColumns[][];
    private AbstractDescriptor m_sDesiredSlotColumn[];
    private AbstractDescriptor DesiredSlotColumns[][];
    private ItemDescriptor m_idDesiredSlotColumn[];
    private ItemDescriptor pm_idDesiredSlotColumns[][];
    private String m_sSlotDescription;
    private Object m_oIORequired;
    private ChoiceDescriptor m_cdIORequired[];
    private Object m_oIOBoxDesired;
    private ChoiceDescriptor m_cdIOBoxDesired[];
    private String m_sDSlotTypeColumn[];
    private ItemDescriptor m_idDSlotTypeColumn[];
    private String m_sRSlotTypeColumn[];
    private ItemDescriptor m_idRSlotTypeColumn[];
    private boolean m_isModified;
    private String m_isNoDrawer;

    /**
     * Rebuilt by reloadSlotSelection as drawer name to a vector headed by a drawer row;
     * requiredSlots below works the same way.
     */
    private Hashtable desiredSlots;
	/**
	 * For each tab, maps a drawer name to the Vector of slot rows filled by addSelectedItem;
	 * requiredPPARSlots below works the same way.
	 */
	private Hashtable desiredPPARSlots[]= new Hashtable[8];
    private Hashtable requiredSlots;
	private Hashtable requiredPPARSlots[]= new Hashtable[8];
	private PanelManager _pm = null;
    private WizardManager _wm = null;
    private PanelManager ioTablePanel = null;

	/**
	 * Running counter mixed into slot node names so that each generated name is distinct; only
	 * load resets it.
	 */
	private int justAnIndex = 0;

    private Vector m_MOXContainerObjs;
    
    /**
     * Maps a drawer-column row key to its drawer name; transportSlotTable fills it.
     */
    private HashMap _drawerMap = null;
    /**
     * Maps a generated tree node name to the ioHash key it stands for.
     */
    private HashMap _nodeMap = null;
}
