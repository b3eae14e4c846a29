package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestErrorIds;
import com.ibm.hwmca.base.rsf.sas.CredentialResult;
import com.ibm.hwmca.base.rsf.sas.CredentialStore;
import com.ibm.hwmca.base.rsf.sas.CredentialStoreAccessException;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.sas.LocalCredentialStore;
import com.ibm.hwmca.base.rsf.sas.UnsupportedTargetException;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 <p>Implementation of a credential store: Use a local cache and an existing PI
 credential store. 
 
 Credentials are taken from the PI store if it holds a usable one, otherwise
 from the local cache; a new credential is requested only if neither has one.
 Any credential provided is remembered in the cache and, if available, in the
 PI store.
 </p>
 */
public class PICredentials 
  implements CredentialStore, BaseRsfRequestErrorIds
{


  /* For tracing macros. */
  private static final String TRACE_MASKT = "XRSFCR T";
  private static final String TRACE_MASKF = "XRSFCR F";
  private static final String TRACE_MASKD = "XRSFCR D";


  // class name of the PI credential store implementation
  static private String piStoreName= 
      "com.ibm.hsc.remotesupport.credentials.RsfCredentialStore";

  
  // our singleton instance
  private static CredentialStore store= new PICredentials();

  // the PI credential store
  private static CredentialStore piStore= getPIStore();
  
  // the fallback cache
  private static LocalCredentialStore cache= LocalCredentialStore.getCredentialStore();


  
  /**
   Constructor is private -- use getCredentialStore() to obtain an instance
   */
  private
  PICredentials()
  {
    super();
  }



  /**
   Static method to access the singleton instance
   */
  public static CredentialStore
  getCredentialStore()
  {
    // All callers share one instance. The PI store is looked up once when the class loads, so one
    // that becomes available later is not picked up.
    return store;
  }




  /**
   Returns a credential to be used in a dialog with the specified target.
   
   @param target the unique identification of the system which is to 
          be accessed
   @return the credential related to the system, may be <code>null</code>
   @throws UnsupportedTargetException if the given target is not supported
           by this service implementation, possibly <code>null</code>
   @throws CredentialStoreAccessException if the target, though supported
           does not exist or cannot be accessed for another reason
   */
  public SysInfo
  getCredential(Object target)
    throws UnsupportedTargetException,
          CredentialStoreAccessException
  {
    // Targets must be Strings of at least 11 characters; anything else, including null, raises
    // UnsupportedTargetException before either store is consulted.
    SysInfo result= null;

    Trace.trace(TRACE_MASKT, "-> PICredentials::getCredential() for " + target);
    
    // check target
    if (target instanceof java.lang.String &&
        ((String)target).length() >= 11)
    {
      // valid machine target. First get any obtainable creds
      result= cache.getCredential(target);
    } 
    else
    {
      // not a valid target
      throw new UnsupportedTargetException();
    }

    
    // Without a PI store the cached value is returned as is, possibly null, and no new credential
    // is ever requested on this path. The stored-flag trace below is informational only.
    if (piStore == null) 
    {
      // no PI store available or not on PI supported computer, so we return 
      // what we got from the cache, which may be null, but that's ok.
      Trace.trace(TRACE_MASKF, "PICredentials: no PI store: going to cache");
      Trace.trace(TRACE_MASKF, "PiCredentials: did we ever store credentials at machine?: " + cache.isCredentialStored((String)target));
      Trace.trace(TRACE_MASKT, "<-PICredentials::getCredential(): cached credential");
      return result;
    }
    

    
    // now check PI store. 
    SysInfo piReturn= null;
    // Any exception from the PI store is logged and treated like a null answer, so the call falls
    // through to the cache path below.
    try
    {
      // when PI can't handle, it returns null or throws
      piReturn= piStore.getCredential(target);
    } 
    catch (Exception e)
    {
      // if PI fails, we can't store at machine level.
      CredentialUtils.logInfo("PICredentials.getCredential - exception going to PI credential store",
          e, (short) 12549);
    }
    
    // PI has nothing, so the cache value is returned, null included; no new credential is
    // requested here. The cached one is pushed to PI at most once per target while the stored flag
    // is true. A failed push clears the flag so the next call tries again.
    if (piReturn == null)
    {
      // We want to use LCS, get the password from there and store it in PI
      Trace.trace(TRACE_MASKT, "<-PICredentials::getCredential(): cached credential");
      if (result != null && ! cache.isCredentialStored((String)target))
      {
        try 
        {
          piStore.storeCredential(target, result);
          cache.setCredentialStored((String)target, true);
        }
        catch (Exception e)
        {
          // if PI fails, we can't store at machine level.
          Trace.trace(TRACE_MASKF, "PICredentials.storeCredential - " +
              "exception going to PI credential store: " + e.getMessage());
          cache.setCredentialStored((String)target, false);
        }
      }
      return result;
    }
    
    // A PI credential counts as usable only if both machine id and password are non-null and not
    // blank. For example, a password of "  " makes it unusable. A usable one wins over whatever
    // the cache holds.
    if (piReturn.getMachineId() != null && piReturn.getPassword() != null && 
        piReturn.getMachineId().trim().length() != 0 && 
        piReturn.getPassword().trim().length() != 0)
    {
      // We have a stored password. Put this up - overwrite whatever we have from LCS.
      Trace.trace(TRACE_MASKT, "<-PICredentials::getCredential() machine stored credential");
      return piReturn;
    }

    // PI answered, but without a usable id or password: the cache value is preferred, and pushed
    // to PI under the same once-per-target rule as above.
    if (result != null)
    {
      // PI has no usable credential: push the cached one to PI, if not done yet.
      if (! cache.isCredentialStored((String)target))
      {
        try 
        {
          piStore.storeCredential(target, result);
          cache.setCredentialStored((String)target, true);
        }
        catch (Exception e)
        {
          // if PI fails, we can't store at machine level.
          Trace.trace(TRACE_MASKF, "PICredentials.storeCredential - " +
              "exception going to PI credential store: " + e.getMessage());
          cache.setCredentialStored((String)target, false);
        }
      }
      CredentialUtils.logInfo("PICredential: credential in cache but not at machine", 
          null, (short) 12549);
      
      Trace.trace(TRACE_MASKT, "<-PICredentials::getCredential(): cached credential");
      
      return result;
    }
    
    // we need a new credential.
    CredentialResult newCreds= CredentialUtils.getNewCredentialsSynchronous(target, piStore);
    
    Trace.trace(TRACE_MASKT, "<-PICredentials::getCredential() new credential");
    // Reached only when PI gave no usable credential and the cache had none; the PI store is
    // handed over to the request.
    return newCreds.getCredentials();
  }




  /**
   Stores the credential provided for a specified target system.
   <p>Will always store at the local store, if PI is available, PI will
   be tried as well.
   </p>
   
   @param target the unique identification of the system which is to 
          be accessed. Must not be <code>null</code>.
   @param credential the credential related to the system
   @throws UnsupportedTargetException no or an unsupported target ID given
   @throws CredentialStoreAccessException could not access the local store
   */
  public void
  storeCredential(Object target, SysInfo credential)
    throws UnsupportedTargetException,
           CredentialStoreAccessException
  {
    // Same target rule as getCredential: a String of at least 11 characters.
    Trace.trace(TRACE_MASKT, "-> PICredentials::storeCredential() for " + target);
    // check target first.
    if (target instanceof java.lang.String &&
        ((String)target).length() >= 11)
    {
      // proceed
    } 
    else
    {
      // not a valid target
      throw new UnsupportedTargetException();
    }    

    if (piStore == null)
    {
      CredentialUtils.logInfo("PICredentials.storeCredential" +
          " - no PI credential store: storing in cache", null, 
          (short) 12549);
      // no PI store available. Store locally (in cache) only
      cache.storeCredential(target, credential);
      Trace.trace(TRACE_MASKT, "<- PICredentials::storeCredential() at cache only");
      // The flag stays false because PI does not hold this credential.
      cache.setCredentialStored((String)target, false);
      return;
    }
    
    
    // store in cache and then PI
    cache.storeCredential(target, credential);
    // The cache is written first so the credential is kept even if PI throws. The flag records
    // whether PI now holds it, which getCredential uses to decide whether to push again.
    try 
    {
      piStore.storeCredential(target, credential);
      cache.setCredentialStored((String)target, true);
    }
    catch (Exception e)
    {
      // if PI fails, we can't store at machine level.
      cache.setCredentialStored((String)target, false);
      CredentialUtils.logInfo("PICredentials.storeCredential" +
          " - exception going to PI credential store", e, (short) 12549);
    }
    
    Trace.trace(TRACE_MASKT, "<- PICredentials::storeCredential()");
    return;
  }



  /**
   Tries to load the PI implementation, if that succeeds, get the 
   "real" PI store.
   */
  private static CredentialStore
  getPIStore()
  {
    Trace.trace(TRACE_MASKT, "<-PICredentials::getPIStore()");
    Class nextClass= null;
    try 
    {
      // Loaded by name so this class works where the PI implementation is absent; a missing class
      // yields null, which means cache-only operation.
      nextClass= Class.forName(piStoreName);
    } 
    catch (ClassNotFoundException cnfe)
    {
      Trace.trace(TRACE_MASKT, "<- PICredentials.getPIStore() returning null, " +
                      "implementation class not found for " + piStoreName);
      return null;
    }

    // we have a Class, get the method to get the right credential store
    Class implArgs[]= new Class[0];
    Method m= null;
    try 
    {
      // Must be a no-argument method declared by that class itself; getDeclaredMethod does not see
      // inherited methods.
      m= nextClass.getDeclaredMethod("getCredentialStore", implArgs);
    }
    catch (NoSuchMethodException nsme)
    {
      Trace.trace(TRACE_MASKT, "<- PICredentials.getPIStore() returning null, " +
                      "no 'getCredentialStore()' method found in impl class for " + piStoreName);
      return null;
    }
    
    // The factory is accepted only if it is public and static and its return type is exactly
    // CredentialStore; a subtype as return type is rejected.
    if (m.getReturnType() == 
              (credentialStoreClass == null ?
                (credentialStoreClass= classForName("com.ibm.hwmca.base.rsf.sas.CredentialStore")) :
                credentialStoreClass) &&
        Modifier.isPublic(m.getModifiers()) &&
        Modifier.isStatic(m.getModifiers()))
    {
      // looks good so far, build the result and return it
      CredentialStore result= null;
      try 
      {
        // The receiver is null because the method is static, and the null argument array stands
        // for no arguments. Any exception here, a failed cast included, leads to null.
        result= (CredentialStore)m.invoke(null, null);
        Trace.trace(TRACE_MASKT, 
             "<- PICredentials.getPIStore() Ok for " + piStoreName);
        return result;
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKT, "<- PICredentials.getPIStore() returning null, " +
            "invocation of factory method threw an exception for " + piStoreName);
        Trace.trace(TRACE_MASKT, e);
        return null;
      }
    }
    else
    {
      Trace.trace(TRACE_MASKT, "<- PICredentials.getPIStore() returning null, " +
          "return type or modifiers for 'getCredentialStore()' are wrong for " + piStoreName);
      return null;
    }
  }
 
  
  
  /**
   * Set lazily on first use in getPIStore and then reused.
   */
  static Class credentialStoreClass;
  
  
  
  
  /**
   Invoke the Class.forName method, throw a NoClassDefFoundError in
   case of CNFE.
   */
  static Class
  classForName(String className)
  {
    Class result= null;

    try
    {
      result= Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      // Turns the checked exception into an Error so the call can sit inside the expression in
      // getPIStore.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }

    return result;
  }

 
}
