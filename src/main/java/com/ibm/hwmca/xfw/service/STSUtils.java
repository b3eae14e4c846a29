package com.ibm.hwmca.xfw.service;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupportException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * Contains utility functions for the service state transition code.
 * 
 */

public class STSUtils {

    private static final String TRACE_MASKT = "XRVxxxxT";
    private static final String TRACE_MASKF = "XRVxxxxF";
    private static final String TRACE_MASKD = "XRVxxxxD";

    /*************************************************
     * Get the service data sheet contained
     * in the state transition context's user data map
     * 
     * @param context The state transition context
     * @return The service data object
     * @throws StateTransitionSupportException if userData map is not set
     * 
     *********************************************************************/
    public static SD getSD (Context context) throws StateTransitionSupportException {
        // Returns the one SD for this context and creates it on first use. A null user data map is
        // an error. A value under KEY_SERVICE_DATA that is not an SD fails the cast with
        // ClassCastException.
        SD serviceData;
        Map userData;

        userData = context.getUserData();
        if (userData == null) {
            /* Error - data was not set in the context for this transition - return error */
            String method = "ServiceDataSensor.fire "; // used for tracing.
            String errMessage = "userData Map not set in Context";

            Trace.trace(TRACE_MASKD, "<-! " + method + errMessage);
            throw new StateTransitionSupportException("STSUtils.init " + errMessage);
        }

        serviceData = (SD) userData.get(SD.KEY_SERVICE_DATA);
        if (serviceData == null) {
            /* Service data not yet in the user data map */
            String method = "STSUtils.init "; // used for tracing.
            String errMessage = method
                    + "key value: "
                    + SD.KEY_SERVICE_DATA
                    + " not defined in "
                    + "data Map"
                    + " - creating and adding it!";

            Trace.trace(TRACE_MASKD, errMessage);
            // create one in the userData Map if not defined (i.e. first time)
            serviceData = new SD();
            // Storing the new instance makes later calls with the same context return this object
            // and see its changes, instead of a fresh empty SD each time.
            userData.put(SD.KEY_SERVICE_DATA, serviceData);
        }
        return serviceData;
    }
}
