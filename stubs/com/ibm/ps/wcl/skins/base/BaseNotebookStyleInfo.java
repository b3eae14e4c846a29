// Stand-in for the web widget library (WCL): BaseNotebookStyleInfo.
package com.ibm.ps.wcl.skins.base;

import com.ibm.ps.wcl.core.skin.AStyleInfo;

// Stand-in for the IBM web widget library (WCL): the CSS values of notebooks in the base skin.
public class BaseNotebookStyleInfo extends AStyleInfo {
}
