package com.ibm.hsc.common.util;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import org.junit.Test;

/**
 * The Replace Parts task's tasklet targets through the task's retriever, whose actions are the
 * replace enclosure and replace FRU procedures.
 */
public class GetTargetTaskletTest
{
  @Test
  public void replacePartsTaskOffersItsRetrieversActions() throws Exception
  {
    PresentationTaskParms parms = new PresentationTaskParms();
    parms.setData("TaskClassName", "com.ibm.hsc.websm.sfp.ReplacePartsTask");
    GetTargetTasklet tasklet = new GetTargetTasklet();
    tasklet.init(parms);
    TargetActionListener[] actions = tasklet.getTargetRetriever().getActions(tasklet.getTaskId());
    assertEquals(2, actions.length);
    assertEquals("REPLACE_ENCLOSURE", actions[0].getActionName().getKey());
    assertEquals("REPLACE_FRU", actions[1].getActionName().getKey());
  }
}
