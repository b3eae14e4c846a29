package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;

/**
 * A class that allows a panel programmer to perform validation on the
 * panel bean's data.
 *
 */
public abstract class PmDataValidator {

    /**
     * Both fields stay null until their setters run. Subclasses that read them in validate depend
     * on those setters being called first.
     */
    protected TriggerContext triggerContext;
    protected WComponent component;

    public void setTriggerContext(TriggerContext triggerContext) {
        this.triggerContext = triggerContext;
    }

    public void setComponent(WComponent component) {
        this.component = component;
    }

    /**
     * Validate the user input.
     *
     * @param o the value that was input (subject to validation) through the GUI
     * @throws ValidationException if validation failed.
     */
    public abstract void validate(Object o) throws ValidationException;

    /**
     * This class keeps no id field, so storing the id is left to subclasses.
     */
    public abstract void setId(int id);

    public abstract int getId();

}
