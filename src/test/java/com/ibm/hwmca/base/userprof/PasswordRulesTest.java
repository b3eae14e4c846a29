package com.ibm.hwmca.base.userprof;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The password rules of User Profiles: 0 = valid, otherwise the number of the broken rule. */
public class PasswordRulesTest
{
  @Test
  public void strictRules()
  {
    assertEquals(0, UserProfilesPluginImpl.isPasswordValid("Abc12x"));
    assertEquals(1, UserProfilesPluginImpl.isPasswordValid("Ab1cd"));
    assertEquals(2, UserProfilesPluginImpl.isPasswordValid("abc123"));
    assertEquals(3, UserProfilesPluginImpl.isPasswordValid("ab#1cd"));
    assertEquals(4, UserProfilesPluginImpl.isPasswordValid("aaab1c"));
  }

  @Test
  public void aPasswordWithoutDigitFailsLastWhateverElseIsWrong()
  {
    assertEquals(5, UserProfilesPluginImpl.isPasswordValid("abcdef"));
    assertEquals(5, UserProfilesPluginImpl.isPasswordValid("ab#cde"));
  }

  @Test
  public void lenientRules()
  {
    assertEquals(0, UserProfilesPluginImpl.isNonStrictPasswordValid("abcd"));
    assertEquals(1, UserProfilesPluginImpl.isNonStrictPasswordValid("abc"));
    assertEquals(2, UserProfilesPluginImpl.isNonStrictPasswordValid("ab#12"));
  }
}
