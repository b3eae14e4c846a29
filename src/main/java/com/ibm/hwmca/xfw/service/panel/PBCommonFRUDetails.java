/*
 * Shows a table of FRU details with a single way out: the button group is hidden, Next is
 * relabelled as a return button, and the directive is always SD.CONTINUE. All three constructors
 * end in the base constructor that takes column names and rows. They default the columns to a
 * CommonFRUDetailsNameVector and the rows to an empty Vector.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.CommonFRUDetailsNameVector;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;
import com.ibm.hwmca.xfw.service.SD;

//------------------------------------------------------------------------------
// Class:       PBCommonFRUDetails
// Extends:     TextTableAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------

public class PBCommonFRUDetails extends TextTableAnd3ButtonGroupDataBean
{

    public PBCommonFRUDetails()
    {
        this(new CommonFRUDetailsNameVector(), new java.util.Vector());
    }

    public PBCommonFRUDetails(java.util.Vector vRowData)
    {

        this(new CommonFRUDetailsNameVector(), vRowData);
    }

    public PBCommonFRUDetails(java.util.Vector vColumnNames, java.util.Vector vRowData)
    {

        super(vColumnNames, vRowData);
    }

    public void load()
    {

        super.load();

        setText(this.getString("_common.PBCommonFRUDetails.text"));
        setCaption("ButtonNext", this.getString("_common.return.text"));

        this.hideHelpButton();
        this.hideCancelButton();
        this.hideControl("ButtonGroup1");
    }

    public Object getUserSelectionDirective()
    {

        // Constant, because the panel has no visible radio choice and the pressed element is never
        // read; every exit from the panel gives the same directive.
        return SD.CONTINUE;
    }
}
