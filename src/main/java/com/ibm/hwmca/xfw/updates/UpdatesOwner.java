/*
 * Gives callers an updates owner's Updater and its UpdateStyle.
 */
package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.updates.AbstractUpdatesOwner;

public interface UpdatesOwner extends AbstractUpdatesOwner {
	
	public abstract Updater getUpdaterInstance();
	public abstract UpdateStyle getUpdateStyle();
}
