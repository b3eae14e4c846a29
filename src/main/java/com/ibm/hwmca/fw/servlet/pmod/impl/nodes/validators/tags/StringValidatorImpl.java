/*
 * Tag handler for string checks that records optional minLength, maxLength and characters
 * attributes. At the start tag it creates a validator, copies all three onto it and registers it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.StringValidator;

/** Add a string validator to a &lt;DataElement&gt;.
 */
public class StringValidatorImpl extends ValidatorImpl {
    /**
     * A value of -1 marks a length that the tag did not set.
     */
    private int minLength=-1,
                maxLength=-1;
    /**
     * Null when no characters attribute was given.
     */
    private String characters=null;

    public StringValidatorImpl()
    {
    }

    public void setMinLength(int l)
    {
        minLength = l;
    }

    public void setMaxLength(int l)
    {
        maxLength = l;
    }

    public void setCharacters(String chars)
    {
        characters = chars;
    }

    public int getMinLength()
    {
        return minLength;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    public String getCharacters()
    {
        return characters;
    }

    public void update(PmDataValidator validator)
    {
        if (validator instanceof StringValidator) {
            StringValidator sv = (StringValidator)validator;
            // Unlike the range handlers, this always passes all three values. An unset length
            // reaches the validator as -1, and unset characters as null.
            sv.setMinLength(minLength);
            sv.setMaxLength(maxLength);
            sv.setCharacters(characters);
        }
        else {
            throw new RuntimeException("Update called with inappropriate "
                                       + "type of validator?");
        }
    }

    public int doStartTag()
    {
        StringValidator validator = (StringValidator) createValidator();
        update(validator);
        addValidator(validator);
        return EVAL_BODY_INCLUDE;
    }
}
