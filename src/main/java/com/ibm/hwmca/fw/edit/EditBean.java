package com.ibm.hwmca.fw.edit;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This is the bean which holds all of the data for the Edit Panel.
 */
public class EditBean extends PanelBean {

	/**
	 * Hold the values of the TextEdit and FindEdit elements, filled only when panelAction stores
	 * those elements.
	 */
	private String m_sTextEdit;
    private String m_sFindEdit;

	/**
	 * Read only in prepare(), so they must be set before the panel is prepared.
	 */
	private boolean paging;
	private boolean readOnly;
	private String title;

	/**
	 * Set the paging flag.
	 *
	 * @param boolean paging true for paging, false for not
	 */
	public void setPaging(boolean paging) {
		this.paging = paging;
	}

	/**
	 * Set the read only flag.
	 *
	 * @param boolean readOnly true for read only, false for not
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Set the title of the Edit Panel.
	 *
	 * @param String title the desired panel title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

    /**
     * Set the text shown in the edit field.
     * 
     * @param String The text to show
     */
    public void setTextEdit(String textEdit) throws IllegalUserDataException {
        this.m_sTextEdit = textEdit;
    }

    /**
     * Get the text of the edit field.
     * 
     * @return String The text of the edit field
     */
    public String getTextEdit() {
        return this.m_sTextEdit;
    }

    /**
     * This method should return a Capabilities object if a tabbed panel
     * is desired. As this panel is not tabbed, return null.
     *
     * @return null for a non tabbed panel
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * This method gives the bean a chance to veto changes. However this
     * panel will always accept changes.
     */
	public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Set the find string.
     * 
     * @param String The string to find.
     */
    public void setFindEdit(String findEdit) throws IllegalUserDataException {
        this.m_sFindEdit = findEdit;
    }

    /**
     * Get the string to find.
     * 
     * @return String The string to find
     */
    public String getFindEdit() {
        return this.m_sFindEdit;
    }

    public void load() {
    }

    public void save() {
    }

    /**
     * Hides the paging buttons and find group when not paging, and hides Save and Refresh when
     * read only.
     */
    public void prepare() {
		userTaskManager.setCaptionText("EditPanel",title);
		// The read-only setting uses the mounted element path, while the caption and visibility
		// calls use bare names.
		userTaskManager.setReadOnly( getMountPrefix() +
									 "TextEdit", readOnly );
		if (!paging) {
			userTaskManager.setShown("PageUpButton",false);
			userTaskManager.setShown("PageDownButton",false);
			userTaskManager.setShown("FindGroup",false);
		}
		if (readOnly) {
			userTaskManager.setShown("FileMenu.SaveItem",false);
			userTaskManager.setShown("FileMenu.RefreshItem",false);
		}
    }

    /**
     * newData must be a String or the cast throws; the refresh is what makes the panel show the
     * new text.
     */
    public void update(Object newData) {
		setTextEdit((String) newData);
        userTaskManager.refreshElement( getMountPrefix() +
                                        "TextEdit" ); 
    }

    /**
     * Each action first stores TextEdit so getTextEdit returns what the user typed, not the last
     * text sent. The "request" values must match the strings EditTasklet dispatches on. Cancel
     * also sends the text, so the tasklet can ask about unsaved changes.
     */
    public void panelAction(TaskActionEvent e) {
		if (e.getElementName().equals("FileMenu.SaveItem")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","save");
			request.setData("textedit",getTextEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("FileMenu.RefreshItem")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","refresh");
			request.setData("textedit",getTextEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("FileMenu.CancelItem")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","cancel");
			request.setData("textedit",getTextEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("PageUpButton")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","pageup");
			request.setData("textedit",getTextEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("PageDownButton")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","pagedown");
			request.setData("textedit",getTextEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("FindPreviousButton")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
			// Find actions also store FindEdit, so getFindEdit returns the current search string.
			userTaskManager.storeElement( "FindEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","findprev");
			request.setData("textedit",getTextEdit());
			request.setData("findedit",getFindEdit());
			postTaskletRequest(request);
		} else if (e.getElementName().equals("FindNextButton")) {
			UserTaskManager userTaskManager =
				(UserTaskManager) e.getSource();
			userTaskManager.storeElement( "TextEdit" );
			userTaskManager.storeElement( "FindEdit" );
	        PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("request","findnext");
			request.setData("textedit",getTextEdit());
			request.setData("findedit",getFindEdit());
			postTaskletRequest(request);
		}
	}
}
