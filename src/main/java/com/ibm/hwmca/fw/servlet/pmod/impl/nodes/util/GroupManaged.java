package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;

/** 
 * Indicates that a node uses the group database feature. 
 */
public interface GroupManaged {

    /**
     * Fetch an empty group.
     *
     * @return an empty group.
     */
  public Group getEmptyGroup();

    /**
     * Fetch the root node for the current document.  This node stores the group database for this document.
     *
     * @return the document root node.
     */
  public DocumentRootNode getDocumentRoot();
}
