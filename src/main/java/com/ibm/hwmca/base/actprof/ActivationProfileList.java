package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * The profile client contract for the profile list panel.
 * ActivationProfileListConstants.INTERFACE_NAME names this interface.
 */
public interface ActivationProfileList {

////////////////////////////////////////////////////////////////////////////////
//
// getProfiles()
//
// Returns an array of <code>ProfileReport</code> objects pertaining
// to the specified managed objects.
//
// @param moIds    An array of <code>HwmcaObjects</code> of which profiles are to 
//                 be returned.
//
// @return         An array of <code>ProfileReport</code> objects.
//
// @exception      <code>HException</code> exception occured while retrieving
//                 profiles.
////////////////////////////////////////////////////////////////////////////////

public ProfileReport[] getProfiles(HwmcaObject[] moIds) throws HException;


////////////////////////////////////////////////////////////////////////////////
//
// getProfileClientName()
//
// Returns a <code>String</code> containing the profile client's name.
//
////////////////////////////////////////////////////////////////////////////////
public String getProfileClientName();

////////////////////////////////////////////////////////////////////////////////
//
// deleteProfile()
//
// Deletes the specified profiles for the specified objects.
//
// @param moIds   The array of <code>HwmcaObject</code> for which
//                the profile is being deleted.
//
// @param profiles  An array of <code>ActivationProfile</code> of which
//                 profile is to be deleted for the specified moIds
//
// @return         An array of <code>ProfileReport</code> objects pertaining
//                 to the objects for which the profile is being deleted.
//
// @exception      <code>HException</code> exception occured while deleting
//                 profiles.
////////////////////////////////////////////////////////////////////////////////

public ProfileReport[] deleteProfile(HwmcaObject[] moIds, ActivationProfile []profiles) throws HException;




////////////////////////////////////////////////////////////////////////////////
//
// findProfile()
//
// Returns the <code>ActivationProfile</code> object for the given profile name
// on the given Managed Object.
//
// @param profileName   A <code>LocalizableText</code> containing the profile name
// 						to be located.
//
// @param moId          The <code>HwmcaObject</code> with which this profile
//                      is associated.
//
// @return         The <code>ActivationProfile</code> object pertaining
//                 to the specified profile name on the specified Managed Object.
//
////////////////////////////////////////////////////////////////////////////////
public ActivationProfile findProfile(LocalizableText profileName, HwmcaObject moId)
	throws HException;

}
