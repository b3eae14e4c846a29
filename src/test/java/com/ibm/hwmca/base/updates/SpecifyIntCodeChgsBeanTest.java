/*
 * The tests fill the panel's EC and level table either row by row or from saved UpdateLevels
 * through SpecifyPrefillData, then read the levels back with getUpdateLevels.
 */
package com.ibm.hwmca.base.updates;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Specify Internal Code Changes panel turns its table rows into the update levels a change works on. */
public class SpecifyIntCodeChgsBeanTest
{
  private static void row(SpecifyIntCodeChgsBean bean, int index, String ec, String level)
  {
    // The item names carry the row index, such as "EngChgCol3" and "LevelCol3" for row 3.
    bean.setECLevelTableRowAt(index, new ItemDescriptor[] { new ItemDescriptor("EngChgCol" + index, ec),
                                                            new ItemDescriptor("LevelCol" + index, level) });
  }

  @Test
  public void filledRowsBecomeUpdateLevels()
  {
    SpecifyIntCodeChgsBean bean = new SpecifyIntCodeChgsBean();
    // " j12345 " is expected back as "J12345", and "007" as level 7.
    row(bean, 0, " j12345 ", "007");
    // "all" maps to UpdateLevel.ALL; rows 1 and 2 are never set, and the expected list holds only
    // the two filled rows.
    row(bean, 3, "J99999", "all");
    List levels = bean.getUpdateLevels();
    assertEquals(Arrays.asList(new Object[] { new UpdateLevel("J12345", 7), new UpdateLevel("J99999", UpdateLevel.ALL) }),
                 levels);
  }

  @Test
  public void persistedLevelsPrefillTheTable()
  {
    SpecifyIntCodeChgsBean bean = new SpecifyIntCodeChgsBean();
    List saved = new ArrayList();
    saved.add(new UpdateLevel("J12345", 5));
    saved.add(new UpdateLevel("J99999", UpdateLevel.ALL));
    bean.initializeWithServerData(new SpecifyPrefillData(saved).getSpecifyPanelData());

    // Level 5 is shown zero-padded as "005", ALL as "ALL", and the third row stays blank; reading
    // the table back must give a list equal to saved.
    assertEquals("005", bean.getECLevelTableRowAt(0)[1].getTitle());
    assertEquals("ALL", bean.getECLevelTableRowAt(1)[1].getTitle());
    assertEquals("", bean.getECLevelTableRowAt(2)[0].getTitle());
    assertEquals(saved, bean.getUpdateLevels());
  }
}
