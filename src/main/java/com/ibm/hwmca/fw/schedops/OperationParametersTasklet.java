/*
 * Base for panel tasklets that deal with the parameters of a scheduled operation. Subclasses
 * return the parameter object from getOperationParameters.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;

import java.io.Serializable;

public abstract class OperationParametersTasklet extends HwmcaPanelTasklet
{
    public static final String KEY_REQUEST = "REQUEST";
        public static final String REQUEST_CREATE = "REQUEST_CREATE";
        public static final String REQUEST_DISPLAY = "REQUEST_DISPLAY";
    public static final String KEY_TARGET = "TARGET";
    public static final String KEY_PARAMETERS = "PARAMETERS";
    
    public abstract Object getOperationParameters ();
    
    /**
     * Carries a request type, a target and parameters together. The constructor is
     * package-private, so only code in this package can build one, and it does not check for
     * nulls.
     */
    public static final class InitData implements Serializable
    {
        private RequestType requestType;
        private OperationTarget target;
        private Object parameters;
        
        InitData (RequestType requestType, OperationTarget target, Object parameters)
        {
            super ();
            this.requestType = requestType;
            this.target = target;
            this.parameters = parameters;
        }

        public RequestType getRequestType ()
        {
            return (requestType);
        }

        public OperationTarget getTarget ()
        {
            return (target);
        }

        public Object getParameters ()
        {
            return (parameters);
        }
    }
    
    /**
     * Named request kinds. The private constructor is called only for CREATE and DISPLAY, and
     * toString returns the name given to it.
     */
    public static final class RequestType implements Serializable
    {
        public static final RequestType CREATE = new RequestType ("CREATE");
        public static final RequestType DISPLAY = new RequestType ("DISPLAY");

        private String type;
        
        private RequestType (String type)
        {
            super ();
            this.type = type;
        }
        
        public String toString ()
        {
            return (type);
        }
    }
}
