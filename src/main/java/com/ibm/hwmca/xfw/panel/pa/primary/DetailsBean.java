/*
 * Shows up to 25 caption/value pairs on a fixed panel of output fields, using pairs handed in
 * through the constructor. prepare sets each used field's caption and hides the unused fields.
 * load copies each value as text into the inherited data array and blanks the slots past the end
 * of the pairs. Actions go to the shared generic handler.
 */
package com.ibm.hwmca.xfw.panel.pa.primary;

import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.pa.TypeFourBean;
import com.ibm.hwmca.xfw.panel.pa.XFramePanelUtils;
import com.ibm.ui.framework.TaskActionEvent;

public class DetailsBean extends TypeFourBean {
    
    /**
     * Entry i goes to the field at index i, so entries past index 24 never get a caption or become
     * shown.
     */
    protected static final String NODE_FIELD_NAMES[] = { 
            "Output0",
            "Output1",
            "Output2",
            "Output3",
            "Output4",
            "Output5",
            "Output6",
            "Output7",
            "Output8",
            "Output9",
            "Output10",
            "Output11",
            "Output12",
            "Output13",
            "Output14",
            "Output15",
            "Output16",
            "Output17",
            "Output18",
            "Output19",
            "Output20",
            "Output21",
            "Output22",
            "Output23",
            "Output24",
    };
    
    private CaptionValuePairing entries[] = null;

    public DetailsBean(CaptionValuePairing [] entries) {
        this.entries = entries;
    }
    
	public void panelAction(TaskActionEvent event) {
		XFramePanelUtils.handleGenericAction(event, this);
	}

    public void prepare() {
        System.out.println("{{PAPanelLIRBean}} prepare()");
        userTaskManager.setCaptionText("TypeFourPanel", "Problem Analysis");
        loadEntries();
    }
    public void load() {
        // Example: with 3 entries, slots 0..2 get the values' text and every later slot of data
        // gets an empty string; a null value throws at toString.
        for (int i = 0; i < data.length; i++) {
            if (i < entries.length) {
                data[i] = entries[i].getValue().toString();
            } else {
                data[i] = "";
            }
        }

    }
    
    protected void loadEntries() {
        
        // Each entry within range both gets its caption and is shown, so the shown fields are
        // always the first entries.length of them, or all 25.
        for (int i = 0; i < NODE_FIELD_NAMES.length; i++) {
            if (i < entries.length) {
                userTaskManager.setCaptionText(NODE_FIELD_NAMES[i], entries[i].getCaption().toString());
                userTaskManager.setShown(NODE_FIELD_NAMES[i], true);
            } else {
                userTaskManager.setShown(NODE_FIELD_NAMES[i], false);
            }
        }
    }
}
