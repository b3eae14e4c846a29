/*
 * Content handler that logs each parse event, indented by element depth, and then forwards it
 * unchanged to a wrapped handler, returning that handler's result. depth rises on each
 * startElement and falls on each endElement, so a balanced stream of events returns it to zero.
 * Source-location callbacks are forwarded without logging, and only to handlers that accept them.
 */
package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.SourceLocationIntrested;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

/**
 * A content handler that traces every event it receives, indented by the
 * element depth, and hands the event on to the handler it wraps.  Source
 * locations are passed on when the wrapped handler wants them.  The events
 * go to the trace, or, for tools run from the command line, to System.out.
 */
public class TracingHandler implements ModelContentHandler, SourceLocationIntrested {
  public static final String TRACE_MASK = "XPMUTRHD";

  /**
   * Chunk of blanks that indent() copies from, a whole chunk at a time for deep levels.
   */
  private static final String BLANKS = "                                                                "; 

  private final ModelContentHandler handler;
  private final boolean toTrace;
  private int depth = 0;

  public TracingHandler(ModelContentHandler handler) {
    // With one argument, the events go to the trace rather than System.out.
    this(handler, true);
  }

  /**
   * @param toTrace true to trace the events, false to print them on System.out
   */
  public TracingHandler(ModelContentHandler handler, boolean toTrace) {
    this.handler = handler;
    this.toTrace = toTrace;
  }

  /**
   * @return two blanks for each level of depth.
   */
  public static String indent(int depth) {
    StringBuffer sb = new StringBuffer();
    // For example depth 3 gives n = 6 and six blanks. A depth past the chunk size appends whole
    // chunks first, and a negative depth gives an empty string through Math.max.
    int n = depth * 2;
    while (n > BLANKS.length()) {
      sb.append(BLANKS);
      n -= BLANKS.length();
    }
    return sb.append(BLANKS.substring(0, Math.max(n, 0))).toString();
  }

  private void trace(String text) {
    if (toTrace) {
      // Each line is indented by the current depth at the moment it is written.
      Trace.trace(TRACE_MASK, indent(depth) + text);
    } else {
      System.out.println(indent(depth) + text);
    }
  }

  public void startDocument() throws PanelModelException {
    // Each event is logged before it is forwarded, so an event that makes the wrapped handler
    // throw still appears.
    trace("startDocument()");
    handler.startDocument();
  }

  public int startElement(String namespace, String name, Properties atts, boolean isEmpty)
      throws PanelModelException {
    // The start tag is logged at the parent's depth, and only after that is depth raised, so the
    // element's content prints one level deeper.
    trace("<" + namespace + ":" + name + " " + atts + (isEmpty ? "/>" : ">"));
    // depth is raised before forwarding and even for an empty element. A throwing handler or a
    // start with no endElement leaves it raised.
    depth++;
    return handler.startElement(namespace, name, atts, isEmpty);
  }

  public int endElement(String namespace, String name) throws PanelModelException {
    // Lowered before logging so the end tag lines up with its start tag.
    depth--;
    trace("</" + namespace + ":" + name + ">");
    return handler.endElement(namespace, name);
  }

  public void characters(char[] ch, int start, int length) throws PanelModelException {
    // Only the slice from start to start plus length is shown.
    trace("characters: " + new String(ch, start, length));
    handler.characters(ch, start, length);
  }

  public void jspELExpression(char[] ch, int start, int length) throws PanelModelException {
    trace("${" + new String(ch, start, length) + "}");
    handler.jspELExpression(ch, start, length);
  }

  public void jspDirective(char[] ch, int start, int length) throws PanelModelException {
    trace("<%@" + new String(ch, start, length) + "%>");
    handler.jspDirective(ch, start, length);
  }

  public void startIgnoredConstruct(String type) throws PanelModelException {
    trace("startIgnoredConstruct: " + type);
    handler.startIgnoredConstruct(type);
  }

  public void endIgnoredConstruct(String type) throws PanelModelException {
    trace("endIgnoredConstruct: " + type);
    handler.endIgnoredConstruct(type);
  }

  public void catchElement(String namespace, String name, ModelContentTCFException exception)
      throws PanelModelException {
    trace("catchElement: " + namespace + ":" + name + " " + exception);
    handler.catchElement(namespace, name, exception);
  }

  public void endDocument() throws PanelModelException {
    trace("endDocument()");
    handler.endDocument();
  }

  public void error(PanelModelException exception, String severity) {
    // Unlike the other events, error declares no checked exception, so it is passed on without a
    // throws clause.
    trace("error: " + exception + " (" + severity + ")");
    handler.error(exception, severity);
  }

  public void tagLocation(String namespace, String strata, int line, int column, Node node) {
    // Locations are not logged. They are dropped when the wrapped handler does not implement
    // SourceLocationIntrested.
    if (handler instanceof SourceLocationIntrested) {
      ((SourceLocationIntrested) handler).tagLocation(namespace, strata, line, column, node);
    }
  }
}
