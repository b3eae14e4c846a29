/*
 * Renders the three parts of a notebook as DOM fragments: the tab strip, the current page and the
 * button area. The render method picks the part from the component's type. Tabs are built into a
 * table whose shape depends on the notebook. A CustomWNotebook with top or bottom tabs gets one
 * row of tab cells. Left or right tabs, and any notebook that is not a CustomWNotebook, get one
 * row per page plus a closing blank row. When notebook feature 2 is off, a drop-down list with a
 * go button heads the table and each tab adds an option to it; otherwise each tab is a link whose
 * click script comes from createAnchorTag.
 */
package com.ibm.hwmca.fw.servlet.renderers.notebook;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookComponent;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.form.AWInputComponent;
import com.ibm.ps.wcl.core.form.WButton;
import com.ibm.ps.wcl.core.form.WForm;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.renderer.output.IOutput;
import com.ibm.ps.wcl.core.renderer.output.html.HTMLDocumentFragmentWrapper;
import com.ibm.ps.wcl.core.renderer.output.html.IHTMLDocumentFragmentOutput;
import com.ibm.ps.wcl.renderers.notebook.html.HTMLNotebookComponentRenderer;

import java.util.Enumeration;
import java.util.ResourceBundle;

import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDivElement;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLImageElement;
import org.w3c.dom.html.HTMLOptionElement;
import org.w3c.dom.html.HTMLSelectElement;
import org.w3c.dom.html.HTMLTableCellElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableRowElement;

/**
 * Renders the notebook components (tabs, page and buttons) using the DOM API.
 */
public class CustomHTMLNotebookComponentRenderer extends HTMLNotebookComponentRenderer {

	/**
	 * Each type value adds at most one element to a fresh fragment. A type other than 1, 2 or 3
	 * matches no case, so the output of an empty fragment is returned. Any object that is not a
	 * WNotebookComponent is rejected with a RendererException.
	 */
	public IOutput render(RenderingContext rc, Object renderObject) throws RendererException {
		IOutput io = null;
		if (renderObject instanceof WNotebookComponent) {
			WNotebookComponent NBComp = (WNotebookComponent) renderObject;
			HTMLDocumentFragmentWrapper doc = 
				rc.getDocumentFactory().
				createHTMLDocumentFragmentWrapper();
			// 1 = tabs, 2 = page, 3 = buttons
			switch (NBComp.getType()) {
				case 1:
					doc.appendToContentFragment(createNotebookTabs(
						rc, doc, NBComp));
					break;
				case 2:
					doc.appendToContentFragment(createNotebookPage(
						rc, doc, NBComp));
					break;
				case 3:
					doc.appendToContentFragment(createNotebookButtons(rc, doc, NBComp));
					break;
			}
			io = doc.createOutput(rc);
		} else {
			throw new RendererException("Render object is not a WNotebookComponent.");
		}
		return io;
	}

	/**
	 *  Creates a set of tabs.
	 * 
	 * @param rc  the rendering context
	 * @param doc the DOM document
	 * 
	 * @return The HTML element containing tabs
	 * @throws RendererException if an unexpected error occurs
	 */	
	protected HTMLElement createNotebookTabs(RenderingContext rc, 
		HTMLDocumentFragmentWrapper doc, WNotebookComponent nbComp) 
		throws RendererException {
		HTMLTableElement table = null;
		HTMLTableRowElement tr = null;
		HTMLTableCellElement td = null;
		HTMLAnchorElement anchor = null;
		HTMLSelectElement select = null;
		// Running page position, passed to createNBTab as the tab index. It follows the
		// enumeration order of getPages, so the first page is 0 and the fourth is 3.
		int i = 0;
		
		WNotebook notebook = nbComp.getNotebook();
		if (notebook instanceof CustomWNotebook) {
			CustomWNotebook customWNotebook = (CustomWNotebook) notebook;
			int tabDirection = customWNotebook.getTabDirection();
			// Top and bottom tabs share the horizontal layout. TABS_LEFT and TABS_RIGHT fall to
			// the vertical layout in the else branch.
			if (tabDirection == CustomWNotebook.TABS_TOP || 
				tabDirection == CustomWNotebook.TABS_BOTTOM) {
				// Create a new table.
				table = (HTMLTableElement) doc.createTABLEElement();
				table.setBorder("0");
				// The horizontal strip takes a quarter of the width, while both vertical layouts
				// use the full width.
				table.setWidth("25%");
				table.setCellPadding("0");
				table.setCellSpacing("0");

				// Create the tab selection list.
				if (!notebook.isFeatureEnabled(2)) {
					ResourceBundle rb = ResourceBundle.getBundle("com.ibm.ps.wcl.nls.WclInternalResources",
						rc.getLocale());
					
					// The container is cast to WButton for this layout. Its text is set from the
					// localized bundle before its output is rendered, so the label is already in
					// place when the button markup is appended after the list.
					WButton tabButton = (WButton) (Object) nbComp.getContainer();
					
					tr = (HTMLTableRowElement) doc.createTRElement();
					td = (HTMLTableCellElement) doc.createTDElement();
					select = (HTMLSelectElement) doc.createSELECTElement();
					select.setName(rc.encodeName(notebook.makeUnique("tabs")));
					td.setColSpan(2);
					td.appendChild(select);
					td.appendChild(doc.createMarkupTextNode("&nbsp;"));
					
					tabButton.setText(rb.getString("TEXT_NOTEBOOK_GO_BUTTON"));
					((IHTMLDocumentFragmentOutput) tabButton.getOutput(rc)).appendContentFragment(td);
					td.appendChild(doc.createBRElement());
					td.appendChild(doc.createMarkupTextNode("&nbsp;"));
					
					tr.appendChild(td);
					table.appendChild(tr);
					// Cell padding is widened to 3 only when the list row was added.
					table.setCellPadding("3");
				}

				// Create the tabs in a single row.
				Enumeration e = notebook.getPages();
				WNotebookPage page;
				// All tab cells share this single row, so N pages give N cells side by side.
				tr = (HTMLTableRowElement) doc.createTRElement();
				while (e.hasMoreElements()) {
					page = (WNotebookPage) e.nextElement();
					td = (HTMLTableCellElement) doc.createTDElement();
					td.setNoWrap(true);
					td.setTitle(page.getDescription());
					// The cell's title is the page description, while createNBTab builds the
					// cell's content.
					td.appendChild(createNBTab(rc, doc, notebook, page, i, select));
					tr.appendChild(td);
					
					i++;
				}
				table.appendChild(tr);
			} else {
				// Create a new table.
				table = (HTMLTableElement) doc.createTABLEElement();
				table.setBorder("0");
				table.setWidth("100%");
				table.setCellPadding("0");
				table.setCellSpacing("0");

				// Create the tab selection list.
				if (!notebook.isFeatureEnabled(2)) {
					ResourceBundle rb = ResourceBundle.getBundle("com.ibm.ps.wcl.nls.WclInternalResources",
						rc.getLocale());
					
					WButton tabButton = (WButton) (Object) nbComp.getContainer();
					
					tr = (HTMLTableRowElement) doc.createTRElement();
					td = (HTMLTableCellElement) doc.createTDElement();
					select = (HTMLSelectElement) doc.createSELECTElement();
					select.setName(rc.encodeName(notebook.makeUnique("tabs")));
					td.setColSpan(2);
					td.appendChild(select);
					td.appendChild(doc.createMarkupTextNode("&nbsp;"));
					
					tabButton.setText(rb.getString("TEXT_NOTEBOOK_GO_BUTTON"));
					((IHTMLDocumentFragmentOutput) tabButton.getOutput(rc)).appendContentFragment(td);
					td.appendChild(doc.createBRElement());
					td.appendChild(doc.createMarkupTextNode("&nbsp;"));
					
					tr.appendChild(td);
					table.appendChild(tr);
					table.setCellPadding("3");
				}

				// Create the tabs.
				Enumeration e = notebook.getPages();
				WNotebookPage page;
				while (e.hasMoreElements()) {
					page = (WNotebookPage) e.nextElement();
					tr = (HTMLTableRowElement) doc.createTRElement();
					td = (HTMLTableCellElement) doc.createTDElement();
					// A page with style 1 gets one cell spanning both columns. Any other page gets
					// a leading cell of width 10 followed by the content cell, so its row holds
					// two td elements.
					if (page.hasStyle(1)) {
						td.setColSpan(2);
					} else {
						td.setWidth(String.valueOf(10));
						tr.appendChild(td);
						
						td = (HTMLTableCellElement) doc.createTDElement();
					}
					td.setNoWrap(true);
					td.setTitle(page.getDescription());
					td.appendChild(createNBTab(rc, doc, notebook, page, i, select));
					tr.appendChild(td);
					table.appendChild(tr);
					
					i++;
				}

				// Create the extra row.
				tr = (HTMLTableRowElement) doc.createTRElement();
				td = (HTMLTableCellElement) doc.createTDElement();
				td.appendChild(doc.createMarkupTextNode("&nbsp;"));
				tr.appendChild(td);
				table.appendChild(tr);
			}
			return table;
		} else {
			// Create a new table.
			table = (HTMLTableElement) doc.createTABLEElement();
			table.setBorder("0");
			table.setWidth("100%");
			table.setCellPadding("0");
			table.setCellSpacing("0");

			// Create the tab selection list.
			if (!notebook.isFeatureEnabled(2)) {
				ResourceBundle rb = ResourceBundle.getBundle("com.ibm.ps.wcl.nls.WclInternalResources",
					rc.getLocale());
				
				WButton tabButton = (WButton) (Object) nbComp.getContainer();
				
				tr = (HTMLTableRowElement) doc.createTRElement();
				td = (HTMLTableCellElement) doc.createTDElement();
				select = (HTMLSelectElement) doc.createSELECTElement();
				select.setName(rc.encodeName(notebook.makeUnique("tabs")));
				td.setColSpan(2);
				td.appendChild(select);
				td.appendChild(doc.createMarkupTextNode("&nbsp;"));
				
				tabButton.setText(rb.getString("TEXT_NOTEBOOK_GO_BUTTON"));
				((IHTMLDocumentFragmentOutput) tabButton.getOutput(rc)).appendContentFragment(td);
				td.appendChild(doc.createBRElement());
				td.appendChild(doc.createMarkupTextNode("&nbsp;"));
				
				tr.appendChild(td);
				table.appendChild(tr);
				table.setCellPadding("3");
			}

			// Create the tabs.
			Enumeration e = notebook.getPages();
			WNotebookPage page;
			while (e.hasMoreElements()) {
				page = (WNotebookPage) e.nextElement();
				tr = (HTMLTableRowElement) doc.createTRElement();
				td = (HTMLTableCellElement) doc.createTDElement();
				if (page.hasStyle(1)) {
					td.setColSpan(2);
				} else {
					td.setWidth(String.valueOf(10));
					tr.appendChild(td);

					td = (HTMLTableCellElement) doc.createTDElement();
				}
				td.setNoWrap(true);
				td.setTitle(page.getDescription());
				td.appendChild(createNBTab(rc, doc, notebook, page, i, select));
				tr.appendChild(td);
				table.appendChild(tr);
				
				i++;
			}

			// Create the extra row.
			tr = (HTMLTableRowElement) doc.createTRElement();
			td = (HTMLTableCellElement) doc.createTDElement();
			td.appendChild(doc.createMarkupTextNode("&nbsp;"));
			tr.appendChild(td);
			table.appendChild(tr);
			return table;
		}
	}

	/**
	 * Creates a notebook page.
	 * 
	 * @param rc  the rendering context
	 * @param doc the DOM document
	 * 
	 * @return The HTML element containing the notebook page
	 * 
	 * @throws RendererException if an unexpected error occurs
	 */	
	protected HTMLElement createNotebookPage(RenderingContext rc, 
		HTMLDocumentFragmentWrapper doc, WNotebookComponent nbComp) throws RendererException {
		// The container renders itself, and its content is appended into the new div. Its head
		// content is merged into this fragment's head, so head markup it produces travels with the
		// result.
		HTMLDivElement div = (HTMLDivElement) doc.createDIVElement();
		IOutput output = nbComp.getContainer().getOutput(rc);
		((IHTMLDocumentFragmentOutput) output).appendContentFragment(div);
		((IHTMLDocumentFragmentOutput) output).appendHeadFragment(doc.getHeadFragment());
		return div;
	}

	/**
	 * Creates the notebook buttons.
	 * 
	 * @param rc  the rendering context
	 * @param doc the DOM document
	 * 
	 * @return The HTML element containing the notebook buttons
	 * 
	 * @throws RendererException if an unexpected error occurs
	 */	
	protected HTMLElement createNotebookButtons(RenderingContext rc, 
		HTMLDocumentFragmentWrapper doc, WNotebookComponent nbComp) throws RendererException {
		HTMLDivElement div = (HTMLDivElement) doc.createDIVElement();
		IOutput output = nbComp.getContainer().getOutput(rc);
		((IHTMLDocumentFragmentOutput) output).appendContentFragment(div);
		((IHTMLDocumentFragmentOutput) output).appendHeadFragment(doc.getHeadFragment());
		// The div is wrapped the same way as in createNotebookPage, and then the
		// wclNotebookButtons CSS class is applied to it.
		renderCssStyles(rc, nbComp.getNotebook(), div, "wclNotebookButtons");
		return div;
	}
	
	/**
	 * Builds one tab as a div holding a status image and a label element. The action carries the
	 * page index, so index 3 gives turnPage(3). The tab counts as current when that index equals
	 * the notebook's current page index.
	 */
	private HTMLElement createNBTab(RenderingContext rc, HTMLDocumentFragmentWrapper doc, WNotebook notebook, 
		WNotebookPage page, int index, HTMLSelectElement select) throws RendererException {
		HTMLDivElement div = (HTMLDivElement) doc.createDIVElement();
		HTMLImageElement image = (HTMLImageElement) doc.createIMGElement();
		HTMLElement tab = null;
		String action = new StringBuffer().append("turnPage(").append(index).append(")").toString();
		boolean current = (index == notebook.getCurrentPageIndex()); 
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.ps.wcl.nls.WclInternalResources",
			rc.getLocale());

		// Error status takes precedence over required. Only the blank image gets an explicit width
		// of 8 and a single-space alt text.
		if (page.hasError()) {
			image.setSrc(getImageValue(rc, notebook, "IMG_STATUS_ERROR"));
			image.setAlt(rb.getString("ALT_TAG_ERROR_STATUS"));
		} else if (page.isRequired()) {
			image.setSrc(getImageValue(rc, notebook, "IMG_STATUS_REQUIRED"));
			image.setAlt(rb.getString("ALT_TAG_REQUIRED_STATUS"));
		} else {
			image.setSrc(getImageValue(rc, notebook, "IMG_BLANK"));
			image.setAlt(" ");
			image.setWidth("8");
		}

		// In list mode the page adds an option whose value is the action and which is selected
		// only for the current page. The label then becomes a plain span, so the tab text appears
		// both in the option and in the span. In link mode the label is an anchor that carries the
		// page's access key.
		if (select != null) {
			HTMLOptionElement option = (HTMLOptionElement) doc.createOPTIONElement();
			option.appendChild(doc.createTextNode(page.getTabText()));
			option.setValue(action);
			option.setSelected(current);
			select.appendChild(option);
			tab = doc.createSPANElement();
		} else {
			tab = createAnchorTag(rc, doc, notebook, action);
			tab.setAttribute("accessKey", page.getAccessKey());
		}

		tab.appendChild(doc.createTextNode(page.getTabText()));
		div.appendChild(image);
		div.appendChild(tab);
		
		// The cell-level selected or unselected class is applied only in link mode, while the
		// tab-level class is applied in both modes.
		if (select == null) {
			renderCssStyles(rc, notebook, div, current ? "wclNotebookSelectedTabCell" : 
				"wclNotebookUnselectedTabCell");
		}
		renderCssStyles(rc, notebook, tab, current ? "wclNotebookSelectedTab" : 
			"wclNotebookUnselectedTab");
		
		return div;
	}
	
	/**
	 * Builds a link with href # whose click calls the doNotebookSubmit script. The script receives
	 * the encoded form name, the raw and encoded names of the notebook's action input, the
	 * turnPage action and the encoded wclhidden name. The onClick handler is set only when feature
	 * 2 is enabled; otherwise the link carries no script.
	 */
	private HTMLAnchorElement createAnchorTag(RenderingContext rc, HTMLDocumentFragmentWrapper doc,
			WNotebook notebook, String action) throws RendererException {
		HTMLAnchorElement anchor = (HTMLAnchorElement) doc.createAElement();
		AWInputComponent actionComp = notebook.getInputComponent("action");
		// The encoded form name is passed to the doNotebookSubmit script function
		WForm form = AWInputComponent.findWForm(actionComp);
		anchor.setHref("#");
		if (notebook.isFeatureEnabled(2)) {
			// In anchoring mode the script's last argument is the encoded wclanchor name;
			// otherwise the literal null is passed.
			if (notebook.isAnchoring()) {
				anchor.setAttribute("onClick", 
					new StringBuffer().append("return doNotebookSubmit('").
						append(rc.encodeName(form.getName())).append("', '").
						append(actionComp.getName()).append("', '").
						append(action).append("', '").
						append(rc.encodeName(actionComp.getName())).
						append("', '").append(rc.encodeName("wclhidden")).
						append("', '").append(rc.encodeName("wclanchor")).
						append("');").toString());
			} else {
				anchor.setAttribute("onClick", 
					new StringBuffer().append("return doNotebookSubmit('").
						append(rc.encodeName(form.getName())).append("', '").
						append(actionComp.getName()).append("', '").
						append(action).append("', '").
						append(rc.encodeName(actionComp.getName())).
						append("', '").append(rc.encodeName("wclhidden")).
						append("', null);").toString());
			}
		}
		return anchor;
	}

}
