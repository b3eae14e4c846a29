package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Visits every node of a freshly parsed panel so that each node can finish
 * the work it had to defer until the whole tree exists.  Nodes may queue
 * requests that need the completed tree; these run in complete().
 */
public class ParseCompleteVisitor extends Visitor {
  public static final String TRACE_MASK = "XPMIPCV";

  private List requests = new ArrayList();

  public void common(Node node) throws PanelModelException {
    node.parseComplete(this);
    // A node that refreshes itself from the bean does so before each serialization.
    if (node instanceof PreSerializeAction) {
      node.getDocumentRoot().getPanelModel().getImplAccess().addPreSerializeAction((PreSerializeAction) node);
    }
  }

  /**
   * Queues a request to run once every node has been visited.
   */
  public void addRequest(WclProxyRequest request) {
    requests.add(request);
  }

  /**
   * Runs the queued requests, in the order they were added.
   */
  public void complete() {
    List todo = requests;
    requests = new ArrayList();
    Trace.trace(TRACE_MASK, "ParseCompleteVisitor.complete() runs " + todo.size() + " request(s)");
    for (Iterator itr = todo.iterator(); itr.hasNext(); ) {
      ((WclProxyRequest) itr.next()).execute();
    }
  }
}
