package com.ibm.hwmca.fw.ntfy;

/*
 * Persistable wrapper for the NotificationService.
 */
public class PersistentNotificationData implements com.ibm.hwmca.fw.persist.Persistable 
{
	static final long serialVersionUID = -1851056878728742027L;
	
	private static final String TRACE_MASKT = "XNTYPNDT";
	private static final String TRACE_MASKF = "XNTYPNDF";
	private static final String TRACE_MASKD = "XNTYPNDD";
	
	/**
	 * The unique key for the PersistentNotificationData.
	 */
	final public static String PERSISTENCE_KEY =
		"com.ibm.hwmca.fw.ntfy.NotificationDataKey";
	
	private com.ibm.hwmca.fw.ntfy.NotificationService 
			notificationService;

	/**
	 * Holder handed to the persistence layer. It carries only the service reference.
	 */
	private static class NotificationPersistentData implements com.ibm.hwmca.fw.persist.PersistentData {
		static final long serialVersionUID = -1851056878728742028L;
		public com.ibm.hwmca.fw.ntfy.NotificationService 
				notificationService;
	}
/**
 * Creates a PersistentNotificationData to represent notificationService.
 * @param aPersistent com.ibm.hwmca.fw.persist.PersistentData
 * @throws com.ibm.hwmca.fw.persist.PersistenceException
 */
public PersistentNotificationData(com.ibm.hwmca.fw.persist.PersistentData aPersistent) throws com.ibm.hwmca.fw.persist.PersistenceException 
{
	// The argument must be a NotificationPersistentData, or the cast throws ClassCastException.
	this.notificationService = ((NotificationPersistentData)aPersistent).notificationService;
}
/**
 * Creates a PersistentNotificationData for the current notification manager.
 */
public PersistentNotificationData() 
{
	// Captures whichever manager is current at construction time.
	notificationService =  
		NotificationService.getManager();
}
/**
 * @return boolean always true
 */
public boolean isUpgradeData() {
	return true;
}
/**
 * Get persistent representation of the notificationService.
 */
public com.ibm.hwmca.fw.persist.PersistentData getPersistentData() 
{
	NotificationPersistentData returnable = 
			new NotificationPersistentData();
	// The holder shares this service instance; the reference is assigned, not copied.
	returnable.notificationService = this.notificationService;
	return returnable;
}
/**
 * Get notificationService.
 */
public com.ibm.hwmca.fw.ntfy.NotificationService getNotificationService() {
	return notificationService;
}
}
