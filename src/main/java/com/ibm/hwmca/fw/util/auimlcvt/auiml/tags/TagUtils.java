package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Contains various utility methods for use in the tag classes
 *
 */
public class TagUtils {

  /**
   * Private Constructor
   */
  private TagUtils() {
  }

  /**
   * Build a table (from scratch) and insert it into the Document
   * @param document - The document to place the new table into
   * @param tableElement - The table element
   * @param rows - The number of rows
   * @param cols - The number of columns
   */
  public static void buildTableStructure(Document document,
                                         Element tableElement,
                                         int rows, int cols) {
    
    // This builds rows by cols cells, and every cell is marked nowrap. A zero or negative count
    // adds nothing in that dimension.
    for (int i = 0; i < rows; i++) {
      Element tr = document.createElement("tr");

      for (int j = 0; j < cols; j++) {
        Element td = document.createElement("td");
        td.setAttribute("nowrap", "true");
        tr.appendChild(td);
      }
        
      tableElement.appendChild(tr);
    }
  }

  /**
   * Find the table tag that matches the given name in the tree
   * @param name - The name of the table
   * @param document - The HMCML Document
   * @return The HMCML Table Element
   */
  public static Element findTable(String name, Document document) {
    NodeList nl = document.getElementsByTagName("table");
	int nlLength = nl.getLength();
    for (int i=0;i<nlLength;i++) {
      // This returns the first table in document order whose name matches, or null if none does.
      if (((nl.item(i)) instanceof Element) && ((Element) nl.item(i)).getAttribute("name").equals(name)) {
        return (Element) nl.item(i);
      }
    }

    return null;
  } 

  /**
   * From a string representing a cell in a table,
   * find the HMCML element that represents that cell
   * @param cell - A string to represent a cell (x,y)
   * @param table - The table to look in
   * @return A reference to an Element, or null if the element is not found
   */
  public static Element findCell(String cell, Element table) {


    if (cell == null || cell.equals("")) {
      return null;
    }
    
    // The cell string is "column,row", zero-based. Example: "2,1" is the third column of the
    // second row. A string without a comma throws.
    int column = Integer.parseInt(cell.substring(0, cell.indexOf(",")));
    int row = Integer.parseInt(cell.substring(cell.indexOf(",") + 1));
    NodeList trs = table.getElementsByTagName("tr");
    int trsLength = trs.getLength();
    int trIndex = -1;
    int x = -1;

    // Walk the rows of this table, appending rows until the requested one exists
    do {
      // Only rows whose parent is this table are counted, so rows of nested tables are skipped.
      // When the rows run out, a new row is appended and the scan restarts. The live NodeList then
      // includes the new row.
      if (++x == trsLength) {

        // A tr needs to be added

        Element tr = table.getOwnerDocument().createElement("tr");
        table.appendChild(tr);
        trsLength++;

        // First we figure out the column count of the first row of this table

        int colspan = 0; 

        // The new row gets as many cells as the first direct row's column count, with colspans
        // summed, and at least one. The loop stops after that first row.
        for (int i = 0; i < trsLength; i++) {

          if (trs.item(i).getParentNode() == table) {

            NodeList tds = (((Element) trs.item(i))).getElementsByTagName("td");
            int tdsLength = tds.getLength();
            for (int j = 0; j < tdsLength; j++) {
              Element tdtmp = (Element) tds.item(j);

              if (tdtmp.getParentNode() == trs.item(i)) {
                String tdcolspan = tdtmp.getAttribute("colspan");
                if (tdcolspan != null && ! tdcolspan.trim().equals("")) {
                  colspan += Integer.parseInt(tdcolspan);
                } else {
                  colspan++;
                }
              }
            }

            i=trsLength;
          }
        }

        // Now add as many empty tds as necessary to the new 'tr'

        for (int i = 0; i < Math.max(colspan, 1); i++) {
          Element td = table.getOwnerDocument().createElement("td");
          td.setAttribute("nowrap", "true");
          tr.appendChild(td);
        }

        // Start over from the first row
        x = -1;
        trIndex = -1;
      } else if (trs.item(x).getParentNode().equals(table)) {
        trIndex += 1;
      }
    } while (trIndex != row);

    Element tr = (Element) trs.item(x); 

    NodeList tds = tr.getElementsByTagName("td");
    int ptr = 0;
    int tdsLength = tds.getLength();
    // ptr tracks the logical column where each direct cell starts, with colspans counted. If the
    // requested column falls inside a spanned cell, ptr passes it and the method returns null.
    for (int i = 0; i < tdsLength; i++) {
      Element td = (Element) tds.item(i);

      if (td.getParentNode() == tr) {

        if (ptr == column) {
          return td;
        } else {

          // Handle colspan if its there


          String colspan = td.getAttribute("colspan");
          if (colspan != null && ! colspan.trim().equals("")) {
            ptr += Integer.parseInt(colspan);
          } else {
            ptr++;
          }
        }
      }
    }

    Element td = null;
    // Generate empty tds until we reach the one we need

    while (ptr++ <= column) {
      td = table.getOwnerDocument().createElement("td");
      td.setAttribute("nowrap", "true");
      tr.appendChild(td);
    }

    return td;
  }

  /**
   * Searches the Document for an element whose id attribute matches the id passed in
   * @param id - A String to search for
   * @param inElement - The Element we are in (used for recursion)
   * @return The Element found (or null)
   */
  public static Element findElement(String id, Element inElement) {
    // This is a depth-first search that checks inElement itself first and returns the first match.
    if (inElement.getAttribute("id") != null && inElement.getAttribute("id").equals(id)) {
      return inElement;
    } else {
      NodeList children = inElement.getChildNodes();
      int childrenLength = children.getLength();
      for (int i = 0; i < childrenLength; i++) {
        if (children.item(i) instanceof Element) {
          Element returnElement = findElement(id, (Element) children.item(i));
          if (returnElement != null) {
            return returnElement;
          }
        }
      
      }
    }
    
    return null;
  }

  /**
   * Adjusts the colspan attribute based on the colspan on an AUIML 
   * Element and its corresponding HMCML Element
   * @param colspanStr - The value of the colspan attribute from the AUIML Element
   * @param tdCell - The HMCML Element
   */
  public static void adjustColspan(String colspanStr, Element tdCell) {
    if (colspanStr == null || colspanStr.trim().equals("") || tdCell == null) {
      return;
    } 

    int colspan = Integer.parseInt(colspanStr);

    if (colspan == 1) {
      return;
    }

    //First we need to get the index of the TD, then we need to find out how many empty TD
    //cells follow this one.

    Element tr = (Element) tdCell.getParentNode();
    NodeList trChildren = tr.getChildNodes();
    int i = 0;

    // tdCell must be a child node of its tr. The index counts all child nodes, not just cells.
    while (trChildren.item(i) != tdCell) {
      i++;
    }

    if (colspan == 0) {
      //In this case we find out how many empty 'td's follow this one
      int len = trChildren.getLength();
      int removed = 0;

      // Walking backwards keeps the indices still to be visited valid after a removal. Example:
      // three empty cells follow, so colspan becomes "4".
      for (int x = len - 1; x > i; x--) {
        if (trChildren.item(x) instanceof Element && 
            ((Element) trChildren.item(x)).getTagName().equals("td")) {
          if (trChildren.item(x).getChildNodes().getLength() == 0) {
            tr.removeChild(trChildren.item(x));
            removed++;
          }
        }
      }

      colspanStr = new Integer(removed + 1).toString();
    } else { // Remove the empty cells covered by the colspan
      int removed = 0;

      // This removes only empty cells among the next colspan - 1 child nodes; cells with content
      // stay. If none are removed, the given colspan string is kept. Example: colspan 3 with one
      // empty neighbour becomes "2".
      for (int z = i + colspan - 1; z > i; z--) {
        if (trChildren.item(z) instanceof Element && 
            ((Element) trChildren.item(z)).getTagName().equals("td")) {
          if (trChildren.item(z).getChildNodes().getLength() == 0) {
            tr.removeChild(trChildren.item(z));
            removed++;
          }
        }
      }

      if (removed > 0) {
        colspanStr = new Integer(removed + 1).toString();
      }
    }

    tdCell.setAttribute("colspan", colspanStr);
  }

  /**
   * Sets the rowspan attribute of a cell unless it is 1
   * @param rowspanStr - The rowspan attribute of the AUIML Cell
   * @param tdCell - The HMCML Element
   */
  public static void adjustRowspan(String rowspanStr, Element tdCell) {
    if (rowspanStr == null || rowspanStr.trim().equals("") || tdCell == null) {
      return;
    } 

    int rowspan = Integer.parseInt(rowspanStr);

    if (rowspan == 1) {
      return;
    }

    // The original string is written as given, untrimmed. A non-numeric value has already thrown
    // at the parse.
    tdCell.setAttribute("rowspan", rowspanStr);
  }

  /**
   * This method will go through the table and remove any row at a time that is found to be empty,
   * unfortunately we also have to worry about 'rowspan' in this case as we may delete rows
   * that belong to a span, so for each 'td' we will pass in basic info, which tr and how much
   * does it span.
   * 
   * @param document - the document to attack
   */
  public static void removeEmptyRowsFromTables(Document document) {
    if (document == null) {
      return;
    }

    NodeList tables = document.getElementsByTagName("table");

    if (tables == null) {
      return;
    }

    // Go through all the children tables and see if any of the rows
    // are empty (no 'td's with values)
    for (int i = 0; i < tables.getLength(); i++) {
      Element table = (Element) tables.item(i);

      // Now that we have this table, get its children trs
      NodeList trs = table.getElementsByTagName("tr");

      if (trs != null) {
        // This trims only trailing empty rows. Scanning from the bottom, a removal restarts at the
        // new last row, while the first non-empty direct row sets j to 0 and ends the scan.
        for (int j = trs.getLength() - 1; j >= 0; j--) {
          Element tr = (Element) trs.item(j);

          //Need to make sure that this 'tr' is actually a child of the table
          if (tr.getParentNode() == table) {
            if (isEmptyRow(tr)) {

              table.removeChild(tr);
              j = trs.getLength();
            } else {
			  j=0;
            }
          }
        }
      }
    }

    // Ok, now we have to go through all the 'td's again, this time looking
    // for rowspans (since we removed any empty 'tr's already).

    NodeList tds = document.getElementsByTagName("td");

    if (tds == null) {
      return;
    }

    // Cells with a rowspan are collected first, because fixRowSpan removes cells and would shift
    // the live td list.
    ArrayList affectedTds = new ArrayList();

    for (int i = 0; i < tds.getLength(); i++) {

      if (((Element) tds.item(i)).getAttribute("rowspan") != null && 
          ((Element) tds.item(i)).getAttribute("rowspan").equals("") == false) {

        affectedTds.add(tds.item(i));
      }
    }

    for (int i = 0; i < affectedTds.size(); i++) {
      fixRowSpan((Element) affectedTds.get(i));
      affectedTds.remove(i);
      // Together with the removal, this makes the loop always take the first remaining entry.
      i = -1;
    }
  }

  /**
   * Given a 'td' element that has a rowspan, adjust the rows and columns below to account
   * for any deletions
   * @param tdCell - The cell to examine
   */
  private static void fixRowSpan(Element tdCell) {
    // This assumes the cells and rows are the only child nodes. A text node would fail the Element
    // casts.
    Element tr = (Element) tdCell.getParentNode();
    Element table = (Element) tr.getParentNode();
    NodeList tableRows = table.getChildNodes();

    // Now we find out the column index for this 'td'

    int i = 0;
    int colNum = 0;

    while (tr.getChildNodes().item(i) != tdCell) {
      Element tmpTd = (Element) tr.getChildNodes().item(i);
      if (tmpTd.getTagName().equals("td") == false) {
        i++;
        continue;
      }

      // Check for a colspan
      if (tmpTd.getAttribute("colspan") != null &&
          tmpTd.getAttribute("colspan").equals("") == false) {
        String colspan = tmpTd.getAttribute("colspan");
        colNum += Integer.parseInt(colspan);
      } else {
        colNum++;
      }
        
      i++;
    }

    // Now we find which 'tr' this 'td' is in

    for (i = 0; tableRows.item(i) != tr; i++) {
    }

    // Here we try to find the best match for this rowspan

    int rowspan = Integer.parseInt(tdCell.getAttribute("rowspan"));

    // We need to keep track of colspan as well

    int colsToFix = 1;

    if (tdCell.getAttribute("colspan") != null && 
        tdCell.getAttribute("colspan").equals("") == false) {
      colsToFix = Integer.parseInt(tdCell.getAttribute("colspan"));
    }

    // Lets try to figure out if we need to adjust the rowspan or not

    if (rowspan == 0) {
      // A rowspan of 0 spans to the last row. A larger rowspan is clipped to the rows that remain.
      rowspan = tableRows.getLength() - i;
    }

    if (rowspan == 1) { //Don't need to adjust a single rowspan
      return;
    }

    if (tableRows.getLength() - i < rowspan) {
      rowspan = tableRows.getLength() - i;
    }

    for (int z = i + 1; z < i + rowspan; z++) {
      Element tmptr = (Element) tableRows.item(z);

      // Check to see if the Column we are in is full in this
      // row, if it is not, we should continue

      int y = 0;
      int c = 0;
      while (y < colNum && c < tmptr.getChildNodes().getLength()) {

        Element tmptd = (Element) tmptr.getChildNodes().item(c);
        c++;

        // If this is not a 'td' element' continue

        if (tmptd.getTagName().equals("td") == false) {
          continue;
        }

        if (tmptd.getAttribute("colspan") != null &&
            tmptd.getAttribute("colspan").equals("") == false) {
          y += Integer.parseInt(tmptd.getAttribute("colspan"));
        } else {
          y++;
        }
      }

      // A following row is adjusted only if one of its cells starts exactly at this column. Empty
      // cells covering colsToFix columns are then removed.
      if (y == colNum) {
        int x = 0;

        int numRemoved = 0;

        while (x < colsToFix && (c - numRemoved) < tmptr.getChildNodes().getLength()) {

          // Figure out how large this tds colspan

          Element tmptd = (Element) tmptr.getChildNodes().item(c - numRemoved);
          c++;

          if (tmptd.getAttribute("colspan") != null && 
              tmptd.getAttribute("colspan").equals("") == false) {
            x += Integer.parseInt(tmptd.getAttribute("colspan"));
          } else {
            x++;
          }

          // Cells with content are kept

          if (tmptd.getChildNodes().getLength() != 0) {
            continue;
          }

          // Remove the empty cell covered by the rowspan

          tmptd.getParentNode().removeChild(tmptd);
          // Each removal shifts the live child list left, so numRemoved corrects the index.
          numRemoved++;

        }
      }
    }
  }

  /**
   * Returns true if the 'tr' is considered empty (no data, no 'td's, etc)
   *
   * @param tr - The 'tr' to examine
   * @return true if this 'tr' has no data (contains no 'td' elements)
   */
  static private boolean isEmptyRow(Element tr) {
    if (tr == null) {
      return true;
    }

    if (tr.getChildNodes() == null || tr.getChildNodes().getLength() == 0) {
      return true;
    }

    NodeList tds = tr.getElementsByTagName("td");

    if (tds == null || tds.getLength() == 0) {
      return true;
    }

    for (int i = 0; i < tds.getLength(); i++) {
      if (tds.item(i).getParentNode() == tr) {
        // Any child node, even whitespace text, makes a cell count as filled.
        if (tds.item(i).getChildNodes().getLength() > 0) {
          return false;
        }
      }
    }

    return true;
  }                                                    


	/**
	 * Walks up the tree searching for a parent element with a matching tagName attribute and returns the
	 * first one found.  May return null if no parent of that type found.
	 * @param element Starting element, may be null, in which case null is returned.
	 * @param tagName Parent tag name to search for, may be null, in which case, returns element.
	 * @return The containing element, otherwise null.
	 */
	public static Element findParentWithTagName(Element element, String tagName) {
		if (tagName == null) {
			return element;
		}
		// The starting element itself can match. The walk stops with null at the document node.
		Element tmp = element;		
		while (tmp != null && !tmp.getTagName().equals(tagName)) {
			if (tmp.getParentNode() instanceof Element) {
				tmp = (Element)tmp.getParentNode();
			} else {
				tmp = null;
			}
		}
		return tmp;
	}

	/**
	 * Adjusts the image path by replacing every '.' in the path with '/' (except the
	 * last one which is the separater between the file name and the file type) and
	 * prefixing the result with "/res/".
	 * 
	 * This method also ignores paths that contain the string "graphic" within the first
	 * seven characters of the path.
	 * @param path
	 * @return "/res/<path>.<suffix>"
	 */
	public static String adjustImageSrcPath(String path) {
		if (path == null) {
			return "";
		}

		// "graphic" found at index 0 to 6 returns the path unchanged.
		if (path.indexOf("graphic") <= 6 && path.indexOf("graphic") >= 0) {
			// return unaltered path if it starts with "graphic"
			return path;
		}

		int lastDot = path.lastIndexOf(".");
		int dot = path.indexOf(".");

		// Example: "com.x.icon.gif" becomes "/res/com/x/icon.gif". A path without dots just gets
		// the prefix.
		while (dot != lastDot) {
			path = path.substring(0, dot) + "/" + path.substring(dot + 1);
			dot = path.indexOf(".");
		}
			
		return "/res/" + path;
	}

}
