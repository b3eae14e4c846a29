package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * Keeps rules in the order they were added, and that order decides which rule findRule returns.
 */
public class HardwareEvent0406RuleBase
{
  //Trace Constants
private static final String TRACE_MASKT = "XPALXMLT";
  private static final String TRACE_MASKF = "XPALXMLF";
  private static final String TRACE_MASKD = "XPALXMLD";

  private ArrayList rules = new ArrayList();



  public void addRule(HardwareEvent0406Rule rule)
  {
    rules.add(rule);
  }
  
  /**
   * Returns the first rule whose error id equals the given error id. If none
   * matches, the last rule with the error id "DEFAULT" is returned, or an
   * empty rule if there is no such rule.
   * */
  public HardwareEvent0406Rule findRule(String errorId)
  {
    Trace.trace(TRACE_MASKD, "Find rule based of Key message " + errorId);
    // Starting from an empty rule means no match still returns a rule instead of null.
    HardwareEvent0406Rule returnRule = new HardwareEvent0406Rule();
 
    for (int i = 0; i < rules.size(); i++)
    {
      HardwareEvent0406Rule thisRule = (HardwareEvent0406Rule)rules.get(i);
      
      if(thisRule != null)
       Trace.trace(TRACE_MASKD, "have a rule to work with"); 
      else
        Trace.trace(TRACE_MASKD, "do not have a rule to work with");
      
      // The comparison is exact and case-sensitive. A null errorId matches nothing and falls
      // through to the fallback.
      if(thisRule.getErrorId().equals(errorId))
      {
        // the errorId exactly matched the error id of this rule 
        // so that makes this rule the rule we will cling to 
        return thisRule;
      }
      // A later "DEFAULT" rule replaces an earlier one. Because the exact check comes first, an
      // input of "DEFAULT" returns the first such rule.
      if(thisRule.getErrorId().equals("DEFAULT"))
         returnRule = thisRule;
      
      }
 
    return returnRule;
  }
}
