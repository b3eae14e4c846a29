/*
 * Exercises the log-on bean's setters directly: valid entries come back in upper case, a short
 * user id throws and clears both fields, and a short password throws and clears only itself.
 */
package com.ibm.hwmca.base.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import org.junit.Before;
import org.junit.Test;

/** The log-on panel takes user ids of 4 to 32 and passwords of 6 to 32 characters, kept in upper case. */
public class LogonBeanTest
{
  private LogonBean bean;

  @Before
  public void setUp() throws Exception
  {
    // JUnit runs @Before once per test, so every test starts from an empty bean.
    bean = new LogonBean();
    bean.setUserTaskManager(new UserTaskManager("com.ibm.hwmca.base.logon.res.LogonRes", "LogonPanel", new Object[0], null));
    // With an empty prefix the bean's element names are used as they stand.
    bean.setMountPrefix("");
  }

  @Test
  public void validEntriesAreKeptInUpperCase() throws Exception
  {
    bean.setUserIdentificationEdit("oper");
    bean.setPasswordEdit("secret1");
    assertEquals("OPER", bean.getUserIdentificationEdit());
    assertEquals("SECRET1", bean.getPasswordEdit());
  }

  @Test
  public void shortUserIdIsRejectedAndClearsThePassword() throws Exception
  {
    bean.setPasswordEdit("secret1");
    try
    {
      // Three characters is one below the four-character minimum.
      bean.setUserIdentificationEdit("abc");
      fail("a 3 character user id was taken");
    }
    catch (IllegalUserDataException expected)
    {
    }
    // The password set before the bad id is cleared as well.
    assertEquals("", bean.getUserIdentificationEdit());
    assertEquals("", bean.getPasswordEdit());
  }

  @Test
  public void shortPasswordIsRejectedButKeepsTheUserId() throws Exception
  {
    bean.setUserIdentificationEdit("sysprog");
    try
    {
      // Five characters is one below the six-character minimum.
      bean.setPasswordEdit("12345");
      fail("a 5 character password was taken");
    }
    catch (IllegalUserDataException expected)
    {
    }
    // The user id was taken before the failing password, so it stays in upper case.
    assertEquals("SYSPROG", bean.getUserIdentificationEdit());
    assertEquals("", bean.getPasswordEdit());
  }
}
