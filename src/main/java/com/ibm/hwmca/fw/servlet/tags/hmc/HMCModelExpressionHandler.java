/*
 * Applies a text expression and an index to a list, table or menu-target model of the active panel
 * model. The setters validate each attribute as soon as it is set: modelID must be non-empty,
 * modelType must be one of three values, and index must be a non-negative integer, and any
 * violation throws IllegalArgumentException. doStartTag reads the panel model that an enclosing
 * HMCContextHandler placed under the page attribute "panelModel". It resolves modelID against that
 * model according to modelType and calls setExpression before the body is evaluated.
 */
package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.util.Trace;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag that sets the expression in an ExpressionEnabled model (list, table or
 * menu target) of the active panel model.
 */
public class HMCModelExpressionHandler extends TagSupport
{    
    private static final String TRACE_MASK = "XTAGMEX";
    private static final String TRACE_MASKD = "XTAGMEXD";
    private static final String TRACE_MASKF = "XTAGMEXF";
    private static final String TRACE_MASKT = "XTAGMEXT";
      
    /**
     * These are the only values setModelType stores, so doStartTag compares against them directly.
     */
    public static final String TYPE_LIST = "list";
    public static final String TYPE_TABLE = "table";
    public static final String TYPE_MENU = "menu";

    private String modelID;
    private String modelType;
    private String text;
    /**
     * Stays 0 unless setIndex is called.
     */
    private int index;
    
    private static final String PANEL_MODEL = "panelModel";
    
/* ----------------   TagSupport overriding methods ----------------------------*/    
    public int doStartTag()
    {
        // This relies on modelType having been set and on an enclosing context handler having made
        // a panel model active. Neither is checked for null here.
        PanelModel pModel = getActivePanelModel();
        
        if (modelType.equals(TYPE_LIST))
        {
            // The list and table branches both require the model to exist and to implement
            // ExpressionEnabled, and both pass the configured index.
            PmListModel listModel = pModel.getListModel(modelID);
            if (listModel == null)
                throw new IllegalArgumentException("List model ID specified (" + modelID + ") can not be found.");
            
            if (!(listModel instanceof com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled))
                throw new IllegalArgumentException("List model ID specified (" + modelID + ") is not an ExpressionEnabled model");
            
            ((ExpressionEnabled)listModel).setExpression(text, index);
        }
        else if (modelType.equals(TYPE_TABLE))
        {
            PmTableModel tableModel = pModel.getTableModel(modelID);
            if (tableModel == null)
                throw new IllegalArgumentException("Table model ID specified (" + modelID + ") can not be found.");
            
            if (!(tableModel instanceof com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled))
                throw new IllegalArgumentException("Table model ID specified (" + modelID + ") is not an ExpressionEnabled model");

            ((ExpressionEnabled)tableModel).setExpression(text, index);
        }
        else if (modelType.equals(TYPE_MENU))
        {
            // A menu target is not found in the model's list or table registries but as an
            // attribute of the model's scope under modelID. It always receives index 0, whatever
            // index was set.
            Object  menuTarget = pModel.getImplAccess().getScope().getAttribute(modelID);
            
            if (menuTarget == null || !(menuTarget instanceof com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled))
                throw new IllegalArgumentException("Menu target is null (wasn't in scope) or dosn't implement ExpressionEnabled");
            
            // Remove the menu target from the scope before setting its expression
            pModel.getImplAccess().getScope().removeAttribute(modelID);
            ((ExpressionEnabled)menuTarget).setExpression(text,0);
        }
          
        // The body is evaluated after the expression is applied, so nested content sees the
        // updated model.
        return EVAL_BODY_INCLUDE;
    }   
    
    public int doEndTag()
    {
        return EVAL_PAGE;
    }

    
    /**
     * Set the model ID
     * 
     * @param modelID The modelID to set
     */
    public void setModelID(String modelID)
    {
        Trace.trace(TRACE_MASKT, "-> setModelID(" + modelID + ")");
        
        // The empty string is rejected along with null.
        if (modelID == null || modelID.equals(""))
            throw new IllegalArgumentException("Model ID argument must be non-null & non-empty");

         this.modelID = modelID;
         
         Trace.trace(TRACE_MASKT, "<- setModelID(" + modelID + ")");
    }

    /**
     * Set the type of the specified model(list, table, or menu)
     * 
     * @param modelType one of TYPE_LIST, TYPE_TABLE, or TYPE_MENU
     */
    public void setModelType(String modelType)
    {
        Trace.trace(TRACE_MASKT, "-> setModelType(" + modelType + ")");
    
        // Null is mapped to "" so it reaches the exception below with the usual message.
        if (modelType == null)
            modelType = "";
        
        // Matching is case-sensitive, so for example "List" is rejected.
        if (modelType.equals("list"))
            this.modelType = TYPE_LIST;
        else if (modelType.equals("menu"))
            this.modelType = TYPE_MENU;
        else if (modelType.equals("table"))
            this.modelType = TYPE_TABLE;
        else
            throw new IllegalArgumentException("Model type must be one of: [" + TYPE_LIST + ", " + TYPE_MENU + ", " + TYPE_TABLE + "]");
        
        Trace.trace(TRACE_MASKT, "<- setModelType(" + modelType + ")");
    }

    /** 
     * Set the text for the expression
     * @param text The text to set.
     */
    public void setText(String text)
    {
        Trace.trace(TRACE_MASKT, "-> setText(" + text + ")");
        // A null argument is stored as the empty string.
        this.text = (text == null) ? "" : text;
        Trace.trace(TRACE_MASKT, "<- setText(" + text + ")");
    }
        
    /**
     * Set the index passed with the expression to list and table models.
     * It is not used for menus.
     * 
     * @param index an integer >= 0
     */
    public void setIndex(String index)
    {
        Trace.trace(TRACE_MASKT, "-> setIndex(" + index + ")");
        
        try
        {
            // parseInt throws NumberFormatException for null or non-integer input such as "1.5".
            this.index = Integer.parseInt(index);
            // The bare exception thrown for a negative value is caught just below, so "-1" and
            // "abc" both produce the same message.
            if (this.index < 0)
                throw new IllegalArgumentException();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Index (" + index +") specified was not an integer >= 0");
        }
        
        Trace.trace(TRACE_MASKT, "<- setIndex(" + index + ")");
    }
      
      /**
       * Returns null when no enclosing context handler has made a model active.
       */
      private PanelModel getActivePanelModel()
      {
          return (PanelModel) pageContext.getAttribute(PANEL_MODEL);
      }
}
