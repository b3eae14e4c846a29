/*
 * Collects name/value pairs for a custom validator tag. At the end tag it creates the validator,
 * hands it the collected Properties and registers it. The Properties object is then replaced, so
 * each use of the tag starts with an empty set.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmCustomDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;

import java.util.Properties;

/** Parse the &lt;CustomValidator&gt; tag.
 */
public class CustomValidatorImpl extends ValidatorImpl {

    /**
     * Filled by addProperty between the start and end tag; a repeated name overwrites its earlier
     * value.
     */
    private Properties properties = new Properties();

    public CustomValidatorImpl()
    {
    }

    public void update(PmDataValidator pmDataValidator)
    {
        if (pmDataValidator instanceof PmCustomDataValidator) {
            PmCustomDataValidator customValidator =
                    (PmCustomDataValidator)pmDataValidator;
            customValidator.setProperties(properties);
        }
        else {
            throw new RuntimeException("update() called with wrong type of "
                                       + "validator (new didn't implement "
                                       + "PmCustomDataValidator).");
        }
    }

    public void addProperty(String name, String value)
    {
        properties.setProperty(name,value);
    }

    public int doEndTag()
    {
        PmDataValidator validator = createValidator();
        update(validator);
        addValidator(validator);
        // Replaced rather than cleared, so the object already passed to setProperties is left as
        // it was.
        properties = new Properties();
        // Built at the end tag so that properties added by nested
        // tags are included.
        return EVAL_PAGE;
    }
}
