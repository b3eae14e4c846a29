/*
 * Holds the state behind a system-profile editing panel: a tree of a managed server's partitions
 * with their profiles beneath, and a table of chosen partition/profile pairs. Tree nodes are built
 * on demand from m_treeMap, one level per parent name stored through setLparTreeTreeParent.
 * Selecting in the tree or the table switches the Add and Remove buttons through the
 * UserTaskManager so only one side holds a selection. addLparToList and removeRows keep four
 * parallel lists in step and redraw the table on the Swing thread. setServerName, setTreeMap and
 * setUTM must be called before the tree is expanded or a selection arrives.
 */
package com.ibm.hsc.auiml.databeans.sysprofile;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class PISystemProfBean extends AuimlDataBeanAdapter implements
		 TaskSelectionListener
{
   private String m_sSysProfName;
   private boolean m_nameModified = false;      // user wants to rename profile
   private boolean m_sysProfModified = false;   // lpar/profile list has been changed

   /**
    * Name of the node whose children getLparTreeChildren returns: null asks for the root,
    * "MACHINE" for the partitions, anything else is taken as a partition name.
    */
   private String m_sLparTree;
   private NodeDescriptor[] m_ndLparTree;
   private NodeDescriptor[] m_ndLparTreeSelection;

   private String[] m_sLpars;
   private ItemDescriptor[] m_idLpars;

   private String[] m_sProfiles;
   private ItemDescriptor[] m_idProfiles;

   // tree map contains profiles listed under partitions
   // partition names are keys, arrays of profile names are values
   private Hashtable m_treeMap = null;
   private String m_serverName = null;

   private UserTaskManager m_utm = null;

   /**
    * Partition names of the table rows, paired by index with m_sysProfProfileList, so index i of
    * both lists describes the same row.
    */
   private ArrayList m_sysProfLparList = new ArrayList();
   private ArrayList m_sysProfProfileList = new ArrayList();
   /**
    * Item descriptors for the two table columns; table row i is index i of m_idLparList and of
    * m_idProfileList, which removeRows relies on.
    */
   private ArrayList m_idProfileList = new ArrayList();
   private ArrayList m_idLparList = new ArrayList();

   // Node Icon Image names
   private static final String LPAR_IMAGE = "images/D_console.t.gif";
   private static final String PROFILE_IMAGE = "images/configuration.t.gif";
   private static final String MACHINE_IMAGE = "images/hsc_managed_sys.t.gif";

	private static final String DB_STRING = "###### PISystemProfBean ######";
   private static final String DELIM = "~";

   public static final String ROW = "ROW";
   public static final String MACHINE = "MACHINE";
	public static final String LPAR_TREE = "LparTree";
	public static final String ADD_BUTTON = "AddButton";
	public static final String REMOVE_BUTTON = "RemoveButton";
	public static final String SYS_TABLE = "SysProfTable";

   public PISystemProfBean()
   {
	}

   //
   // DataBeanAdapter overrides
   //

	//-----
	public Capabilities getCapabilities()
	{
		return null;
	}

	//-----
	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	//-----
	public void load()
	{
		// Resets names, selections and descriptor arrays to empty; the four row lists and the
		// modified flags are left as they are.
		m_sSysProfName = "";
		m_sLparTree = "";
		m_ndLparTree = new NodeDescriptor[0];
		m_ndLparTreeSelection = new NodeDescriptor[0];

		m_sLpars = new String[0];
		m_idLpars = new ItemDescriptor[0];

		m_sProfiles = new String[0];
		m_idProfiles = new ItemDescriptor[0];

	}

   //-----
   public void save()
   {
	}
   public void setServerName(String serverName)
   {
      m_serverName = serverName;
   }

   public void setTreeMap(Hashtable treeMap)
   {
      m_treeMap = treeMap;
   }

   //
   //   LparTree
   //

   //-----
   public void setSysProfName(String sSysProfName)
      throws IllegalUserDataException
   {
      System.err.println("*************** setSysProfName *********");
      // After load the old name is "", so any non-empty name sets the rename flag; sSysProfName
      // must be non-null because equals is called on it.
      if (m_sSysProfName != null && !sSysProfName.equals(m_sSysProfName))
         m_nameModified = true;

      m_sSysProfName = sSysProfName;
   }

   //-----
   public String getSysProfName()
   {
      return m_sSysProfName;
   }

   //-----
   public void setLparTreeSelection(NodeDescriptor[] nd)
   {
      // Only the first node counts, so nd must hold at least one element; a leaf (profile) enables
      // Add, a partition or machine node disables it.
      NodeDescriptor node = nd[0];
      if (node != null)
      {
         if (node.isLeaf())
            m_utm.setEnabled(ADD_BUTTON, true);
         else
            m_utm.setEnabled(ADD_BUTTON, false);

         // Disabling Remove and clearing the table selection leaves the tree as the only place
         // with a selection.
         m_utm.setEnabled(REMOVE_BUTTON, false);
         m_utm.setSelectedRows(SYS_TABLE, null);
      }
      m_ndLparTreeSelection = nd;
   }

   //-----
   public NodeDescriptor[] getLparTreeSelection()
   {
      return m_ndLparTreeSelection;
   }

   //-----
   public void setLparTreeTreeParent(String parentName)
   {
      m_sLparTree = parentName;
   }

   //-----
   public NodeDescriptor[] getLparTreeChildren()
   {
      // Returns the children of the parent last stored by setLparTreeTreeParent.
      return getTreeChildren(m_sLparTree);
   }

   //
   //   Lpar List
   //

   //-----
   public void setLparsSelection(String[] selected)
      throws IllegalUserDataException
   {
      m_sLpars = selected;
   }

   //-----
   public String[] getLparsSelection()
   {
      return m_sLpars;
   }

   //-----
   public void setLparsList(ItemDescriptor[] lpars)
      throws IllegalUserDataException
   {
      // Appends rather than replaces, so items accumulate in m_idLparList, which getLparsList
      // reports instead of m_idLpars.
      if (lpars != null)
         for (int i = 0; i < lpars.length; i++)
         {
            m_idLparList.add(lpars[i]);
         }
      m_idLpars = lpars;
   }

   //-----
   public ItemDescriptor[] getLparsList()
   {
      // A new array is built from the list on each call, so later list changes do not alter an
      // array already returned.
      return (ItemDescriptor[])(m_idLparList.toArray(new ItemDescriptor[0]));
   }

   //
   //   Profile List
   //

   //-----
   public void setProfilesSelection(String[] selected)
      throws IllegalUserDataException
   {
         m_sProfiles = selected;
   }

   //-----
   public String[] getProfilesSelection()
   {
         return m_sProfiles;
   }

   //-----
   public void setProfilesList(ItemDescriptor[] profiles)
      throws IllegalUserDataException
   {
      // Like setLparsList, items are appended to m_idProfileList, and getProfilesList reports that
      // list.
      if (profiles != null)
         for (int i = 0; i < profiles.length; i++)
           m_idProfileList.add(profiles[i]);

      m_idProfiles = profiles;
   }

   //-----
   public ItemDescriptor[] getProfilesList()
   {
         return (ItemDescriptor[])(m_idProfileList.toArray(new ItemDescriptor[0]));
   }

   //
   //  Access methods for putting selected info on main HTML page
   //

	public ArrayList getSysProfLparList()
   {
      return m_sysProfLparList;
   }

	public ArrayList getSysProfProfileList()
   {
      return m_sysProfProfileList;
   }

   public boolean isNameModified()
   {
      return m_nameModified;
   }

   public boolean isSysProfModified()
   {
      return m_sysProfModified;
   }

   public void setNameModified(boolean modified)
   {
      m_nameModified = modified;
   }

   public void setUTM(UserTaskManager utm)
   {
      m_utm = utm;
   }

   //
   //   Private Tree node methods
   //

	//-----
	private NodeDescriptor[] getTreeChildren(String parent)
	{

     // A null parent yields one root node for the server, marked non-leaf and expand-requested so
     // its partitions are fetched straight away.
     if(parent == null)
     {
        NodeDescriptor root = new NodeDescriptor(MACHINE,m_serverName,MACHINE_IMAGE, MACHINE_IMAGE);
        // Default to containers for now
        root.setLeaf(false);
        root.setExpandRequested(true);
        return new NodeDescriptor[] {root};

     }
     else if(parent.equals(MACHINE))
        return getPartitionNodes();
     else
        return getProfileNodes(parent);

	}

   private NodeDescriptor createProfileNode(String partition, String profile)
   {
         return null;
   }

   private NodeDescriptor[] getProfileNodes(String sPartition)
   {
      NodeDescriptor node = null;
      NodeDescriptor[] nodes = new NodeDescriptor[] {};
      Object obj = null;

      // m_treeMap must be set and its values must be String arrays; a partition with no entry gets
      // an empty array.
      String[] profiles = (String[])m_treeMap.get(sPartition);
      if(profiles != null)
      {
         nodes = new NodeDescriptor[profiles.length];
         for(int x=0; x < profiles.length; x++)
         {
            // The node name joins profile and partition, e.g. profile "default" under "lpar1"
            // becomes "default~lpar1", so equal profile names in different partitions stay
            // distinct; the user object keeps the partition name for the Add handler.
            node = new NodeDescriptor(profiles[x]+DELIM+sPartition,profiles[x], PROFILE_IMAGE, PROFILE_IMAGE);
            node.setLeaf(true);
            node.setUserObject(sPartition);
            nodes[x] = node;
         }
      }

      return nodes;
   }

   private NodeDescriptor[] getPartitionNodes()
   {
      java.util.Set keySet = m_treeMap.keySet();
      // Keys must be Strings; sorting lists partitions alphabetically, and each is a non-leaf so
      // the tree asks for its profiles when expanded.
      String[] partitions = (String[])keySet.toArray(new String[0]);
      Arrays.sort(partitions);

      NodeDescriptor node = null;
      ArrayList nodeList = new ArrayList();

      if(partitions != null && partitions.length > 0)
      {
         for(int x=0; x < partitions.length; x++)
         {
            String part = partitions[x];

            node = new NodeDescriptor(part, part, LPAR_IMAGE, LPAR_IMAGE);
            node.setLeaf(false);
            nodeList.add(node);
         }
      }

      if (IDebug.enabled())
      {
         System.err.println(DB_STRING + " getPartitionNodes()>>>>");
         System.err.println("Partitions returned......");
         Iterator it = nodeList.iterator();
         while (it.hasNext())
         {
            node = (NodeDescriptor)it.next();
            System.err.println(node);
            System.err.println("#");
         }
      }

      return (NodeDescriptor[])nodeList.toArray(new NodeDescriptor[0]);
   }

   public void addLparToList(String lparName, String profileName)
   {
      // Row ids: for partition "lpar1" and profile "default" the partition item is "lpar1ROW" and
      // the profile item "defaultlpar1ROW"; the partition item also carries the profile name.
      ItemDescriptor lpar = new ItemDescriptor((lparName+ROW), lparName);
      lpar.setUserObject(profileName);
      ItemDescriptor profile  = new ItemDescriptor((profileName+lparName+ROW), profileName);

      m_idLparList.add(lpar);
      m_idProfileList.add(profile);
      m_sysProfLparList.add(lparName);
      m_sysProfProfileList.add(profileName);

      // The flag is only ever set here and in removeRows, never cleared.
      if (!m_sysProfModified)
         m_sysProfModified = true;

      debug();

      try
      {
         final UserTaskManager t_utm =  m_utm;
         // invokeAndWait blocks until the table redraw runs on the event thread, so this must not
         // be called from that thread, where it throws an Error; interrupts and redraw failures
         // are swallowed and the lists stay changed.
         SwingUtilities.invokeAndWait(
            new Runnable()
            {
               public void run()
               {
                  t_utm.refreshElement(SYS_TABLE);
               }
            }
         );
   	}
   	catch (InterruptedException ei) { }
   	catch (InvocationTargetException e) { }

   }


   public boolean tableContains(String profName)
   {
      // Searches the partition-name column; the Add handler passes the partition of the selected
      // profile, so each partition can hold only one row.
      if (m_sysProfLparList.contains(profName))
         return true;

      return false;
   }

   public void removeRows()
   {
      // Row indices as shown in the table, which index the snapshot arrays below.
      int[] rows = m_utm.getSelectedRows(SYS_TABLE);
      if (IDebug.enabled())
      {
         System.err.println(DB_STRING + " removeRows()<<<<<");
         debug();
      }
      if (rows != null && rows.length > 0)
      {

         // represents the items in the table
         ItemDescriptor[] items = (ItemDescriptor[])(m_idLparList.toArray(new ItemDescriptor[0]));
         ItemDescriptor[] profileItems = (ItemDescriptor[])(m_idProfileList.toArray(new ItemDescriptor[0]));

         for (int idx = 0; idx < rows.length; idx++)
         {
            int row = rows[idx];
            ItemDescriptor item  = items[row];
            String name = item.getTitle();
            // Removes the first row with this partition name from both name lists at the same
            // index, keeping them paired.
            int nameIdx = m_sysProfLparList.indexOf(name);
            m_sysProfLparList.remove(nameIdx);
            m_sysProfProfileList.remove(nameIdx);

            // Descriptors are removed by lookup, not by row index, since earlier removals have
            // shifted positions in the live lists.
            int itemIdx = m_idLparList.indexOf(item);
            m_idLparList.remove(itemIdx);

            // remove selected profiles with lpars
            ItemDescriptor profItm = profileItems[row];
            int pItemIdx = m_idProfileList.indexOf(profItm);
            m_idProfileList.remove(pItemIdx);
         }

         if (!m_sysProfModified)
              m_sysProfModified = true;
      }

      if(IDebug.enabled())
      {
         System.err.println(DB_STRING + " removeRows()>>>>>>>");
         debug();
      }

      try
      {
         final UserTaskManager t_utm =  m_utm;
         SwingUtilities.invokeAndWait(
            new Runnable()
            {
               public void run()
               {
                  t_utm.refreshElement(SYS_TABLE);
               }
            }
         );

   	}
   	catch (InterruptedException ei) { }
   	catch (InvocationTargetException e) { }
   }


   /**
    * Dumps both row-list pairs to stderr when debugging is on.
    */
   public void debug()
   {
         // DEBUG
      if (IDebug.enabled())
      {
         System.err.println(DB_STRING + " ############# DEBUG ########");


         Iterator itr, itr2;
         itr = m_idLparList.iterator();
         itr2 = m_idProfileList.iterator();
         System.err.println(" Lpar list size : " + m_idLparList.size()) ;
         System.err.println(" Profile list size : " + m_idProfileList.size());

         if (m_idLparList.size() != m_idProfileList.size()) System.err.println(" Sizes do not match..... ");


         System.err.println(" Lpar/Profile List : ");
         // Pairs are printed only while both iterators have elements, so entries past the shorter
         // list are not shown, though the size mismatch is reported above.
         while (itr.hasNext() && itr2.hasNext() )
         {
            ItemDescriptor name = (ItemDescriptor)itr.next();
            ItemDescriptor prof = (ItemDescriptor)itr2.next();


            System.err.println(name.getTitle() + "/" + prof.getTitle() );
         }

         System.err.println("sys prof Lpar num: " + m_sysProfLparList.size());
         System.err.println("sys prof Profile num: " + m_sysProfProfileList.size());
         itr = m_sysProfLparList.iterator();
         itr2 = m_sysProfProfileList.iterator();
         while(itr.hasNext() && itr2.hasNext())
         {
            Object name = itr.next();
            Object prof = itr2.next();
            System.err.println(name + "/" + prof);
         }


         System.err.println("########### DONE DEBUG ##########\n\n");
      }
   }


   /**
    * A selection in the table enables Remove, disables Add and clears the tree selection,
    * mirroring setLparTreeSelection; events from other elements are ignored.
    */
   public void selectionChanged(TaskSelectionEvent e)
   {
      if (SYS_TABLE.equals(e.getElementName()))
      {
         m_utm.setEnabled(REMOVE_BUTTON, true);
         m_utm.setEnabled(ADD_BUTTON, false);

         // de-select the tree selection
         NodeDescriptor[] nodes = getLparTreeSelection();
         if(nodes != null && nodes.length != 0)
         {
            if (IDebug.enabled())
            {
               System.err.println("Tree Node Selection Summary: ");
               System.err.println("Nodes.length == " + nodes.length);
               System.err.println("Items : ");
               for (int ii = 0; ii < nodes.length; ii ++)
               {
                  System.err.println(nodes[ii]);
               }
            }

            // Only the first selected tree node is deselected, by its node name.
            m_utm.setSelected(nodes[0].getName(), false);
         }
      }
   }
}
