package com.ibm.hwmca.base.userrole;

import static org.junit.Assert.assertEquals;

import com.ibm.ui.framework.UserTaskManager;

import org.junit.Test;

/** Customize User Controls: its menu's actions carry the captions their META-TEXT keys name, as the web's buttons do. */
public class UserControlsCaptionsTest
{
  @Test
  public void theRoleMenuReadsAddCopyModifyRemove()
  {
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.base.userrole.res.UserRoleRes", "AddRolePanel",
        new Object[] {new AddRoleBean()}, null);
    assertEquals("Add...", utm.getCaptionText("roleMenu.add"));
    assertEquals("Copy...", utm.getCaptionText("roleMenu.copy"));
    assertEquals("Modify...", utm.getCaptionText("roleMenu.modify"));
    assertEquals("Remove", utm.getCaptionText("roleMenu.remove"));
  }
}
