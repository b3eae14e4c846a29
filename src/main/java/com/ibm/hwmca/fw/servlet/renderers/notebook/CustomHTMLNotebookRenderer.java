/*
 * Lays out a whole notebook by placing the rendered tab component and page component into cells of
 * one full-width container table. If notebook feature 1 is enabled, rendering is handed entirely
 * to the parent renderer. For a CustomWNotebook the tab direction decides the arrangement. Top
 * puts the tab row above the page row, and bottom puts the page row above the tab row. Right
 * places the page cell and then the tab cell in one row, and left or any unmatched value places
 * the tabs first. Any other notebook gets tabs, a narrow spacer cell and the page in a single row.
 */
package com.ibm.hwmca.fw.servlet.renderers.notebook;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.renderer.output.IOutput;
import com.ibm.ps.wcl.core.renderer.output.html.HTMLDocumentFragmentWrapper;
import com.ibm.ps.wcl.core.renderer.output.html.IHTMLDocumentFragmentOutput;
import com.ibm.ps.wcl.renderers.notebook.html.HTMLNotebookRenderer;
import com.ibm.ps.wcl.skins.base.BaseNotebookStyleInfo;

import org.w3c.dom.html.HTMLTableCellElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableRowElement;

public class CustomHTMLNotebookRenderer extends HTMLNotebookRenderer {

	public IOutput render(RenderingContext rc, Object renderObject) throws RendererException {
		IOutput io = null;
		if (renderObject instanceof WNotebook) {
			HTMLDocumentFragmentWrapper doc = rc.getDocumentFactory()
				.createHTMLDocumentFragmentWrapper();
			HTMLTableElement nbContainer = null;
			HTMLTableRowElement tr = null;
			HTMLTableCellElement td = null;
			WNotebook notebook = (WNotebook) renderObject;
			if (notebook.isFeatureEnabled(2)) {
			}
			// Returning here skips the container entirely, and the parent's output is returned as
			// it is.
			if (notebook.isFeatureEnabled(1)) {
				return super.render(rc, renderObject);
			} else {
				nbContainer = (HTMLTableElement) doc.createTABLEElement();
				nbContainer.setBorder("0");
				nbContainer.setCellPadding("0");
				nbContainer.setCellSpacing("0");
				nbContainer.setWidth("100%");
				renderCssStyles(rc, notebook, nbContainer, "wclNotebook");
				renderDirection(rc, notebook, nbContainer);
	
				// Notebook component types: 1 = tabs, 2 = page
				if (notebook instanceof CustomWNotebook) {
					CustomWNotebook customWNotebook = (CustomWNotebook) notebook;
					int tabDirection = customWNotebook.getTabDirection();
					if (tabDirection == CustomWNotebook.TABS_TOP) {
						// For top tabs, a new style info with border colors and widths for the
						// selected and unselected tab cells is set on the notebook before either
						// component is rendered below.
						BaseNotebookStyleInfo style = new BaseNotebookStyleInfo();
						style.setStyleValue("wclNotebookSelectedTabCell", "border-color", "#ffffff #5c7ba0 #ffffff #000000");
						style.setStyleValue("wclNotebookSelectedTabCell", "border-width", "1px 1px 1px 0px");
						style.setStyleValue("wclNotebookUnselectedTabCell", "border-color", "#82a2ca #82a2ca #82a2ca #ffffff");
						notebook.setStyleInfo(style);

						// Each component is rendered with getOutput. Its content is moved into the
						// new cell, and its head content is merged into this fragment's head. The
						// io variable only holds each component's output in turn; the output of
						// the whole fragment replaces it at the end.
						io = notebook.getNotebookComponent(1).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setNoWrap(true);
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						renderCssStyles(rc, notebook, td, "wclNotebookTabs");
						nbContainer.appendChild(tr);
						
						io = notebook.getNotebookComponent(2).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setVAlign("top");
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						nbContainer.appendChild(tr);
					} else if (tabDirection == CustomWNotebook.TABS_RIGHT) {
						// Right tabs use one row, with the page cell first and the tab cell
						// second. The page cell is one pixel shorter than the tab cell, so a tab
						// height of 300 gives 300px for the tabs and 299px for the page.
						io = notebook.getNotebookComponent(2).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setHeight((notebook.getTabHeight() - 1) + "px");
						td.setVAlign("top");
		
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						
						io = notebook.getNotebookComponent(1).getOutput(rc);
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setWidth(notebook.getTabWidth() + "%");
						td.setHeight(notebook.getTabHeight() + "px");
						td.setNoWrap(true);
						
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						renderCssStyles(rc, notebook, td, "wclNotebookTabs");
						nbContainer.appendChild(tr);
					} else if (tabDirection == CustomWNotebook.TABS_BOTTOM) {
						// Bottom tabs set the same border style values as top tabs, but the page
						// row is added before the tab row.
						BaseNotebookStyleInfo style = new BaseNotebookStyleInfo();
						style.setStyleValue("wclNotebookSelectedTabCell", "border-color", "#ffffff #5c7ba0 #ffffff #000000");
						style.setStyleValue("wclNotebookSelectedTabCell", "border-width", "1px 1px 1px 0px");
						style.setStyleValue("wclNotebookUnselectedTabCell", "border-color", "#82a2ca #82a2ca #82a2ca #ffffff");
						notebook.setStyleInfo(style);

						io = notebook.getNotebookComponent(2).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setVAlign("top");
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						nbContainer.appendChild(tr);
						
						io = notebook.getNotebookComponent(1).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setNoWrap(true);
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						renderCssStyles(rc, notebook, td, "wclNotebookTabs");
						nbContainer.appendChild(tr);
						
						doc.appendToContentFragment(nbContainer);
					} else {
						// Left tabs, and any direction value not matched above, give a single row
						// with the tab cell first. Unlike the non-custom layout, this row has no
						// spacer cell.
						io = notebook.getNotebookComponent(1).getOutput(rc);
						tr = (HTMLTableRowElement) doc.createTRElement();
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setWidth(notebook.getTabWidth() + "%");
						td.setHeight(notebook.getTabHeight() + "px");
						td.setNoWrap(true);
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						renderCssStyles(rc, notebook, td, "wclNotebookTabs");
						
						io = notebook.getNotebookComponent(2).getOutput(rc);
						td = (HTMLTableCellElement) doc.createTDElement();
						td.setHeight((notebook.getTabHeight() - 1) + "px");
						td.setVAlign("top");
	
						tr.appendChild(td);
						((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
						((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
						nbContainer.appendChild(tr);
					}
				} else {
					// Insert the notebook tabs.
					io = notebook.getNotebookComponent(1).getOutput(rc);
					tr = (HTMLTableRowElement) doc.createTRElement();
					td = (HTMLTableCellElement) doc.createTDElement();
					td.setWidth(notebook.getTabWidth() + "%");
					td.setHeight(notebook.getTabHeight() + "px");
					td.setNoWrap(true);
	
					tr.appendChild(td);
					((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
					((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
					renderCssStyles(rc, notebook, td, "wclNotebookTabs");
	
					// Insert a spacer between the tabs and the page.
					td = (HTMLTableCellElement) doc.createTDElement();
					td.setWidth("1%");
					td.setHeight((notebook.getTabHeight() - 1) + "px");
					td.appendChild(doc.createMarkupTextNode("&nbsp"));
					tr.appendChild(td);
	
					// Insert the notebook page.
					io = notebook.getNotebookComponent(2).getOutput(rc);
					td = (HTMLTableCellElement) doc.createTDElement();
					td.setHeight((notebook.getTabHeight() - 1) + "px");
					td.setVAlign("top");
	
					tr.appendChild(td);
					((IHTMLDocumentFragmentOutput) io).appendContentFragment(td);
					((IHTMLDocumentFragmentOutput) io).appendHeadFragment(doc.getHeadFragment());
					nbContainer.appendChild(tr);
				}
				
				doc.appendToContentFragment(nbContainer);
			}
			// Whatever component output io held is replaced by the output of the whole fragment,
			// which is what the caller receives.
			io = doc.createOutput(rc);
		} else {
			throw new RendererException("Render object is not a WNotebook.");
		}
		return io;
	}

}
