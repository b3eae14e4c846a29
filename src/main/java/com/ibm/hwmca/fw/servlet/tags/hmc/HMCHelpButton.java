/*
 * Renders one HTML button that opens a help page, with all markup written in doEndTag. The label
 * is the "button.help" string from the common resource bundle for the request's locale. Each
 * optional HTML attribute is copied onto the input only when its setter was given a non-null
 * value. The onclick script opens a sized window on a help URL built from the book and topic
 * attributes.
 */
package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.util.WindowOptions;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * An HMC-level help tag.  Help is retrieved from the hwmca help system.  This
 * tag allows the specification of just the book and topic, making the help link
 * more portable.
 */
public class HMCHelpButton extends TagSupport
{
    /**
     * Optional HTML attributes. Any left null is omitted from the output, and values are written
     * exactly as given.
     */
    String accesskey;
    String dir;
    String disabled;
    String id;
    String lang;
    String tabindex;

    
    /**
     * Book and topic form the help path. For example, book "hmc" and topic "intro" give
     * "/help/topic/hmc/intro.html".
     */
    String book;
    String topic;
    

    public int doEndTag()
        throws JspException
    {
        JspWriter out = pageContext.getOut();
        try
        {
            out.write("<input type=\"button\" class=\"wclButton\" onmouseout=\"className='wclButton'\" onmouseover=\"className='wclButtonMouseOver'\" value=\"");
            // The bundle is resolved on every call with the request's locale, so the label follows
            // the browser language. A missing key throws MissingResourceException, which is not
            // caught here.
            ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hwmca.fw.res.common", pageContext.getRequest().getLocale());
            String buttonLabel = bundle.getString("button.help");
            out.write(buttonLabel);
            out.write("\" ");
            
            if (accesskey != null)
            {
                out.write("accesskey=\"" + accesskey + "\" ");
            }
            if (dir != null)
            {
                out.write("dir=\"" + dir + "\" ");
            }
            if (disabled != null)
            {
                out.write("disabled=\"" + disabled + "\" ");
            }
            if (id != null)
            {
                out.write("id=\"" + id + "\" ");
            }
            if (lang != null)
            {
                out.write("lang=\"" + lang + "\" ");
            }
            if (tabindex != null)
            {
                out.write("tabindex=\"" + tabindex + "\" ");
            }

            // The onclick attribute always comes last, and it also closes the element with "/>".
            out.write("onclick=\"" + formHelpOnClickScript(book, topic) + "\"/>");
                            
        }
        catch(IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }
        return EVAL_PAGE;
    }
    
    private String formHelpOnClickScript(String book, String topic)
    {
        // The shared default options are cloned before being sized to 900 by 600, so the sizes are
        // set on the copy rather than on DEFAULT_WINDOW_OPTIONS.
        WindowOptions helpWindowOptions = (WindowOptions) TaskControllerQueue.DEFAULT_WINDOW_OPTIONS.clone();
        
        helpWindowOptions.setWidth(900);
        helpWindowOptions.setHeight(600);
        
        String helpURL = "/help/topic/" + book + '/' + topic + ".html";

        // The options object enters the script through its toString(). Because the window is named
        // 'help', repeated clicks load into that same window, and focus() brings it forward.
        return "window.open('" + helpURL + "', 'help', '" + helpWindowOptions + "', 'true').focus();";
    }

    
    public void setBook(String book)
    {
        this.book = book;
    }
    
    public void setTopic(String topic)
    {
        this.topic = topic;
    }

    public void setAccesskey(String accesskey)
    {
        this.accesskey = accesskey;
    }
    
    public void setDir(String dir)
    {
        this.dir = dir;
    }
    
    public void setDisabled(String disabled)
    {
        this.disabled = disabled;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setLang(String lang)
    {
        this.lang = lang;
    }
    
    public void setTabindex(String tabindex)
    {
        this.tabindex = tabindex;
    }
    
}
