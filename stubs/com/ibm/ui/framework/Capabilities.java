// Stand-in for the AUIML toolkit (com.ibm.ui.framework): what a data bean offers beyond plain properties (nothing the console asks of it).
package com.ibm.ui.framework;

public class Capabilities
{
}
