package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/////////////////////////////////////////////////////////////////////////////////////////////////
//
// Description:
//     Class AcmRuleSet is a support class for AcmProtoServer class.
//     It contains name system ID and all Rules containing resource type and tasks.
//     Server keeps all defined RuleSets in a Hashtable, where key is a String roleName|sysId.
//
/////////////////////////////////////////////////////////////////////////////////////////////////
class  AcmRuleSet  extends  AcmObjBase
{

   ////////////////////////////////////////////////////////////////////////////////////
   //
   // Description:
   //     Function genRSetName concatinates roleName (up to the first ':') and system ID.
   //     This ruleSetName is the key of the s_ruleSets table.
   //
   ////////////////////////////////////////////////////////////////////////////////////
   static String  genRSetName( String roleName, String sysId )
   {

     int i;
     if ( roleName != null &&  sysId != null )
     {
       // A colon inside the role name cuts it there: "admin:x" with sysId "S1" gives "admin|S1". A
       // role name with no colon is used whole.
       if ( (i = roleName.indexOf(':')) > 0 && i < roleName.length() - 1)
         roleName = roleName.substring(0,i);
       else if ( i == 0 || i == roleName.length() -1)
       {
         AcaTrace.ERR("AcmRuleSet:genRSetName: Either first or last char in roleName is :");
         return null;
       }

       // The key is roleName|sysId. It is the same form that removeRuleSet(Vector), ruleStrings
       // and getRuleSet(rSetId) expect as ids.
       return roleName+"|"+sysId;
     }
     else
     {
       AcaTrace.ERR("AcmRuleSet:genRSetName: Either roleName or sysId is null");
       return null;
     }

   } // genRSetName

  //
  // All rule sets, keyed by ruleSetName
  //
  protected static      Hashtable s_ruleSets = new Hashtable(30);

  /**
   * The table is replaced rather than cleared, so code that fetched s_ruleSets earlier keeps
   * seeing the old entries.
   */
  static void cleanRuleSets()
  {
    //
    // Just replace hash table.
    //    
    s_ruleSets = new Hashtable(30);

  }//  cleanRuleSets

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // 
  // Description: 
  //  Static method addRuleSet adds new ruleset to s_ruleSets table.
  ////////////////////////////////////////////////////////////////////////////////////////////////
  protected static AcmRuleSet  addRuleSet ( String roleName, String sysId, Vector permits ) 
  {       
    AcmRuleSet ars = null;
    if ( roleName != null &&  sysId != null )
    {
      String rSetName = genRSetName( roleName, sysId );
      if ( rSetName == null )
        return null;
      // Duplicates are refused. The existing set is left unchanged and null is returned.
      if ( s_ruleSets.get(rSetName) != null)
      {
        AcaTrace.ERR("AcmRuleSet:addRuleSet: RuleSetName already exists");
      }
      else
      {
        // The constructor gets the full roleName, while the table key keeps only the part before
        // any colon.
        ars = new AcmRuleSet( roleName, sysId, permits);
        s_ruleSets.put(rSetName, ars);
      }
      return ars;
    }
    else
    {
      AcaTrace.ERR("AcmRuleSet:addRuleSet: Either roleName or sysId is null");
      return null;
    }
 
  } //..addRuleSet
  

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  //   modifyRuleSet replaces the rules of an existing ruleSet, or adds a new ruleSet
  //   if none exists. Returns the ruleSet that existed before the call.
  // 
  ////////////////////////////////////////////////////////////////////////////////////////////
  protected static AcmRuleSet modifyRuleSet( String roleName, String sysId, Vector permits )
  {
    AcaTrace.IN("modifyRuleSet role="+roleName+" sysId="+sysId);

    if ( roleName != null &&  sysId != null )
    {
      // The set found here is returned even after its rules are replaced, so the caller gets the
      // updated object, not a copy of the old one.
      AcmRuleSet ars = getRuleSet(genRSetName(roleName, sysId));
      if (ars == null)
      {
        // When a new set is added, the return value is still null; the new set has to be fetched
        // with getRuleSet.
        addRuleSet( roleName, sysId, permits );
      }
      else if ( permits != null && permits.size() >= 1 )
      {
        ars.setRules( permits );
      }

      return ars;
    }
    else
    {
      AcaTrace.ERR("AcmRuleSet:genRSetName: Either roleName or sysId is null");
      return null;
    }
  } //..modifyRuleSet


  ////////////////////////////////////////////////////////////////////////////////////
  //
  // Description: return the ruleSet for the given roleName and sysId
  //    
  ///////////////////////////////////////////////////////////////////////////////////
  protected static AcmRuleSet  getRuleSet ( String roleName, String  sysId ) 
  {
    AcmRuleSet ars = null;

    // A null role or system ID gives null without a lookup.
    if ( roleName != null &&  sysId != null )
      ars = getRuleSet(genRSetName(roleName, sysId));

    return ars;

  } // ..getRuleSet(roleName, sysId)

  ///////////////////////////////////////////////////////////////////////////////////
  //
  // Description: return the ruleSet for the given ruleSetName
  //
  ///////////////////////////////////////////////////////////////////////////////////
  protected static AcmRuleSet  getRuleSet ( String rSetId ) 
  {
    AcmRuleSet ars = null;

    if ( rSetId != null )
      ars = (AcmRuleSet)s_ruleSets.get(rSetId); 

    return ars;

  } //..getRuleSet(rSetId)

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  //   method removeRuleSet removes ruleSet from the s_ruleSets table.
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////
  protected static AcmRuleSet removeRuleSet( String roleName,  String sysId )
  {
    AcmRuleSet ars = null;

    if ( roleName != null &&  sysId != null )
    {
       String rSetName = genRSetName(roleName, sysId);

       // Hashtable.remove returns the removed set, or null when nothing was stored under this key.
       ars = (AcmRuleSet)s_ruleSets.remove(rSetName);

       if (ars != null)
         s_ruleSets.remove(rSetName);
    }
    else
    {
      AcaTrace.ERR("AcmRuleSet:removeRuleSet: Either roleName or sysId is null");
    }
    return ars;
  } //..removeRuleSet


  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  //   removeRuleSet method with parameter RuleSetIds Array removes RuleSets from the s_ruleSets table. 
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////
  protected static boolean removeRuleSet( Vector ruleSetIds )
  {
    AcmRuleSet ars = null;
    boolean retVal =true;

    if ( ruleSetIds != null )
    {
      // Each id is a full ruleSet name (roleName|sysId). Missing ids are logged and the rest are
      // still removed. The result is false if any id was missing or the Vector was null.
      for (int i = 0; i < ruleSetIds.size(); i++ )
      {

        String rSetName = (String)ruleSetIds.get(i);

        ars = (AcmRuleSet)s_ruleSets.get(rSetName);

        if (ars != null)
          s_ruleSets.remove(rSetName);
        else
        {
          AcaTrace.ERR("ruleSetName = "+ rSetName +" does not exist in AcmRuleSet");
          retVal =false;
        }

      } //..for
    }
    else
    {
      AcaTrace.ERR("RuleSetIds is null in AcmRuleSet");
      retVal = false;
    }

    return retVal;

  } //..removeRuleSet


   ////////////////////////////////////////////////////////////////////////////////////
   //
   // Description: trace all ruleSets
   //
   ///////////////////////////////////////////////////////////////////////////////////
   protected static void  dumpRuleSets (  ) 
   { 

     AcaTrace.TRC("*** EXPORT Rule Sets ***\n" );

     // Hashtable values come out in no defined order.
     Iterator it = s_ruleSets.values().iterator();
     while (it.hasNext())
     {
       AcaTrace.TRC( "Ruleset VALUES: "+((AcmRuleSet)it.next()).toString());
     }

   } //..dumpRuleSets



  ///////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Description:
  //   method getResourcePermission returns AcmPermission from RuleSet by 
  //   given resType.
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////
  protected AcmPermission  getResourcePermission( String resType )
  {
    AcmPermission ap= null;

    // A null or empty type returns null without scanning the rules.
    if (resType == null || resType.length() == 0)
    {
      return ap;
    }

    {
      AcaTrace.DBG("size="+m_rules.size());
      // The first rule whose type matches wins; later rules with the same type are never returned.
      for (int i = 0; i < m_rules.size(); i++ )
      {
        ap = (AcmPermission)m_rules.get(i);

        if ( resType.equals(ap.getMrType()) )
        {
          return ap;
        }
      } //.. for i
    }

    return null;

  } //..getResourcePermission


  ////////////////////////////////////////////////////////////////////////////////////
  //
  // Description: return resource types of all rules
  //
  ///////////////////////////////////////////////////////////////////////////////////
  protected Vector  getMrTypes (  )
  {

    Vector rtypes = new Vector();
    // Types come out in rule order, and duplicates are kept.
    for ( int i = 0; i < m_rules.size(); i++ )
    {
      AcmPermission ap = (AcmPermission)m_rules.get(i);
      rtypes.add ( ap.getMrType() );
    }

    AcaTrace.OUT("AcmRuleSet:getMrTypes rtypes="+rtypes);
    return rtypes;

  } // getMrTypes

  ////////////////////////////////////////////////////////////////////////////////////
  //
  // Description: return resource types of all rules, trimmed to size
  //
  ///////////////////////////////////////////////////////////////////////////////////
  protected Vector  getResources (  )
  {
    Vector rsrcs = new Vector();
    for ( int i = 0; i < m_rules.size(); i++ )
    {
      AcmPermission ap = (AcmPermission)m_rules.get(i);
      rsrcs.add ( ap.getMrType() );
    }
    // The content is the same as getMrTypes; only the Vector capacity is shrunk to its size.
    rsrcs.trimToSize();
    return rsrcs;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  //   ruleStrings returns ruleStrings from s_ruleSets table.
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////
  protected static String ruleStrings( Vector ruleSetIds )
  {

    AcmRuleSet ars  =  null;
    StringBuffer sb =  new StringBuffer();
    String rSetName;

    if ( ruleSetIds != null )
    {
      // Unknown ids and null rules are skipped silently. Rule strings are joined with no
      // separator, and a null id list gives "".
      for (int i = 0; i < ruleSetIds.size(); i++ )
      {
        rSetName = (String)ruleSetIds.get(i);

        ars = (AcmRuleSet)s_ruleSets.get(rSetName);

        if ( ars != null )
        {
          for (int j = 0; j < ars.m_rules.size(); j++ )
          {
            if(ars.m_rules.get(j) != null)
              sb.append(  ((AcmPermission)ars.m_rules.get(j)).toString());
          } //..for j
        }
      } //..for i
    }
    else
      AcaTrace.ERR("AcmRuleSet:ruleStrings:ruleSetIds are null !!");

    return sb.toString();

  } //..ruleStrings


  public String toString ( )
  {
    StringBuffer sb = new StringBuffer("\nRuleSet[");
    sb.append( m_name+"|"+m_sSysId+"]\nRule LIST:\n");
    for (int i = 0; i < m_rules.size(); i++ )
    {
      if (m_rules.get(i) != null)
        sb.append(  ((AcmPermission)m_rules.get(i)).toString());
    }

    return sb.toString();

  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Constructors, variables and set/get methods section:
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////

  //
  // Constructor
  //
  protected AcmRuleSet ( String roleName, String sysId, Vector permits )
  {
    super( roleName, sysId );

    // A null or empty permits Vector keeps the default empty Vector, so m_rules is not null after
    // construction. A non-empty Vector is stored by reference, so later changes the caller makes
    // to it show up here.
    if ( permits != null && permits.size() >= 1 )
    {
      m_rules = permits;
    }

  } //..AcmRuleSet


  //
  // checkPermit returns the result of the first rule granting permission (1),
  // otherwise the result of the last rule checked
  //
  int checkPermit (  String sysId, String target,  String tasks, String opt )
  {
    // 0 is returned when the target has no colon or the set has no rules.
    int ret = 0;

    int i;
    String targetType=null;
    // The target type is the text before the first colon: "disk:d1" gives "disk". A leading colon
    // gives an empty type.
    if ( target != null && (i = target.indexOf(':')) >= 0 )
    {
      targetType = target.substring(0,i);
      AcmPermission ap = AcmUtils.createPermission( sysId, targetType, tasks, opt );

      for( i = 0; i < m_rules.size(); i++ )
      {
        // The loop stops at the first rule that returns 1; otherwise the last rule's result is
        // returned.
        ret = ((AcmPermission)m_rules.get(i)).checkPermit( ap );

        if ( ret == 1 )
          break;

      } //..for
    }
    else
    {
      AcaTrace.ERR("AcmRuleSet:checkPermit: Either resType is null or it has char :");
    }
    return ret;

  }//..checkPermit


  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Member variables
  //
  //////////////////////////////////////////////////////////////////////////////////////////////// 
  protected Vector          m_rules                     =    new Vector(2); 

  protected String getRoleName()
  {
    int i;
    // Returns the text before the first '|', or null when m_name is null or has no '|'.
    if (m_name != null && (i = m_name.indexOf('|')) >= 0)
    {
      return m_name.substring(0,i);
    }
    else
    {
      AcaTrace.ERR("AcmRuleSet:genRoleName: m_name is null");
      return null;
    }
  } //..getRoleName

  protected String getSysId()
  {
    return m_sSysId;
  } //..getSysId

  /**
   * The live Vector is returned; changes made to it change this rule set.
   */
  protected Vector getPermissions() 
  {
    return m_rules;
  } //..getPermissions

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Set Vector m_rules
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////
  private void setRules (Vector permits) 
  {
    // Stored by reference, not copied.
    m_rules = permits;
  } // setRules

} // ...AcmRuleSet
