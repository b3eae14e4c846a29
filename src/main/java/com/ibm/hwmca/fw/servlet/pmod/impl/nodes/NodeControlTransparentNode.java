/*
 * Declares an empty marker interface, implemented by the banner-title node class.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

public interface NodeControlTransparentNode
{
}
