/*
 * Keeps parsed rules in insertion order and answers two queries. findRule looks up a rule by exact
 * refcode. getUniqueTokens groups rules that share the same message text into MessageRefCodeMatch
 * entries, each carrying their refcodes and causes.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class UniqueRefCodeRuleBase{
	 private final static String TRACE_MASKT =
	    "XPALXMLT";
	    private final static String TRACE_MASKF =
	    "XPALXMLF";
	    private final static String TRACE_MASKD =
	    "XPALXMLD";
	    

		private ArrayList rules = new ArrayList();

		
		public void addRule(UniqueRefCodeRule rule){
			rules.add(rule);
		}
	    
		/**
		 * Linear scan that returns the first rule whose refcode equals textToMatch exactly. With
		 * no match it returns a new empty rule, never null, so a miss shows up as an empty
		 * refcode.
		 */
		public UniqueRefCodeRule findRule(
		        String                 textToMatch) {	
			boolean matchedAll = true;
			int index = 0;
			Trace.trace(TRACE_MASKD,
		                    "Find rule based of Key message "
		                    + textToMatch);
			UniqueRefCodeRule returnRule = new UniqueRefCodeRule();
			UniqueRefCodeRule thisRule = null;
			for( int i = 0; i < rules.size(); i++){
				thisRule  = (UniqueRefCodeRule) rules.get(i);
				if(thisRule != null){
					Trace.trace(TRACE_MASKD, "have a rule to work with");
				}else{
					Trace.trace(TRACE_MASKD, "do not have a rule to work with");
				}
				if(thisRule.getRefcode().equals(textToMatch)){
					returnRule =  thisRule;
					return returnRule;
				}
			}//for i
			
			return returnRule;
	    }
	    /**
	     * Groups rules by exact message string, in first-seen order. For example, rules
	     * (M1,R1,C1), (M2,R2,C2) and (M1,R3,C3) give two entries, and the third rule appends R3
	     * and C3 to the M1 entry. A group is created only when none matches, so the inner loop
	     * finds at most one.
	     */
	    public ArrayList getUniqueTokens ()
	    {
	    	ArrayList returnList = new ArrayList();
	    	String tokens = new String();
	    	UniqueRefCodeRule thisRule = new UniqueRefCodeRule();
	    	for( int i = 0; i < rules.size(); i++){
	    		thisRule  = (UniqueRefCodeRule) rules.get(i);
	    		if(thisRule != null){
	    			Trace.trace(TRACE_MASKD, " getUniqueTokens: have a rule to work with");
	    		}else{
	    			Trace.trace(TRACE_MASKD, "getUniqueTokens:  do not have a rule to work with");
	    		}
	    		MessageRefCodeMatch thisMessageRefCodeMatch = null;
	    		for( int x = 0; x< returnList.size(); x++)
	    		{
	    			
	    			if(((MessageRefCodeMatch) returnList.get(x)).getMessages().equals(thisRule.getMessages())){
	    				thisMessageRefCodeMatch = (MessageRefCodeMatch)returnList.get(x);
	    				
	    			}
	    		}
	    		if(thisMessageRefCodeMatch == null){
	    		returnList.add(new MessageRefCodeMatch(thisRule.getMessages(),thisRule.getRefcode(),thisRule.getCause()));
	    		}
	    		else{
	    			thisMessageRefCodeMatch.getRefcodes().add(thisRule.getRefcode());
	    			thisMessageRefCodeMatch.getCauses().add(thisRule.getCause());
	    		}
	    	}

	    	
	    	System.out.println("allUnique Tokens count = " + returnList.size());
	    	return returnList;
	    	
	    
	
	
}

}
