/*
 * Backs a partition-profile physical I/O panel with two tree tables: one mirrors the managed
 * system's I/O as drawer, bus and slot nodes built from a table of drawer beans, the other holds
 * the part of that hardware assigned to the profile, each node carrying a required flag and an I/O
 * pool id. load builds the system tree, copies each profile slot whose DRC index matches a system
 * slot into the profile tree, then derives five tagged trees (load source, alternate load source,
 * ECS, console, alternate console) from it; save walks the profile tree back into the profile
 * bean's slot map. Add and remove calls keep the profile tree, the name-to-node table and the slot
 * count in step, creating or pruning drawer and bus ancestors as needed. Cell edits arrive as
 * task-complete events and are written into the node's columns, spreading to every node below a
 * drawer or bus. setUTM must be called before load or any add, because each new profile node
 * registers its editable cells with the task manager.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.client.PIDataBeanInterface;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Serves as the panel's data bean and also receives cell-edit completions, selection changes and
 * button actions; the edit listener is registered per cell in createProfNode rather than once for
 * the panel.
 */
public class PIProfileIOBean implements DataBean, TaskNotifyCompleteListener, TaskSelectionListener, TaskActionListener
{
    /**
     * Ids accepted by updateTaggedIOTree; each also equals the position of the matching subtree in
     * the five-element arrays that buildTagSubTree returns (0 load source, 1 alternate load
     * source, 2 ECS, 3 console, 4 alternate console).
     */
    public static final int LOAD_SOURCE = 0;
    public static final int ALT_LOAD_SOURCE = 1;
    public static final int ECS = 2;
    public static final int CONSOLE = 3;
    public static final int ALT_CONSOLE = 4;

    /**
     * Public roots of the five tagged trees; load creates them with no columns, and
     * buildAllTaggedIO replaces them with trees built from the whole system I/O.
     */
    public TreeTableNodeDescriptor ttndTagLoProfIORoot;
    public TreeTableNodeDescriptor ttndTagAltLoProfIORoot;
    public TreeTableNodeDescriptor ttndTagConProfIORoot;
    public TreeTableNodeDescriptor ttndTagAltConProfIORoot;
    public TreeTableNodeDescriptor ttndTagEcsProfIORoot;
    /**
     * Child holders of the roots that load creates, kept so buildTagProfIOTrees can clear and
     * refill those same roots in place.
     */
    private TreeNodeInfo m_tagLoProfRootInfo;
    private TreeNodeInfo m_tagAltLoProfRootInfo;
    private TreeNodeInfo m_tagConProfRootInfo;
    private TreeNodeInfo m_tagAltConProfRootInfo;
    private TreeNodeInfo m_tagEcsProfRootInfo;

    /**
     * Task manager that profile nodes register their Required and Pool cells with; null until
     * setUTM runs.
     */
    private UserTaskManager m_utm = null;
    /**
     * DRC indexes, as UnsignedInt32, of profile slots that load found no system slot for;
     * launchMissingIO passes them to its dialog.
     */
    private ArrayList m_missingList = new ArrayList();
    private String CELL_PATH = "ProfileP05PhysicalIO.ProfileIOTree.";

    private static final String PROFILE_BUNDLE = "PIHSCCommonBundle";
    
    private static final String DESCRIPTION = 
    	HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "DESCRIPTION");
    
    private static final String LOCATION_CODE = 
    	HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "LOCATION_CODE");
    
    private static final String REQUIRED = 
    	HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "REQUIRED");

    private static final String IO_POOL = 
    	HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "IO_POOL");

    private static final String IO_POOL_NONE = ""; // Don't internationalize this
    
    /**
     * Error text shared by every rejection in parsePoolId, built once with 0 and 65534 as the
     * allowed bounds.
     */
    private static final String RANGE_ERROR =
        HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_POOL", null, new Object[]
            { "0", "65534" }); 
    
    private static final String DRAWER_IMAGE = "images/drawer_device.gif";
    private static final String SLOT_IMAGE = "images/D_adapter.t.gif";
    private static final String BUS_IMAGE = "images/D_bus.t.gif";
    /**
     * Selections reported by the framework for the two trees; load resets both to empty arrays.
     */
    private TreeTableNodeDescriptor m_ttndSystemIOSelection[];
    private ColumnDescriptor m_cdSystemIO[];

    private TreeTableNodeDescriptor m_ttndProfileIOSelection[];
    private ColumnDescriptor m_cdProfileIO[];
    /**
     * System root is named SysRoot; addOneNode and createAncestors put the profile prefix in front
     * of a system parent's name and compare it with M_PROF_ROOT_NAME to tell that the parent is
     * this root.
     */
    private TreeTableNodeDescriptor m_ttndSysRoot;
    private TreeTableNodeDescriptor m_ttndProfRoot;
    private TreeNodeInfo m_profRootInfo;

    private Hashtable m_ioHash; // PIIODrawerDataBean values
    /**
     * Profile bean read by load, written by save, verifyChanges and the pool dialog handling.
     */
    private PILPARProfileDataBean m_cimProfBean;

    /**
     * Holds every profile node, drawers and buses included, so a lookup by name finds ancestors as
     * well as slots.
     */
    private Hashtable m_profNodes; // (name, TreeTableNodeDescriptor)
    private Hashtable m_sysSlots; // (DRC index string, TreeTableNodeDescriptor)
    /**
     * Number of slot leaves in the profile tree: raised in buildProfSubTree, lowered in
     * removeSubTree and cleanAncestor, reset to zero by load.
     */
    private int TotalIO;

    /**
     * Non-empty pool ids found on profile slots by the last verifyChanges; getIOPools returns
     * them.
     */
    private HashSet m_ioPoolSet = new HashSet();

    /**
     * A profile node's name is this prefix plus the name of the system node it copies, e.g. system
     * slot U5_2_21030014 becomes Prof_U5_2_21030014.
     */
    private final String M_PROF_NODE_PRE = "Prof_";
    private final String M_SYS_ROOT_NAME = "SysRoot";
    private final String M_PROF_ROOT_NAME = M_PROF_NODE_PRE + M_SYS_ROOT_NAME;
    /**
     * Prefixes put in front of a profile node's name for its tag-tree copies, so a profile slot
     * Prof_X becomes tagLo_Prof_X in the load-source tree.
     */
    private final String M_TAG_LO_PRE = "tagLo_";
    private final String M_TAG_ALTLO_PRE = "tagAltLo_";
    private final String M_TAG_ECS_PRE = "tagEcs_";
    private final String M_TAG_CON_PRE = "tagCon_";
    private final String M_TAG_ALTCON_PRE = "tagAltCon_";

    /**
     * Cell-name suffixes; each starts with '*', which taskCompleted splits on to recover the
     * owning node's name, so node names must not contain that character.
     */
    private final String M_DSCRP_COL_SUF = "*Dscrp";
    private final String M_LOCODE_COL_SUF = "*LoCode";
    private final String M_REQ_COL_SUF = "*Required";
    private final String M_POOL_COL_SUF = "*Pool";

    /**
     * Localized drawer and bus title prefixes; the static block fills them and appends a space.
     */
    private static String UNIT = "";
    private static String BUS = "";

    private static final String LPAR_BUNDLE =  "LPARBundle";
    
	static {
		// Falls back to Unit and Bus when the bundle lacks the keys, so drawer U5 and bus 2 are
		// then titled Unit U5 and Bus 2.
		UNIT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNIT", "Unit", null);

		BUS = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "BUS", "Bus", null);
		BUS += " ";
		UNIT += " ";
        
    }

    /**
     * Stores the profile and the drawer table without building any tree; load does that. Profile
     * columns run Required, Pool, Description, Location, the same order in which createProfNode
     * builds each node's cells.
     */
    public PIProfileIOBean(PILPARProfileDataBean cimProfBean, Hashtable ioHash)
    {
        m_cimProfBean = cimProfBean;
        m_ioHash = ioHash;

        m_cdSystemIO = new ColumnDescriptor[2];
        m_cdSystemIO[0] = new ColumnDescriptor("SystemIODescription", DESCRIPTION);
        m_cdSystemIO[0].setDefaultWidth(20);
        m_cdSystemIO[1] = new ColumnDescriptor("SystemIOLocationCode", LOCATION_CODE);
        m_cdSystemIO[1].setDefaultWidth(20);
        m_cdProfileIO = new ColumnDescriptor[4];
        m_cdProfileIO[0] = new ColumnDescriptor("ProfileIORequired", REQUIRED, false, 4);
        m_cdProfileIO[0].setDefaultWidth(9);
        m_cdProfileIO[1] = new ColumnDescriptor("ProfileIOIOPool", IO_POOL, false);
        m_cdProfileIO[1].setDefaultWidth(9);
        m_cdProfileIO[2] = new ColumnDescriptor("ProfileIODescription", DESCRIPTION);
        m_cdProfileIO[2].setDefaultWidth(20);
        m_cdProfileIO[3] = new ColumnDescriptor("ProfileIOLocationCode", LOCATION_CODE);
        m_cdProfileIO[3].setDefaultWidth(20);
    }

    /**
     * Returns the slot count kept by the add and remove paths as a decimal string.
     */
    public String getTotalIO()
    {
        return String.valueOf(TotalIO);
    }

    public void setUTM(UserTaskManager utm)
    {
        m_utm = utm;
    }

    public TreeNodeInfo getProfRoot()
    {
        return m_profRootInfo;
    }

    public ColumnDescriptor[] getSystemIORowStructure()
    {
        return m_cdSystemIO;
    }

    public void setSystemIOSelection(TreeTableNodeDescriptor[] selection)
    {
        m_ttndSystemIOSelection = selection;
    }

    public TreeTableNodeDescriptor[] getSystemIOSelection()
    {
        return m_ttndSystemIOSelection;
    }

    /**
     * Only prints the row to standard output; the node is not stored. setProfileIO below behaves
     * the same way.
     */
    public void setSystemIO(TreeTableNodeDescriptor ttnd)
    {
        printOneRow(ttnd.getColumnData());
        System.out.println("");
    }

    /**
     * With a null parent returns the system root's drawers, otherwise the parent's children, both
     * in the key order of the node's TreeMap; each returned child is also printed.
     */
    public TreeTableNodeDescriptor[] getSystemIOChildren(TreeTableNodeDescriptor parent)
    {
        TreeTableNodeDescriptor children[] = null;
        if(parent == null)
        {
            children = new TreeTableNodeDescriptor[0];
            children = ((TreeNodeInfo)m_ttndSysRoot.getUserObject()).getChildren();
        } else
        {
            children = ((TreeNodeInfo)parent.getUserObject()).getChildren();
        }
        for(int i = 0; i < children.length; i++)
        {
            System.out.print("    " + children[i].getName());
            printOneRow(children[i].getColumnData());
            System.out.println("");
        }

        return children;
    }

    public ColumnDescriptor[] getProfileIORowStructure()
    {
        return m_cdProfileIO;
    }

    public void setProfileIOSelection(TreeTableNodeDescriptor selection[])
    {
        m_ttndProfileIOSelection = selection;
    }

    public TreeTableNodeDescriptor[] getProfileIOSelection()
    {
        return m_ttndProfileIOSelection;
    }

    public void setProfileIO(TreeTableNodeDescriptor ttnd)
    {
        System.err.println("setProfileIO.......");
        printOneRow(ttnd.getColumnData());
        System.out.println("");
    }

    /**
     * Same as getSystemIOChildren but for the profile tree, whose top level comes from
     * m_profRootInfo, so load must have run first.
     */
    public TreeTableNodeDescriptor[] getProfileIOChildren(TreeTableNodeDescriptor parent)
    {
        TreeTableNodeDescriptor children[] = null;
        if(parent == null)
            children = m_profRootInfo.getChildren();
        else
            children = ((TreeNodeInfo)parent.getUserObject()).getChildren();
        for(int i = 0; i < children.length; i++)
        {
            System.out.print("    " + children[i].getName());
            printOneRow(children[i].getColumnData());
            System.out.println("");
        }

        return children;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Empty until verifyChanges has run; the order follows the HashSet and is not fixed.
     */
    public String[] getIOPools()
    {
        return (String[])m_ioPoolSet.toArray(new String[0]);
    }

    /**
     * Collects the pool ids typed on profile slots and merges them into the profile's partition
     * pool list. Only nodes three levels down (drawer, bus, slot) are read, and their column 1
     * holds the pool id.
     */
    public void verifyChanges()
            throws IllegalUserDataException
    {
        // Recreated on each call so a pool no longer used by any slot drops out of getIOPools.
        m_ioPoolSet = new HashSet();
        // Union written back to the profile: slot pools plus the ids the profile already holds, so
        // this method never drops an id from the profile.
        HashSet lpar_pools = new HashSet();
        ItemDescriptor icd[] = null;
        if(m_profRootInfo.hasChildren())
        {
            TreeTableNodeDescriptor drawerNode[] = m_profRootInfo.getChildren();
            for(int i = 0; i < drawerNode.length; i++)
            {
                TreeTableNodeDescriptor busNode[] = ((TreeNodeInfo)drawerNode[i].getUserObject()).getChildren();
                for(int j = 0; j < busNode.length; j++)
                {
                    TreeTableNodeDescriptor slotNode[] = ((TreeNodeInfo)busNode[j].getUserObject()).getChildren();
                    for(int k = 0; k < slotNode.length; k++)
                    {
                        icd = slotNode[k].getColumnData();
                        String tst = icd[1].getTitle();
                        // A blank cell means no pool and is not collected.
                        if(tst != null && !"".equals(tst))
                        {
                            m_ioPoolSet.add(tst);
                            lpar_pools.add(tst);
                        }
                    }
                }
            }
        }
        // Existing ids are added as strings, so an id present both on a slot and in the profile,
        // e.g. 5, collapses into one set entry.
        UnsignedInt16 lpool_bean[] = m_cimProfBean.getLparPoolIds();
        if(lpool_bean != null)
        {
            for(int i = 0; i < lpool_bean.length; i++)
            {
                lpar_pools.add(lpool_bean[i].toString());
            }
        }
        Iterator it = lpar_pools.iterator();
        UnsignedInt16 lpar_pools_array[] = new UnsignedInt16[lpar_pools.size()];
        // The set's iteration order is unspecified, so the stored order can differ from the
        // profile's earlier order; trim strips spaces around a value before it is parsed.
        for(int i = 0; it.hasNext() && i < lpar_pools_array.length; i++)
        {
            lpar_pools_array[i] = new UnsignedInt16(((String)it.next()).trim());
        }

        m_cimProfBean.setLparPoolIds(lpar_pools_array);
    }

    /**
     * Rebuilds all state from the drawer table and the profile bean. setUTM must already have been
     * called, because every slot copied into the profile tree registers its cells with the task
     * manager.
     */
    public void load()
    {
        TotalIO = 0;
        m_ttndSystemIOSelection = new TreeTableNodeDescriptor[0];
        m_ttndProfileIOSelection = new TreeTableNodeDescriptor[0];
        m_profNodes = new Hashtable();
        m_sysSlots = new Hashtable();
        // The system tree and m_sysSlots must exist before the profile's slots below are matched
        // against them.
        buildSystemIO();
        ttndTagLoProfIORoot = new TreeTableNodeDescriptor("TagLoProfRoot", "", new ItemDescriptor[0]);
        m_tagLoProfRootInfo = new TreeNodeInfo(null, null, true);
        ttndTagLoProfIORoot.setUserObject(m_tagLoProfRootInfo);
        ttndTagAltLoProfIORoot = new TreeTableNodeDescriptor("TagAltLoProfRoot", "", new ItemDescriptor[0]);
        m_tagAltLoProfRootInfo = new TreeNodeInfo(null, null, true);
        ttndTagAltLoProfIORoot.setUserObject(m_tagAltLoProfRootInfo);
        ttndTagConProfIORoot = new TreeTableNodeDescriptor("TagConProfRoot", "", new ItemDescriptor[0]);
        m_tagConProfRootInfo = new TreeNodeInfo(null, null, true);
        ttndTagConProfIORoot.setUserObject(m_tagConProfRootInfo);
        ttndTagAltConProfIORoot = new TreeTableNodeDescriptor("TagAltConProfRoot", "", new ItemDescriptor[0]);
        m_tagAltConProfRootInfo = new TreeNodeInfo(null, null, true);
        ttndTagAltConProfIORoot.setUserObject(m_tagAltConProfRootInfo);
        ttndTagEcsProfIORoot = new TreeTableNodeDescriptor("TagEcsProfRoot", "", new ItemDescriptor[0]);
        m_tagEcsProfRootInfo = new TreeNodeInfo(null, null, true);
        ttndTagEcsProfIORoot.setUserObject(m_tagEcsProfRootInfo);
        // Named like M_PROF_ROOT_NAME, which the add logic compares against.
        m_ttndProfRoot = new TreeTableNodeDescriptor("Prof_SysRoot", "", new ItemDescriptor[0]);
        m_profRootInfo = new TreeNodeInfo(null, null, true);
        m_ttndProfRoot.setUserObject(m_profRootInfo);
        if(m_cimProfBean != null)
        {
            Map ioSlots = m_cimProfBean.getIoSlots();
            if(ioSlots != null)
            {
                for(Iterator it = ioSlots.values().iterator(); it.hasNext();)
                {
                    PIProfileIOSlotDataBean slotBean = (PIProfileIOSlotDataBean)it.next();
                    UnsignedInt32 drcUint = slotBean.getDrcIndex();
                    // Slots are matched by DRC index text; m_sysSlots was filled by buildBusTree
                    // during buildSystemIO.
                    TreeTableNodeDescriptor slotNode = (TreeTableNodeDescriptor)m_sysSlots.get(drcUint.toString());
                    if(slotNode != null)
                    {
                        // An isRequired value of 1 becomes true; any other value becomes false.
                        boolean required = slotBean.getIsRequired().shortValue() == 1;
                        String poolStr;
                        UnsignedInt16 poolUint = slotBean.getIoPoolId();
                        // 0xffff means no pool and is shown as a blank cell; save writes 65535 for
                        // a blank cell, so the value survives a load and save.
                        if(poolUint.intValue() == 0xffff)
                            poolStr = "";
                        else
                            poolStr = poolUint.toString();
                        // addOneNode copies the slot and creates any drawer and bus ancestors it
                        // still lacks in the profile tree.
                        addOneNode(slotNode, required, poolStr);
                    } else
                    {
                        // slot is in the profile but not in the system
                        m_missingList.add(drcUint);
                    }
                }
                // Tagged trees are rebuilt only when the profile has a slot map; otherwise they
                // stay empty.
                buildTagProfIOTrees();
            }
        }
    }

    /**
     * Replaces the profile's whole slot map with one built from the profile tree. Each slot's DRC
     * index comes from its node name, e.g. Prof_U5_2_21030014 gives 21030014, the text after the
     * last underscore.
     */
    public void save()
    {
        System.err.println("in PIProfileIOBean.save");
        PIProfileIOSlotDataBean slotBean = null;
        // LinkedHashMap keeps the order of the tree walk, which follows the key order at each
        // level.
        HashMap ioSlots = new LinkedHashMap();
        TreeTableNodeDescriptor profNode = null;
        ItemDescriptor icd[] = null;
        TreeTableNodeDescriptor drawerNode[] = ((TreeNodeInfo)m_ttndProfRoot.getUserObject()).getChildren();
        for(int i = 0; i < drawerNode.length; i++)
        {
            TreeTableNodeDescriptor busNode[] = ((TreeNodeInfo)drawerNode[i].getUserObject()).getChildren();
            for(int j = 0; j < busNode.length; j++)
            {
                TreeTableNodeDescriptor slotNode[] = ((TreeNodeInfo)busNode[j].getUserObject()).getChildren();
                for(int k = 0; k < slotNode.length; k++)
                {
                    slotBean = new PIProfileIOSlotDataBean();
                    profNode = slotNode[k];
                    String name = profNode.getName();
                    String drcStr = name.substring(name.lastIndexOf('_') + 1);
                    UnsignedInt32 drcUint32 = new UnsignedInt32(drcStr);
                    slotBean.setDrcIndex(drcUint32);
                    icd = profNode.getColumnData();
                    // Column 0 holds the Required text; true in any case gives 1, anything else 0.
                    if(icd[0].getTitle().equalsIgnoreCase("true"))
                        slotBean.setIsRequired(new UnsignedInt8((short)1));
                    else
                        slotBean.setIsRequired(new UnsignedInt8((short)0));
                    String pgIdStr = icd[1].getTitle();
                    // A blank pool is written as 65535; any other text is parsed as the id, and
                    // values typed into the table were held to 0..65534 by parsePoolId.
                    if(pgIdStr.equals(""))
                        slotBean.setIoPoolId(new UnsignedInt16(65535));
                    else
                        slotBean.setIoPoolId(new UnsignedInt16(pgIdStr));
                    // Keyed by DRC index, so two slots with the same index would leave only the
                    // later one.
                    ioSlots.put(slotBean.getDrcIndex(), slotBean);
                }
            }
        }
        m_cimProfBean.setIoSlots(ioSlots);
    }

    /**
     * Copies a system node into a profile node named Prof_ plus its name, with four cells:
     * Required text, pool id, and copies of the system description and location. The Required and
     * Pool cells report edits to taskCompleted through m_utm, so m_utm must be set. The copy gets
     * a new TreeNodeInfo with no parent or children but the same hardware bean.
     */
    private TreeTableNodeDescriptor createProfNode(TreeTableNodeDescriptor ttnd, boolean required, String ioPool)
    {
        String name = M_PROF_NODE_PRE + ttnd.getName();
        String title = ttnd.getTitle();
        ItemDescriptor icd[] = ttnd.getColumnData();
        boolean isLeaf = ttnd.isLeaf();
        String reqStr = "false";
        if(required)
            reqStr = "true";
        // Cell names end in *Pool and *Required, e.g. Prof_U5*Pool, which taskCompleted maps back
        // to the node Prof_U5.
        ItemDescriptor icd0 = new ItemDescriptor(name + M_POOL_COL_SUF, ioPool);
        icd0.setNotifyComplete(true);
        m_utm.addTaskNotifyCompleteListener(this, icd0.getName());
        ItemDescriptor icd1 = new ItemDescriptor(name + M_REQ_COL_SUF, reqStr);
        icd1.setNotifyComplete(true);
        m_utm.addTaskNotifyCompleteListener(this, icd1.getName());
        // Cell order must match m_cdProfileIO and the indexes used by taskCompleted, save,
        // verifyChanges and createTagNode: 0 Required, 1 Pool, 2 Description, 3 Location.
        ItemDescriptor icdArray[] = {
            icd1, icd0, new ItemDescriptor(M_PROF_NODE_PRE + icd[0].getName(), icd[0].getTitle()), new ItemDescriptor(M_PROF_NODE_PRE + icd[1].getName(), icd[1].getTitle())
        };


        TreeTableNodeDescriptor result = new TreeTableNodeDescriptor(name, title, icdArray, ttnd.getImageSrc(), ttnd.getImageSrc());
        result.setUserObject(new TreeNodeInfo(null, ((TreeNodeInfo)ttnd.getUserObject()).getCimBean(), true));
        result.setLeaf(isLeaf);
        return result;
    }

    /**
     * Links profChild under a new profile copy of sysNode, then attaches that copy to the profile
     * copy of sysNode's parent, creating that parent too by recursion when it is not yet in
     * m_profNodes. Each created ancestor gets a blank pool and the caller's required flag. Returns
     * the highest node it created.
     */
    private TreeTableNodeDescriptor createAncestors(TreeTableNodeDescriptor profChild, boolean required, TreeTableNodeDescriptor sysNode)
    {
        TreeTableNodeDescriptor profNode = createProfNode(sysNode, required, "");
        m_profNodes.put(profNode.getName(), profNode);
        ((TreeNodeInfo)profNode.getUserObject()).addChild(profChild.getName(), profChild);
        ((TreeNodeInfo)profChild.getUserObject()).setParent(profNode);
        TreeTableNodeDescriptor sysAnc = null;
        TreeTableNodeDescriptor profAnc = null;
        sysAnc = ((TreeNodeInfo)sysNode.getUserObject()).getParent();
        String tPName = M_PROF_NODE_PRE + sysAnc.getName();
        // The system parent is SysRoot, so the new node goes directly under the profile root.
        if(tPName.equals(M_PROF_ROOT_NAME))
        {
            m_profRootInfo.addChild(profNode.getName(), profNode);
            ((TreeNodeInfo)profNode.getUserObject()).setParent(m_ttndProfRoot);
        } else
        {
            // An existing profile ancestor ends the climb; otherwise one more level is created.
            profAnc = (TreeTableNodeDescriptor)m_profNodes.get(tPName);
            if(profAnc == null)
                return createAncestors(profNode, required, sysAnc);
            ((TreeNodeInfo)profAnc.getUserObject()).addChild(profNode.getName(), profNode);
            ((TreeNodeInfo)profNode.getUserObject()).setParent(profAnc);
        }
        return profNode;
    }

    /**
     * Copies sysNode and, for a drawer or bus, every system node below it, all with the same
     * required flag and pool; each copied slot raises TotalIO. Every copy is entered in
     * m_profNodes, and each child is linked to its parent in both directions.
     */
    private TreeTableNodeDescriptor buildProfSubTree(TreeTableNodeDescriptor sysNode, boolean required, String ioPool)
    {
        TreeTableNodeDescriptor profNode = createProfNode(sysNode, required, ioPool);
        m_profNodes.put(profNode.getName(), profNode);
        if(profNode.isLeaf())
        {
            TotalIO++;
            return profNode;
        }
        TreeNodeInfo tni = (TreeNodeInfo)profNode.getUserObject();
        TreeTableNodeDescriptor[] child_array = ((TreeNodeInfo)sysNode.getUserObject()).getChildren();
        for(int i = 0; i < child_array.length; i++)
        {
            TreeTableNodeDescriptor treeTableNodeDescriptor = buildProfSubTree(child_array[i], required, ioPool);
            tni.addChild(treeTableNodeDescriptor.getName(), treeTableNodeDescriptor);
            ((TreeNodeInfo)treeTableNodeDescriptor.getUserObject()).setParent(profNode);
        }

        return profNode;
    }

    /**
     * Adds a system node to the profile tree. If its copy already exists, only missing descendants
     * are added, so a slot already present keeps its Required and Pool values. Otherwise the whole
     * subtree is copied and hung under its profile parent, which is created first when needed.
     */
    public void addOneNode(TreeTableNodeDescriptor ttnd, boolean isRequired, String ioPool)
    {
        TreeTableNodeDescriptor sysNode = ttnd;
        String name = M_PROF_NODE_PRE + sysNode.getName();
        // E.g. adding bus U5_2 when Prof_U5_2 exists but lacks slot U5_2_21030015 reaches that
        // slot through the loop below and copies only it.
        if(m_profNodes.containsKey(name))
        {
            if(!sysNode.isLeaf())
            {
                TreeTableNodeDescriptor slotNodes[] = ((TreeNodeInfo)sysNode.getUserObject()).getChildren();
                for(int i = 0; i < slotNodes.length; i++)
                    addOneNode(slotNodes[i], isRequired, ioPool);

            }
            return;
        }
        TreeTableNodeDescriptor profNode = buildProfSubTree(sysNode, isRequired, ioPool);
        TreeTableNodeDescriptor sysAnc = null;
        TreeTableNodeDescriptor profAnc = null;
        sysAnc = ((TreeNodeInfo)sysNode.getUserObject()).getParent();
        String tPName = M_PROF_NODE_PRE + sysAnc.getName();
        if(tPName.equals(M_PROF_ROOT_NAME))
        {
            m_profRootInfo.addChild(name, profNode);
            ((TreeNodeInfo)profNode.getUserObject()).setParent(m_ttndProfRoot);
            profAnc = m_ttndProfRoot;
        } else
        {
            profAnc = (TreeTableNodeDescriptor)m_profNodes.get(tPName);
            // When the parent is missing, createAncestors links profNode to the new ancestors
            // itself.
            if(profAnc == null)
                profAnc = createAncestors(profNode, isRequired, sysAnc);
            else
            {
                ((TreeNodeInfo)profAnc.getUserObject()).addChild(name, profNode);
                ((TreeNodeInfo)profNode.getUserObject()).setParent(profAnc);
            }
        }
        printSubTree(m_ttndProfRoot, 0, true);
    }

    /**
     * Adds each selected system node as not required with no pool, then refreshes the profile tree
     * element so the view picks up the change.
     */
    public void addNodes(AbstractDescriptor ttnds[], UserTaskManager utm)
    {
        for(int i = 0; i < ttnds.length; i++)
            addOneNode((TreeTableNodeDescriptor)ttnds[i], false, "");

        utm.refreshElement("ProfileP05PhysicalIO.ProfileIOTree");
    }

    /**
     * Same as addNodes but marks new nodes required; slots already in the profile keep their flag.
     */
    public void addNodesRequired(AbstractDescriptor ttnds[], UserTaskManager utm)
    {
        for(int i = 0; i < ttnds.length; i++)
            addOneNode((TreeTableNodeDescriptor)ttnds[i], true, "");

        utm.refreshElement("ProfileP05PhysicalIO.ProfileIOTree");
    }

    /**
     * Walks upward from a node that just lost a child, deleting each drawer or bus left with no
     * children, and stops at the first node that still has children or at the profile root.
     */
    void cleanAncestor(TreeTableNodeDescriptor node, TreeNodeInfo nodeInfo)
    {
        if(nodeInfo.hasChildren())
            return;
        String name = node.getName();
        TreeTableNodeDescriptor parentNode = nodeInfo.getParent();
        TreeNodeInfo parentNodeInfo = (TreeNodeInfo)parentNode.getUserObject();
        parentNodeInfo.removeChild(name);
        m_profNodes.remove(name);
        if(node.isLeaf())
            TotalIO--;
        if(parentNode != m_ttndProfRoot)
            cleanAncestor(parentNode, parentNodeInfo);
    }

    /**
     * Removes node and everything below it, children first, from the tree and from m_profNodes;
     * each removed slot lowers TotalIO. Looping over the children array is unaffected by the
     * removals because getChildren returns a new array.
     */
    void removeSubTree(TreeTableNodeDescriptor node, TreeNodeInfo nodeInfo, TreeNodeInfo parentInfo)
    {
        if(!node.isLeaf())
        {
            TreeTableNodeDescriptor children[] = nodeInfo.getChildren();
            for(int i = 0; i < children.length; i++)
                removeSubTree(children[i], (TreeNodeInfo)children[i].getUserObject(), nodeInfo);

        }
        String name = node.getName();
        parentInfo.removeChild(name);
        m_profNodes.remove(name);
        if(node.isLeaf())
            TotalIO--;
        printSubTree(m_ttndProfRoot, 0, true);
    }

    /**
     * Removes a profile node with its subtree, then prunes ancestors left empty: removing the last
     * slot of bus U5_2 also removes the bus and, if it was the drawer's only bus, drawer U5. A
     * name not in m_profNodes is ignored, e.g. a slot whose bus was removed earlier in the same
     * selection.
     */
    public void removeOneNode(TreeTableNodeDescriptor profNode)
    {
        String name = profNode.getName();
        if(!m_profNodes.containsKey(name))
            return;
        TreeNodeInfo nodeInfo = (TreeNodeInfo)profNode.getUserObject();
        TreeTableNodeDescriptor parentNode = nodeInfo.getParent();
        TreeNodeInfo parentNodeInfo = (TreeNodeInfo)parentNode.getUserObject();
        removeSubTree(profNode, nodeInfo, parentNodeInfo);
        if(parentNode != m_ttndProfRoot)
            cleanAncestor(parentNode, parentNodeInfo);
    }

    /**
     * Removes each selected profile node, then refreshes the profile tree element.
     */
    public void removeNodes(AbstractDescriptor ttnds[], UserTaskManager utm)
    {
        for(int i = 0; i < ttnds.length; i++)
            removeOneNode((TreeTableNodeDescriptor)ttnds[i]);

        utm.refreshElement("ProfileP05PhysicalIO.ProfileIOTree");
    }

    /**
     * Rebuilds all five tagged trees from the current profile tree before returning the one asked
     * for, so the result reflects recent adds, removes and Required edits; an id outside 0..4
     * gives null.
     */
    public TreeTableNodeDescriptor updateTaggedIOTree(int id)
    {
        buildTagProfIOTrees();
        switch(id)
        {
        case LOAD_SOURCE:
            return ttndTagLoProfIORoot;

        case ALT_LOAD_SOURCE:
            return ttndTagAltLoProfIORoot;

        case ECS:
            return ttndTagEcsProfIORoot;

        case CONSOLE:
            return ttndTagConProfIORoot;

        case ALT_CONSOLE:
            return ttndTagAltConProfIORoot;
        }
        return null;
    }

    /**
     * Clears the five roots that load created and refills them with the tagged copies of each
     * profile drawer; with an empty profile they stay empty.
     */
    public void buildTagProfIOTrees()
    {
        m_tagLoProfRootInfo.resetChildren();
        m_tagAltLoProfRootInfo.resetChildren();
        m_tagEcsProfRootInfo.resetChildren();
        m_tagConProfRootInfo.resetChildren();
        m_tagAltConProfRootInfo.resetChildren();
        if(!m_profRootInfo.hasChildren())
            return;
        TreeTableNodeDescriptor tagLoSubTree = null;
        TreeTableNodeDescriptor tagAltLoSubTree = null;
        TreeTableNodeDescriptor tagEcsSubTree = null;
        TreeTableNodeDescriptor tagConSubTree = null;
        TreeTableNodeDescriptor tagAltConSubTree = null;
        TreeTableNodeDescriptor tagNodes[] = null;
        TreeTableNodeDescriptor drawerNode[] = m_profRootInfo.getChildren();
        for(int i = 0; i < drawerNode.length; i++)
        {
            // One subtree per tag kind, in the order of the id constants; null means this drawer
            // has no slot that qualifies for that kind.
            tagNodes = buildTagSubTree(drawerNode[i]);
            tagLoSubTree = tagNodes[0];
            if(tagLoSubTree != null)
            {
                m_tagLoProfRootInfo.addChild(tagLoSubTree.getName(), tagLoSubTree);
                ((TreeNodeInfo)tagLoSubTree.getUserObject()).setParent(ttndTagLoProfIORoot);
            }
            tagAltLoSubTree = tagNodes[1];
            if(tagAltLoSubTree != null)
            {
                m_tagAltLoProfRootInfo.addChild(tagAltLoSubTree.getName(), tagAltLoSubTree);
                ((TreeNodeInfo)tagAltLoSubTree.getUserObject()).setParent(ttndTagAltLoProfIORoot);
            }
            tagEcsSubTree = tagNodes[2];
            if(tagEcsSubTree != null)
            {
                m_tagEcsProfRootInfo.addChild(tagEcsSubTree.getName(), tagEcsSubTree);
                ((TreeNodeInfo)tagEcsSubTree.getUserObject()).setParent(ttndTagEcsProfIORoot);
            }
            tagConSubTree = tagNodes[3];
            if(tagConSubTree != null)
            {
                m_tagConProfRootInfo.addChild(tagConSubTree.getName(), tagConSubTree);
                ((TreeNodeInfo)tagConSubTree.getUserObject()).setParent(ttndTagConProfIORoot);
            }
            tagAltConSubTree = tagNodes[4];
            if(tagAltConSubTree != null)
            {
                m_tagAltConProfRootInfo.addChild(tagAltConSubTree.getName(), tagAltConSubTree);
                ((TreeNodeInfo)tagAltConSubTree.getUserObject()).setParent(ttndTagAltConProfIORoot);
            }
        }

    }

    /**
     * Replaces the five tag roots with trees built from every drawer in the system table rather
     * than from the profile. Building them goes through buildBusTree, which rewrites m_sysSlots,
     * so afterwards each DRC index maps to its slot node in the ecs tree, the last one built;
     * m_sysSlots must already exist from load.
     */
    public void buildAllTaggedIO()
    {
        ttndTagLoProfIORoot = buildSystemIOTree("tagLo");
        ttndTagAltLoProfIORoot = buildSystemIOTree("tagAltLo");
        ttndTagConProfIORoot = buildSystemIOTree("tagCon");
        ttndTagAltConProfIORoot = buildSystemIOTree("tagAltCon");
        ttndTagEcsProfIORoot = buildSystemIOTree("ecs");
    }

    /**
     * Builds a copy of the system tree whose node and cell names carry name as extra text, e.g.
     * drawer U5 becomes tagLoU5 with cells U5*DscrptagLo, bus U5_2 becomes U5_2tagLo and its slots
     * U5_2tagLo_ plus the DRC index.
     */
    private TreeTableNodeDescriptor buildSystemIOTree(String name)
    {
        TreeTableNodeDescriptor root = new TreeTableNodeDescriptor(name, "", new ItemDescriptor[0]);
        root.setUserObject(new TreeNodeInfo(null, null, false));
        Enumeration drawers = m_ioHash.elements();
        if(drawers == null)
            return null;
        TreeNodeInfo tni = (TreeNodeInfo)root.getUserObject();
        PIIODrawerDataBean drawer = null;
        String sulf = null;
        String unit = null;
        ItemDescriptor icd0 = null;
        ItemDescriptor icd1 = null;
        while(drawers.hasMoreElements()) 
        {
            drawer = (PIIODrawerDataBean)drawers.nextElement();
            unit = drawer.getDrawerID();
            icd0 = new ItemDescriptor(unit + M_DSCRP_COL_SUF + name, "");
            icd1 = new ItemDescriptor(unit + M_LOCODE_COL_SUF + name, "");
            sulf = name + unit;
            TreeTableNodeDescriptor drawerNode = new TreeTableNodeDescriptor(sulf, UNIT + unit, new ItemDescriptor[] {
                icd0, icd1
            }, DRAWER_IMAGE, DRAWER_IMAGE);
            TreeNodeInfo subInfo = new TreeNodeInfo(root, drawer, false);
            drawerNode.setUserObject(subInfo);
            buildDrawerTree(drawerNode, unit, subInfo, drawer, name);
            // Drawers are keyed in the root by bare drawer ID, not by their node name.
            tni.addChild(unit, drawerNode);
        }
        return root;
    }

    /**
     * Adds one leaf node per slot on the bus, named bus node name plus '_' plus DRC index, and
     * records each in m_sysSlots under its DRC index, replacing any earlier entry for that index.
     */
    private void buildBusTree(TreeTableNodeDescriptor parent, TreeNodeInfo info, String location, PIIOBusDataBean slotBus)
    {
        String sulf = null;
        ItemDescriptor icd0 = null;
        ItemDescriptor icd1 = null;
        PIIOSlotDataBean slotBean = null;
        Enumeration slots = slotBus.getSlots().elements();
        while(slots.hasMoreElements()) 
        {
            slotBean = (PIIOSlotDataBean)slots.nextElement();
            sulf = parent.getName() + "_" + slotBean.getDrcIndex();
            String descText = "";
            // Any failure, or a null, while fetching the description leaves the cell blank instead
            // of stopping the tree build.
            try
            {
                descText = slotBean.getBestKnownDescription();
                if(descText == null)
                    descText = "";
            }
            catch(Throwable t) {}
            icd0 = new ItemDescriptor(sulf + M_DSCRP_COL_SUF, descText);
            // The location cell joins the bus location code and the slot location with a hyphen,
            // e.g. P1 and C3 give P1-C3.
            icd1 = new ItemDescriptor(sulf + M_LOCODE_COL_SUF, location + "-" + slotBean.getLocation());
            String valueOfUnlabeledDrawer = "";
            // Slots that are IOPs or whose parent DRC index is null or "0" get the SLOT title
            // text, others get IOA_SLOT; both are formatted with the slot location and fall back
            // to NLS_MESSAGE_NOT_FOUND.
            if(slotBean.isIOP() || slotBean.getParentDrcIndex() == null || slotBean.getParentDrcIndex().equals("0"))
            	valueOfUnlabeledDrawer = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "SLOT", "NLS_MESSAGE_NOT_FOUND",
            		new Object[] { slotBean.getLocation() });
            else
            	valueOfUnlabeledDrawer = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "IOA_SLOT", "NLS_MESSAGE_NOT_FOUND",
           		new Object[] { slotBean.getLocation() });
            TreeTableNodeDescriptor slotNode = new TreeTableNodeDescriptor(sulf, valueOfUnlabeledDrawer, new ItemDescriptor[] {
                icd0, icd1
            }, SLOT_IMAGE, SLOT_IMAGE);
            slotNode.setUserObject(new TreeNodeInfo(parent, slotBean, false));
            slotNode.setLeaf(true);
            info.addChild(sulf, slotNode);
            m_sysSlots.put(slotBean.getDrcIndex(), slotNode);
        }
    }

    /**
     * Adds one bus node per bus of the drawer, named drawer ID plus '_' plus bus ID (e.g. U5_2)
     * and titled with the BUS prefix, then fills each with its slots.
     */
    private void buildDrawerTree(TreeTableNodeDescriptor parent, String drawerName, TreeNodeInfo info, PIIODrawerDataBean drawerBean)
    {
        String sulf = null;
        String busStr = null;
        PIIOBusDataBean busBean = null;
        TreeTableNodeDescriptor busNode = null;
        ItemDescriptor icd0 = null;
        ItemDescriptor icd1 = null;
        String busLC = null;
        Enumeration buses = drawerBean.getBuses().elements();
        while(buses.hasMoreElements()) 
        {
            busBean = (PIIOBusDataBean)buses.nextElement();
            busStr = busBean.getBusID();
            sulf = drawerName + "_" + busStr;
            busLC = busBean.getBusLocationCode();
            icd0 = new ItemDescriptor(sulf + M_DSCRP_COL_SUF, "");
            icd1 = new ItemDescriptor(sulf + M_LOCODE_COL_SUF, busLC);
            busNode = new TreeTableNodeDescriptor(sulf, BUS + busStr, new ItemDescriptor[] {
                icd0, icd1
            }, BUS_IMAGE, BUS_IMAGE);
            TreeNodeInfo subInfo = new TreeNodeInfo(parent, busBean, false);
            busNode.setUserObject(subInfo);
            buildBusTree(busNode, subInfo, busLC, busBean);
            info.addChild(sulf, busNode);
        }
    }

    /**
     * Variant used by buildSystemIOTree: bus node and cell names get sulf1 appended, e.g.
     * U5_2tagLo, yet each bus is still keyed in the drawer by the plain U5_2.
     */
    private void buildDrawerTree(TreeTableNodeDescriptor parent, String drawerName, TreeNodeInfo info, PIIODrawerDataBean drawerBean, String sulf1)
    {
        String sulf = null;
        String busStr = null;
        PIIOBusDataBean busBean = null;
        TreeTableNodeDescriptor busNode = null;
        ItemDescriptor icd0 = null;
        ItemDescriptor icd1 = null;
        String busLC = null;
        Enumeration buses = drawerBean.getBuses().elements();
        while(buses.hasMoreElements()) 
        {
            busBean = (PIIOBusDataBean)buses.nextElement();
            busStr = busBean.getBusID();
            sulf = drawerName + "_" + busStr;
            busLC = busBean.getBusLocationCode();
            icd0 = new ItemDescriptor(sulf + M_DSCRP_COL_SUF + sulf1, "");
            icd1 = new ItemDescriptor(sulf + M_LOCODE_COL_SUF + sulf1, busLC);
            busNode = new TreeTableNodeDescriptor(sulf + sulf1, BUS + busStr, new ItemDescriptor[] {
                icd0, icd1
            }, BUS_IMAGE, BUS_IMAGE);
            TreeNodeInfo subInfo = new TreeNodeInfo(parent, busBean, false);
            busNode.setUserObject(subInfo);
            buildBusTree(busNode, subInfo, busLC, busBean);
            info.addChild(sulf, busNode);
        }
    }

    /**
     * Builds the system tree under SysRoot: one node per drawer in the table, named and keyed by
     * drawer ID, titled with the UNIT prefix and with blank cells, each filled with its buses and
     * slots. Drawers list in key order, not in the table's order.
     */
    private void buildSystemIO()
    {
        m_ttndSysRoot = new TreeTableNodeDescriptor("SysRoot", "", new ItemDescriptor[0]);
        m_ttndSysRoot.setUserObject(new TreeNodeInfo(null, null, false));
        Enumeration drawers = m_ioHash.elements();
        if(drawers == null)
            return;
        TreeNodeInfo tni = (TreeNodeInfo)m_ttndSysRoot.getUserObject();
        PIIODrawerDataBean drawer = null;
        String unit = null;
        ItemDescriptor icd0 = null;
        ItemDescriptor icd1 = null;
        while(drawers.hasMoreElements()) 
        {
            drawer = (PIIODrawerDataBean)drawers.nextElement();
            unit = drawer.getDrawerID();
            icd0 = new ItemDescriptor(unit + M_DSCRP_COL_SUF, "");
            icd1 = new ItemDescriptor(unit + M_LOCODE_COL_SUF, "");
            TreeTableNodeDescriptor drawerNode = new TreeTableNodeDescriptor(unit, UNIT + unit, new ItemDescriptor[] {
                icd0, icd1
            }, DRAWER_IMAGE, DRAWER_IMAGE);
            TreeNodeInfo info = new TreeNodeInfo(m_ttndSysRoot, drawer, false);
            drawerNode.setUserObject(info);
            buildDrawerTree(drawerNode, unit, info, drawer);
            tni.addChild(unit, drawerNode);
        }
    }

    /**
     * Copies a profile node for a tag tree: node and cell names get prefix, only the Description
     * and Location cells (2 and 3) are kept, and the copy starts with no parent or children.
     * subTree must be a profile node, since a system node has only two cells.
     */
    private TreeTableNodeDescriptor createTagNode(TreeTableNodeDescriptor subTree, String prefix)
    {
        ItemDescriptor icd[] = subTree.getColumnData();
        ItemDescriptor icdArray[] = {
            new ItemDescriptor(prefix + icd[2].getName(), icd[2].getTitle()), new ItemDescriptor(prefix + icd[3].getName(), icd[3].getTitle())
        };
        TreeTableNodeDescriptor result = new TreeTableNodeDescriptor(prefix + subTree.getName(), subTree.getTitle(), icdArray, subTree.getImageSrc(), subTree.getImageSrc());
        result.setUserObject(new TreeNodeInfo(null, ((TreeNodeInfo)subTree.getUserObject()).getCimBean(), true));
        result.setLeaf(subTree.isLeaf());
        return result;
    }

    /**
     * Looks up a system slot by DRC index text and returns its location cell, bus location plus
     * slot location; null when no slot has that index.
     */
    public String drcToLocCode(String drcIndex)
    {
        TreeTableNodeDescriptor ttnd = null;
        ttnd = (TreeTableNodeDescriptor)m_sysSlots.get(drcIndex);
        if(ttnd == null)
            return null;
        ItemDescriptor[] icd = ttnd.getColumnData();
        return icd[1].getTitle();
    }

    /**
     * Returns the system slot's description cell for a DRC index, blank when the description could
     * not be read, or null when no slot matches.
     */
    public String getSlotDescription(String drcIndex)
    {
        TreeTableNodeDescriptor ttnd = null;
        ItemDescriptor[] icd = null;
        String desc = null;
        
	ttnd = (TreeTableNodeDescriptor)m_sysSlots.get(drcIndex);
        if(ttnd != null) {
		icd = ttnd.getColumnData();
		desc = icd[0].getTitle();
	}

        return desc;
    }

    /**
     * Returns five tag copies of a profile subtree in id-constant order, each null when nothing
     * below qualifies. A slot yields all five except load source, which needs Required true. A
     * drawer or bus copy for a kind is made only when some child yields that kind, so a bus with
     * required slot A and optional slot B appears in the load-source tree with only A and in the
     * other four with both.
     */
    private TreeTableNodeDescriptor[] buildTagSubTree(TreeTableNodeDescriptor subTree)
    {
        TreeTableNodeDescriptor child = null;
        TreeTableNodeDescriptor rchild[] = null;
        TreeTableNodeDescriptor loTag = null;
        TreeTableNodeDescriptor altLoTag = null;
        TreeTableNodeDescriptor ecsTag = null;
        TreeTableNodeDescriptor conTag = null;
        TreeTableNodeDescriptor altConTag = null;
        TreeNodeInfo loInfo = null;
        TreeNodeInfo altLoInfo = null;
        TreeNodeInfo ecsInfo = null;
        TreeNodeInfo conInfo = null;
        TreeNodeInfo altConInfo = null;
        if(!subTree.isLeaf())
        {
            TreeTableNodeDescriptor child_array[] = ((TreeNodeInfo)subTree.getUserObject()).getChildren();
            for(int i = 0; i < child_array.length; i++)
            {
                TreeTableNodeDescriptor tmp[] = buildTagSubTree(child_array[i]);
                if(tmp[0] != null)
                {
                    if(loTag == null)
                    {
                        loTag = createTagNode(subTree, M_TAG_LO_PRE);
                        loInfo = (TreeNodeInfo)loTag.getUserObject();
                    }
                    child = tmp[0];
                    loInfo.addChild(child.getName(), child);
                    ((TreeNodeInfo)child.getUserObject()).setParent(loTag);
                }
                if(tmp[1] != null)
                {
                    if(altLoTag == null)
                    {
                        altLoTag = createTagNode(subTree, M_TAG_ALTLO_PRE);
                        altLoInfo = (TreeNodeInfo)altLoTag.getUserObject();
                    }
                    child = tmp[1];
                    altLoInfo.addChild(child.getName(), child);
                    ((TreeNodeInfo)child.getUserObject()).setParent(altLoTag);
                }
                if(tmp[2] != null)
                {
                    if(ecsTag == null)
                    {
                        ecsTag = createTagNode(subTree, M_TAG_ECS_PRE);
                        ecsInfo = (TreeNodeInfo)ecsTag.getUserObject();
                    }
                    child = tmp[2];
                    ecsInfo.addChild(child.getName(), child);
                    ((TreeNodeInfo)child.getUserObject()).setParent(ecsTag);
                }
                if(tmp[3] != null)
                {
                    if(conTag == null)
                    {
                        conTag = createTagNode(subTree, M_TAG_CON_PRE);
                        conInfo = (TreeNodeInfo)conTag.getUserObject();
                    }
                    child = tmp[3];
                    conInfo.addChild(child.getName(), child);
                    ((TreeNodeInfo)child.getUserObject()).setParent(conTag);
                }
                if(tmp[4] != null)
                {
                    if(altConTag == null)
                    {
                        altConTag = createTagNode(subTree, M_TAG_ALTCON_PRE);
                        altConInfo = (TreeNodeInfo)altConTag.getUserObject();
                    }
                    child = tmp[4];
                    altConInfo.addChild(child.getName(), child);
                    ((TreeNodeInfo)child.getUserObject()).setParent(altConTag);
                }
            }

            // Null entries tell the caller that this branch adds nothing to that tree.
            rchild = (new TreeTableNodeDescriptor[] {
                loTag, altLoTag, ecsTag, conTag, altConTag
            });
            return rchild;
        }
        rchild = (new TreeTableNodeDescriptor[] {
            null, null, null, null, null
        });
        // only required slots may be tagged as load source
        if(subTree.getColumnData()[0].getTitle().equalsIgnoreCase("true"))
            rchild[0] = createTagNode(subTree, M_TAG_LO_PRE);
        rchild[3] = createTagNode(subTree, M_TAG_CON_PRE);
        rchild[1] = createTagNode(subTree, M_TAG_ALTLO_PRE);
        rchild[4] = createTagNode(subTree, M_TAG_ALTCON_PRE);
        rchild[2] = createTagNode(subTree, M_TAG_ECS_PRE);
        return rchild;
    }

    /**
     * Prints the cells in parentheses separated by commas, using each ItemDescriptor's toString;
     * an empty array prints ().
     */
    private void printOneRow(ItemDescriptor icd[])
    {
        if(icd.length == 0)
        {
            System.out.print("()");
            return;
        }
        System.out.print("(" + icd[0]);
        for(int j = 1; j < icd.length; j++)
            System.out.print(", " + icd[j]);

        System.out.print(")");
    }

    /**
     * Prints a tree to standard output and ends the line; called after each add and each subtree
     * removal.
     */
    private void printSubTree(TreeTableNodeDescriptor ttnd, int depth, boolean isFirst)
    {
        pSubTree(ttnd, depth, isFirst);
        System.out.println("");
    }

    /**
     * A node with children starts a new line, indented five spaces plus five per depth level; a
     * first childless child also starts a line, while later childless siblings follow on the same
     * line after a comma.
     */
    private void pSubTree(TreeTableNodeDescriptor ttnd, int depth, boolean isFirst)
    {
        String blanks = "     ";
        if(ttnd == null)
        {
            System.out.println("null tree table node");
            return;
        }
        TreeTableNodeDescriptor children[] = ((TreeNodeInfo)ttnd.getUserObject()).getChildren();
        if(children == null || children.length == 0)
        {
            if(isFirst)
            {
                System.out.println("");
                for(int j = 0; j < depth; j++)
                    blanks = blanks + "     ";

                System.out.print(blanks + ttnd.getName());
                printOneRow(ttnd.getColumnData());
                return;
            } else
            {
                System.out.print(",   " + ttnd.getName());
                printOneRow(ttnd.getColumnData());
                return;
            }
        }
        System.out.println("");
        for(int k = 0; k < depth; k++)
            blanks = blanks + "     ";

        System.out.print(blanks + ttnd.getName());
        printOneRow(ttnd.getColumnData());
        pSubTree(children[0], depth + 1, true);
        for(int i = 1; i < children.length; i++)
            pSubTree(children[i], depth + 1, false);

    }

    /**
     * Only logs the selection event.
     */
    public void selectionChanged(TaskSelectionEvent selectionEvent)
    {
        System.err.println("PIProfileIOBean.selectionChanged():" + "SelectionChanged....." + selectionEvent);
    }

    /**
     * Handles edits of a profile node's Required or Pool cell. The node is found from the cell
     * name up to '*', e.g. Prof_U5_2*Pool gives Prof_U5_2; a non-blank Pool value must pass
     * parsePoolId. A changed value goes into that cell and, for a drawer or bus, into the same
     * cell of every node below, so one edit sets all its slots.
     */
    public void taskCompleted(TaskNotifyCompleteEvent taskCompleteEvent)
    {
        System.err.println("PIProfileIOBean.taskCompleted():" + "Complete event ...." + taskCompleteEvent);
        System.err.println("Get Source : " + taskCompleteEvent.getSource());
        System.err.println("Get Element name : " + taskCompleteEvent.getElementName());
        String elmName = taskCompleteEvent.getElementName();
        // Every cell registered by createProfNode has a '*' in its name, so indexOf finds one
        // here.
        String key = elmName.substring(0, elmName.indexOf("*"));
        TreeTableNodeDescriptor ttnd = (TreeTableNodeDescriptor)m_profNodes.get(key);
        ItemDescriptor icd[] = ttnd.getColumnData();
        int colNum = 0;
        if(taskCompleteEvent.getElementName().endsWith(M_REQ_COL_SUF))
        {
            colNum = 0;
            System.err.println("CheckBox!!!");
        } else
        if(taskCompleteEvent.getElementName().endsWith(M_POOL_COL_SUF))
        {
            colNum = 1;
            System.err.println("Pool Id Changed!!!!");
            String poolId = taskCompleteEvent.getValue().trim();
            // A blank pool is accepted and clears the pool; the blank check is made after
            // trimming.
            if(poolId != null && !"".equals(poolId))
                try
                {
                    parsePoolId(poolId);
                }
                catch(IllegalUserDataException e)
                {
                    (new TaskMessage(m_utm, e.getMessage(), 1)).invoke();
                    // The rejected text is not written to the column data, and the tree is
                    // refreshed before returning.
                    m_utm.refreshElement("ProfileP05PhysicalIO.ProfileIOTree");
                    return;
                }
        }
        // The comparison ignores case, so retyping True over true is no change; the value stored
        // is trimmed.
        if(!taskCompleteEvent.getValue().equalsIgnoreCase(icd[colNum].getTitle()))
        {
            if(!ttnd.isLeaf())
                setColumnData(taskCompleteEvent.getValue().trim(), ttnd, colNum);
            else
                icd[colNum].setTitle(taskCompleteEvent.getValue().trim());
            m_utm.refreshElement("ProfileP05PhysicalIO.ProfileIOTree");
        }
    }

    /**
     * Sets column n of ttnd and every node below it to val; slots have no children, which ends the
     * recursion.
     */
    private void setColumnData(String val, TreeTableNodeDescriptor ttnd, int n)
    {
        TreeNodeInfo tni = (TreeNodeInfo)ttnd.getUserObject();
        TreeTableNodeDescriptor children[] = null;
        ItemDescriptor icds[] = ttnd.getColumnData();
        // Every descendant is visited, also below a node that already holds the value, since
        // some of its slots may differ.
        icds[n].setTitle(val);
        if(tni != null && tni.hasChildren())
        {
            children = tni.getChildren();
            for(int i = 0; i < children.length; i++)
                setColumnData(val, children[i], n);

        }
    }

    /**
     * Stores the maximum pool count as given; actionPerformed passes it to the pool dialog
     * unchanged.
     */
    public void setMaxIOPools(String totalIOPools)
    {
        System.err.println("max io Pools...." + totalIOPools);
        m_maxIOPools = totalIOPools;
    }

    /**
     * A null array is ignored, keeping the previous list, which starts empty.
     */
    public void setCecIOPools(String ioPools[])
    {
        if(ioPools != null)
            m_cecIOPools = ioPools;
    }

    /**
     * Per-node data held as a descriptor's user object: the children keyed by name, the parent
     * descriptor and the hardware bean the node stands for. Children come back sorted by key as
     * strings, so U10 lists before U2.
     */
    public class TreeNodeInfo
    {

        private TreeMap m_children;
        private TreeTableNodeDescriptor m_parent;
        private PIDataBeanInterface m_cimBean;

        void addChild(String cpName, TreeTableNodeDescriptor child)
        {
            m_children.put(cpName, child);
        }

        void removeChild(String cpName)
        {
            m_children.remove(cpName);
        }

        void resetChildren()
        {
            m_children.clear();
        }

        /**
         * Returns a new array of the children in key order, so callers may add or remove children
         * while looping over it.
         */
        TreeTableNodeDescriptor[] getChildren()
        {
            TreeTableNodeDescriptor rtd[] = new TreeTableNodeDescriptor[0];
            rtd = (TreeTableNodeDescriptor[])m_children.values().toArray(rtd);
            return rtd;
        }

        boolean hasChildren()
        {
            if(m_children.size() > 0)
                return true;
            else
                return false;
        }

        void setParent(TreeTableNodeDescriptor parent)
        {
            m_parent = parent;
        }

        TreeTableNodeDescriptor getParent()
        {
            return m_parent;
        }

        PIDataBeanInterface getCimBean()
        {
            return m_cimBean;
        }

        /**
         * Both values of isProfTree create a TreeMap, so the flag does not change behaviour.
         */
        TreeNodeInfo(TreeTableNodeDescriptor parent, PIDataBeanInterface cimBean, boolean isProfTree)
        {
            m_parent = parent;
            if(isProfTree)
                m_children = new TreeMap();
            else
                m_children = new TreeMap();
            m_cimBean = cimBean;
        }
    }
    
    /**
     * Pool dialog bean, created anew on each Advanced button press.
     */
    private PIIOPoolBean m_ioPoolBean = null;
    /**
     * Maximum pool count from setMaxIOPools; starts as 0.
     */
    private String m_maxIOPools = "0";
    
    /**
     * Resource and dialog names handed to AuimlAdapter for the pool dialog and the missing-I/O
     * dialog.
     */
    private static String LPAR_PROP_FILE = "com.ibm.hsc.auiml.databeans.lpar.LparProperties";
    private static String IO_POOL_DIALOG = "LparIOPool";
    private static String PROFILE_FILE = "com.ibm.hsc.auiml.databeans.profile.PIPartitionProfileAuiml";
    private static String MISSING_DIALOG = "Panel1";
    private String[] m_cecIOPools = new String[0];

    /**
     * Handles only the Advanced button: calls storeElement on the profile tree, merges slot pools
     * into the profile through verifyChanges, then opens the pool dialog with the slot pools, the
     * profile's pools, the maximum and the system's pools. If the dialog reports a change, its
     * list replaces the profile's pool ids.
     */
    public void actionPerformed(TaskActionEvent taskActionEvent)
    {
        if(taskActionEvent.getElementName().equals("ProfileP05PhysicalIO.AdvancedButton"))
        {
            m_utm.storeElement("ProfileP05PhysicalIO.ProfileIOTree");
            verifyChanges();
            
	    String ioPools[] = null;
            // Read after verifyChanges, so it already includes every pool typed on a slot.
            UnsignedInt16 lparIOPools[] = m_cimProfBean.getLparPoolIds();
            if (lparIOPools != null) {
                // convert the profile's pool ids to strings
                ioPools = new String[lparIOPools.length];
               
                for (int i=0; i<ioPools.length; i++) {
                  ioPools[i] = lparIOPools[i].toString();
                }
            }
            m_ioPoolBean = new PIIOPoolBean("PROPERTIES");
            m_ioPoolBean.load();

            try {
    		AuimlAdapter adapter = new AuimlAdapter(LPAR_PROP_FILE, IO_POOL_DIALOG, new DataBean[] { m_ioPoolBean }, m_utm);
    		m_ioPoolBean.setUTM(adapter);
    		m_ioPoolBean.setIOPoolList(getIOPools());
                // pass a list of lpar pool Ids to bean
    		m_ioPoolBean.setLparIOPoolList(ioPools);
    		m_ioPoolBean.setMaxIOPool(m_maxIOPools);
    		// pass a list of cec pool Ids to the bean
    		m_ioPoolBean.setSystemIOPools(m_cecIOPools);
    		adapter.addTaskActionListener(m_ioPoolBean);
    		adapter.invoke();
    		// did the dialog change the pool list
    		if (m_ioPoolBean.isModified()) {
    		    // found changed ID store them back in the profile
                    String tmp[] = m_ioPoolBean.getLparIOPoolList();
                    // Each returned string is parsed as an unsigned 16-bit id.
                    UnsignedInt16[] newIds = new UnsignedInt16[tmp.length];
    		    for (int i=0; i<tmp.length; i++) {
    			newIds[i] = new UnsignedInt16(tmp[i]);
    		    }
    		    m_cimProfBean.setLparPoolIds(newIds);
    		}
            } catch (TaskManagerException e) {
    		// A TaskManagerException skips the update, leaving the profile's ids as verifyChanges
    		// set them, and is only printed.
    		e.printStackTrace();
            }
        }
    }

    /**
     * Opens the missing-I/O dialog for the profile slots that load could not match to system
     * slots; does nothing when every slot matched, so it is only useful after load.
     */
    public void launchMissingIO() {
	if (m_missingList.size() > 0) {
    		PIMissingIOBean missingIO = null;
    		missingIO = new PIMissingIOBean(m_cimProfBean, m_missingList);
            	try {
		    AuimlAdapter adapter = new AuimlAdapter(PROFILE_FILE, MISSING_DIALOG, new DataBean[] { missingIO }, m_utm);
		    missingIO.setUTM(adapter);
		    adapter.addTaskActionListener(missingIO);
		    adapter.showIt();
		} catch (TaskManagerException e) {
		    e.printStackTrace();
		}
	}
    }

    /**
     * Accepts only plain digits in 0..65534, e.g. 12; -1 and 12a fail the pattern, 70000 fails the
     * range check, and a digit string too long for an int fails the parse. The upper bound keeps
     * an entered id from equalling 65535, which save writes for no pool.
     */
    private void parsePoolId(String id)
            throws IllegalUserDataException
    {
        if(id.matches(".*[^0-9].*"))
            throw new IllegalUserDataException(RANGE_ERROR);
        try
        {
            Integer tmp = new Integer(id);
            if(tmp.intValue() < 0 || tmp.intValue() > 65534)
                throw new IllegalUserDataException(RANGE_ERROR);
        }
        catch(NumberFormatException e)
        {
            throw new IllegalUserDataException(RANGE_ERROR);
        }
    }
}
