// Stand-in for the AUIML toolkit (com.ibm.ui.framework): reads the elements of a data group from its .auiml resource.
package com.ibm.ui.framework;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A resource "a.b.Panel" is the file a/b/Panel.auiml (class path first, then the working folder)
 * with its bundle a.b.Panel. Each DATA-GROUP NAME="G" lists its elements (tags STRING, NUMBER,
 * BOOLEAN, CHOICE, TABLE, TREE, ACTION, GROUP ...) by NAME; the names of enclosing groups are
 * joined with dots, so the element NAME="Size" in GROUP NAME="Memory" is "Memory.Size". An element
 * binds to the bean property its BINDING ("class#Property") names, else to its own NAME. Captions
 * come from the bundle key "@G.NAME.CAPTION" or the CAPTION child text; an unbound STRING's value
 * from "G.NAME.VALUE".
 */
public final class AuimlResource
{
  private static final Map docs = new HashMap();

  private AuimlResource()
  {
  }

  private static synchronized Document document(String resource, ClassLoader loader)
  {
    if (docs.containsKey(resource))
    {
      return (Document) docs.get(resource);
    }
    Document doc = null;
    String path = resource.replace('.', '/') + ".auiml";
    try
    {
      URL url = (loader != null ? loader : AuimlResource.class.getClassLoader()).getResource(path);
      if (url == null && new File(path).isFile())
      {
        url = new File(path).toURI().toURL();
      }
      if (url != null)
      {
        InputStream in = url.openStream();
        try
        {
          doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        finally
        {
          in.close();
        }
      }
    }
    catch (Exception e)
    {
      System.err.println("AUIML resource " + path + " unreadable: " + e);
    }
    docs.put(resource, doc);
    return doc;
  }

  /** The name of the resource's first data group (what a resource opened without one shows), or null. */
  public static String firstGroup(String resource, ClassLoader loader)
  {
    Document doc = document(resource, loader);
    NodeList groups = doc == null ? null : doc.getElementsByTagName("DATA-GROUP");
    return groups == null || groups.getLength() == 0 ? null : ((Element) groups.item(0)).getAttribute("NAME");
  }

  private static Element group(String resource, String dataGroup, ClassLoader loader)
  {
    Document doc = document(resource, loader);
    if (doc == null)
    {
      return null;
    }
    NodeList groups = doc.getElementsByTagName("DATA-GROUP");
    for (int i = 0; i < groups.getLength(); i++)
    {
      Element g = (Element) groups.item(i);
      if (dataGroup.equals(g.getAttribute("NAME")))
      {
        return g;
      }
    }
    return null;
  }

  /** The class a data group binds its actions to (INITIAL-BINDING: a notebook page's action binding), or null. */
  public static String initialBinding(String resource, String dataGroup)
  {
    Element g = group(resource, dataGroup, null);
    return g == null || g.getAttribute("INITIAL-BINDING").length() == 0 ? null : g.getAttribute("INITIAL-BINDING");
  }

  /** Whether any data group of the resource declares an element of this name. */
  public static boolean declares(String resource, String name)
  {
    Document doc = document(resource, null);
    NodeList all = doc == null ? null : doc.getElementsByTagName("*");
    for (int i = 0; all != null && i < all.getLength(); i++)
    {
      if (name.equals(((Element) all.item(i)).getAttribute("NAME")))
      {
        return true;
      }
    }
    return false;
  }

  public static boolean hasElements(String resource, String dataGroup)
  {
    Element g = group(resource, dataGroup, null);
    return g != null && g.getElementsByTagName("*").getLength() > 0;
  }

  /** Declares the elements of the data group in the panel state, with kind and caption. */
  public static void declare(String resource, String dataGroup, PanelState state, ClassLoader loader)
  {
    Element g = group(resource, dataGroup, loader);
    if (g == null)
    {
      return;
    }
    PanelState.Element top = state.element(dataGroup);
    top.kind = "DATA-GROUP";
    top.caption = caption(resource, g, dataGroup, dataGroup);
    walk(resource, g, dataGroup, "", state);
  }

  /** Declares the elements of a data group mounted into another panel's state under the name it was mounted as. */
  public static void mount(String resource, String dataGroup, String newName, PanelState state)
  {
    Element g = group(resource, dataGroup, null);
    if (g != null)
    {
      walk(resource, g, dataGroup, newName, state);
    }
  }

  private static void walk(String resource, Element parent, String dataGroup, String prefix,
      PanelState state)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
      {
        continue;
      }
      Element e = (Element) n;
      String name = e.getAttribute("NAME");
      if (name.length() == 0)
      {
        continue;
      }
      String full = prefix.length() == 0 ? name : prefix + "." + name;
      PanelState.Element el = state.element(full);
      el.kind = e.getTagName();
      // by its dotted name in the group first (General.PartitionName), as two groups may hold fields of one name
      String byFull = full.equals(name) ? null : caption(resource, dataGroup + "." + full);
      el.caption = byFull != null ? byFull : caption(resource, e, dataGroup, name);
      if (e.getAttribute("TYPE").length() > 0)
      {
        el.attributes.put("TYPE", e.getAttribute("TYPE"));
      }
      if (e.getAttribute("STYLE").equals("SELECTABLE"))
      {
        // a tab pane (the style number the console's PanelTask tests)
        el.attributes.put(Integer.valueOf(0), Integer.valueOf(4));
      }
      if (e.getAttribute("CONTROL-TYPE").length() > 0)
      {
        // a read-only text shown as a label (a procedure's instructions)
        el.attributes.put("CONTROL-TYPE", e.getAttribute("CONTROL-TYPE"));
      }
      if ("TRUE".equalsIgnoreCase(e.getAttribute("OBSCURED")))
      {
        // a password, drawn masked
        el.attributes.put("OBSCURED", Boolean.TRUE);
      }
      if (e.getAttribute("ENUMERATION").length() > 0 || e.getAttribute("READ-ONLY").length() > 0)
      {
        // what makes a drop-down editable, as the web converter reads them (StringTag.addComboBoxTag)
        el.attributes.put("ENUMERATION", e.getAttribute("ENUMERATION"));
        el.attributes.put("READ-ONLY", e.getAttribute("READ-ONLY"));
      }
      if (e.getAttribute("MIN").length() > 0 || e.getAttribute("MAX").length() > 0)
      {
        // a number's bounds, which a typed number must keep
        el.attributes.put("MIN", e.getAttribute("MIN"));
        el.attributes.put("MAX", e.getAttribute("MAX"));
      }
      if (e.getAttribute("HANDLER").length() > 0)
      {
        el.attributes.put("HANDLER", e.getAttribute("HANDLER"));
      }
      String binding = e.getAttribute("BINDING");
      if (binding.indexOf('#') >= 0)
      {
        el.binding = binding.substring(binding.indexOf('#') + 1);
      }
      if ("false".equalsIgnoreCase(e.getAttribute("ENABLED")))
      {
        el.enabled = false;
      }
      if ("false".equalsIgnoreCase(e.getAttribute("SHOWN")))
      {
        el.shown = false;
      }
      if ("true".equalsIgnoreCase(e.getAttribute("NOTIFY-SELECTION")))
      {
        // a pick the beans are told at once (set<Name>Selection, then the selection listeners)
        el.notifySelection = true;
      }
      String tag = e.getTagName();
      String text = tag.equals("STRING") && binding.length() == 0 ? text(resource, dataGroup + "." + name + ".VALUE") : null;
      if (text != null)
      {
        // an unbound text's value: its bundle key "<data group>.<name>.VALUE", as the console's AUIML converter reads it
        el.value = text;
      }
      if (tag.equals("CHOICE"))
      {
        // Choices written in the resource (a bean's <name>List getter replaces them).
        java.util.List items = new java.util.ArrayList();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
        {
          if (c instanceof Element && ((Element) c).getAttribute("NAME").length() > 0)
          {
            String item = ((Element) c).getAttribute("NAME");
            String title = caption(resource, (Element) c, dataGroup, item);
            items.add(new ItemDescriptor(item, title == null ? item : title));
            // Each choice is an element too (the code enables and disables it by name); a STRING
            // item's value is its caption.
            PanelState.Element ie = state.element(prefix.length() == 0 ? item : prefix + "." + item);
            ie.kind = "ITEM";
            if (((Element) c).getTagName().equals("STRING"))
            {
              ie.value = title == null ? item : title;
            }
            // the fields an item holds (a radio button's dependent fields) are the choice's while that item is picked
            walk(resource, (Element) c, dataGroup, prefix, state);
            for (Node f = c.getFirstChild(); f != null; f = f.getNextSibling())
            {
              if (f instanceof Element && ((Element) f).getAttribute("NAME").length() > 0)
              {
                String field = ((Element) f).getAttribute("NAME");
                state.element(prefix.length() == 0 ? field : prefix + "." + field).attributes.put("PICKED-BY", new String[] {full, item});
              }
            }
          }
        }
        if (!items.isEmpty())
        {
          el.list = items.toArray();
        }
      }
      else if (tag.equals("TABLE") || tag.equals("TREE") && e.getElementsByTagName("ROW-STRUCTURE").getLength() > 0)
      {
        // the column names of its ROW-STRUCTURE (a bean may give each column as <Column>List; a tree's head its node and cells)
        NodeList cols = e.getElementsByTagName("ROW-STRUCTURE");
        java.util.List names = new java.util.ArrayList();
        java.util.List heads = new java.util.ArrayList();
        java.util.List kinds = new java.util.ArrayList();
        for (Node c = cols.getLength() == 0 ? null : cols.item(0).getFirstChild(); c != null; c = c.getNextSibling())
        {
          if (c instanceof Element && ((Element) c).getAttribute("NAME").length() > 0)
          {
            names.add(((Element) c).getAttribute("NAME"));
            kinds.add(((Element) c).getTagName());
            String head = caption(resource, (Element) c, dataGroup, ((Element) c).getAttribute("NAME"));
            heads.add(head == null ? ((Element) c).getAttribute("NAME") : head);
          }
        }
        el.attributes.put("COLUMNS", names.toArray(new String[names.size()]));
        // the column headings a Swing table shows
        el.attributes.put("COLUMN-CAPTIONS", heads.toArray());
        // a BOOLEAN column a Swing table draws as check boxes
        el.attributes.put("COLUMN-KINDS", kinds.toArray(new String[kinds.size()]));
      }
      else if (!tag.equals("TREE"))
      {
        // a menu in a menu bar (an ACTION-GROUP in an ACTION-GROUP) names its items after the bar, as the web does
        walk(resource, e, dataGroup, tag.equals("ACTION-GROUP") && parent.getTagName().equals("ACTION-GROUP")
            ? prefix : full, state);
      }
    }
  }

  private static String caption(String resource, Element e, String dataGroup, String name)
  {
    String c = caption(resource, dataGroup.equals(name) ? name : dataGroup + "." + name);
    if (c != null)
    {
      return c;
    }
    NodeList caps = e.getElementsByTagName("CAPTION");
    if (caps.getLength() > 0 && caps.item(0).getParentNode() == e)
    {
      // its text, or the key its <META-TEXT NL:SRC="resource://@Key"/> names (a menu item's "@Panel.menu.item.CAPTION")
      NodeList meta = ((Element) caps.item(0)).getElementsByTagName("META-TEXT");
      String key = meta.getLength() > 0 ? ((Element) meta.item(0)).getAttribute("NL:SRC") : "";
      String text = key.indexOf('@') >= 0 ? text(resource, key.substring(key.indexOf('@'))) : null;
      return text != null ? text : caps.item(0).getTextContent().trim();
    }
    // an item's <VALUE NL:SRC="resource://@Key.CAPTION"/>
    NodeList vals = e.getElementsByTagName("VALUE");
    String src = vals.getLength() > 0 && vals.item(0).getParentNode() == e ? ((Element) vals.item(0)).getAttribute("NL:SRC") : "";
    return src.endsWith(".CAPTION") ? caption(resource, src.substring(src.indexOf('@') + 1, src.length() - ".CAPTION".length())) : null;
  }

  /** The caption text of "group.name" (or of the data group) from the resource's bundle, or null. */
  public static String caption(String resource, String fullName)
  {
    return text(resource, "@" + fullName + ".CAPTION");
  }

  /** The text of the key in the resource's bundle, or null. */
  private static String text(String resource, String key)
  {
    try
    {
      ResourceBundle rb = ResourceBundle.getBundle(resource, Locale.getDefault(),
          AuimlResource.class.getClassLoader());
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }
}
