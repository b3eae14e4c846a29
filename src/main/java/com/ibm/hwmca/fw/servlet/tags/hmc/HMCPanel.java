package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * HMC-level panel tag. This tag is used in conjunction with the panel model
 * tags so that when a .jsp is processed, the resulting HTML will reflect the
 * data in the corresponding panel model.
 * <P>
 * This HMC-level tag processor performs these services:
 * <P>
 * <OL>
 * <LI>If a close-command is specified, it is installed into the active panel
 * model as its close-command.
 * <LI>If a focus-request-command is specified, it is installed into the active
 * panel model as its focus-request-command.
 * <LI>If a notebook page activate/deactivate command is specified, it is
 * installed into the active panel model.
 * <LI>If a name is specified, it is set on the active panel model.
 * <LI>For stand-alone (non-embedded) task windows: When the top-most panel is
 * defined, it outputs a table which is subsequently filled in by the
 * contents of the body, followed by script that adjusts the window size.
 * </OL>
 */
public class HMCPanel extends TagSupport
{
    /**
     * Set in doStartTag and read in doEndTag, so the closing table and script are written only
     * when the opening ones were.
     */
    boolean adjustingWindowSize;

    /**
     * -1 means not specified. The dimension is then left off the table, and the top model's window
     * size is left unchanged.
     */
    int width = -1;
    int height = -1;

    String closeCommand;
    String focusRequestCommand;
    String notebookPageActivateCommand;
    String notebookPageDeactivateCommand;
    String name;

    public HMCPanel()
    {
    }

    public int doStartTag()
        throws JspException
    {
        // Both attributes come from HMCContextHandler. topPanelModel is the first model activated
        // on the page.
        PanelModel panelModel = (PanelModel) pageContext.getAttribute("panelModel");
        
        PanelModel topPanelModel = (PanelModel) pageContext.getAttribute("topPanelModel");

        if (panelModel != null)
        {
            // Apply the supplied commands and name to the panel model

            if (closeCommand != null)
            {
                panelModel.getImplAccess().setCloseCommand(closeCommand);
            }

            if (focusRequestCommand != null)
            {
                panelModel.getImplAccess().setFocusRequestCommand(focusRequestCommand);
            }

            if (notebookPageActivateCommand != null)
            {
                panelModel.getImplAccess().setNotebookPageActivateCommand(notebookPageActivateCommand);
            }

            if (notebookPageDeactivateCommand != null)
            {
                panelModel.getImplAccess().setNotebookPageDeactivateCommand(notebookPageDeactivateCommand);
            }

            if (name != null)
            {
                panelModel.getImplAccess().setName(name);
            }
        }

        // Only the topmost panel of a task that is not embedded
        // wraps its contents in a table and adjusts the window size.

        adjustingWindowSize = panelModel != null && panelModel == topPanelModel && !panelModel.getImplAccess().getPanelModelTaskPortal().isEmbedded();

        // Nested panels, and the top panel of an embedded task, only pass their body through.
        if (!adjustingWindowSize)
        {
            return EVAL_BODY_INCLUDE;
        }

        // This is the top panel of an independent task window: record the
        // requested width/height in the top panel model and build the
        // enclosing table with those dimensions.

        StringBuffer dimStr = new StringBuffer();

        // For example, width 400 and height 300 give dimStr ` width="400" height="300"`, and both
        // values are stored in the top panel model.
        if (width != -1)
        {
            if (topPanelModel != null)
            {
                topPanelModel.getImplAccess().setWindowSizeWidth(width);
            }

            dimStr.append(" width=\"").append(width).append('"');
        }

        if (height != -1)
        {
            if (topPanelModel != null)
            {
                topPanelModel.getImplAccess().setWindowSizeHeight(height);
            }

            dimStr.append(" height=\"").append(height).append('"');
        }

        try
        {
            JspWriter out = pageContext.getOut();

            // The script file is written before the inline call to initializeWinProps, which is
            // passed the top panel's task id.
            out.write("<script type=\"text/javascript\" src=\"/js/task/taskWindow.js\"></script>\n");
            out.write("<script type=\"text/javascript\">initializeWinProps(" + topPanelModel.getImplAccess().getPanelModelTaskPortal().getTaskId() + ");</script>");

            // We use this table ID as our anchor to identify
            // this table.
            out.write("<table id=\"hmcPanelTable\" cellspacing=\"0\" cellpadding=\"0\" cols=\"1\"" + dimStr.toString() + "><tr><td>\n");
        }
        catch (IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag()
        throws JspException
    {
        // No table was opened in doStartTag, so nothing must be closed here.
        if (!adjustingWindowSize)
        {
            return EVAL_PAGE;
        }

        JspWriter out = pageContext.getOut();
        try
        {
            // Close out the table we opened during doStartTag()
            out.write("\n</td></tr></table>\n");
            // Always passes 500,500. The width and height attributes affect only the table and the
            // stored window size.
            out.write("<script type=\"text/javascript\">adjustWindowSize(" + 500 + "," + 500 + ");trapWindowClose();</script>\n");
        }
        catch (IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }

        return EVAL_PAGE;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setCloseCommand(String closeCommand)
    {
        this.closeCommand = closeCommand;
    }

    public void setfocusRequestCommand(String focusRequestCommand)
    {
        this.focusRequestCommand = focusRequestCommand;
    }

    public void setNotebookPageActivateCommand(String notebookPageActivateCommand)
    {
        this.notebookPageActivateCommand = notebookPageActivateCommand;
    }

    public void setNotebookPageDeactivateCommand(String notebookPageDeactivateCommand)
    {
        this.notebookPageDeactivateCommand = notebookPageDeactivateCommand;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
