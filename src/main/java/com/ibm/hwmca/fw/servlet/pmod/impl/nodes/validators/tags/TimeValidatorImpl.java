/*
 * Tag handler that takes earliest and latest Calendar attributes, converted from HH:mm:ss text by
 * the time property editor named in the bean info. At the start tag it creates a time validator,
 * copies both values onto it and registers it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.TimeValidator;

import java.util.Calendar;

/** Parse the &lt;TimeValidator&gt; tag.
 */
public class TimeValidatorImpl extends ValidatorImpl {
    /**
     * Null when the attribute was not given; update passes null on as is.
     */
    protected Calendar earliest=null;
    protected Calendar latest=null;
    public TimeValidatorImpl()
    {
    }

    public void setEarliest(Calendar earl)
    {
        earliest = earl;
    }

    public Calendar getEarliest()
    {
        return earliest;
    }

    public void setLatest(Calendar late)
    {
        latest = late;
    }

    public Calendar getLatest()
    {
        return latest;
    }

    public void update(PmDataValidator validator)
    {
        if (validator instanceof TimeValidator) {
            TimeValidator timeValidator = (TimeValidator)validator;
            timeValidator.setEarliest(earliest);
            timeValidator.setLatest(latest);
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    public int doStartTag()
    {
        // The attributes are already set when doStartTag runs. A result that is not a
        // TimeValidator fails this cast.
        TimeValidator timeValidator = (TimeValidator) createValidator();
        update(timeValidator);
        addValidator(timeValidator);
        return EVAL_BODY_INCLUDE;
    }
}
