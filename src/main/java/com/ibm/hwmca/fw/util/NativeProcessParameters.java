/*
 * Collects what a native process launch needs: argument array, environment, working directory
 * path, parent-to-child file descriptor pairs, process group request and the orphan flag.
 */
package com.ibm.hwmca.fw.util;

import java.io.File;
import java.util.StringTokenizer;

public class NativeProcessParameters {

    String[] cmdarray;
    String[] envp;
    String dir;

    int             fdCount;
    int       parentFds[];
    int       childFds[];

    int processGroupId = -1;

    boolean orphan;

    public NativeProcessParameters(String cmd) {
    	this(cmd, null);
    }

    public NativeProcessParameters(String cmd, String envp[]) {
    	this(cmd, envp, null);
    }

    /**
     * The command is split on whitespace only, with no quote handling, so "ls -l /tmp" gives three
     * arguments; a null directory leaves dir null.
     */
    public NativeProcessParameters(String command, String envp[], File directory) {
    	this.envp = envp;
		if (directory != null)
    		this.dir = directory.getPath();

		// Tokenize the cmd
		StringTokenizer st = new StringTokenizer(command);
		int count = st.countTokens();
		cmdarray = new String[count];
		int ix = 0;
		while (st.hasMoreTokens()) {
			cmdarray[ix++] = st.nextToken();
		}
    }

    public NativeProcessParameters(String[] cmdarray) {
    	this(cmdarray, null, null);
    }

    public NativeProcessParameters(String[] cmdarray, String[] envp) {
    	this(cmdarray, envp, null);
    }

    public NativeProcessParameters(String[] cmdarray, String[] envp, File dir) {
    	this.cmdarray = cmdarray;
    	this.envp = envp;
		if (dir != null)
    		this.dir = dir.getPath();
    }


    /**
     * Both arrays grow together in steps of five, and only the first fdCount entries are valid;
     * the sixth pair grows them from 5 to 10.
     */
    public synchronized void addInheritedFd(int parentsFd, int childsFd) {
    	if (fdCount == 0) {
    		parentFds = new int[5];
    		childFds = new int[5];
    	}

    	if (fdCount == parentFds.length) {
    		int[] tmp = parentFds;
    		parentFds = new int[tmp.length+5];
    		System.arraycopy(tmp, 0, parentFds, 0, tmp.length);

    		tmp = childFds;
    		childFds = new int[tmp.length+5];
    		System.arraycopy(tmp, 0, childFds, 0, tmp.length);
    	}

		parentFds[fdCount] = parentsFd;
    	childFds[fdCount++] = childsFd;
    }

    /**
     * A parent descriptor of -1 marks a child descriptor to close rather than inherit.
     */
    public void closeInheritedFd(int childFd) {
    	addInheritedFd(-1, childFd);
    }


    public void putInProcessGroup(int groupId) {
    	processGroupId = groupId;
    }

    /**
     * 0 asks for a new group; the field's initial -1 means no group was requested.
     */
    public void putInNewProcessGroup() {
    	processGroupId = 0;
    }

    public void setOrphan(boolean orphan) {
    	this.orphan = orphan;
    }

    public boolean isOrphan() {
    	return orphan;
    }
}
