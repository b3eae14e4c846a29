/*
 * Tag handler for integer range checks. The container sets optional minValue and maxValue
 * attributes. At the start tag a validator is created, given whichever bounds were supplied, and
 * registered.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.IntegralValidator;

/** Add an integer validator to a &lt;DataElement&gt;.
 */
public class IntegralValidatorImpl extends ValidatorImpl {
    private long minValue,
                 maxValue;
    /**
     * These flags track which bounds were given, since a long field defaults to 0 and 0 is also a
     * valid bound.
     */
    private boolean minValueSet=false,
                    maxValueSet=false;

    public IntegralValidatorImpl()
    {
    }

    // -- JSP attributes --------------------------------------------

    public void setMinValue(long minValue)
    {
        this.minValue = minValue;
        // Setting the value always marks it as supplied, even when it is 0.
        this.minValueSet = true;
    }

    public void setMaxValue(long maxValue)
    {
        this.maxValue = maxValue;
        this.maxValueSet = true;
    }
 
    public long getMinValue()
    {
        return minValue;
    }

    public boolean isMinValueSet()
    {
        return minValueSet;
    }

    public long getMaxValue()
    {
        return maxValue;
    }

    public boolean isMaxValueSet()
    {
        return maxValueSet;
    }

    public void update(PmDataValidator validator)
    {
        // Copies the bounds that were given onto an IntegralValidator. Any other validator
        // type throws RuntimeException.
        if (validator instanceof IntegralValidator) {
            IntegralValidator iv = (IntegralValidator)validator;
            // An unset bound is not passed, so the validator keeps its own value. For example,
            // giving only minValue="5" calls setMinValue(5) and makes no setMaxValue call.
            if (minValueSet) iv.setMinValue(minValue);
            if (maxValueSet) iv.setMaxValue(maxValue);
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    // -- JSP methods -----------------------------------------------

    public int doStartTag()
    {
        // The cast throws ClassCastException if the created validator is not an IntegralValidator.
        IntegralValidator validator = (IntegralValidator) createValidator();
        update(validator);
        addValidator(validator);
        return EVAL_BODY_INCLUDE;
    }
}
