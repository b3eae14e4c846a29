// Stand-in for the web widget library (WCL): WForm.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL): a form within a page. The page itself holds the
// one HTML form; a submit without a triggered component is told to the forms' command listeners.
public class WForm extends WContainer {
}
