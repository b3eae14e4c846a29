package com.ibm.hwmca.base.vconevnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import org.junit.Test;

/** View Console Events, Change Time Range: a desired ending time that is no time is refused with a message. */
public class ChangeTimeRangeTest
{
  @Test
  public void anEndingTimeThatIsNoTimeIsRefused()
  {
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.base.vconevnt.res.ViewConsoleEventsRes", "ChangeTimePanel",
        new Object[] {new ChangeTimeBean(null, null)}, null);
    // as a Swing dialog hands over the text typed
    utm.setValue("DesiredEndingTimeNumber", "abc");
    try
    {
      utm.storeElement("DesiredEndingTimeNumber");
      fail("taken");
    }
    catch (IllegalUserDataException e)
    {
      assertEquals("'abc' is not a valid value.", e.getMessage());
    }
  }
}
