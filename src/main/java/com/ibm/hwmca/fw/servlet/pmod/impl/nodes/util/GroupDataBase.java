package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/** 
 * Stores the state of a group of related nodes. 
 */
public class GroupDataBase {

  public static final String TRACE_MASK = "XPMNUGDF";


  public static GroupDataBase getGroupDataBase(Node node, String key) {

    Trace.trace(TRACE_MASK, "GroupDataBase.getGroupDataBase() key='" + key + "'");
    // There is one database per key per document, kept as metadata on the document root and
    // created on first request.
    DocumentRootNode docRootNode = node.getDocumentRoot();
    // Fetch a GroupDataBase from the root database structure.
    GroupDataBase ret = (GroupDataBase)docRootNode.getMeta(key);
    // If no group database was registered, produce a new one and register it.
    if (ret == null) {
      Trace.trace(TRACE_MASK, "Creating new GDB, adding to structure");
      ret  = new GroupDataBase();
      docRootNode.setMeta(key, ret);
    }
    return(ret);
  }

  // (group name, group object)
  private Map db;

  /**
   * Instances come only from getGroupDataBase, which registers them on the root.
   */
  private GroupDataBase() {
    db = new HashMap();
  }

  public Group getGroup(GroupManaged node, String name) {

    Trace.trace(TRACE_MASK, "GroupDataBase.getGroup() name='" + name + "'");

    if (!db.containsKey(name)) {
      Trace.trace(TRACE_MASK, "Fetches empty group");
      // The empty group comes from the first caller's node, so every node sharing a name must
      // expect the same Group subtype or the cast below fails.
      db.put(name, node.getEmptyGroup());
    }

    return (Group)(db.get(name));
  }
}
