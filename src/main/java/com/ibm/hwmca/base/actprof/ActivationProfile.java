package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
<code>ActivationProfile</code> contains information pertaining to
a specific Activation Profile such as name, type and description.
*/
public class ActivationProfile implements Serializable {

	private LocalizableText machineName;
	private LocalizableText profileName;
	private LocalizableText profileType;
	private LocalizableText profileDescription;
	private boolean readOnly;
	private boolean deletable;
	/**
	 * UI selection state only. It takes no part in equals() or hashCode().
	 */
	private boolean selected;
	private ObjectId objectId;
	
    private static final String TRACE_MASKT = "XPROPLET"; // trace mask temp
    private static final String TRACE_MASKF = "XPROPLEF"; // trace mask flow
    private static final String TRACE_MASKD = "XPROPLED"; // trace mask data
	
/**
<code>ActivationProfile</code> is the default constructor.
*/
	public ActivationProfile() {
	}
	
/**
<code>ActivationProfile</code> is the custom constructor.
@param machineName   <code>LocalizableText</code> containing the machine name.
@param profileName   <code>LocalizableText</code> containing the profile name.
@param profileType   <code>LocalizableText</code> value containing the profile's type.
@param profileDescription   <code>LocalizableText</code> value containing the profile's description.
@param readOnly   whether the profile is read-only.
@param deletable   whether the profile can be deleted.
*/
	public ActivationProfile(LocalizableText machineName, LocalizableText profileName, LocalizableText profileType, LocalizableText profileDescription,
                             boolean readOnly, boolean deletable) {

    Trace.trace( TRACE_MASKT, "<>ActivationProfile: machineName=" + machineName +
                                                  ",profileName=" + profileName +
                                                  ",profileType=" + profileType +
                                           ",profileDescription=" + profileDescription +
                                                    ",readOnly=" + String.valueOf(readOnly) +
                                                   ",deletable=" + String.valueOf(deletable) );

        this.machineName = machineName;
        this.profileName = profileName;
        this.profileType = profileType;
        this.profileDescription = profileDescription;
        this.readOnly = readOnly;
        this.deletable = deletable;
	}
	
/**
Gets the profile's machine name.

@return       The profile's machine name.
*/
	public LocalizableText getMachineName() {
		return this.machineName;
	}
	
/**
Sets the profile's machine name.

@param machineName   The profile's machine name.
*/
	public void setMachineName(LocalizableText machineName) {
		this.machineName = machineName;
	}
	
/**
Gets the profile's name.

@return       The profile's name.
*/
	public LocalizableText getProfileName() {
		return this.profileName;
	}
	
/**
Sets the profile's name.

@param profileName   The profile's name.
*/
	public void setProfileName(LocalizableText profileName) {
		this.profileName = profileName;
	}
	
/**
Gets the profile's type.

@return       The profile's type.
*/
	public LocalizableText getProfileType() {
		return this.profileType;
	}
	
/**
Sets the profile's type.

@param profileType  The profile's type.
*/
	public void setProfileType(LocalizableText profileType) {
		this.profileType = profileType;
	}
	
/**
Gets the profile's description.

@return       The profile's description.
*/
	public LocalizableText getProfileDescription() {
		return this.profileDescription;
	}
	
/**
Sets the profile's description.

@param profileDescription  The profile's description.
*/
	public void setProfileDescription(LocalizableText profileDescription) {
		this.profileDescription = profileDescription;
	}
    


/** sets the profile read-only attribute */
    public void setReadOnly (boolean readOnly)
    {
        this.readOnly = readOnly;
    }
/** does it have the profile read-only attribute */
    public boolean isReadOnly()
    {
        return this.readOnly;
    }
    
    /** sets the profile deletable attribute */
    public void setDeletable (boolean deletable)
    {
        this.deletable = deletable;
    }
/** does it have the profile deletable attribute */
    public boolean isDeletable()
    {
        return deletable;
    }
    
/** sets whether the profile is selected */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
/** is the user highlighting this profile */
	public boolean isSelected() {
		return selected;
	}
	
/**
Sets the profile's objectId

@param objectId   The profile's objectId.
*/
	public void setObjectId(ObjectId objectId) {
		this.objectId = objectId;
	}
	
/**
Gets the profile's ObjectId.

@return       The profile's ObjectId.
*/
	public ObjectId getObjectId() {
		return this.objectId;
	}
	
/**
Compares two profiles for equality and returns TRUE if all their values are equal
except for ObjectID and the selected flag, else returns FALSE.

@return       TRUE if all the values of two profiles are equal
              except for ObjectID and the selected flag, else FALSE.
*/
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof ActivationProfile))
			return false;
			
		if (this.machineName == null) {
			if (((ActivationProfile)obj).machineName != null)
				return false;
		} else {
			if (!this.machineName.equals(((ActivationProfile)obj).machineName))
				return false;
		}

		if (this.profileName == null) {
			if (((ActivationProfile)obj).profileName != null)
				return false;
		} else {
			if (!this.profileName.equals(((ActivationProfile)obj).profileName))
				return false;
		}
		
		if (this.profileType == null) {
			if (((ActivationProfile)obj).profileType != null)
				return false;
		} else {
			if (!this.profileType.equals(((ActivationProfile)obj).profileType))
				return false;
		}

		if (this.profileDescription == null) {
			if (((ActivationProfile)obj).profileDescription != null)
				return false;
		} else {
			if (!this.profileDescription.equals(((ActivationProfile)obj).profileDescription))
				return false;
		}

		if (this.readOnly != ((ActivationProfile)obj).readOnly)
			return false;

        if (this.deletable != ((ActivationProfile)obj).deletable)
			return false;
			
		return true;
	}
	
/**
Calculate a hashcode value for this object.
*/
	public int hashCode(){
		int hash = 0;
		
		if (this.machineName != null)
			hash += machineName.hashCode();

		if (this.profileName != null)
			hash += profileName.hashCode();

		if (this.profileType != null)
			hash += profileType.hashCode();
			
		if (this.profileDescription != null)
			hash += profileDescription.hashCode();

        // The flags add distinct amounts. deletable alone adds 1, readOnly alone adds 2, and both
        // add 3.
        if (deletable)
            hash += 1;
        if (readOnly)
            hash += 2;
			
		// The sum does not depend on field order, so swapping the name and type values gives the
		// same hash.
		return hash;
	}
}
