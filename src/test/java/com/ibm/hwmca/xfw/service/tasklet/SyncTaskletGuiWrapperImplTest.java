/*
 * Drives a SynchronousPanelTasklet through its service entry point the way its panel would. Each
 * post builds a request, which may carry a bean with an action command. The type of the response
 * data shows whether the panel was shown again (replace) or the tasklet ended (terminate).
 * Procedure's businessLogic gets its panel bean from the wrapper's replace call, which the tests
 * expect to return only once a later post ends the panel. The posts must come in order: a first
 * post with no bean starts the procedure, and later posts answer the panel.
 */
package com.ibm.hwmca.xfw.service.tasklet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.service.panel.GenericGuiPanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.tasklet.impl.response.ReplaceResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.xfw.service.panel.PBCommonConfirmContinue;

import java.util.HashMap;

import org.junit.Test;

/**
 * A service procedure panel shown through the GenericGui of a synchronous tasklet, driven by
 * the requests its panel posts.
 */
public class SyncTaskletGuiWrapperImplTest
{
  static class Procedure extends SynchronousPanelTasklet
  {
    /**
     * Bean returned by replace; it stays null when the panel ends by disposal, as
     * disposedPanelTerminates checks.
     */
    GenericGuiPanelBean answer;

    public void businessLogic()
    {
      try
      {
        // Shows the QueryAnd3ButtonGroup panel of the CommonPanels bundle with an empty parameter
        // map.
        answer = new SyncTaskletGuiWrapperImpl(this).replace(
            "com.ibm.hwmca.fw.service.panel.res.CommonPanels", "QueryAnd3ButtonGroup",
            new PBCommonConfirmContinue(), new HashMap());
      }
      catch (Exception e)
      {
        // Rethrown unchecked because businessLogic declares no checked exceptions.
        throw new RuntimeException(e);
      }
      // Runs only after replace has returned; this gives the ending post of
      // cancelRedisplaysThenActionReturnsBean its TerminateResponseData.
      terminate(false);
    }

    /**
     * Empty, so exceptions reported to the tasklet during the tests are dropped.
     */
    public void logException(Throwable t)
    {
    }
  }

  /**
   * With a null bean the request carries no data, as for the starting post. Otherwise the action
   * is set on the bean before it goes under THE_BEAN_KEY, so the same bean object can be posted
   * again with a new action.
   */
  private static PanelTaskletResponse post(Procedure p, SynchronousPanelBean bean, String action) throws Exception
  {
    PanelTaskletRequest req = new PanelTaskletRequest();
    if (bean != null)
    {
      bean.setActionCommand(action);
      req.setData(SynchronousPanelBean.THE_BEAN_KEY, bean);
    }
    PanelTaskletResponse res = new PanelTaskletResponse();
    p.service(req, res);
    return res;
  }

  /** A cancelled panel is shown again; the first other action ends the panel with its bean. */
  @Test
  public void cancelRedisplaysThenActionReturnsBean() throws Exception
  {
    Procedure p = new Procedure();

    // The starting post must come first; it gets the panel shown.
    PanelTaskletResponse first = post(p, null, null);
    assertTrue(first.getResponseData() instanceof ReplaceResponseData);

    PBCommonConfirmContinue shown = new PBCommonConfirmContinue();
    // CANCEL does not end the panel: the response is another replace.
    PanelTaskletResponse again = post(p, shown, "CANCEL");
    assertTrue(again.getResponseData() instanceof ReplaceResponseData);

    PanelTaskletResponse last = post(p, shown, "OKBUTTON");
    assertTrue(last.getResponseData() instanceof TerminateResponseData);
    // The bean handed back by replace is the very object posted, carrying the last action command.
    assertSame(shown, p.answer);
    assertEquals("OKBUTTON", ((SynchronousPanelBean) p.answer).getActionCommand());
  }

  /** A disposed panel ends the procedure instead of leaving it waiting. */
  @Test
  public void disposedPanelTerminates() throws Exception
  {
    Procedure p = new Procedure();
    post(p, null, null);

    // The disposed request carries no bean; the procedure was started by the post above.
    PanelTaskletRequest req = new PanelTaskletRequest();
    req.setDisposed();
    PanelTaskletResponse res = new PanelTaskletResponse();
    p.service(req, res);

    assertTrue(res.getResponseData() instanceof TerminateResponseData);
    assertEquals(null, p.answer);
  }
}
