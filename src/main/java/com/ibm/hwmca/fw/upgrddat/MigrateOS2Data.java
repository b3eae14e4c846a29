package com.ibm.hwmca.fw.upgrddat;

/**
 * Implement <i>MigrateOS2Data</i> if the class is able to migrate any data
 * items from an older OS which may be different from the one of the current HMC
 * version.
 * 
 */
public interface MigrateOS2Data {

	/**
	 * Migrates data of the passed object to a form which is consistent with
	 * the current HMC level.
	 * 
	 * @param originalObject
	 *            the parent object that may need to enhance the data from its
	 *            children
	 * @param originalOS
	 *            the level of the original operating system which originated
	 *            the current data
	 * 
	 * @throws UpgradeDataException
	 *             indicates that restore data is corrupt or in an unrecoverable
	 *             state
	 */
	public void restoreOS2Data(Object originalObject, String originalOS)
			throws UpgradeDataException;

}
