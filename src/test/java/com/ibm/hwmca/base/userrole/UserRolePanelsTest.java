package com.ibm.hwmca.base.userrole;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The User Profiles and Customize User Controls panels as the web console converts them: their
 * menu items sit in a menu of the menu bar (the page parser refuses them elsewhere) and keep the
 * names the beans match ("userMenu.add", "roleMenu.add"), and the role kind radio group is named
 * by the property whose Selection setter the page calls (setRolesRBGSelection).
 */
public class UserRolePanelsTest
{
  private static String markup(String resource, String panel) throws Exception
  {
    InputStream in = new AUIMLParser(resource, panel).parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void menusAndTheRoleKindChoiceConvertAsTheBeansExpect() throws Exception
  {
    String users = markup("com.ibm.hwmca.base.userprof.res.UserProfRes", "AddUserPanel");
    assertTrue(users, users.matches("(?s).*<hmc:MenuBar[^>]*>\\s*<hmc:Menu [^>]*>\\s*<hmc:MenuItem[^>]*\"userMenu.add\".*"));
    String roles = markup("com.ibm.hwmca.base.userrole.res.UserRoleRes", "AddRolePanel");
    assertTrue(roles, roles.matches("(?s).*<hmc:Menu [^>]*>\\s*<hmc:MenuItem[^>]*\"roleMenu.add\".*"));
    assertTrue(roles, roles.matches("(?s).*<acvt:RadioButton choiceName=\"TaskRolesItem\" group=\"RolesRBG\".*"));
  }
}
