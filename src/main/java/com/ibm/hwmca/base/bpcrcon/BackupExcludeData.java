package com.ibm.hwmca.base.bpcrcon;

/**
 * Some of the directories holding critical console data contain files which
 * are critical for backup; others, like trace data files, tend to be quite
 * large and not so critical.
 *
 * Any class which implements this interface names files which will not be
 * included as part of a regular backup of the system.
 *
 */
public interface BackupExcludeData
{

	/**
	 * This interface will be queried at backup-time, so it should
     * return accurate results.
     *
	 * @return a <code>String</code> array containing the names of files
     *  excluded during backup
	 */
	public String[] getExcludedFiles();

}
