/*
 * Base for JSP tags that build a panel-model validator and attach it to a WCL glue object.
 * createValidator instantiates the class named by className through reflection and gives it the
 * numeric validatorId. addValidator then finds the glue object in the panel model's custom scope
 * under objectScopeId. If that object already holds a validator with the same id, the subclass's
 * update hook runs on the existing one. Both methods read the "panelModel" page-context attribute,
 * so it must be set before either is called.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueValidator;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;

import javax.servlet.jsp.tagext.TagSupport;

/******************************************************************************/
/* COMPONENT_NAME: Panel Model libraries                                      */
/*                                                                            */
/* DESCRIPTION: Validator tag impl                                            */
/*                                                                            */
/* FUNCTION: Base for impls of tags related to pmod Validators.               */
/******************************************************************************/


//----------------------------------------------------------------------------

public abstract class ValidatorImpl
    extends TagSupport
    implements ModelConstants
{

    /**
     * Trace mask passed to every Trace.trace call in this class.
     */
    private static final String TRACE_MASKT = "XPMVIMPT";

    private static final String TRACE_MASKF = "XPMVIMPF";

    private static final String TRACE_MASKD = "XPMVIMPD";


    // minimum tag attributes (base classes will add their own)
    protected String className = null;
    /**
     * Key used to fetch the WclGlueValidator from the panel model's HMCCustomScope in
     * addValidator.
     */
    protected String objectScopeId = null;
    /**
     * Kept as a string from the tag attribute and parsed with Integer.parseInt in createValidator,
     * so it must hold a decimal integer. A non-numeric value throws NumberFormatException, which
     * none of the catch blocks there handle.
     */
    protected String validatorId = null;


    //------------------------------------------------------------------------
    // required implementor routines

    abstract protected void update(PmDataValidator validator);


    //------------------------------------------------------------------------
    // additional common services

    protected void addValidator(PmDataValidator pmDataValidator)
    {
        int id;
        Trace.trace(TRACE_MASKT,"Pmod("+
                    ((PanelModel)pageContext.getAttribute("panelModel"))
                    .getImplAccess().getTraceId()+
                    ") ValidatorImpl (ctl) addValidator: "+
                    "'"+pmDataValidator+"' (to WCL glue object).");
        HMCCustomScope hcs =
            ((PanelModel)pageContext.getAttribute("panelModel")).getImplAccess().getScope();
        // The scope attribute under objectScopeId must be a WclGlueValidator; any other type fails
        // this cast.
        WclGlueValidator wclGVal = (WclGlueValidator)hcs.getAttribute(objectScopeId);
        Iterator iter = wclGVal.getValidators().iterator();
        boolean validatorFound = false;
        id = pmDataValidator.getId();
        // Linear scan by id that stops at the first match. If several held validators share the
        // id, only the first is passed to update.
        while ((validatorFound==false) && (iter.hasNext())) {
            PmDataValidator val = (PmDataValidator)iter.next();
            if (val.getId()==id) {
                validatorFound = true;
                // The validator already held by the glue object is updated, and the caller's new
                // instance is not stored. For example, with id 5 already present, a second tag
                // with id 5 changes that held validator instead of adding another.
                update(val); // allow implementor to filter new props
            }
        }
        // Only an id not yet present adds the new validator, so the glue object holds at most one
        // validator per id added here.
        if (validatorFound==false) {
            wclGVal.addValidator(pmDataValidator);
        }
    }


    protected PmDataValidator createValidator() {
        PanelModel pmodel = 
            (PanelModel)pageContext.getAttribute("panelModel");
        PmDataValidator validator;

        Trace.trace(TRACE_MASKT,"Pmod("+
                    pmodel.getImplAccess().getTraceId()+
                    ") ValidatorImpl (ctl) "+
                    "Attempting to create validator using class: '"+
                    className+"'.");
        try {
            // The named class needs an accessible no-argument constructor. A class that is not a
            // PmDataValidator fails the cast with ClassCastException, which is not caught here.
            validator = (PmDataValidator)Class.forName(className).newInstance();
            // The id is set only after construction succeeds, so each validator returned carries
            // the parsed validatorId.
            validator.setId(Integer.parseInt(validatorId));
        }
        catch (ClassNotFoundException cnfE) {
            Trace.trace(TRACE_MASKT,"Pmod("+
                        pmodel.getImplAccess().getTraceId()+
                        ") ValidatorImpl (ctl) "+
                        "ClassNotFoundException creating validator. ("+
                        className+")"
                        );
            Trace.trace(TRACE_MASKT,cnfE.getCause());
            // Each reflection failure is traced and then rethrown unchecked with className, so the
            // tag's caller sees a RuntimeException rather than a checked exception.
            throw new RuntimeException("ClassNotFoundException when instantiating validator ("+className+")");
        }
        catch (InstantiationException ieE) {
            Trace.trace(TRACE_MASKT,"Pmod("+
                        pmodel.getImplAccess().getTraceId()+
                        ") ValidatorImpl (ctl) "+
                        "InstantiationException creating validator nested exception is:");
            Trace.trace(TRACE_MASKT,ieE.getCause());
            throw new RuntimeException("InstantiationException when creating validator ("+className+")");
        }
        catch (IllegalAccessException ieE) {
            Trace.trace(TRACE_MASKT,"Pmod("+
                        pmodel.getImplAccess().getTraceId()+
                        ") ValidatorImpl (ctl) "+
                        "IllegalAccessException creating validator ");
            Trace.trace(TRACE_MASKT,ieE);
            throw new RuntimeException("IllegalAccessException when creating validator ("+className+")");
        }
        return validator;
    }


    // standard accessors / mutators
    //------------------------------------------------

    public void setClassName(String className) {
        this.className = className;
    }
    public String getClassName() {
        return className;
    }

    public void setObjectScopeId(String objectScopeId) {
        this.objectScopeId = objectScopeId;
    }
    public String getObjectScopeId() {
        return objectScopeId;
    }

    public void setValidatorId(String validatorId) {
        this.validatorId = validatorId;
    }
    public String getValidatorId() {
        return validatorId;
    }

}

//--End of source file-----------------------------------------------------------
