package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

/**
 * Carries one Updater operation's status and last messages. Updater reuses a single instance
 * across the progress and completion events of one operation.
 */
public class UpdaterEvent extends EventObject {

	/**
	 * Indicates that the operation completed successfully.
	 */
	public static final int COMPLETION_SUCCESSFUL = 1;
	/**
	 * Indicates that the operation completed unsuccessfully.
	 */
	public static final int COMPLETION_UNSUCCESSFUL = 2;
	/**
	 * Indicates that the operation was canceled.
	 */
	public static final int COMPLETION_CANCELED = 3;
	/**
	 * Indicates that the operation completed successfully and that a
	 * restart is required to complete the remaining work.
	 */
	public static final int COMPLETION_PENDING_RESTART = 4;
	
	/**
	 * Stays 0 until set, which matches none of the COMPLETION constants; progress events from
	 * Updater leave it at 0.
	 */
	private int completionStatus;
	private LocalizableText message;
	private LocalizableText detailsMessage;
	private List importedCollections;
	private List exportedCollections;
	private List recalledCollections;

	private HashMap attributes;
	
	public UpdaterEvent(Updater source) {
		
		super(source);
	}

	public int getCompletionStatus() {
		
		return completionStatus;
	}

	public void setCompletionStatus(int completionStatus) {
		
		this.completionStatus = completionStatus;
	}

	public LocalizableText getMessage() {
		
		return message;
	}

	public void setMessage(LocalizableText message) {
		
		this.message = message;
	}

	public LocalizableText getDetailsMessage() {
		
		return detailsMessage;
	}

	public void setDetailsMessage(LocalizableText detailsMessage) {
		
		this.detailsMessage = detailsMessage;
	}

	/**
	 * Returns null when unset, unlike the exported and recalled getters, which return an empty
	 * list.
	 */
	public List getImportedUpdateCollections() {
		
		return importedCollections;
	}

	public void setImportedUpdateCollections(List importedCollections) {
		
		this.importedCollections = importedCollections;
	}

	/**
	 * Collections.EMPTY_LIST is immutable, so callers must not add to the list returned when
	 * nothing was set.
	 */
	public List getExportedUpdateCollections() {
		
		return exportedCollections != null? exportedCollections : Collections.EMPTY_LIST;
	}

	public void setExportedUpdateCollections(List exportedComponents) {
		
		this.exportedCollections = exportedComponents;
	}

	public List getRecalledUpdateCollections() {
		
		return recalledCollections != null? recalledCollections : Collections.EMPTY_LIST;
	}

	public void setRecalledUpdateCollections(List recalledComponents) {
		
		this.recalledCollections = recalledComponents;
	}

	/**
	 * The map is created on first use; as HashMap allows, null tags and values are accepted.
	 */
	public void setAttribute(String tag, Object data) {
		
		if (attributes == null) {
			
			attributes = new HashMap();
		}
		
		attributes.put(tag, data);
	}
	/**
	 * @return null if no data associated with tag, otherwise the data
	 * the caller previously stored under the tag
	 */
	public Object getAttribute(String tag) {
		
		if (attributes == null) {
			
			return null;
		}
		
		return attributes.get(tag);
	}
}
