/*
 * Declares an empty marker interface that adds no methods, so implementing it only tags a type.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

public interface NodeControlTransientNode
{
}
