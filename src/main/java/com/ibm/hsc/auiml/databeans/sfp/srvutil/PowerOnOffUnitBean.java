/*
 * Builds and drives a power on/off panel that shows the system's IO as a three-level tree table:
 * units (drawers), their buses, and each bus's slots. Every row carries a description column and a
 * location code column. prepare() creates the columns and builds the whole tree from the drawer
 * hashtable given to the constructor, attaching to each node a TreeNodeInfo that holds its parent,
 * its name-sorted children and its data bean. Selecting a row disables the three action buttons
 * and posts the row's location code to the tasklet; the reply comes back through update(), which
 * re-enables the buttons only for the still-selected location when it lies in a power domain.
 * panelAction() forwards Power On, Power Off, Advanced or Cancel to the tasklet, and prepare()
 * must run before selection or update calls because it creates the lock they use.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.client.PIDataBeanInterface;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

public class PowerOnOffUnitBean extends PanelBean implements DataBean, TaskSelectionListener, ServiceUtilConstants {

  private static final String TRACE_MASKD = "JPWRXBND";
  /**
   * TRACE_MASKF tags step-by-step flow traces written at trace level 2 or higher, while
   * TRACE_MASKT tags entry and exit traces written at level 1 or higher.
   */
  private static final String TRACE_MASKF = "JPWRXBNF";
  private static final String TRACE_MASKT = "JPWRXBNT";

      
  private static final String PROFILE_BUNDLE  = "PIHSCCommonBundle";
  /**
   * Column headers of the tree table, looked up once when the class loads; prepare() uses them for
   * the description and location code columns.
   */
  private static final String DESCRIPTION     =  HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE,"DESCRIPTION");
  private static final String LOCATION_CODE   =  HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE,"LOCATION_CODE");


  private static final String DRAWER_IMAGE = "images/drawer_device.gif";
  private static final String SLOT_IMAGE   = "images/D_adapter.t.gif";
  private static final String BUS_IMAGE    = "images/D_bus.t.gif";

  /**
   * Element names of the tree table and the three action buttons; panelAction() compares the
   * event's element name to them, and the button names also go out as the "event" value of tasklet
   * requests.
   */
  protected static final String TREE_TABLE           = "SystemIOTree";
  protected static final String POWER_ON             = "PowerOnButton";
  protected static final String POWER_OFF            = "PowerOffButton";
  protected static final String ADVANCED_BUTTON      = "AdvancedButton";

  /**
   * Keys of the data exchanged with the tasklet: requests carry the location code, selected system
   * and description under these keys, and update() reads the location code and a Boolean power
   * domain flag under KEY_LOCCODE and KEY_INPOWERDOMAIN.
   */
  public static String KEY_LOCCODE         = "locCode";
  public static String KEY_SELSYSTEM       = "selSys";
  public static String KEY_DESCRIPTION     = "description";
  /**
   * Value sent under the "event" key when a row is selected, asking the tasklet about that
   * location.
   */
  public static String LOC_SELECTED        = "locCodeSel";
  public static String KEY_INPOWERDOMAIN   = "pwrDomain";
  
  /**
   * Counts selection requests; each one posted by setSystemIOSelection() carries the next number
   * as its source, so the first selection is sent as 1.
   */
  private int  taskletRequestNum = 0;
    
  private transient TreeTableNodeDescriptor[]  m_ttndSystemIOSelection;
  private transient ColumnDescriptor[]         m_cdSystemIO;
  private transient TreeTableNodeDescriptor    m_ttndSysRoot;
  private transient TreeTableNodeDescriptor    m_ttndProfRoot;
  private          transient TreeNodeInfo             m_profRootInfo;
  private Hashtable                 m_ioHash;
  private transient PILPARProfileDataBean      m_cimProfBean;
  /**
   * Maps a slot's DRC index to its slot row node, filled while the tree is built; a later slot
   * with the same DRC index replaces the earlier entry.
   */
  private Hashtable                 m_sysSlots;

  private String m_sSelectedSystem = null;
  private String m_sDescription    = null;
  /**
   * Location code of the row last selected, written by setSystemIOSelection() and read by update()
   * and panelAction(); for a unit row it holds the drawer ID.
   */
  private String lastSelLocCode;

  /**
   * Guards lastSelLocCode between selection and update(); it is created in prepare(), so those
   * methods need prepare() to have run first.
   */
  private transient Object locCodeLock;
  
  /**
   * Name of the hidden root whose children are the unit rows; the two suffixes turn a row's name
   * into the item names of its description and location code columns.
   */
  private final String M_SYS_ROOT_NAME    = "SysRoot";
  private final String M_DSCRP_COL_SUF    = "Dscrp";
  private final String M_LOCODE_COL_SUF   = "LoCode";

  private static String UNIT  = ""; 
  private static String BUS   = "";   
  private static final String LPAR_BUNDLE = "LPARBundle";

  static {
    // The third argument is the text used when the bundle has no such key.
    UNIT  = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNIT", "Unit", (Object[])null);  
    BUS   = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "BUS", "Bus", (Object[])null);  

    // To generate the label, we concatenate drawer id/slot id to the strings
    BUS = BUS+" ";
    UNIT = UNIT+" ";  
  }
    
    
  /**
   * A TreeNodeInfo object holds the child/parent relation and the CIM bean
   * of the TreeTableNodeDescriptor it is attached to.
   */
  public class TreeNodeInfo {
    /**
     * Children are keyed by node name, and a TreeMap keeps them in string order, so "D1_10" comes
     * before "D1_2"; adding a second child under the same name replaces the first.
     */
    private TreeMap m_children;
    private TreeTableNodeDescriptor m_parent;
    private PIDataBeanInterface m_cimBean;

    TreeNodeInfo(TreeTableNodeDescriptor tRoot, PIDataBeanInterface cimBean, boolean isProf) {
      m_parent  = tRoot;
      if (isProf) {
        m_children = new TreeMap();
      }else {
        m_children = new TreeMap();
    }
      m_cimBean = cimBean;
  }

    void addChild(String childName, TreeTableNodeDescriptor ttnd)
    {
      m_children.put(childName, ttnd);
    }

    void removeChild(String childName)
    {
      m_children.remove(childName);
  }

    void resetChildren()
    {
      m_children.clear();
    }

    TreeTableNodeDescriptor[] getChildren()
    {
      // Returns a new array of the children in name order, so callers may remove children while
      // walking it; with no children it returns an empty array, not null.
      return (TreeTableNodeDescriptor[]) m_children.values().toArray(new TreeTableNodeDescriptor[0]);
    }

    boolean hasChildren()
    {
      if (m_children.size()>0) {
        return true;
      } else {
        return false;
      }
    }

    void setParent(TreeTableNodeDescriptor parent) {
      m_parent = parent;
    }

    TreeTableNodeDescriptor getParent() {
      return m_parent;
    }
    
    PIDataBeanInterface getCimBean() {
      return m_cimBean;
    }
  } // --- end inner class TreeNodeInfo

 /**
  * Creates the bean for the given profile bean and hashtable of IO drawers.
  */
  public PowerOnOffUnitBean( PILPARProfileDataBean cimProfBean, Hashtable ioHash)
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.ctor()";
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    // Only stores the inputs; no tree, columns or lock exist until prepare() runs.
    m_cimProfBean = cimProfBean;
    m_ioHash      = ioHash;

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }



  }


  public void setSelectedSystem(String selSystem) throws IllegalUserDataException {
    m_sSelectedSystem = selSystem;
  }

  public String getSelectedSystem() {
    return m_sSelectedSystem;
  }




  public void verifyChanges() throws IllegalUserDataException {
  }

  public void save() {
  }




  public ColumnDescriptor[] getSystemIORowStructure() {
    return m_cdSystemIO;
  }

  /**
   * Only the first selected row is used, so a non-null selection must hold at least one node. The
   * three buttons are always left disabled here; for a real selection the row's location goes to
   * the tasklet, and update() re-enables the buttons when the answer arrives.
   */
  public void setSystemIOSelection(TreeTableNodeDescriptor[] selection) {

    final String METHOD_NAME = "PowerOnOffUnitBean.setSystemIOSelection()";
    if (1<= Trace.LEVEL) {
    Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    TreeTableNodeDescriptor ttnd = null;

    m_ttndSystemIOSelection = selection;
    UserTaskManager mgr = getUserTaskManager();

    if (m_ttndSystemIOSelection!=null) {
      ttnd    = m_ttndSystemIOSelection[0];
      // Column 0 holds the description and column 1 the location code, in the order prepare() and
      // the build methods create them.
      ItemDescriptor[] idTab = ttnd.getColumnData();

      // synchronize since there is a global variable
      // lastSelLocCode that needs to be protected
      synchronized(locCodeLock) {
        m_sDescription = idTab[0].getTitle();
        lastSelLocCode = idTab[1].getTitle();
        // Unit rows are built with an empty location column, so for them the location sent is the
        // drawer ID from the drawer bean attached to the node.
        if ( lastSelLocCode != null &&
             lastSelLocCode == "") {
          if (2<= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF,"-- treeNode is a drawer/unit");
          }
          lastSelLocCode = ((PIIODrawerDataBean) ((TreeNodeInfo) m_ttndSystemIOSelection[0].getUserObject()).getCimBean()).getDrawerID();
        }
        if (2<= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF,"-- treeNode is NOT null, lastSelLocCode is "+lastSelLocCode);
        }
        // The buttons stay disabled until update() confirms this location; an answer for an
        // earlier selection cannot enable them, because update() compares it against
        // lastSelLocCode.
        mgr.setEnabled(ADVANCED_BUTTON, false);
        mgr.setEnabled(POWER_ON, false);
        mgr.setEnabled(POWER_OFF, false);        
      }
      
      // Tell the tasklet which location code was selected
      PanelTaskletRequest taskletRequest = new PanelTaskletRequest(); 
      // Each selection gets a fresh source number; the third selection, for example, posts source
      // 3.
      taskletRequest.setSource(new Integer(++taskletRequestNum));

      taskletRequest.setData(KEY_LOCCODE, lastSelLocCode);
      
      taskletRequest.setData("event", LOC_SELECTED); 
      // A failed post is only traced, so the buttons remain disabled for this row.
      try {
        postTaskletRequest(taskletRequest);
      } catch (Exception e) {
        if (2<= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF,"-- exception posting tasklet request, e is "+e);
        }
      }
    }
    else { // m_ttndSystemIOSelection == null
      if (2<= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF,"-- treeNode is null");
      }
      mgr.setEnabled(ADVANCED_BUTTON, false);
      mgr.setEnabled(POWER_ON, false);
      mgr.setEnabled(POWER_OFF, false);
    }


    if (1<= Trace.LEVEL) {
    Trace.trace(TRACE_MASKT,"<- "+ METHOD_NAME);
    }
  }

  public TreeTableNodeDescriptor[] getSystemIOSelection() {
    return m_ttndSystemIOSelection;
  }

  public void setSystemIO(TreeTableNodeDescriptor parent) {
  }

  /**
   * A null node asks for the top level, which is the unit rows under the hidden root. Any other
   * node must carry a TreeNodeInfo as its user object, and a slot row returns an empty array.
   */
  public TreeTableNodeDescriptor[] getSystemIOChildren(TreeTableNodeDescriptor ttnd) {
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> PowerOnOffUnitBean.getSystemIOChildren()");
    }
    TreeTableNodeDescriptor a_pat[] = null;
    TreeTableNodeDescriptor aRet[] = null;
    if (ttnd == null) { // ttnd == null, initial call from the top, the root
      a_pat = new TreeTableNodeDescriptor[0];
      ttnd = m_ttndSysRoot;
      aRet = ((TreeNodeInfo) ttnd.getUserObject()).getChildren();
    }
    else { // ttnd != null, not the 1st call ...
      aRet = ((TreeNodeInfo) ttnd.getUserObject()).getChildren();
    }
    if (1 <= Trace.LEVEL) {
    Trace.trace(TRACE_MASKT,"<- PowerOnOffUnitBean.getSystemIOChildren()");
    }
    return aRet;

  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void load()
  {}

  /**
   * The data must be a HashMap holding both the location code and the Boolean power domain flag.
   * The buttons are enabled only when the answer is for the location still selected and that
   * location is in a power domain; otherwise nothing changes. For example, if A and then B is
   * selected, an answer for A is ignored.
   */
  public void update(Object data) {
    final String METHOD_NAME = "PowerOnOffUnitBean.update()";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    UserTaskManager mgr = getUserTaskManager();
    HashMap map = (HashMap)data;
    String loc_code = (String) map.get(KEY_LOCCODE);
    boolean pwrDomain = ((Boolean) map.get(KEY_INPOWERDOMAIN)).booleanValue();

    // synchronize since there is a global variable
    // lastSelLocCode that needs to be protected
    synchronized(locCodeLock) { 
      if (loc_code.equals(lastSelLocCode) && pwrDomain ) {
        mgr.setEnabled(ADVANCED_BUTTON, true);
        mgr.setEnabled(POWER_ON,        true);
        mgr.setEnabled(POWER_OFF,       true);
      }
    }

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }
  }

  public void prepare() {
    final String METHOD_NAME = "PowerOnOffUnitBean.prepare()";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    // Two columns, both of default width 20, whose order fixes the column indexes 0 and 1 that the
    // other methods read.
    m_cdSystemIO = new ColumnDescriptor[2];
    m_cdSystemIO[0] = new ColumnDescriptor("SystemIODescription", DESCRIPTION);
    m_cdSystemIO[0].setDefaultWidth(20);
    m_cdSystemIO[1] = new ColumnDescriptor("SystemIOLocationCode", LOCATION_CODE);
    m_cdSystemIO[1].setDefaultWidth(20);

    m_ttndSystemIOSelection = new TreeTableNodeDescriptor[0];

    // Must exist before buildSystemIO(), which fills it through buildBusTree().
    m_sysSlots = new Hashtable();

    buildSystemIO();


    // Created after the tree is built; setSystemIOSelection() and update() synchronize on it.
    locCodeLock = new Object();

    // need to grey out panel buttons
    UserTaskManager mgr = getUserTaskManager();
    mgr.setEnabled(ADVANCED_BUTTON, false);
    mgr.setEnabled(POWER_ON, false);
    mgr.setEnabled(POWER_OFF, false);

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }

  }


  /**
   * Removes ttnd and, depth first, every node below it from the child maps; ttni is ttnd's own
   * info and ttniParent is the info of its parent. Entries in m_sysSlots are not touched.
   */
  void removeSubTree(
    TreeTableNodeDescriptor ttnd, 
    TreeNodeInfo ttni, 
    TreeNodeInfo ttniParent)
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.removeSubTree()";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    // ----- If this node is NOT the leaf, then
    // ----- first bypass this node to get its children, process them, and
    // ---------- then remove this node.
    if (!ttnd.isLeaf()) {
      // getChildren() returns a copy, so removing children inside the loop does not disturb it;
      // ttni is passed as each child's parent info.
      TreeTableNodeDescriptor[] ttnd_children = ttni.getChildren();
      for (int i=0; i<ttnd_children.length; i++) {
        removeSubTree(ttnd_children[i], (TreeNodeInfo) ttnd_children[i].getUserObject(), ttni);
      }
    }
    ttniParent.removeChild(ttnd.getName());

    // Dumps the tree under m_ttndProfRoot to standard output after each removal, including each
    // recursive one.
    printSubTree(m_ttndProfRoot, 0, true);

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }
  }

  /**
   * Adds one leaf row per slot under the bus node. A slot's name is the bus node's name, an
   * underscore and its DRC index, so bus "D1_2" with index "5" gives "D1_2_5". Its location column
   * is the bus location code, a dash and the slot location, so "L" with "C3" gives "L-C3".
   */
  private void buildBusTree(TreeTableNodeDescriptor ttndParent, 
    TreeNodeInfo ttniParent,
    String loc_code, 
    PIIOBusDataBean bus)
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.buildBusTree()";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }

    ItemDescriptor id_dscrp, id_loco;
    String attr;
    String name;
    String label;
    TreeTableNodeDescriptor aTtnd;
    java.util.Enumeration slots = bus.getSlots().elements();
    
    while ( slots.hasMoreElements()) {
      PIIOSlotDataBean aSlot = (PIIOSlotDataBean) slots.nextElement();
      String busID = ttndParent.getName();
      name = busID+"_"+aSlot.getDrcIndex();

      // make dscrp ItemDescriptor
      attr = ""; 
      // Any failure while reading the description, and a null description, leave the column empty
      // instead of stopping the build.
      try    {
         attr = aSlot.getBestKnownDescription();
      if (attr == null)
        attr = "";
        } catch( Throwable t ) { }
      id_dscrp = new ItemDescriptor(name+M_DSCRP_COL_SUF, attr);

      // make loco ItemDescriptor
      attr = loc_code+"-"+aSlot.getLocation();
      id_loco  = new ItemDescriptor(name+M_LOCODE_COL_SUF, attr);

      // get slot label -- IOA or Slot
      if (aSlot.isIOP() || aSlot.getParentDrcIndex() == null || aSlot.getParentDrcIndex().equals("0"))
        label = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "SLOT", "NLS_MESSAGE_NOT_FOUND",new Object[]{aSlot.getLocation()});
      else
        label = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "IOA_SLOT", "NLS_MESSAGE_NOT_FOUND", new Object[]{aSlot.getLocation()});


      // make slot node
      aTtnd = new TreeTableNodeDescriptor(name, 
        label, 
        new ItemDescriptor[] {id_dscrp, id_loco},
        SLOT_IMAGE,
        SLOT_IMAGE);


      // The slot's info records the bus node as its parent and keeps the slot bean; marking the
      // row as a leaf is also where removeSubTree() stops recursing.
      aTtnd.setUserObject( new TreeNodeInfo( ttndParent, aSlot, false ));
      aTtnd.setLeaf(true);

      // add slot node to the bus and remember it by DRC index
      ttniParent.addChild(name, aTtnd);
      // Indexed by DRC index so drcToLocCode() and getSlotDescription() can reach the row's
      // columns without walking the tree.
      m_sysSlots.put(aSlot.getDrcIndex(), aTtnd);
    }

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }
  } // --- end buildBusTree()

  /**
   * Adds one row per bus of the drawer, each followed by the bus's slots. A bus row is named
   * drawer ID, underscore, bus ID, so "D1" and "2" give "D1_2". Its label is the bus text plus the
   * bus ID, its description is empty, and its location column is the bus location code, which also
   * prefixes every slot location below it.
   */
  private void buildDrawerTree(TreeTableNodeDescriptor ttndParent, 
    String drawerID, 
    TreeNodeInfo ttniParent, 
    PIIODrawerDataBean drwr )
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.buildDrawerTree(4)";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }
    ItemDescriptor id_dscrp,id_loco;
    String name;
    String locCode;
    PIIOBusDataBean aBus;
    TreeTableNodeDescriptor aTtnd;
    java.util.Enumeration buses = drwr.getBuses().elements();
    while (buses.hasMoreElements()) { // --- for each Bus
      aBus = (PIIOBusDataBean) buses.nextElement();
      String busID = aBus.getBusID();
      name = drawerID+"_"+busID;
      locCode = aBus.getBusLocationCode();

      id_dscrp = new ItemDescriptor(name + M_DSCRP_COL_SUF,  "" );
      id_loco  = new ItemDescriptor(name + M_LOCODE_COL_SUF, locCode );
      aTtnd = new TreeTableNodeDescriptor(name, 
        BUS + busID, 
        new ItemDescriptor[] {id_dscrp, id_loco}, 
        BUS_IMAGE, 
        BUS_IMAGE);

      TreeNodeInfo ttni = new TreeNodeInfo( ttndParent, aBus, false );
      aTtnd.setUserObject(ttni);

      // build a Bus tree
      buildBusTree(aTtnd, ttni, locCode, aBus);

      // Added after its slots are built, under the node's own name, so the drawer's children sort
      // by that name.
      ttniParent.addChild(name, aTtnd);
    }

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- PowerOnOffUnitBean.buildDrawerTree()");
    }
  }

  /**
   * Works like the four-argument form, but suf is appended to the node name and to both column
   * item names, so "D1_2" with suffix "x" becomes node "D1_2x". The child is still registered in
   * ttniParent under the unsuffixed name, so it sorts among its siblings by that name.
   */
  private void buildDrawerTree(TreeTableNodeDescriptor ttndParent, 
    String drawerID,
    TreeNodeInfo ttniParent, 
    PIIODrawerDataBean drwr,
    String suf)
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.buildDrawerTree(5)";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }
    ItemDescriptor id_dscrp,id_loco;
    String name;
    String locCode;
    PIIOBusDataBean aBus;
    TreeTableNodeDescriptor aTtnd;
    java.util.Enumeration buses = drwr.getBuses().elements();
    while( buses.hasMoreElements()) { // --- for each Bus
      aBus = (PIIOBusDataBean) buses.nextElement();
      String busID = aBus.getBusID();
      name = drawerID+"_"+busID;

      locCode = aBus.getBusLocationCode();

      // make column items and node, all names carry the suffix
      id_dscrp = new ItemDescriptor(name+M_DSCRP_COL_SUF+suf, "" );
      id_loco  = new ItemDescriptor(name+M_LOCODE_COL_SUF+suf, locCode );
      aTtnd    = new TreeTableNodeDescriptor(name+suf,
        BUS + busID, 
        new ItemDescriptor[] {id_dscrp, id_loco},
        BUS_IMAGE,
        BUS_IMAGE);

      TreeNodeInfo ttni = new TreeNodeInfo( ttndParent, aBus, false );
      aTtnd.setUserObject(ttni);



      // build a Bus tree
      buildBusTree(aTtnd, ttni, locCode, aBus);

      ttniParent.addChild(name, aTtnd);
    }
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- PowerOnOffUnitBean.buildDrawerTree()");
    }
  } // --- end buildDrawerTree

  /**
   * Creates the hidden root and one unit row per drawer in m_ioHash, each with its buses and
   * slots. Hashtable order is unspecified, but the root's sorted child map lists units by drawer
   * ID. An empty hashtable leaves the root with no children.
   */
  private void buildSystemIO()
  {
    final String METHOD_NAME = "PowerOnOffUnitBean.buildSystemIO()";
    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"-> "+METHOD_NAME);
    }
    String name; 
    TreeTableNodeDescriptor aTtnd;
    ItemDescriptor id_dscrp,id_loco;
    PIIODrawerDataBean drwr;

    m_ttndSysRoot = new TreeTableNodeDescriptor(M_SYS_ROOT_NAME, "", new ItemDescriptor[0]);
    TreeNodeInfo ttni_sys = new TreeNodeInfo( null, null, false );
    m_ttndSysRoot.setUserObject(ttni_sys);


    // get enumeration for m_ioHash
    Enumeration drwrEnum = m_ioHash.elements();

    if (drwrEnum == null) return; // no IO to process, return

    ttni_sys = (TreeNodeInfo) m_ttndSysRoot.getUserObject();

    // Enumerating over the HashTable of drawers
    while (drwrEnum.hasMoreElements()) { // --- for each drawer
      drwr = (PIIODrawerDataBean) drwrEnum.nextElement();
      name = drwr.getDrawerID();

      // drawer rows show no column values
      id_dscrp = new ItemDescriptor(name+M_DSCRP_COL_SUF, "" );
      id_loco  = new ItemDescriptor(name+M_LOCODE_COL_SUF, "" );
      // The label is the unit text, which the static block ends with a space, followed by the
      // drawer ID.
      aTtnd = new TreeTableNodeDescriptor(name, 
        UNIT+name,
        new ItemDescriptor[] { id_dscrp, id_loco },
        DRAWER_IMAGE,
        DRAWER_IMAGE);

      // attach cim bean to tree node descriptor object
      TreeNodeInfo ttni_drawer = new TreeNodeInfo( m_ttndSysRoot, drwr, false );
      aTtnd.setUserObject(ttni_drawer);

      // build a Drawer tree
      buildDrawerTree(aTtnd, name, ttni_drawer, drwr);

      ttni_sys.addChild(name, aTtnd);
    }//-- end of while loop

    if (1 <= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- "+METHOD_NAME);
    }
  } // --- end buildSystemIO



  /**
   * Returns the location column of the slot row for a DRC index: the bus location code joined to
   * the slot location by a dash. An unknown index gives null.
   */
  public String drcToLocCode(String drcID) 
  {
    TreeTableNodeDescriptor ttnd = (TreeTableNodeDescriptor) m_sysSlots.get(drcID);
    if (ttnd == null)    
      return null; 
    else
      return ttnd.getColumnData()[1].getTitle();
      
  }

  /**
   * Returns the slot's description column for a DRC index, which is empty when no description was
   * known during the build, or null for an unknown index.
   */
  public String getSlotDescription(String drcID) 
  {
    String retVal = null;
    TreeTableNodeDescriptor ttnd = (TreeTableNodeDescriptor) m_sysSlots.get(drcID);
    if (ttnd !=null) {
      retVal = ttnd.getColumnData()[0].getTitle();
    }
    return retVal;
  }


  /**
   * Prints a row's items in parentheses, separated by commas, or "()" when there are none, without
   * a line break.
   */
  private void printOneRow(ItemDescriptor[] an_id) {
    if (an_id.length==0) {
      System.out.print("()");
      return;
    }

    System.out.print("("+an_id[0]);
    for (int i=1; i< an_id.length; i++) {
      System.out.print(", "+an_id[i]);
    }
    System.out.print(")");
    return;
  }

  // for debugging ...
  private void printSubTree(TreeTableNodeDescriptor ttndFrom,
    int level,
    boolean first)
  {
    // pSubTree() leaves the last row unterminated, so this line break finishes the dump.
    pSubTree(ttndFrom, level, first);
    System.out.println("");
  }
  /**
   * Prints depth first. A node with children starts a new line, indented five spaces plus five per
   * level, and then its children follow at level+1. A leaf that is the first child also starts a
   * new line, while later leaf siblings are appended after a comma, so a bus's slots share one
   * line.
   */
  private void pSubTree(TreeTableNodeDescriptor ttndFrom,
    int level,
    boolean first)
  {
    String pad= "     ";
    int i;
    if (ttndFrom == null){
      System.out.println("null tree table node");
      return;
    }
    TreeTableNodeDescriptor[] children =
    ((TreeNodeInfo) ttndFrom.getUserObject()).getChildren();
    if (children == null||
    children.length == 0) {
      if (first) {
        System.out.println("");
        for (i=0; i< level; i++) {
          pad = pad+"     ";
        }
        System.out.print(pad+ttndFrom.getName());
        printOneRow(ttndFrom.getColumnData());
      }
      else {
        System.out.print(",   "+ttndFrom.getName());
        printOneRow(ttndFrom.getColumnData());
      }
      return;
    }

    System.out.println("");
    for (i=0; i< level; i++) {
      pad = pad+"     ";
    }
    System.out.print(pad+ttndFrom.getName());
    printOneRow(ttndFrom.getColumnData());
    pSubTree(children[0], (level+1), true);
    for (i=1; i< children.length; i++) {
      pSubTree(children[i], (level+1), false);
    }
  } // --- end pSubTree()



  /**
   * Cancel posts a disposed request; Power On and Power Off post their event with the last
   * selected location; Advanced also adds the selected system and description. Any other element
   * is only traced.
   */
  public void panelAction( TaskActionEvent event )
  {
    final String METHOD_NAME = "panelAction(TaskActionEvent)";
    if (1 <= Trace.LEVEL) 
      Trace.trace(TRACE_MASKT,"-> PowerOnOffUnitBean." + METHOD_NAME + " for "+this);
      
    PanelTaskletRequest taskletRequestData = new PanelTaskletRequest(); 
    
    String command = event.getElementName(); 
    if (2<= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF,"PowerOnOffUnitBean.panelAction() command is "+command);
    }
   
    // Either an element name ending in CancelButton or the CANCEL action command counts as Cancel,
    // and this is checked before the other buttons.
    if (command.endsWith("CancelButton") || event.getActionCommand().equals("CANCEL") )  { 
     if (1<= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT,"-- about to post Cancel command, "+
        "disposing " + this);
     }
      
      taskletRequestData.setDisposed();
      postTaskletRequest(taskletRequestData);
    }
    else {
      if (command.equals(POWER_ON)) {
        if (2<= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF,"-- about to post POWER_ON button selection...");
        }
        taskletRequestData.setData("event", POWER_ON);
        // These buttons are enabled only by update(), after it has matched this same location.
        taskletRequestData.setData(KEY_LOCCODE, lastSelLocCode);
        postTaskletRequest(taskletRequestData);
      }
      else if (command.equals(POWER_OFF)) {
        if (2<= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF,"-- about to post POWER_OFF button selection...");
        }
        taskletRequestData.setData("event", POWER_OFF);
        taskletRequestData.setData(KEY_LOCCODE, lastSelLocCode);
        postTaskletRequest(taskletRequestData);
      }
      else if (command.equals(ADVANCED_BUTTON)) {
        if (2<= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF,"-- about to post the ADVANCED... button selection...");
        }
        taskletRequestData.setData("event", ADVANCED_BUTTON); 
        // Carries whatever setSelectedSystem() last stored, which is null if it was never called.
        taskletRequestData.setData(KEY_SELSYSTEM, m_sSelectedSystem);
        taskletRequestData.setData(KEY_DESCRIPTION, m_sDescription);            
        taskletRequestData.setData(KEY_LOCCODE, lastSelLocCode);            
        postTaskletRequest(taskletRequestData);
      }
      else {
        if (1<= Trace.LEVEL) {
         Trace.trace(TRACE_MASKT,"-- unknown cmd selected: <"+command+">");
        }
      }
    }

    if (1<= Trace.LEVEL) {
     Trace.trace(TRACE_MASKT,"<- PowerOnOffUnitBean.panelAction()");
    }
  }
  
  /**
   * This event is ignored; only a trace is written.
   */
  public void selectionChanged(TaskSelectionEvent tse) {
    if (1<= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<> PowerOnOffUnitBean.selectionChanged()");
    }
}
}
