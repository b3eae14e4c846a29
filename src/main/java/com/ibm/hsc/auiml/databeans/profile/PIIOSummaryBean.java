/*
 * Shows a profile's I/O tree in a details panel and opens a properties dialog for the slots a user
 * selects in it. When the details action arrives, the bean takes the tree root from the profile
 * I/O bean and opens the panel with itself as the data bean. It also listens for that panel's
 * actions. The panel reads its columns from getIOTreeRowStructure and its nodes from
 * getIOTreeChildren. A later properties action reads the panel's selected nodes, so the details
 * action must come first.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.auiml.databeans.common.PIPhysicalIODataBean;
import com.ibm.hsc.client.PIDataBeanInterface;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Receives actions both from the caller's panel and from the details panel it opens, because it
 * registers itself on that panel.
 */
public class PIIOSummaryBean extends AuimlDataBeanAdapter implements TaskActionListener {
	private final static String	PROFILE_BUNDLE	= "PIHSCCommonBundle";

	private static final String DETAILS_FILE = "com.ibm.hsc.auiml.databeans.profile.LparProfWizard";

	private static final String DETAILS_PANEL = "SummaryIODetails";

	private static final String IO_TREE = "ProfileIOTree";

	// String constants for column headings
	private static final String DESCRIPTION = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "DESCRIPTION");
	private static final String LOCATION_CODE = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "LOCATION_CODE");

	// String constant for column heading
	private static final String REQUIRED = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "REQUIRED");

	// String constants for column headings
	private static final String IO_POOL = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "IO_POOL");
	private static final String IO_POOL_NONE = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "NO_POOL");

	private static final String DRAWER_IMAGE = "images/drawer_device.gif";
	private static final String SLOT_IMAGE = "images/D_adapter.t.gif";
	private static final String BUS_IMAGE = "images/D_bus.t.gif";
	private static final String PRE_FIX = "IOSummay__";

	private final static String DETAILS_BUTTON = "Summary.Details";
	private final static String PROPS_BUTTON = "Properties";

	/**
	 * load resets this to an empty array, so the selection is never null after loading.
	 */
	private TreeTableNodeDescriptor[] m_ttndIOTreeSelection;

	private ColumnDescriptor[] m_cdIOTree;

	private UserTaskManager m_sumUTM;
	/**
	 * Stays null until the details action runs, so asking for the top-level nodes before that
	 * would fail.
	 */
	private PIProfileIOBean.TreeNodeInfo m_rootInfo = null;

	private PIProfileIOBean m_ioBean = null;

	public PIIOSummaryBean(PIProfileIOBean b) {
		m_sumUTM = null;
		m_utm = null;
		m_ioBean = b;

	}

	/**
	 * Each call builds a new four-column array, in the order Required, I/O pool, Description and
	 * Location code, and stores it in m_cdIOTree.
	 */
	public ColumnDescriptor[] getIOTreeRowStructure() {
		m_cdIOTree = new ColumnDescriptor[4];

		m_cdIOTree[0] = new ColumnDescriptor("IOTreeRequired", REQUIRED, true, 4);
		m_cdIOTree[0].setDefaultWidth(9);

		m_cdIOTree[1] = new ColumnDescriptor("IOTreeIOPool", IO_POOL);
		m_cdIOTree[1].setDefaultWidth(9);

		m_cdIOTree[2] = new ColumnDescriptor("IOTreeDescription", DESCRIPTION);
		m_cdIOTree[2].setDefaultWidth(20);

		m_cdIOTree[3] = new ColumnDescriptor("IOTreeLocationCode", LOCATION_CODE);
		m_cdIOTree[3].setDefaultWidth(20);

		return m_cdIOTree;
	}

	public void setIOTreeSelection(TreeTableNodeDescriptor[] desc) {
		m_ttndIOTreeSelection = desc;
	}

	public TreeTableNodeDescriptor[] getIOTreeSelection() {
		return m_ttndIOTreeSelection;
	}

	public void setIOTree(TreeTableNodeDescriptor desc) {
	}

	/**
	 * Returns the children of a node of the profile I/O tree.
	 * 
	 * @param node
	 *            TreeNodeDescriptor so method can identify the node to get the children of. If this is null, get all
	 *            the top level (parent) nodes. Else just get the children of that node.
	 */
	public TreeTableNodeDescriptor[] getIOTreeChildren(TreeTableNodeDescriptor node) {

		// A null node asks for the top level, which comes from the root taken when the details
		// panel opened.
		if (node == null) {
			return m_rootInfo.getChildren();
		} else {
			// Every node in the tree must carry a TreeNodeInfo as its user object, or this cast
			// throws.
			PIProfileIOBean.TreeNodeInfo ni = (PIProfileIOBean.TreeNodeInfo) node.getUserObject();
			TreeTableNodeDescriptor ds[] = ni.getChildren();

			return ds;
		}
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {

	}

	public void load() {
		m_ttndIOTreeSelection = new TreeTableNodeDescriptor[0];

	}

	public void save() {

	}

	public void actionPerformed(TaskActionEvent tae) {

		if (DETAILS_BUTTON.equals(tae.getElementName())) {

			m_rootInfo = m_ioBean.getProfRoot();
			try {
				// Keeps the caller's task manager so it can be put back into m_utm once the
				// details panel returns.
				UserTaskManager utm = m_utm;

				// Passing this bean as the only data bean means the panel's tree reads its
				// columns, children and selection back from this object.
				m_sumUTM = new AuimlAdapter(DETAILS_FILE, DETAILS_PANEL, new DataBean[] { this }, m_utm);
				// Without this registration, clicks on the details panel's Properties button would
				// never reach actionPerformed.
				m_sumUTM.addTaskActionListener(this);
				m_sumUTM.invoke();
				m_utm = utm;

			} catch (TaskManagerException tme) {
				System.err.println("Caught TaskManagerException!!!!");
				tme.printStackTrace();
			}
		}

		if (PROPS_BUTTON.equals(tae.getElementName())) {
			// m_sumUTM is set only in the details branch and starts as null, so this branch needs
			// an earlier details action.
			AbstractDescriptor[] elements = m_sumUTM.getSelectedElements(IO_TREE);
			displayProperties(elements);
		}
	}

	/**
	 * Each selected node whose bean is a slot gets its own dialog, with the backplane location
	 * code taken from the node. Any other node is only logged, and an empty selection opens
	 * nothing.
	 */
	private void displayProperties(AbstractDescriptor[] ttnd) {

		for (int cnt = 0; cnt < ttnd.length; cnt++) {
			Object o1 = ttnd[cnt].getUserObject();
			PIProfileIOBean.TreeNodeInfo ni = (PIProfileIOBean.TreeNodeInfo) o1;

			PIDataBeanInterface o = ni.getCimBean();

			if (o instanceof PIIOSlotDataBean) {
				PIIOSlotDataBean slotBean = (PIIOSlotDataBean) o;
				String backPlane = PILparProfWizIOListener.getBackplaneLocationCode(ni);
				PIPhysicalIODataBean.showDialog(m_sumUTM, slotBean, backPlane);
			} else {
				System.err.println("Non slot selected: " + o);
			}
		}
	}
}
