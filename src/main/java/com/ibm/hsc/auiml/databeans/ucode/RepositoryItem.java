package com.ibm.hsc.auiml.databeans.ucode;

import java.io.Serializable;

/**
 * Where microcode updates are retrieved from: the repository type (-1 none chosen, 0 the IBM
 * web site, 1 removable media, 3 the hard drive, 4 an FTP site, 5 RETAIN), its location (host or
 * mount point), the directory on it, and the FTP user and password.
 */
public class RepositoryItem implements Serializable {

	private int reposType;
	private String location = null;
	private String dirPath = null;
	private String ftpUser = null;
	private String ftpPassword = null;

	public RepositoryItem(int reposType) {
		this.reposType = reposType;
	}

	public int getReposType() {
		return reposType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public String getFTPUSER() {
		return ftpUser;
	}

	public void setFTPUSER(String user) {
		this.ftpUser = user;
	}

	public String getFTPPW() {
		return ftpPassword;
	}

	public void setFTPPW(String password) {
		this.ftpPassword = password;
	}

	public String toString() {
		return "RepositoryItem[type=" + reposType + ",location=" + location + ",dir=" + dirPath + "]";
	}
}
