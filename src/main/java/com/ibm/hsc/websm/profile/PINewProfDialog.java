/*
 * Opens the single-profile wizard for an existing partition by delegating to PINewLparDialog with
 * "CREATE_PROF".
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.websm.lpar.PINewLparDialog;
import com.ibm.websm.mobject.MOXContainerObj;

public class PINewProfDialog {


	public static void showDialog(MOXContainerObj lparObj)
    {
		// Create single partition profile
		PINewLparDialog.showDialog(lparObj, "CREATE_PROF");
    }

}
