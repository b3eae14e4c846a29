package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.tasks.ContentManager;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.ps.wcl.core.WclFacade;
import com.ibm.ps.wcl.core.skin.AStyleInfo;
import com.ibm.ps.wcl.core.skin.ISkin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Wraps the tag body in a two-row table with a header cell holding the title. Its colors come from
 * the current skin's WTable style where available.
 */
public class HMCTitledAreaHandler extends TagSupport {
	private static final String WTABLE_CLASS = "com.ibm.ps.wcl.components.table.WTable";
	private static final String BACKGROUND_DESCRIPTOR = "wclTableFooter";
	private static final String BACKGROUND_STYLE = "background-color";
	private static final String BORDER_DESCRIPTOR = "wclTableBorder";
	private static final String BORDER_STYLE = "border-color";

	// Pieces of the html fragment written by doStartTag()
	private static final String HEADA = "<table cellpadding='4' cellspacing='0' style='border-collapse:collapse;width:";
	private static final String HEADB = "'><tr><th style='background-color:";
	private static final String HEADC = ";border:thin solid ";
	private static final String HEADD = ";text-align:left'>";
	private static final String HEADE = "</th></tr><tr><td style='border:thin solid ";
	private static final String HEADF = ";'>";

	private static final String TAILA = "</td></tr></table>";

	private Object title;
	private Object width;

	/**
	 * Fallback colors, used when the skin yields no WTable style info.
	 */
	private String backgroundColor = "threedlightshadow";
	private String borderColor = "threeddarkshadow";

	public int doStartTag() {
		// The colors must be resolved before writing, because both are used in the header and body
		// cells.
		getStyleInfo(); // modifies backgroundColor and borderColor values (or
						// lets them default)
		try {
			// Create the appropriate html fragment as seen above
			JspWriter out = pageContext.getOut();
			out.write(HEADA);
			// A null width gives "auto". Otherwise toString is written as is, so "50%" gives
			// "width:50%" and an Integer 300 gives "width:300".
			if (width == null)
				out.write("auto");
			else
				out.write(width.toString());
			out.write(HEADB);
			out.write(backgroundColor);
			out.write(HEADC);
			out.write(borderColor);
			out.write(HEADD);
			// title must be set. Any exception here, a null title included, is rethrown unchecked,
			// so the page fails instead of rendering a partial fragment and the body.
			out.write(title.toString());
			out.write(HEADE);
			out.write(borderColor);
			out.write(HEADF);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() {
		try {
			// Create another html fragment to close out what we started above
			// in doStartTag
			pageContext.getOut().write(TAILA);
		} catch (Exception e) {
		}
		return EVAL_PAGE;
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public void setWidth(Object width) {
		this.width = width;
	}

	/**
	 * Overwrites backgroundColor and borderColor on this instance. It gets the skin through the
	 * session, content manager and WCL facade.
	 */
	private synchronized void getStyleInfo() {
		HttpSession httpSession = ((HttpServletRequest) pageContext
				.getRequest()).getSession();

		// Lets get a WCL facade
		HMCSession hmcSession = HMCSession.getHMCSession(httpSession);
		ContentManager cMgr = ContentManager.getContentManager(hmcSession);
		WclFacade sessionWclFacade = cMgr.getWclFacade();

		// Lets get the current skin
		ISkin skin = sessionWclFacade.getSkinManager().getCurrentSkin();
		AStyleInfo styleInfo = null;

		// Now we use the skin to return style info for this component
		try {
			// WTable is loaded by name. If that fails, the exception is printed and the current
			// colors are kept.
			styleInfo = skin.getStyleInfo(Class.forName(WTABLE_CLASS));
		} catch (Exception e) {
			System.out.println(e);
		}

		// Use the WTable footer and border descriptors of the style info
		// for the background and border colors.
		if (styleInfo != null) {
			// The footer background color is used for the header cell, and the table border color
			// for both borders.
			backgroundColor = styleInfo.getStyleValue(BACKGROUND_DESCRIPTOR, BACKGROUND_STYLE).toString();
			borderColor = styleInfo.getStyleValue(BORDER_DESCRIPTOR, BORDER_STYLE).toString();
		}
	}
}
