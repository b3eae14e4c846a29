package com.ibm.hwmca.fw.service.statetransition;

import java.util.List;

/**
 * Rule engine wrapper
 *
 */
public interface Engine {
	/**
	 * Given input will trigger rule evaluation on the state provided
	 * 
	 * @param state a context that represents the current status and is used as the data set for rule evaluation
	 * @return a collection of Result objects. This should not be modifiable list. If there are no matches the list will be
	 * empty.
	 * @throws StateTransitionSupportException problems with rule evaluation should throw this exception
	 */
	public List fire(Context state) throws StateTransitionSupportException;

}
