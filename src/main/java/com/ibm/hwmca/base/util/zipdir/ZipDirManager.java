package com.ibm.hwmca.base.util.zipdir;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Manages one partition: a root directory holding keyed subdirectories, each of which may hold a
 * zipfile named after its key. The partition's directory list is persisted under PERSISTENCE_KEY +
 * "." + partitionKey.
 */
public abstract class ZipDirManager implements Persistable {

	private static final String TRACE_MASKT = "XZIPMGRT";
	private static final String TRACE_MASKF = "XZIPMGRF";
	private static final String TRACE_MASKD = "XZIPMGRD";

	private String partitionKey = "";

	// XML filename for zip directory partitions
	public static final String ZIPDIR_XML        = "zipdir.xml";
	// Root directory for zip directories
	public static final String ZIPDIR_ROOT       = "zipdir";

	// Path to zipdir XML file and zip directory root
	private static String xmlPath = null;
	/**
	 * Static, so it is resolved once and shared by every partition in the JVM.
	 */
	private static String zipDirRootPath = null;

	// Main data structure for zip partitions
	protected ZipDirPartition zdp = null;

	// Convenience number
	protected static final long DAYS_TO_MILLIS = 24*60*60*1000l;

	// Standard persistence manager interface
	private PersistenceManager pm = PersistenceManager.getPersistenceManager();
	private static final String PERSISTENCE_KEY = "com.ibm.hwmca.base.util.zipdir";

	/**
	 * Constructor
	 */
	public ZipDirManager() {
		Trace.trace(TRACE_MASKD,"<-> ZipDirManager.ctor");
	}
	
	/**
	 * Constructor
	 * @param _partitionKey	The key for the partition
	 */
	public ZipDirManager(String _partitionKey) throws HException {
		Trace.trace(TRACE_MASKD,"<-> ZipDirManager.ctor:"+_partitionKey);

		partitionKey = _partitionKey;

		// A missing XML path is tolerated; partitions then default to using their key as root.
		if (xmlPath == null) {
			try {
				xmlPath = BaseFileControl.getFilePath(ZIPDIR_XML);
			} catch (HException e) {
				Trace.trace(TRACE_MASKT,"Exception trying to find filepath for "+
					"'"+ZIPDIR_XML+"'"+
					" (partitions will be built with key as root)");
				Trace.trace(TRACE_MASKT,e);
			}
		}

		if (zipDirRootPath == null) {
			try {
				zipDirRootPath = BaseFileControl.getFilePath(ZIPDIR_ROOT);
			} catch (HException e) {
				Trace.trace(TRACE_MASKT,"Exception trying to find filepath for "+
					"'"+ZIPDIR_ROOT+"'");
				Trace.trace(TRACE_MASKT,e);
				// Without a root path no partition can be placed, so this failure is passed on.
				throw e;
			}
			Trace.trace(TRACE_MASKF,"Using "+
					"'"+zipDirRootPath+"'"+
					" for zipdir root path");
			File zipDirRootDir = new File(zipDirRootPath);
			if (!zipDirRootDir.exists()) {
				zipDirRootDir.mkdirs();
			}
		}

		try {
			// A previously persisted partition takes precedence over the XML. It returns early, so
			// its root path is the persisted one and is not rebuilt below.
			if (pm.contains(PERSISTENCE_KEY+"."+partitionKey)) {
				// If we've seen this partition before, use the persisted data
				// rather than reinitializing the partition from the XML.

				Trace.trace(TRACE_MASKD,"reconstituting partition from persistent data");

				reconstitute((PersistentData)pm.read(PERSISTENCE_KEY+"."+partitionKey));
				return;
			}
		} catch (Exception e) {
			// Any persistence failure falls through to rebuilding the partition from XML or
			// defaults.
			Trace.trace(TRACE_MASKT,"Exception using PersistenceManager (will rebuild partition)");
			Trace.trace(TRACE_MASKT,e);
		}

		if (zdp == null && xmlPath != null) {
			try {
				zdp = ZipDirXMLParser.parseXML(xmlPath+ZIPDIR_XML,partitionKey);
				if (zdp == null) {
					Trace.trace(TRACE_MASKT,"Partition key not found in "+
						"'"+xmlPath+ZIPDIR_XML+"'"+
						" (build default partition with key as root)");
				}
			} catch (MalformedXMLException e) {
				Trace.trace(TRACE_MASKT,"'"+xmlPath+ZIPDIR_XML+"'"+
					" malformed (build default partition with key as root)");
				Trace.trace(TRACE_MASKT,e);
			}
		}
		// Reached when there is no XML path, the key is absent, or the XML is malformed.
		if (zdp == null) {
			// Use partitionKey as the root and defaults for other members
			zdp = new ZipDirPartition(partitionKey);
		}
		// The root path is always recomputed under the shared root, whatever the XML held.
		zdp.setRootPath(zipDirRootPath+zdp.getRoot()+"/");

		File partitionRootDir = new File(zdp.getRootPath());
		if (!partitionRootDir.exists()) {
			Trace.trace(TRACE_MASKF,"creating partition root: '"+zdp.getRootPath()+"'");
			partitionRootDir.mkdirs();
		}
		// Saves the freshly built partition so the next construction with this key reconstitutes
		// it.
		persist();
	}

	/**
	 * Constructor
	 * 
	 * @param data	the persisted partition data
	 */
	public ZipDirManager(PersistentData data) {
		// Used when the persistence layer recreates the object. The file system is not touched.
		reconstitute(data);
	}

	/**
	 * finalize
	 */
	public void finalize() {
		Trace.trace(TRACE_MASKD,"<->finalize");
		// Runs when the object is garbage collected and drops the persisted entry. A later
		// construction with the same key then rebuilds from XML.
		pm.delete(PERSISTENCE_KEY+"."+partitionKey);
	}

	/**
	 * Returns the partition data to be persisted
	 *
	 * @return PersistentData the partition data
	 */
	public PersistentData getPersistentData() {
		return zdp;
	}

	/**
	 * Method which answers when the object came to existence in an upgrade scenario
	 *
	 * @return boolean true iff we are restoring from upgrade data
	 */
	public boolean isUpgradeData() {
		return false;
	}

	private void persist() {
		try {
			pm.write(PERSISTENCE_KEY+"."+partitionKey, getPersistentData());
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"Exception using PersistenceManager");
			Trace.trace(TRACE_MASKT,e);
		}
	}

	private void reconstitute(PersistentData data) {
		// The persisted data is expected to be a ZipDirPartition; anything else fails with
		// ClassCastException.
		zdp = (ZipDirPartition)data;
	}

	/**
	 * Retrieves the partition path
	 * 
	 * @return String
	 */
	public String queryPartitionPath() {
		return zdp.getRootPath();
	}

	/**
	 * Retrieves the directory path for a given directory's key
	 * 
	 * @param dirKey		The directory's key
	 * @return String		The directory path
	 */
	public String queryDirectoryPath(String dirKey) {
		// For example, partition root ".../zipdir/p/" and key "d1" give ".../zipdir/p/d1/".
		return queryPartitionPath()+dirKey+"/";
	}

	/**
	 * Retrieves the size of the given directory
	 * @param dirKey	The directory to be checked
	 */
	public int queryDirectorySize(String dirKey) throws HException {

		File partitionDirFile = new File(queryDirectoryPath(dirKey));
		if (!partitionDirFile.exists()) {
			Trace.trace(TRACE_MASKT,"queryDirectorySize: directory for "+
				"'"+dirKey+"'"+
				" ("+queryDirectoryPath(dirKey)+") not found");
			throw new HException(new FileNotFoundException("directory "+
				"'"+queryDirectoryPath(dirKey)+"'"+" not found"));
		}

		String[] partitionFilenames = partitionDirFile.list();

		long size = 0l;
		// Only immediate entries are summed; the contents of subdirectories are not visited.
		for (int i=0; i<partitionFilenames.length; i++) {
			size += new File(partitionDirFile,partitionFilenames[i]).length();
		}

		return (int)size;
	}
	
	/**
	 * Retrieves the list of files for a given directory
	 * @param dirKey	The directory to be checked
	 */
	public ArrayList queryFiles(String dirKey) throws HException {

		String partitionDirPath = queryDirectoryPath(dirKey);
		File partitionDirFile = new File(partitionDirPath);
		if (!partitionDirFile.exists()) {
			Trace.trace(TRACE_MASKT,"queryFiles: directory for "+
				"'"+dirKey+"'"+
				" ("+partitionDirPath+") not found");
			throw new HException(new FileNotFoundException("directory "+
				"'"+queryDirectoryPath(dirKey)+"'"+" not found"));
		}

		// list all files in directory
		String[] partitionFilenames = partitionDirFile.list();

		if (partitionFilenames.length == 0) {
			Trace.trace(TRACE_MASKF,"queryFiles: no files found in directory for '"+
				dirKey+"'");
			// answer empty List
			return new ArrayList();
		}

		ArrayList list = new ArrayList();
		for (int i=0; i<partitionFilenames.length; i++) {
			list.add(partitionFilenames[i]);
		}
		return list;
	}

	/**
	 * Retrieves the list of files for a given directory
	 * @param dirKey	The directory to be checked
	 */
	public ArrayList queryFilesAbsolute(String dirKey) throws HException {

		String partitionDirPath = queryDirectoryPath(dirKey);
		File partitionDirFile = new File(partitionDirPath);
		if (!partitionDirFile.exists()) {
			Trace.trace(TRACE_MASKT,"queryFilesAbsolute: directory for "+
				"'"+dirKey+"'"+
				" ("+partitionDirPath+") not found");
			throw new HException(new FileNotFoundException("directory "+
				"'"+queryDirectoryPath(dirKey)+"'"+" not found"));
		}

		// list all files in directory
		String[] partitionFilenames = partitionDirFile.list();

		if (partitionFilenames.length == 0) {
			Trace.trace(TRACE_MASKF,"queryFilesAbsolute: no files found in directory for '"+
				dirKey+"'");
			// answer empty List
			return new ArrayList();
		}

		ArrayList list = new ArrayList();
		for (int i=0; i<partitionFilenames.length; i++) {
			// Entries are prefixed with the directory path, unlike queryFiles which answers bare
			// names.
			list.add(partitionDirPath+partitionFilenames[i]);
		}
		return list;
	}

	/**
	 * Creates a directory. Table may be pruned if we have reached our maximum directory limit.
	 * Returns full directory path name. If the directory already exists, path is returned.
	 * 
	 * @param dirKey	The key for the directory
	 * @returns String	Path to the directory
	 */
	public synchronized String createDirectory(String dirKey) {

		// first see if directory exists as part of ZipDirPartition
		ZipDirDirectory zdd = zdp.getDirectory(dirKey);
		// Synchronized so that concurrent callers cannot prune and add at the same time. A key
		// already tracked returns its path without pruning.
		if (zdd != null) {
			// this is a directory that is part of a partition, so answer the
			// path name
			Trace.trace(TRACE_MASKD,"createDirectory: directory for "+
				"'"+dirKey+"'"+" already exists");
			return queryDirectoryPath(dirKey);
		}

		// see if directory exists on the disk
		File newDirFile = new File(queryDirectoryPath(dirKey));
		// A directory present on disk but not tracked is returned as is. It is not added to the
		// list and is never counted toward maxDirs.
		if (newDirFile.exists()) {
			Trace.trace(TRACE_MASKD,"createDirectory: directory for "+
				"'"+dirKey+"'"+" already exists (but not part of ZipDir partition)");
			return queryDirectoryPath(dirKey);
		}

		// see if we've passed our maximum limit for number of directories
		ArrayList dirList = zdp.getDirectoryList();

		// remove extra elements to make room for the new directory
		int pruneCount = dirList.size()-(zdp.getMaxDirs()-1);
		Trace.trace(TRACE_MASKD,"createDirectory: pruneCount="+pruneCount);

		for (int pruned=0; pruned<pruneCount; pruned++) {

			ZipDirDirectory deleteDir = null;
			boolean foundOne = false;

			// get first one in the list (also the oldest)
			deleteDir = (ZipDirDirectory)dirList.get(0);

			// first see if the first one is older than our days to keep
			// days to keep interval, or if we can find one that's off loaded
			// if not, then just get the second one on the list.
			Calendar currTime = Calendar.getInstance();
			// Victim choice for pruning: the oldest entry (index 0) is used if it is older than
			// daysToKeep days. Otherwise the first entry flagged as offloaded is used. Failing
			// both, the second entry (index 1) goes, so the oldest one survives unless it is the
			// only one. With daysToKeep 7
			// the limit is 7*86,400,000 = 604,800,000 ms.
			if (currTime.getTimeInMillis()-deleteDir.getCreationTime().getTimeInMillis() > (zdp.getDaysToKeep()*DAYS_TO_MILLIS)) {
				foundOne = true;
			}

			// otherwise, see if we can find one that was off loaded
			if (!foundOne && zdp.getNumDataOffloaded() > 0) {
				for (int i=0; i<dirList.size(); i++) {
					deleteDir = (ZipDirDirectory)dirList.get(i);
					if (deleteDir.isDataOffloaded()) {
						foundOne = true;
						break;
					}
				}
			}

			// default is 2nd oldest
			if (!foundOne) {
				deleteDir = (ZipDirDirectory)dirList.get(dirList.size() > 1 ? 1 : 0);
			}

			Trace.trace(TRACE_MASKF,"createDirectory: removing directory for "+
					"'"+deleteDir.getKey()+"'");

			// remove ... first remove all files and directories inside, then
			// delete the directory itself.
			deleteFile(new File(queryDirectoryPath(deleteDir.getKey())));

			// now take the object out of our list
			zdp.removeDirectory(deleteDir);
		}

		Trace.trace(TRACE_MASKF,"createDirectory: creating directory for "+
			"'"+dirKey+"'");

		// The directory is created before it is tracked and persisted, so the persisted list only
		// names keys that were attempted on disk.
		newDirFile.mkdirs();

		zdp.addDirectory(dirKey);

		persist();

		return queryDirectoryPath(dirKey);
	}

	/**
	 * removeDirectory
	 *
	 * @param dirKey	The key for the directory
	 */
	public void removeDirectory(String dirKey) {

		// see if directory exists on the disk
		File dirFile = new File(queryDirectoryPath(dirKey));
		// If the directory is missing on disk, any tracked entry for the key is left in the list.
		if (!dirFile.exists()) {
			Trace.trace(TRACE_MASKD,"removeDirectory: "+
				"'"+queryDirectoryPath(dirKey)+"'"+" does not exist");
			return;
		}

		deleteFile(dirFile);

		// now take the object out of our list
		ZipDirDirectory zdd = zdp.getDirectory(dirKey);
		if (zdd != null) {
			zdp.removeDirectory(zdd);
			persist();
		}
	}

	/**
	 * Copies a file into the given directory
	 *
	 * @param dirKey		The key of the directory into which this file should be copied
	 * @param file			Fully qualified path of the file which is being copied
	 */
	public void copyToDirectory(String dirKey, String file) throws HException {

		File sourceFile = new File(file);
		if (!sourceFile.exists()) {
			Trace.trace(TRACE_MASKT,"copyToDirectory: "+
				"file "+"'"+file+"'"+" not found");
			throw new HException(new FileNotFoundException("file "+
				"'"+file+"'"+" not found"));
		}

		String destPath = queryDirectoryPath(dirKey);

		File destDirFile = new File(destPath);
		if (!destDirFile.exists()) {
			Trace.trace(TRACE_MASKT,"copyToDirectory: "+
				"directory "+"'"+destPath+"'"+" not found");
			throw new HException(new FileNotFoundException("directory "+
				"'"+destPath+"'"+" not found"));
		}

		try {
			// Only the part after the last '/' is kept, so files with the same name from different
			// source directories land on the same target.
			File destFile = new File(destPath+trimPath(file));

			Trace.trace(TRACE_MASKD,"copyToDirectory: copying"+" "+
				"'"+sourceFile.getPath()+"'"+" to "+
				"'"+destFile.getPath()+"'");

			FileInputStream fis = new FileInputStream(sourceFile);
			FileOutputStream fos = null;
			try {
				// An existing file of the same name is truncated and overwritten.
				fos = new FileOutputStream(destFile);

				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				while ((bytesRead = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, bytesRead);
				}
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"copyToDirectory: caught exception");
			Trace.trace(TRACE_MASKT,e);
			throw new HException(e);
		}
	}

	/**
	 * Copies a list of files into the given directory
	 *
	 * @param dirKey		The key of the directory into which this file should be copied
	 * @param fileList		List of fully qualified pathnames which will have the
	 *						filename part inherited into the given directory
	 */
	public void copyToDirectory(String dirKey, List fileList) throws HException {
		Iterator iter = fileList.iterator();
		while (iter.hasNext()) {
			copyToDirectory(dirKey,(String)iter.next());
		}
	}

	/**
	 * Moves a file into the given directory
	 *
	 * @param dirKey		The key of the directory into which this file should be moved
	 * @param file			Fully qualified path of the file which is being moved
	 */
	public void moveToDirectory(String dirKey, String file) throws HException {
		// copyToDirectory throws on any failure, so the source is deleted only after a complete
		// copy.
		copyToDirectory(dirKey,file);
		(new File(file)).delete();
	}

	/**
	 * Moves a list of files into the given directory
	 *
	 * @param dirKey		The key of the directory into which this file should be moved
	 * @param fileList		List of fully qualified pathnames which will have the
	 *						filename part inherited into the given directory
	 */
	public void moveToDirectory(String dirKey, List fileList) throws HException {
		Iterator iter = fileList.iterator();
		while (iter.hasNext()) {
			moveToDirectory(dirKey,(String)iter.next());
		}
	}

	/**
	 * Removes a file from the given directory
	 *
	 * @param dirKey		The key of the directory from which this file should be removed
	 * @param file			Name of the file which is being removed
	 */
	public void removeFromDirectory(String dirKey, String file) {

		// file is a name relative to the directory, not a full path.
		File remFile = new File(queryDirectoryPath(dirKey)+file);
		if (!remFile.exists()) {
			Trace.trace(TRACE_MASKT,"removeFileFromDirectory: "+
				"file "+"'"+remFile.getPath()+"'"+" not found");
			return;
		}
		remFile.delete();
		return;
	}

	/**
	 * Removes the given list of files from the given directory
	 *
	 * @param dirKey		The key of the directory from which this file should be removed
	 * @param fileList		List of filenames to be removed
	 */
	public void removeFromDirectory(String dirKey, List fileList) {

		Iterator iter = fileList.iterator();
		File remFile = null;
		while (iter.hasNext()) {
			remFile = new File(queryDirectoryPath(dirKey)+iter.next());
			if (!remFile.exists()) {
				Trace.trace(TRACE_MASKT,"removeFileFromDirectory: "+
					"file "+"'"+remFile.getPath()+"'"+" not found");
				continue;
			}
			remFile.delete();
		}
	}

	/**
	 * query the filename of the zipfile in the given directory
	 *
	 * @param dirKey		The key of the directory
	 * @return String		The zipfile name (full path)
	 */
	public String queryZipName(String dirKey) {
		// For key "d1" this is "<directory of d1>d1.zip".
		return queryDirectoryPath(dirKey)+dirKey+".zip";
	}

	/**
	 * query the size of the the zipfile in the given directory
	 *
	 * @param dirKey		The key of the directory
	 * @return int			The zipfile size (in bytes)
	 */
	public int queryZipSize(String dirKey) throws HException {

		File zipFile = new File(queryZipName(dirKey));
		if (!zipFile.exists()) {
			Trace.trace(TRACE_MASKT,"queryZipSize: zip file for "+
				"'"+dirKey+"'"+" ("+queryZipName(dirKey)+") not found");
			throw new HException(new FileNotFoundException("file "+
				"'"+queryZipName(dirKey)+"'"+" not found"));
		}

		return (int)zipFile.length();
	}

	/**
	 * Query the list of files in the given zipfile
	 *
	 * @param dirKey		The key of the directory
	 * @returns List		List of filenames
	 */
	public ArrayList queryZipFiles(String dirKey) throws HException {

		// Null means no zipfile exists, which this method reports as FileNotFoundException; an
		// unreadable one has already thrown.
		ZipFile zf = getZipFile(dirKey);
		if (zf == null) {
			Trace.trace(TRACE_MASKT,"queryZipFiles: no zipfile");
			throw new HException(new FileNotFoundException("zip file "+
				"'"+queryZipName(dirKey)+"'"+" not found"));
		}

		Enumeration entries = zf.entries();
		if (!entries.hasMoreElements()) {
			Trace.trace(TRACE_MASKF,"queryZipFiles: empty zipfile");
			closeZip(zf);
			// answer empty List
			return new ArrayList();
		}

		ArrayList list = new ArrayList();
		while (entries.hasMoreElements()) {
			list.add(((ZipEntry)entries.nextElement()).getName());
		}
		closeZip(zf);

		return list;
	}

	/**
	 * Add the given file to the zipfile in the given directory.
	 *
	 * @param dirKey		The key of the directory
	 * @param file			Fully qualified path of the file to be added to the zipfile
	 * @param overwrite		if true, overwrite existing entry in the zipfile
	 * @param absolute		if true, store as absolute name rather than trimming
	 */
	public void addToZip(String dirKey, String file, boolean overwrite, boolean absolute) throws HException {

		ArrayList files = new ArrayList();
		files.add(file);
		addToZip(dirKey,files,overwrite,absolute);
	}

	/**
	 * Add the given list of files to the zipfile in the given directory
	 *
	 * @param dirKey		The key of the directory
	 * @param fileList		Fully qualified path of the files to be added to the zipfile
	 * @param overwrite		if true, overwrite existing entry in the zipfile
	 * @param absolute		if true, store as absolute name rather than trimming
	 */
	public void addToZip(String dirKey, List fileList, boolean overwrite, boolean absolute) throws HException {

		// prepare to copy in
		String destPath = queryDirectoryPath(dirKey);

		File destDirFile = new File(destPath);
		if (!destDirFile.exists()) {
			Trace.trace(TRACE_MASKT,"addToZip: directory "+"'"+destPath+"'"+" not found");
			throw new HException(new FileNotFoundException("directory "+
					"'"+destPath+"'"+" not found"));
		}

		File newZip = null;
		ZipOutputStream zos = null;
		try {
			// The result is written to "<zip>.new" and only swapped in after every entry was
			// written. A failure part way leaves the existing zipfile untouched.
			newZip = new File(queryZipName(dirKey)+".new");
			zos = new ZipOutputStream(new FileOutputStream(newZip));
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(java.util.zip.Deflater.DEFAULT_COMPRESSION);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"Exception trying to open new zipfile");
			Trace.trace(TRACE_MASKT,e);
			throw new HException(e);
		}

		// remember filenames that were in the old zipfile
		ArrayList oldFilenameList = new ArrayList();

		ZipFile oldZip = null;
		try {
			oldZip = getZipFile(dirKey);
		} catch (HException e) {
			// old zipfile could not be opened, give up quietly
			closeNewZip(zos,newZip);
			return;
		}
		if (oldZip != null) {
			// we had an old zipfile, so add entries from the old
			// zipfile to the new zipfile, excluding any that are being replaced
			// (if that is desired)
			String[] filenames = new String[fileList.size()];
			for (int i=0; i<fileList.size(); i++) {
				if (absolute) {
					filenames[i] = (String)fileList.get(i);
				} else {
					// we're going to store as relative filenames
					filenames[i] = trimPath((String)fileList.get(i));
				}
			}
			// binarySearch needs a sorted array.
			Arrays.sort(filenames);

			try {
				Enumeration enumeration = oldZip.entries();
				while (enumeration.hasMoreElements()) {
					ZipEntry ze = (ZipEntry)enumeration.nextElement();

					// Names are compared as they will be stored: full paths when absolute is true,
					// otherwise only the part after the last '/'.
					if (overwrite && Arrays.binarySearch(filenames,ze.getName()) >= 0) {
						// skip this entry (overwriting)
						Trace.trace(TRACE_MASKD,"addToZip: skipping old entry "+
							"'"+ze.getName()+"'"+" (being replaced)");
						continue;
					}

					Trace.trace(TRACE_MASKD,"addToZip: copying old entry "+
						"'"+ze.getName()+"'"+"...");

					// Only entries carried over are recorded; replaced ones are left out so the
					// new file is not treated as a duplicate.
					oldFilenameList.add(ze.getName());

					InputStream is = oldZip.getInputStream(ze);
					// the entry is recompressed, so its old compressed size no longer applies
					ze.setCompressedSize(-1);
					zip(is,ze,zos);
					is.close();
				}
				oldZip.close();
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT,"Exception trying to copy to zipfile");
				Trace.trace(TRACE_MASKT,e);
				closeZip(oldZip);
				closeNewZip(zos,newZip);
				throw new HException(e);
			}
		}

		String[] oldFilenames = null;
		if (oldFilenameList.size() != 0) {
			oldFilenames = new String[oldFilenameList.size()];
			for (int i=0; i<oldFilenameList.size(); i++) {
				oldFilenames[i] = (String)oldFilenameList.get(i);
			}
			Arrays.sort(oldFilenames);
		} else {
			// With no old entries kept, oldFilenames stays null. Forcing overwrite true keeps the
			// binarySearch below from ever being called on it.
			overwrite = true;
		}

		try {
			// now do the actual zipping of new files
			Iterator iter = fileList.iterator();
			while (iter.hasNext()) {
				String filename = ((String)iter.next());
				String zipname = null;
				if (absolute) {
					// store fully qualified name
					zipname = filename;
				} else {
					// trim the path name
					zipname = trimPath(filename);
				}

				// A file is added when overwrite is set or no kept old entry has the same name.
				// With overwrite false, an existing entry wins and the new file is silently
				// skipped.
				if (overwrite || Arrays.binarySearch(oldFilenames,zipname) < 0) {

					File sourceFile = new File(filename);
					if (!sourceFile.exists()) {
						Trace.trace(TRACE_MASKT,"addToZip: "+"file "+"'"+filename+"'"+" not found");
						throw new FileNotFoundException("file "+"'"+filename+"'"+" not found");
					}

					Trace.trace(TRACE_MASKD,"addToZip: adding "+"'"+zipname+"'"+"...");
					FileInputStream fis = new FileInputStream(sourceFile);
					try {
						zip(fis,new ZipEntry(zipname),zos);
					} finally {
						fis.close();
					}
				}
			}
			zos.close();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"Exception trying to add to zipfile");
			Trace.trace(TRACE_MASKT,e);
			closeNewZip(zos,newZip);
			throw new HException(e);
		}

		// once we've added, remove the old zipfile (provided that it existed)
		// and rename the new one
		if (oldZip != null) {
			File oldZipFile = new File(queryZipName(dirKey));
			oldZipFile.delete();
		}
		newZip.renameTo(new File(queryZipName(dirKey)));

	}

	/**
	 * Adds a file to a given directory's zipfile, then removes
	 * the local file system copy of that file. If the zipfile for that
	 * directory does not already exist, it will be created.
	 *
	 * @param dirKey		The key of the directory into which this file should be moved
	 * @param file			Fully qualified path of the file which is being moved
	 * @param overwrite		if true, overwrite existing entry in the zipfile
	 * @param absolute		if true, store as absolute name rather than trimming
	 */
	public void moveToZip(String dirKey, String file, boolean overwrite, boolean absolute) throws HException {
		ArrayList files = new ArrayList();
		files.add(file);
		moveToZip(dirKey,files,overwrite,absolute);
	}

	/**
	 * Move a list of files to the zipfile in the given directory
	 *
	 * @param dirKey		The key of the directory into which this file should be moved
	 * @param fileList		Fully qualified path of the files to be moved to the zipfile
	 * @param overwrite		if true, overwrite existing entry in the zipfile
	 * @param absolute		if true, store as absolute name rather than trimming
	 */
	public void moveToZip(String dirKey, List fileList, boolean overwrite, boolean absolute) throws HException {
		// names already stored; with overwrite false addToZip keeps those entries and skips the files.
		// queryZipFiles throws when the zipfile exists but cannot be opened, so the files are kept.
		ArrayList storedNames = new ArrayList();
		if (new File(queryZipName(dirKey)).exists()) {
			storedNames = queryZipFiles(dirKey);
		}
		addToZip(dirKey,fileList,overwrite,absolute);
		// Every listed file is deleted except those that addToZip skipped because overwrite was
		// false and the name already existed.
		Iterator iter = fileList.iterator();
		while (iter.hasNext()) {
			String filename = (String)iter.next();
			if (overwrite || !storedNames.contains(absolute ? filename : trimPath(filename))) {
				(new File(filename)).delete();
			}
		}
	}

	/**
	 * Removes a single file from a given directory's zipfile
	 *
	 * @param dirKey		The key of the directory
	 * @param file			Name (not full path) of the file to be removed from the zipfile
	 */
	public void removeFromZip(String dirKey, String file) throws HException {
		ArrayList files = new ArrayList();
		files.add(file);
		removeFromZip(dirKey,files);
	}

	/**
	 * Removes a list of files from a given directory's zipfile
	 *
	 * @param dirKey		The key of the directory
	 * @param fileList		List of filenames to be removed from the zipfile
	 */
	public void removeFromZip(String dirKey, List fileList) throws HException {

		ZipFile oldZip = null;
		try {
			oldZip = getZipFile(dirKey);
		} catch (HException e) {
			// old zipfile could not be opened, give up quietly
			return;
		}
		// A missing zipfile is an error here, while one that exists but cannot be opened returns
		// quietly.
		if (oldZip == null) {
			Trace.trace(TRACE_MASKT,"removeFromZip: no zipfile");
			throw new HException(new FileNotFoundException("file "+"'"+queryZipName(dirKey)+"'"+" not found"));
		}

		ZipOutputStream zos = null;
		try {
			String[] filenames = new String[fileList.size()];
			for (int i=0; i<fileList.size(); i++) {
				filenames[i] = (String)fileList.get(i);
			}
			Arrays.sort(filenames);

			File newZip = new File(queryZipName(dirKey)+".new");
			zos = new ZipOutputStream(new FileOutputStream(newZip));
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(java.util.zip.Deflater.DEFAULT_COMPRESSION);

			Enumeration enumeration = oldZip.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry ze = (ZipEntry)enumeration.nextElement();

				// Names are matched exactly against stored entry names; no trimming is applied to
				// fileList.
				if (Arrays.binarySearch(filenames,ze.getName()) < 0) {
					// not one we're removing, so keep it
					Trace.trace(TRACE_MASKD,"removeFromZip: keeping "+"'"+ze.getName()+"'"+"...");
					InputStream is = oldZip.getInputStream(ze);
					ze.setCompressedSize(-1);
					zip(is,ze,zos);
					is.close();
				} else {
					// skip this entry
					Trace.trace(TRACE_MASKD,"removeFromZip: removing "+"'"+ze.getName()+"'"+"...");
				}
			}
			zos.close();
			oldZip.close();

			// once we've copied, remove the old zipfile
			File oldZipFile = new File(queryZipName(dirKey));
			oldZipFile.delete();

			newZip.renameTo(new File(queryZipName(dirKey)));

		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"Exception trying to update zipfile");
			Trace.trace(TRACE_MASKT,e);
			if (zos != null) {
				try {
					zos.close();
				} catch (Exception ce) {
					Trace.trace(TRACE_MASKT,ce);
				}
			}
			closeZip(oldZip);
			throw new HException(e);
		}
	}

	/**
	 * Removes a directory's zipfile
	 *
	 * @param dirKey		The key of the directory whose zipfile is to be removed
	 */
	public void removeZip(String dirKey) {
		// trimPath reduces the zip path to "<dirKey>.zip", the name removeFromDirectory expects.
		removeFromDirectory(dirKey,trimPath(queryZipName(dirKey)));
	}

	/**
	 * Updates the status of the given directory to indicate that the data for this
	 * directory has been offloaded to some other system.
	 *
	 * @param dirKey	The directory key
	 */
	public void dataOffloaded(String dirKey) throws HException {
		ZipDirDirectory zdd = zdp.getDirectory(dirKey);
		if (zdd != null) {
			zdd.setDataOffloaded(true);
			// The counter only lets isDataOffloaded and pruning skip the per-directory scan while
			// no directory is offloaded.
			zdp.setNumDataOffloaded(zdp.getNumDataOffloaded()+1);
			persist();
		} else {
			Trace.trace(TRACE_MASKT,"dataOffloaded: ZipDirDirectory object not found for "+
				"'"+dirKey+"'");
			throw new HException(new FileNotFoundException("directory "+"'"+queryDirectoryPath(dirKey)+"'"+" not found"));
		}
	}

	/**
	 * check whether the data for this directory has been offloaded to some other system
	 *
	 * @return boolean	true iff the data for this directory has been offloaded
	 * @param dirKey	The directory key
	 */
	public boolean isDataOffloaded(String dirKey) {
		// Shortcut: with no offloaded directories, no lookup is needed.
		if (zdp.getNumDataOffloaded() == 0) {
			return false;
		}
		ZipDirDirectory zdd = zdp.getDirectory(dirKey);
		if (zdd != null) {
			return zdd.isDataOffloaded();
		}
		Trace.trace(TRACE_MASKT,"isDataOffloaded: ZipDirDirectory object not found for "+
			"'"+dirKey+"'");
		return false;
	}

	/**
	 * Depth first: children are deleted before their directory, since a non-empty directory cannot
	 * be deleted.
	 */
	private void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i=0; i<files.length; i++) {
				deleteFile(files[i]);
			}
		}
		file.delete();
	}

	private void closeZip(ZipFile zf) {
		if (zf != null) {
			try {
				zf.close();
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT,e);
			}
		}
	}

	private void closeNewZip(ZipOutputStream zos, File newZip) {
		try {
			zos.close();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,e);
		}
		newZip.delete();
	}

	private String trimPath(String file) {
		// Only '/' is treated as a separator. "a/b/c.txt" gives "c.txt", and a name without '/' is
		// returned whole.
		return file.substring(file.lastIndexOf('/')+1);
	}

	private ZipFile getZipFile(String dirKey) throws HException {
		File f = new File(queryZipName(dirKey));

		if (!f.exists()) {
			Trace.trace(TRACE_MASKT,"getZipFile: zipfile for '"+dirKey+"' not found");
			return null;
		}

		ZipFile zf = null;
		try {
			// The caller owns the returned ZipFile and must close it.
			zf = new ZipFile(f);
			return zf;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"Exception trying to access zipfile");
			Trace.trace(TRACE_MASKT,e);
			throw new HException(e);
		}
	}

	private void zip(InputStream is, ZipEntry ze, ZipOutputStream zos) throws Exception {
		// Opening the next entry closes the previous one, and zos.close() finishes the last, so
		// entries are not closed here. The caller owns and closes the input stream.
		zos.putNextEntry(ze);
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		while ((bytesRead = is.read(buffer)) != -1) {
			zos.write(buffer, 0, bytesRead);
		}
	}
}
