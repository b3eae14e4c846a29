/*
 * Implements the working-responder callbacks as no-ops that ignore stop requests and input
 * prompts.
 */
package com.ibm.hsc.websm.sysprofile;

import com.ibm.websm.etc.EWorkingResponder;

public class ActivateSysProfWorkingResponder implements EWorkingResponder {

    
    public void workingStop() {
	
	return;
    }
    
    
    public void workingInput(String inputPrompt) {

	return;
    }

}
