package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class polices access to the underlying Tasklet class
 */

public class TaskletController {
	
	private static final String TRACE_MASKT        = "XTSKTCLT";
    private static final String TRACE_MASKF        = "XTSKTCLF";
    private static final String TRACE_MASKD        = "XTSKTCLD";
	
	private static HashMap cache = new HashMap();
	
	/**
	 * This is a list of commonly available, unauthenticated tasklets that should be
	 * available to all regardless of tasklet constraints imposed on a
	 * per-user context.
	 */
	private static final String[] unauthenticatedTasklets = {
		"com.ibm.hwmca.base.logon.LogonTasklet",
		"com.ibm.hwmca.fw.log.LoggerTasklet" 
	};
	
	/**
	 * This is a list of commonly available, authenticated tasklets that should be
	 * available to all regardless of tasklet constraints imposed on a
	 * per-user context.
	 */
	private static final String[] anyUserTasklets = {
		"com.ibm.hwmca.fw.task.LauncherTasklet",
		"com.ibm.hwmca.fw.ui.UITasklet",
		"com.ibm.hwmca.fw.ui.UIEventTasklet",
		"com.ibm.hwmca.fw.ui.UIQueryTasklet",
		"com.ibm.hwmca.fw.managed.ClassIdTasklet"
	};
	
	/**
	 * This is a list of tasklets that need no authentication so long as
	 * the user's context is local.
	 */
	private static final String[] unauthenticatedLocalOnlyTasklets = {
		"com.ibm.hwmca.fw.system.StartupTasklet",
		"com.ibm.hwmca.fw.system.KeepAliveTasklet" 
	};
	
	public static boolean requiresAuthentication(String tasklet) {
		boolean needsAuth = true;
		for (int i=0;i<unauthenticatedTasklets.length&&needsAuth;i++) {
			needsAuth = !unauthenticatedTasklets[i].equals(tasklet);
		}
		if (CommonSystem.getCommonSystem().isUsingHTML()) {
			/*
			 * No authentication on the HTML pathway
			 */
			return false;
		}
		final UserContext uc = UserContext.getCurrentUserContext();
		if (needsAuth&&uc!=null&&uc.isLocalContext())
		{
			/*
			 * Handles local logons
			 */
			for (int i=0;i<unauthenticatedLocalOnlyTasklets.length&&needsAuth;i++) {
				needsAuth = !unauthenticatedLocalOnlyTasklets[i].equals(tasklet);
			}
		}
		return needsAuth;
	}
	/**
	 * Assess for a given user's permission to use a specified tasklet
	 * @param tasklet the tasklet we want to use
	 * 
	 * @throws TaskletControlException if a permission failure is encountered
	 */
	public static synchronized void checkPermission(String tasklet) {
		Trace.trace(TRACE_MASKF, new StringBuffer()
				.append("-> TaskletController.checkPermission (")
				.append(tasklet)
				.append(")")
				.toString());
		
		TaskletControlException ctrlException = null;
		try {
			
			String standalone = System.getProperty("STANDALONE_TASK","NO");
			
			if ("YES".equals(standalone)) {
				Trace.trace(TRACE_MASKF,"skipping permission check for standalone tasklet");
			} else  {
			
				if (requiresAuthentication(tasklet)) {
					UserContext uc = UserContext.getCurrentUserContext();
					
					boolean anyUser = false;
					if (uc.isAuthenticated()) {
						/*
						 * If a user is authenticated try to find the 
						 * tasklet in the anyUserTasklets
						 */
						for (int i=0;i<anyUserTasklets.length&&!anyUser;i++) {
							anyUser = anyUserTasklets[i].equals(tasklet);
						}
					}
					
					if (!anyUser) {
						
						String userid = uc.getUserid();					
						if (userid!=null) {
							
							List permissions = null;
							if (cache.containsKey(userid)) {
								WeakReference ref = (WeakReference)cache.get(userid);
								permissions = (List)ref.get();
								if (permissions==null) {
									/*
									 * permissions object is gone
									 */
									cache.remove(userid);								
								} else {
									Trace.trace(TRACE_MASKF,new StringBuffer()
									.append("TaskletController: already existing permissions found in cache for userid ")
									.append(userid)
									.append(".")
									.toString());
								}
							}
							if (permissions==null) {
								
								permissions = new ArrayList();							
								ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
								Set tasks = mom.getInventory(new ClassId(Task.class));
								Iterator i = tasks.iterator();
								while (i.hasNext()) {
									Object elem = i.next();
									if (elem!=null&&elem instanceof Task) {
										Task task = (Task)elem;
										List tasklets = task.getAssociatedTasklets();
										if (tasklets!=null) {
											Iterator k = tasklets.iterator();
											while (k.hasNext()) permissions.add(k.next());
										}
									}
								}
								
								cache.put(userid,new WeakReference(permissions));
								
								Trace.trace(TRACE_MASKF,new StringBuffer()
								.append("TaskletController: newly built permissions added to cache for userid ")
								.append(userid)
								.append(".")
								.toString());
								
								Trace.trace(TRACE_MASKF,new StringBuffer()
								.append("TaskletController: ")
								.append(permissions.size())
								.append(" permissions found for userid ")
								.append(userid)
								.append(".")
								.toString());
							}
							
							boolean permitted = false;
							Iterator i = permissions.iterator();
							while(!permitted&&i.hasNext()) {
								Object taskletclass = i.next();
								if (tasklet.equals(taskletclass)) {
									permitted = true;
								}
							}
							
							if (!permitted) {
								
								Trace.trace(TRACE_MASKF,new StringBuffer()
								.append("TaskletController.checkPermission: User not permitted for tasklet ")
								.append(tasklet)
								.append(".")
								.toString());
								ctrlException = new TaskletControlException(
										new StringBuffer().append("User not permitted for tasklet ")
										.append(tasklet)
										.append(".")
										.toString());								
							}			
									
						} else {
							
							Trace.trace(TRACE_MASKF,"TaskletController.checkPermission: null userid");
							ctrlException = new TaskletControlException("Null userid for UserContext");
							
						}
					}
				}
			
			}
			
		} catch(Throwable thrown) {
			Trace.trace(TRACE_MASKF,new StringBuffer()
			.append("TaskletController.checkPermission caught: ")
			.append(thrown)
			.toString());
			Trace.trace(TRACE_MASKF,thrown);
			throw new TaskletControlException(thrown);
		}
		
		if (ctrlException!=null) {
			Trace.trace(TRACE_MASKD,"-> TaskletController.checkPermission (not allowed)");	
			throw ctrlException;		
		} else {
			Trace.trace(TRACE_MASKF,"<- TaskletController.checkPermission (allowed)");
		}
	
	}
	
	public static synchronized void flushCache() {
		cache.clear();
	}
}
