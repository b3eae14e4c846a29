package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Keeps rules in the order they were added, and that order decides which rule wins in findRule.
 */
public class HardwareEvent0405RuleBase
{
  //Trace Constants
private static final String TRACE_MASKT = "XPALXMLT";
  private static final String TRACE_MASKF = "XPALXMLF";
  private static final String TRACE_MASKD = "XPALXMLD";

  private ArrayList rules = new ArrayList();



  /**
   * Order matters: findRule returns the earliest matching rule but keeps the latest "none" rule as
   * fallback.
   */
  public void addRule(HardwareEvent0405Rule rule)
  {
    rules.add(rule);
  }
  
  /**
   * Returns the first rule whose message number patterns match the given
   * message number. If none matches, the last rule with the message number
   * "none" is returned, or an empty rule if there is no such rule.
   * Returns null if a pattern cannot be evaluated.
   * */
  public HardwareEvent0405Rule findRule(String messageNumber)
  {
    Trace.trace(TRACE_MASKD, "Find rule based of Key message " + messageNumber);
    // Starting from an empty rule means a search with no match still returns a rule instead of
    // null.
    HardwareEvent0405Rule returnRule = new HardwareEvent0405Rule();
    
    for (int i = 0; i < rules.size(); i++)
    {
      HardwareEvent0405Rule thisRule = (HardwareEvent0405Rule)rules.get(i);
      
      if(thisRule != null)
       Trace.trace(TRACE_MASKD, "have a rule to work with"); 
      else
        Trace.trace(TRACE_MASKD, "do not have a rule to work with");
      
      //This array list contains 1 or more keys(message numbers) that would cause us
      //to use this rule.
      ArrayList messagesThatMightMatch = thisRule.getMessageNumber();
      
      if(messagesThatMightMatch !=  null)
      {
       Trace.trace(TRACE_MASKD, "messagesThatMightMatch.size = " + messagesThatMightMatch.size());
       if(!messagesThatMightMatch.isEmpty())
       {
         Trace.trace(TRACE_MASKD, "firstMessageNumber in the list = " + messagesThatMightMatch.get(0));
       }
      }
     else
     {
       Trace.trace(TRACE_MASKD, "messagesThatMightMatch is null ");   
     }

      for (int y = 0; y < messagesThatMightMatch.size(); y++)
      {
         //The following excpetion protects the code from a Pattern.matches generated exception. 
        // Which is the right thing to do if one of the messagesThatMightMatch is null
        //for example 0949,1656, (null).
        try
        {
        // Pattern.matches must match the whole message number, so "09" does not match "0949", but
        // "09.*" does.
        if (Pattern.matches((String)messagesThatMightMatch.get(y), messageNumber) == true)
        {
        	// the message number matched one of the patterns in 
        	// the rulebase so that makes this rule the rule we will cling to 
          return thisRule;
        }
        }
        catch(Exception e)
        {
          Trace.trace(TRACE_MASKT, "thisRule message pattern  = " + 
                                         messagesThatMightMatch.get(y));
          // One bad pattern or null entry stops the whole search with null, even if a later rule
          // would have matched. Callers must expect null.
          return null;
        }
        // when the rulebase rule has a message number of "none", we will keep that as a backup rule
        // until we find another rule that is more specific. 
        if(((String)messagesThatMightMatch.get(y)).equals("none"))
         returnRule = thisRule;
      }
    }
    return returnRule;
  }
}
