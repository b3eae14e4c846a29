/*
 * Serializable set of options for one edit session, all fixed by the constructor and read by
 * EditTasklet on its initial request.
 */
package com.ibm.hwmca.fw.edit;

import java.io.Serializable;

public class EditProperties implements Serializable {
	public String fileName;
	/**
	 * When null, EditTasklet titles the panel with the part of fileName after its last '/'.
	 */
	public String title;
	public boolean readOnly;
	public boolean synchronous;
	public boolean createifnoexist;

	public EditProperties(String fileName,
						  String title,
						  boolean readOnly,
						  boolean synchronous,
						  boolean createifnoexist) {
		this.fileName = fileName;
		this.title = title;
		this.readOnly = readOnly;
		this.synchronous = synchronous;
		this.createifnoexist = createifnoexist;
	}
}
