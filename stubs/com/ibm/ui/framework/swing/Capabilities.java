// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): what a data bean offers beyond plain properties (nothing the console asks of it).
package com.ibm.ui.framework.swing;

public class Capabilities
{
}
