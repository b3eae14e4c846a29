/*
 * Feeds panel markup, split into pieces, through a stacked input stream into the panel model
 * parser, then checks the node tree, the id index and the errors that the element handler
 * produces. parseStacked parses with a handler that shares this test's NamespaceIndex, so tests
 * can look nodes up by hmc:id afterwards. The failure tests catch PanelModelException around both
 * the parse and checkException. The other tests cover a list bound to an unset property, a help
 * button's window size and how a selection box is rendered.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.PropertyBoundListModelImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Html_HtmlNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Html_LabelNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParser;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserFactory;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSourceImpl;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.util.FastStack;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.Properties;

import org.junit.Test;

/**
 * A panel is parsed from the stacked pieces the panel model puts around its markup (leaders,
 * document, terminators) into the node tree its pages are rendered from.
 */
public class PanelModelParserElementHandlerTest {

  /**
   * JUnit 4 makes a new instance for each test method, so each test gets an empty index and ids
   * from different tests never clash.
   */
  private NamespaceIndex index = new NamespaceIndex();

  private PanelModelParserElementHandler parseStacked(String[] pieces) throws Exception {
    StackedInputStream in = new StackedInputStream();
    // The pieces are pushed from last to first, so a stack that reads its most recently pushed
    // stream first gives them back in array order.
    for (int i = pieces.length - 1; i >= 0; i--) {
      in.push(new ByteArrayInputStream(pieces[i].getBytes("UTF-8")));
    }
    ModelParserSourceImpl source = new ModelParserSourceImpl(in);
    ModelParser parser = ModelParserFactory.getParser();
    // The index passed here is the field the tests read, so ids registered during the parse are
    // visible to them once it is done.
    PanelModelParserElementHandler handler =
        new PanelModelParserElementHandler(null, null, source, new FastStack(), index);
    parser.setHandler(handler);
    parser.parse(source);
    return handler;
  }

  @Test
  public void buildsTheTreeAcrossEveryStackedPieceAndIndexesIds() throws Exception {
    PanelModelParserElementHandler handler = parseStacked(new String[] {
        "<html><body>", "<label hmc:id=\"name\">User name</label>", "</body></html>"});
    handler.checkException();

    DocumentRootNode root = handler.getDocumentRoot();
    Node html = (Node) root.getChildren().get(0);
    assertTrue(html instanceof Html_HtmlNode);
    Node label = (Node) index.get("name");
    assertTrue(label instanceof Html_LabelNode);
    // The label's parent is the body and the body's parent is the html node, so the tree spans all
    // three pieces.
    assertSame(html, label.getParent().getParent());
    assertEquals("User name", ((Node) label.getChildren().get(0)).getText());
  }

  @Test
  public void refusesAnIdUsedTwice() throws Exception {
    try {
      parseStacked(new String[] {"<html><label hmc:id=\"a\">x</label><label hmc:id=\"a\">y</label></html>"})
          .checkException();
      fail("a duplicate id was accepted");
    } catch (PanelModelException e) {
      // The message must quote the repeated id, here 'a'.
      assertTrue(e.getMessage(), e.getMessage().indexOf("'a'") >= 0);
    }
  }

  @Test
  public void refusesAPanelThatLeavesAnElementOpen() throws Exception {
    try {
      // The body opened in the first piece is never closed before the input runs out after the
      // second piece.
      parseStacked(new String[] {"<html><body>", "<label>x</label>"}).checkException();
      fail("an unclosed element was accepted");
    } catch (PanelModelException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("Unclosed") >= 0);
    }
  }

  @Test
  public void keepsADollarSignThatEndsAnAttributeValue() throws Exception {
    PanelModelParserElementHandler handler = parseStacked(new String[] {
        "<html><label hmc:id=\"price\" title=\"Price in US$\">x</label><label hmc:id=\"next\">y</label></html>"});
    handler.checkException();

    assertEquals("Price in US$", ((Node) index.get("price")).getAttribute("title"));
    assertTrue(index.get("next") instanceof Html_LabelNode);
  }

  /**
   * The timeout turns a parse that never finishes into a test failure.
   */
  @Test(timeout = 20000)
  public void endsAnExpressionWhoseQuotedStringHoldsABrace() throws Exception {
    PanelModelParserElementHandler handler = parseStacked(new String[] {
        "<html><label hmc:id=\"a\" title=\"${x == '}'}\">x</label></html>"});
    handler.checkException();

    // The attribute keeps the whole expression text, including the quoted brace and the closing
    // brace.
    assertEquals("${x == '}'}", ((Node) index.get("a")).getAttribute("title"));
  }

  /** A bean whose name is not set. */
  public static class UnnamedBean implements PmDataBean {
    public String getName() {
      return null;
    }
  }

  @Test
  public void aListBoundToAnUnsetPropertyGivesAnEmptyElement() throws Exception {
    // The portal is tied to the current thread before the model is built, and the finally block
    // clears it so later code on the same thread does not see it.
    new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    try {
      PanelModel model = new PanelModel(new UnnamedBean(), null) {};
      // The bean's name is null, and element 0 of a list bound to it must come back as an empty
      // string.
      assertEquals("", new PropertyBoundListModelImpl(model, "name").getElementAt(0));
    } finally {
      PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }
  }

  @Test
  public void aHelpButtonLeavesTheDefaultTaskWindowSizeAlone() throws Exception {
    PanelModelParserElementHandler handler = parseStacked(new String[] {"<html><hmc:HelpButton"
        + " hmc:id=\"help\" hmc:helpset=\"jar:file:abchelp.jar!\" hmc:component=\"a.b\"/></html>"});
    handler.checkException();
    // The width is read before the visitor runs, so the last assertion can tell whether finishing
    // the help button changed the shared default window options.
    Integer width = TaskControllerQueue.DEFAULT_WINDOW_OPTIONS.getWidth();

    ((Node) index.get("help")).parseComplete(new ParseCompleteVisitor());
    // An index above zero means width=900 appears in the onClick script, but not at its very
    // start.
    assertTrue(((Node) index.get("help")).getAttribute("onClick").indexOf("width=900") > 0);
    assertEquals(width, TaskControllerQueue.DEFAULT_WINDOW_OPTIONS.getWidth());
  }

  @Test
  public void aSelectionBoxIsRenderedWithoutItsCommand() throws Exception {
    parseStacked(new String[] {"<html><wcl:WSelectionBox hmc:id=\"box\" hmc:command=\"pick\"/></html>"})
        .checkException();
    final Properties[] rendered = {null};
    // A dynamic proxy stands in for the content handler. It keeps the properties passed as the
    // third argument of startElement and returns zero from methods that return int and null from
    // all others.
    ModelContentHandler out = (ModelContentHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ModelContentHandler.class}, (p, m, a) -> {
          if (m.getName().equals("startElement")) rendered[0] = (Properties) a[2];
          return m.getReturnType() == int.class ? Integer.valueOf(0) : null;
        });

    ((Node) index.get("box")).serialize(out, new FastStack(), new FastStack());
    // The rendered element must not carry the hmc:command attribute that the markup gave it.
    assertEquals(null, rendered[0].getProperty("hmc:command"));
  }
}
