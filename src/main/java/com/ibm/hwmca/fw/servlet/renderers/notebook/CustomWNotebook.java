package com.ibm.hwmca.fw.servlet.renderers.notebook;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;

public class CustomWNotebook extends WNotebook {
	
	public static final int TABS_LEFT = 0;
	public static final int TABS_RIGHT = 1;
	public static final int TABS_TOP = 2;
	public static final int TABS_BOTTOM = 3;
	
	/**
	 * The setter accepts only 0 to 3, so this field always holds one of the four constants.
	 */
	private int tabDirection = TABS_LEFT;

	/**
	 * Constructs a new notebook. The notebook is empty by default
	 * 
	 * @see WNotebookPage
	 */

	public CustomWNotebook() {
		super();
	}

	/**
	 * Constructs a new notebook. The notebook is empty by default
	 * 
	 * @param features
	 *            The enabled features for this notebook.
	 */

	public CustomWNotebook(int features) {
		super(features);
	}

	/**
	 * Sets the direction of the tabs on the notebook. Values outside
	 * TABS_LEFT..TABS_BOTTOM are ignored.
	 * 
	 * @param direction the direction of tabs
	 */
	public void setTabDirection(int direction) {
		if (-1 < direction && direction < 4) {
			tabDirection = direction;
		}
	}

	/**
	 * Gets the direction of the tabs on the notebook.
	 *
	 * @return the direction of tabs on the notebook
	 */
	public int getTabDirection() {
		return tabDirection;
	}

	/**
	 * Inserts a page while keeping the previously current page selected.
	 */
	public void insertPage(WNotebookPage page, int index) {
		// The current page is read only when there are pages. The page object, not its index, is
		// restored afterwards, so the selection stays with the same page even if the insert moves
		// it.
		WNotebookPage oldPage = null;
		if (getPageCount() > 0) {
			oldPage = getCurrentPage();
		}
		super.insertPage(page, index);
		if (oldPage != null) {
			setCurrentPage(oldPage);
		}
	}

}
