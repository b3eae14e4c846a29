package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

/**
 * A marker interface defining root container nodes for
 * a particular node across undeployable page models.
 * Undeployable models have forms, insets, and skinning
 * include of references to other models.  Since these
 * are not implemented with <code>HttpRequestDispatchers</code>
 * the body and head tags, for instance become subsumed
 * in the flattening or collapsing of all these.
 */
public interface NodeControlBoundryNode
{
  // MARKER INTERFACE
}
