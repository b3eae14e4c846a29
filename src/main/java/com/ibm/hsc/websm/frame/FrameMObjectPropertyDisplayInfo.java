package com.ibm.hsc.websm.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.awt.Dimension;
import java.util.Hashtable;

/**
 * <p>This class provides information for the property dialog for frames
 * </p>
 */
public class FrameMObjectPropertyDisplayInfo extends WPropertyDisplayInfo
{

 	/**
 	 * Editor class for state_PROP, loaded on the first customizePropertyObjs call and reused by
 	 * later calls.
 	 */
 	static Class cspStateEditorClass;

	/**
	 * <p>This method customizes the Hashtable of MOXProperty objects
	 * that is used to display a dialog to view or modify the MOX property.
	 * This method is called internal to the WPlugin framework. You should
	 * not have to call this method.
	 * </p>
	 *
         * @param propertyHash The MOX property.
         * @exception Throwable
	 */
  	public void customizePropertyObjs(Hashtable propertyHash) throws Throwable
        {
            // Each property is looked up by name and used without a null check. A table lacking
            // name, frameType_PROP, state_PROP or opPanelValue_PROP fails with
            // NullPointerException.
            MOXProperty namePROP = (MOXProperty)propertyHash.get("name");

            namePROP.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NAME", "Name"));
            namePROP.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NAME", "Name"));

            MOXProperty frameTypePROP = (MOXProperty)propertyHash.get("frameType_PROP");
            // The property is hidden from display but stays in the table. The frame action
            // enablers read frameType_PROP from the selected objects.
            frameTypePROP.setHidden(true);
            frameTypePROP.setInDetailView(false);   // Don't show it in Hide, Select Attributes option

            MOXProperty statePROP = (MOXProperty)propertyHash.get("state_PROP");
            statePROP.setShortDisplayName(HSCResourceBundleUtil.getMessage("CECBundle", "STATE", "State"));
            statePROP.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("CECBundle", "STATE", "State"));
            // The editor is loaded by name. If the class is absent, classForName throws
            // NoClassDefFoundError.
            statePROP.setPropertyEditorClass(cspStateEditorClass==null? (cspStateEditorClass=classForName("com.ibm.hsc.websm.frame.CSPStateEditor")): cspStateEditorClass);
            statePROP.setInDetailView(true);

            MOXProperty opPanelValuePROP = (MOXProperty)propertyHash.get("opPanelValue_PROP");
            opPanelValuePROP.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
			"OP_PANEL_VALUE", "Operator Panel Value"));
	    opPanelValuePROP.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
			"OP_PANEL_VALUE_DESC", "Status on Operator Panel"));
            opPanelValuePROP.setInDetailView(true);
	} /* customizePropertyObjs */

    /**
     * <p>
     * The <em>getModifyDialogSize</em> method determines the size of the modify
     * dialog for this MObject.
     * </p>
     *
     * @return              <em>Dimension</em> of the modify dialog
     * @exception Throwable
    */
    public Dimension getModifyDialogSize() throws Throwable
    {

	    // View and modify dialogs share the same 515 by 415 size.
	    return new Dimension(515, 415);
    }

    /**
     * <p>
     * The <em>getViewDialogSize</em> method determines the size of the view
     * dialog for this MObject.
     * </p>
     *
     * @return              <em>Dimension</em> of the view dialog
     * @exception Throwable
    */
    public Dimension getViewDialogSize() throws Throwable
    {

            return new Dimension(515, 415);
    }
        /**
        * Create the class given its name.
        *
        * @param classStr the fully qualified name of the class
        * @return the Class that was loaded from the name
        * @exception NoClassDefFoundError when the class has not been found
        */
        static Class classForName(String classStr) {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so
            // callers need no catch or throws clause.
            try { return Class.forName(classStr); }
            catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
        } /* classForName */

}
