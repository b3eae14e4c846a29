/*
 * Top-level server-and-partition plugin container beneath the host container; the frame and
 * managed-systems containers name it as their parent. Its getPluginRefs also primes HscEAccess for
 * the session. When no resource-task list is cached, it builds an MOClassMgr through the session
 * and asks the AcaMObject class for the user's task table and role. Both results are then stored
 * under the session id. The two static Class fields hold the classes whose names go to the
 * session's construct call, so each class is loaded once.
 */
package com.ibm.hsc.websm.managedsystem;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscContainer;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mocontainer.WViewInfo;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.etc.SysHost;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassMgr;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PartitionManagementContainer extends HscContainer {

    public PartitionManagementContainer (WSession session, 
                                    WCPreferences wcprefs,
                                    WPluginStatus status,
                                    WPluginRef pluginReference){
        super(session,wcprefs,status,pluginReference);
    }

    public Vector getViewList() {
        Vector vList = new Vector();
        WViewInfo viewInfo;

        // Only an icon view is offered, and its title is the literal "Icon View" rather than a
        // bundle string.
        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGIconView", null, "Icon View");
        vList.addElement(viewInfo);

        return vList;
     }
 
    public static String getDisplayName(String hostname) {
        return HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                "PARTITION_MANAGEMENT",
                                                "Server and Partition");
    }

    public static String getPluginDescription() {
        return HSCResourceBundleUtil.getMessage("LPARBundle", 
                                                "SERVER_PARTITION_DESC", 
                                                "Manage Servers and Partitions");
     }

    public static StringVector getParentClassNames() {
        if (parentClassNames==null) {
            parentClassNames = new StringVector();
            parentClassNames.addElement(new String("com.ibm.websm.apps.wsmhost.HostContainer"));  
        }
        return parentClassNames;
    }

    public static Vector getPluginRefs(String SessionID,
                                       WPluginType type,
                                       WPluginRef parentReference) {
        
         // The lookup runs only while no task list is cached for this session id; if a step below
         // fails before the cache is written, the next call tries again.
         if (HscEAccess.getResTaskList(SessionID)==null) {
             WSession sess = null;
             MOClass acaMoClassInst = null;
             MOClassMgr moClassMgrInst = null;
             IDebug.println("Starting to Run AccessMgt AccessInfo");
             try {
               // A failed session lookup leaves sess null; the next block then throws on sess, the
               // catch reports it, and no cache is written.
               sess = WSessionMgr.getSessionMgr().getSession(SessionID);
             } catch (Exception ex) {
             }
             IDebug.println("Got the session !!");
             try {

            	 Object[] constArgs = new Object[1];
                 // The manager is constructed for this session's host from the MOClassMgr
                 // interface name and the MOClassMgrImpl implementation name, each Class being
                 // loaded on first use.
                 constArgs[0] = new SysHost(sess.getHostName());
        		 IDebug.println(" Host Name: " + constArgs[0]);
     			 moClassMgrInst =
     				(MOClassMgr) sess.construct(
     					(moClassMgrClass != null
     					? moClassMgrClass
     					: (moClassMgrClass = loadClass("com.ibm.websm.mobject.MOClassMgr")))
     						.getName(),
     					(moClassMgrImplClass != null
     					? moClassMgrImplClass
     					: (moClassMgrImplClass = loadClass( "com.ibm.websm.mobject.MOClassMgrImpl")))
     						.getName(),constArgs);
                 IDebug.println("Got the MoClassMgr !!");
                 acaMoClassInst = moClassMgrInst
 						.getMOClassProxy("com.ibm.hsc.access.common.AcaMObject");
                  IDebug.println("Got the MoClass Instance !!");
                  String user = sess.getUserName();         
                  String permission = "WebSMPermission";
                  Object[] stringArray = new Object[2];
                  stringArray[0] = user;
                  stringArray[1] = permission;
          
          		 // Called with the user name and "WebSMPermission". The returned table maps each
          		 // resource name to its task list, which is logged and then cached under the
          		 // session id.
          		 Hashtable taskHashtable =
                  (Hashtable) acaMoClassInst.invokeStaticMethod("initAcaClientAndGetAccessInfo",
                		  stringArray);
              
            	  Iterator hkeys = taskHashtable.keySet().iterator();
            	  String resource = null;
            	  while (hkeys.hasNext()) {
            	            resource = (String) hkeys.next();
            	            IDebug.println("Task List for "+resource+": " + taskHashtable.get(resource));
            	        } // end while loop
                   // The task cache is written before the role lookup, so a failure in getRoleName
                   // still leaves the task table cached.
                   HscEAccess.createResTaskCache(SessionID,taskHashtable);
                   Object[] args1 = new Object[1];
                   args1[0] = user;
                   String roleName=(String) acaMoClassInst.invokeStaticMethod("getRoleName", args1);
                   HscEAccess.setRoleName(SessionID,roleName);
               } catch (Throwable t) {
                   System.out.println("Could not Start Listener to listen to");
                   t.printStackTrace();
                 }

               }
           // Exactly one plugin reference is returned whether or not the access lookup succeeded.
           Vector pluginRefList = new Vector();
           pluginRefList.addElement(new WPluginRef(type, parentReference,SessionID, ""));
           return pluginRefList;
       }

   
    /**
     * Filled lazily by the conditional expressions in getPluginRefs and kept for all later calls.
     */
    static Class moClassMgrClass;
    static Class moClassMgrImplClass;


    /**
     * Helper method for finding Class definition.
     */
    static Class loadClass(String name) {
        // A ClassNotFoundException becomes a NoClassDefFoundError, which the Throwable handler in
        // getPluginRefs still catches.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    protected static StringVector parentClassNames = null;

}
