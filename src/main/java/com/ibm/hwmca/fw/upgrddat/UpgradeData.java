package com.ibm.hwmca.fw.upgrddat;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implement <i>UpgradeData</i> if the class implements data as defined by
 * <i>upgrade</i> data objects of a given object. This interface defines the
 * methods to save and restore the upgrade data for the object and any contained
 * objects.
 * 
 */
public interface UpgradeData {

	/**
	 * Returns the <i>OS version</i> that is associated with the object from
	 * which this saved data is derived.
	 * 
	 * @return the <i>ManagedObject</i> version string
	 * 
	 * @throws UpgradeDataException
	 *             indicates that upgrade data is corrupt or in an unrecoverable
	 *             state
	 */
	public String getUpgradeDataVersion() throws UpgradeDataException;

	/**
	 * Saves any data obtained from this object to the passed <i>OutputStream</i>.
	 * 
	 * @param output
	 *            the <i>OutputStream</i> for managed objects that model product
	 *            entities
	 * 
	 * @throws UpgradeDataException
	 *             indicates that upgrade data has become corrupt or is in an
	 *             unrecoverable state
	 */
	public void saveUpgradeData(OutputStream output)
			throws UpgradeDataException;

	/**
	 * Restores any data for this object from the passed <i>InputStream</i>.
	 * 
	 * @param input
	 *            the <i>InputStream</i> for managed objects that model product
	 *            components
	 * @param originalOS
	 *            the level of the previous operating system from which saved
	 *            data originated
	 * 
	 * @throws UpgradeDataException
	 *             indicates that upgrade data is corrupt or in an unrecoverable
	 *             state
	 */
	public void restoreUpgradeData(InputStream input, String originalOS)
			throws UpgradeDataException;

}
