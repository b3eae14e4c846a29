package com.ibm.hwmca.fw.ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to hold Listener data. 
 */
public class UIListenerData
    implements Serializable {

    private String[] fullClassNames;
    private PropertyNames[] propertyNames;
    private HashMap userRequests;

    /**
     * Constructor to set up data
     * @param fullClassNames full class names needed by server to find/start listener
     * @param propertyNames      list of PropertyNames to receive updates for
     */
    public UIListenerData(String[] fullClassNames, PropertyNames[] propertyNames) {
    	// Arrays are kept as passed, not copied, so a caller that changes them changes this
    	// object.
    	this.fullClassNames = fullClassNames;
    	this.propertyNames = propertyNames;
    }
    
    public String[] getFullClassNames() {
    	return fullClassNames;
    }
    
    public PropertyNames[] getPropertyNames() {
    	return propertyNames;
    }
    
    public void addUserRequest(String requestName, String taskletClassName){
    	// The map is created on first add, so getUserRequests returns null until then. Adding the
    	// same requestName again replaces its tasklet class name.
    	if (userRequests==null) userRequests = new HashMap();
	    	
    	userRequests.put(requestName, taskletClassName);
    }

    public Map getUserRequests() {
    	// Returns the live map, not a copy.
    	return userRequests;
    }

}
