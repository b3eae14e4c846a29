package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Stack;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Sets the implementation context from the model associated with the specified
 * panel model id.
 *
 * It assures the proper context is in effect during the processing of the body
 * of this tag (and allows proper re-entrance should this tag be used recursively).
 */
public class HMCContextHandler extends TagSupport
{
    private final static String TRACE_MASKT = "XTGHCTXT";

    private static final String CLASS_NAME = "[HMCContextHandler] ";

    private static final String DATA_BEAN = "databean";
    private static final String PANEL_MODEL = "panelModel";
    private static final String TOP_PANEL_MODEL = "topPanelModel";
    private static final String PANEL_MODEL_STACK = "panelModelStack";

    /**
     * Required: setModelID rejects null, and findPanelModel looks the model up by this id.
     */
    private String modelid;

    public HMCContextHandler()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> HMCContextHandler()");
    }

    /**
     * Saves the currently active model before activating the one named by modelid, so doEndTag can
     * restore it. This makes nested use of the tag re-entrant.
     */
    public int doStartTag()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "-> doStartTag()");

        // push the current Context onto the stack
        pushPanelModel();
        
        // Set the new Context from the new model id
        setActivePanelModel(findPanelModel());
        
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<- doStartTag()");
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Restores whatever model was active before the matching doStartTag. If none was active, the
     * panelModel and databean attributes are removed.
     */
    public int doEndTag()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "-> doEndTag()");

        // Set the context to be the same as it was prior to this tag
        setActivePanelModel(popPanelModel());
        
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<- doEndTag()");
        return EVAL_PAGE;
    }
    
    public void setModelID(String modelid)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "-> setModelID() : " + modelid);
        
        if (modelid == null)
        {
            Trace.trace(TRACE_MASKT, CLASS_NAME + "   Error: modelID is null");
            throw new IllegalArgumentException("modelID is null");
        }

        this.modelid = modelid;
        
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<- setModelID()");
    }

    private PanelModel findPanelModel()
    {
        return PanelModel.getPanelModelRegistry().getModel(modelid);
    }

    
    /**
     * A null model removes both page attributes, so the body never sees a stale model or data
     * bean.
     */
    private void setActivePanelModel(PanelModel pmodel)
    {
        if (pmodel == null)
        {
            pageContext.removeAttribute(PANEL_MODEL);
            pageContext.removeAttribute(DATA_BEAN);
        }
        else
        {
            pageContext.setAttribute(PANEL_MODEL, pmodel);
            pageContext.setAttribute(DATA_BEAN, pmodel.getDataBean());
            // Only the first model activated on the page becomes topPanelModel. Nested activations
            // never replace it, and nothing here removes it.
            PanelModel topPModel = (PanelModel) pageContext.getAttribute(TOP_PANEL_MODEL);
    
            if (topPModel == null)
            {
                pageContext.setAttribute(TOP_PANEL_MODEL, pmodel);
            }
        }
    }
    
    private PanelModel getActivePanelModel()
    {
        return (PanelModel) pageContext.getAttribute(PANEL_MODEL);
    }
    
    /**
     * The stack is created lazily in page scope. When no model is active, null is pushed, so the
     * matching pop restores no active model.
     */
    private void pushPanelModel()
    {
        Stack stack = (Stack) pageContext.getAttribute(PANEL_MODEL_STACK);

        if (stack == null)
        {
            stack = new Stack();
            pageContext.setAttribute(PANEL_MODEL_STACK, stack);
        }

        PanelModel pmodel = getActivePanelModel();

        if (pmodel != null)
        {
            stack.push(pmodel);
        }
        else
        {
            stack.push(null);
        }
    }
    
    private PanelModel popPanelModel()
    {
        Stack stack = (Stack) pageContext.getAttribute(PANEL_MODEL_STACK);

        // doEndTag without a prior doStartTag on this page has no stack to pop, which is an error.
        if (stack == null)
        {
            Trace.trace(TRACE_MASKT, CLASS_NAME + "   Error: Panel Model Stack does not exist");
            throw new IllegalStateException("Panel Model Stack does not exist");
        }

        // An empty stack means no model was active before this tag, so null is returned and the
        // attributes are cleared.
        return (stack.empty() ? null : (PanelModel) stack.pop());
    }
}
