/*
 * Tag handler that takes earliest and latest Date attributes, converted from text by the date
 * property editor named in the bean info. At the start tag it creates a date validator, copies
 * both bounds onto it and registers it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.DateValidator;

import java.util.Date;

/** Parse the &lt;DateValidator&gt; tag.
 */
public class DateValidatorImpl extends ValidatorImpl {
    /**
     * Null means the attribute was not given; update passes null through unchanged.
     */
    protected Date earliest=null;
    protected Date latest=null;

    public DateValidatorImpl()
    {
    }

    public void setEarliest(Date earliest)
    {
        this.earliest = earliest;
    }

    public Date getEarliest()
    {
        return earliest;
    }

    public void setLatest(Date latest)
    {
        this.latest = latest;
    }

    public Date getLatest()
    {
        return latest;
    }

    public void update(PmDataValidator pmDataValidator)
    {
        if (pmDataValidator instanceof DateValidator) {
            DateValidator dateValidator = (DateValidator)pmDataValidator;
            dateValidator.setEarliest(earliest);
            dateValidator.setLatest(latest);
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    public int doStartTag()
    {
        // This runs at the start tag because the container sets attributes before doStartTag. If
        // the created validator is not a DateValidator, this cast fails with ClassCastException.
        DateValidator dateValidator = (DateValidator) createValidator();
        update(dateValidator);
        addValidator(dateValidator);
        return EVAL_BODY_INCLUDE;
    }
}
