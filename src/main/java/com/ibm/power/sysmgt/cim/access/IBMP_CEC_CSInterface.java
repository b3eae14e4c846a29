/*
 * Lists the managed systems visible to one user by running the lssyscfg system listing as that
 * user and turning each returned attribute bean into an IBMP_CEC_CSInstance. The user name is
 * fixed at construction and used for every call. A failed command gives an empty list rather than
 * an exception.
 */
package com.ibm.power.sysmgt.cim.access;

import com.ibm.ios.lpm.cmdcaller.LssyscfgSysCaller;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The managed systems, as lssyscfg -r sys lists them for the requesting user. */
public class IBMP_CEC_CSInterface
{
    /**
     * Passed to each command run, so results depend on what this user may see.
     */
    private final String mUserName;

    public IBMP_CEC_CSInterface(String userName)
    {
        mUserName = userName;
    }

    /** One IBMP_CEC_CSInstance per managed system; empty when the command fails. */
    public List enumInstances()
    {
        List cecs = new ArrayList();
        LssyscfgSysCaller caller = new LssyscfgSysCaller();
        caller.setUsername(mUserName);
        // Runs the command synchronously; its return code and results are read only after run
        // returns.
        caller.run();
        // Any non-zero return code is logged with the command's error list, and an empty list is
        // returned so callers such as IBMP_LPAR_CSInterface simply find no systems.
        if (caller.getReturnCode() != 0)
        {
            Log.logSysOut("IBMP_CEC_CSInterface: lssyscfg -r sys failed: " + caller.getErrorList());
            return cecs;
        }
        for (Iterator i = caller.getSysBeanMap().values().iterator(); i.hasNext();)
        {
            AttributeBean bean = (AttributeBean)i.next();
            // For type_model "T-M" and serial_num "S" this gives "T-M*S", used below as both the
            // MTMS and Name keys.
            String mtms = bean.getText("type_model") + "*" + bean.getText("serial_num");
            // UUID is always "0"; the bean's name becomes both UserDefinedName and ElementName.
            IBMP_CEC_CSInstance cec = new IBMP_CEC_CSInstance(mtms, "0",
                    IBMP_CEC_CSInstance.CLASSNAME, mtms);
            cec.setUserDefinedName(bean.getString("name"));
            cec.setElementName(bean.getString("name"));
            cecs.add(cec);
        }
        return cecs;
    }

    /**
     * Returns the full instances, since the names are derived from the same data.
     */
    public List enumInstanceNames()
    {
        return enumInstances();
    }
}
