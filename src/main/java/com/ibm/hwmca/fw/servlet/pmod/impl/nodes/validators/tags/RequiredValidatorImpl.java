/*
 * Tag handler that creates a required-value validator at the start tag and registers it; the tag
 * carries no settings of its own.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RealValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RequiredValidator;

/** Add a "required" validator to a &lt;DataElement&gt;.
 */
public class RequiredValidatorImpl extends ValidatorImpl {
    public RequiredValidatorImpl()
    {
    }

    public void update(PmDataValidator validator)
    {
        // This only checks the type and copies no field; a validator of the wrong type throws
        // RuntimeException.
        if (validator instanceof RequiredValidator) {
            // Nothing to do at the present time...
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    public int doStartTag()
    {
        // update is not called here, since it would copy nothing.
        RequiredValidator validator = (RequiredValidator) createValidator();
        addValidator(validator);
        return EVAL_BODY_INCLUDE;
    }
}
