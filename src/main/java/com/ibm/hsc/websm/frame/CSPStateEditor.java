package com.ibm.hsc.websm.frame;

import com.ibm.websm.property.WPropertyComponent;
import com.ibm.websm.property.WPropertyEditorManager;
import com.ibm.websm.property.WPropertyEditorSupport;

/**
 * This class is used to display the CSP State field with no editor and no combobox.
 */
public class CSPStateEditor extends WPropertyEditorSupport
{

    /**
     * Delegates to the stock int editor, so getAsText yields the decimal state code.
     */
    public CSPStateEditor()
    {
        setPropertyEditor(WPropertyEditorManager.findOriginalEditor(int.class));
    }

    /**
     * Ignores propertyType; every field gets a read-only CSPStateText.
     */
    public WPropertyComponent getCustomComponent(int propertyType)
    {
        return new CSPStateText();
    }

    public void customize(WPropertyComponent wpc, int ni)
    {
        super.customize(wpc, ni);
    }

}
