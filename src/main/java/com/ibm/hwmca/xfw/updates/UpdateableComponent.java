package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.updates.AbstractUpdateableComponent;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;
import java.util.List;

/**
 * A single component that can be updated to a specific level.
 * It has zero or more {@link UpdateCollection updates} applied to it.
 */
public abstract class UpdateableComponent implements AbstractUpdateableComponent
{
	protected UpdatesOwner owner;

	/**
	 * Updates and collections reach their UpdateStyle through this owner, so it must be non-null
	 * before their displayable state is requested. NO_APPLICABLE_LEVELS shares the value -1 with
	 * UpdateLevel.ALL and UpdateRange.ALL, so the two cannot be told apart once stored as a level.
	 */
	protected UpdateableComponent(UpdatesOwner owner)
	{
		this.owner = owner;
	}

	/**
	 * EC number of the Linux OS component.
	 */
	public static final String LINUX_OS = "LinuxOS";

	/**
	 * EC number of the HMC framework component.
	 */
	public static final String HMC_FRAMEWORK = "SYSTEM";

	/**
	 * Level value indicating that no levels are applicable.
	 */
	public static final int NO_APPLICABLE_LEVELS = -1;

	/**
	 * Gets the owner of this UpdateableComponent.
	 *
	 * @return the owning instance
	 */
	public UpdatesOwner getOwner()
	{
		return(owner);
	}

	/**
	 * Gets a string ID for the component,
	 * not necessarily user-displayable.
	 *
	 * @return a String ID
	 */
	public abstract String getECNumber();

	/**
	 * Returns an ID for the component suitable for display to the user.
	 * By default this is the EC number.
	 *
	 * @return a String ID, will be suitable for display to the user
	 */
	public String getDisplayableId()
	{
		// The default is the EC number itself. UpdateCollection.compareTo and toString use
		// getECNumber directly, so overriding this does not change their results.
		return(getECNumber());
	}

	/**
	 * Gets a descriptive name for this UpdateableComponent.
	 *
	 * @return a descriptive name for the component
	 */
	public abstract LocalizableText getDescription();

	/**
	 * Gets the name of this updateable component to be displayed in GUI
	 * components.
	 *
	 * @return the name of the updateable component, suitable for raw display
	 */
	public abstract String getName();

	/**
	 * Gets the level of the latest updates committed.
	 *
	 * @see #getAppliedLevel
	 * @see #getStagedLevel
	 * @see #getCommittedDate
	 */
	public abstract int getCommittedLevel();

	/**
	 * Gets the date of the latest updates committed.
	 *
	 * @return code fix date
	 */
	public abstract Date getCommittedDate();

	/**
	 * Gets the level of the updates most recently applied.
	 *
	 * @see #getCommittedLevel
	 * @see #getStagedLevel
	 * @see #getAppliedDate
	 */
	public abstract int getAppliedLevel();

	/**
	 * Gets the date of the latest updates applied.
	 *
	 * @return code fix date
	 * @see #getAppliedLevel
	 */
	public abstract Date getAppliedDate();

	/**
	 * Gets the level of the updates currently staged.
	 *
	 * @see #getCommittedLevel
	 * @see #getAppliedLevel
	 * @see #getStagedDate
	 */
	public abstract int getStagedLevel();

	/**
	 * Gets the date of the latest updates staged, but not yet applied.
	 *
	 * @return code fix date
	 * @see #getStagedLevel
	 */
	public abstract Date getStagedDate();

	/**
	 * Gets the non-disruptive apply level.
	 *
	 * @return the non-disruptive apply level
	 */
	public abstract int getNonDisruptiveApplyLevel();

	/**
	 * Gets the non-disruptive reject level.
	 *
	 * @return the non-disruptive reject level
	 */
	public abstract int getNonDisruptiveRejectLevel();

	/**
	 * Gets the update collections of this component.
	 *
	 * @return list of update collections
	 */
	public abstract List getUpdateCollections();

	/**
	 * Gets the not-yet-collected updates for
	 * this UpdateableComponent.
	 *
	 * @return list of individual updates
	 * @see #getUpdateCollections
	 */
	public abstract List getUncollectedUpdates();

	/**
	 * Gets the updates that are committed to this component.
	 *
	 * @return list of committed updates
	 * @see #getCommittedLevel
	 * @see #getCommittedDate
	 * @see #getUpdateCollections
	 */
	public abstract List getCommittedUpdates();

	/**
	 * Predicate for determining if remote support is available for this
	 * component.  The default is to have remote support.
	 *
	 * @return boolean true if remote support is available, false otherwise
	 */
	public boolean isRemoteSupportSystemAvailable()
	{
		// The default is true; subclasses override this to report that no remote support is
		// available.
		return(true);
	}

	/**
	 * Predicate for determining if updates can be scheduled for this component.
	 *
	 * @return boolean true if updates can be scheduled, false otherwise
	 */
	public abstract boolean isUpdatingEnabled();
}
