/*
 * Tag handler for floating-point range checks. Optional minValue and maxValue attributes are
 * recorded with flags. At the start tag a created validator receives only the bounds that were set
 * and is then registered.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RealValidator;

/** Add a real-value validator to a &lt;DataElement&gt;.
 */
public class RealValidatorImpl extends ValidatorImpl {
    private double minValue,
                   maxValue;
    /**
     * The flags, not the values, decide whether a bound is passed on, since 0.0 is both the
     * starting value and a legal bound.
     */
    private boolean minSet=false,
                    maxSet=false;

    public RealValidatorImpl()
    {
        minValue = 0.0;
        maxValue = 0.0;
    }

    public void setMinValue(double minVal)
    {
        minValue = minVal;
        minSet = true;
    }

    public void setMaxValue(double maxVal)
    {
        maxValue = maxVal;
        maxSet = true;
    }
 
    public boolean isMaxValueSet()
    {
        return maxSet;
    }

    public boolean isMinValueSet()
    {
        return minSet;
    }

    public double getMinValue()
    {
        return minValue;
    }

    public double getMaxValue()
    {
        return maxValue;
    }

    public void update(PmDataValidator validator)
    {
        // Copies each bound that was set onto a RealValidator. Any other validator type throws
        // RuntimeException.
        if (validator instanceof RealValidator) {
            RealValidator rv = (RealValidator)validator;
            // For example, giving minValue="-1.5" alone calls setMinValue(-1.5) and leaves the
            // validator's maximum untouched.
            if (minSet) {
                rv.setMinValue(minValue);
            }
            if (maxSet) {
                rv.setMaxValue(maxValue);
            }
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    public int doStartTag()
    {
        // Fails with ClassCastException if the created validator is not a RealValidator.
        RealValidator validator = (RealValidator) createValidator();
        update(validator);
        addValidator(validator);
        return EVAL_BODY_INCLUDE;
    }
}
