package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.util.Trace;

/**
 * A PanelTasklet written as one straight piece of code. The first request starts
 * {@link #businessLogic()} on its own thread. Each panel call of that thread ({@link #replace},
 * {@link #update}, {@link #delegateToSubtasklet}) is put into the response of the request being
 * served, and then blocks until the panel's {@link SynchronousPanelBean} posts its next action;
 * the bean of that action is returned. {@link #terminate(boolean)} answers the request being
 * served with a terminate and ends the conversation. Message boxes, busy dialogs and progress
 * go through the PanelTasklet methods, which do not need a pending request.
 */
public abstract class SynchronousPanelTasklet extends PanelTasklet
{
  private static final String TRACE_MASKT = "XTSKSSPT";
  private static final String TRACE_MASKF = "XTSKSSPF";
  private static final String TRACE_MASKD = "XTSKSSPD";

  /** Guards all of the fields below */
  private final Object lock = new Object();
  /** The thread that runs businessLogic, null until the first request */
  private Thread logicThread = null;
  /** The response of the request the service thread is serving, null while none is pending */
  private PanelTaskletResponse pendingResponse = null;
  /** The bean of the latest panel action, not yet taken by the business logic */
  private SynchronousPanelBean answer = null;
  /** The business logic has returned or has called terminate */
  private boolean logicDone = false;
  /** The client disposed the panel or the tasklet is being destroyed */
  private boolean ending = false;

  /**
   * The work of the tasklet. It runs on its own thread and shows its panels through
   * replace, update and delegateToSubtasklet.
   */
  public abstract void businessLogic();

  /**
   * Serves one request: the first starts the business logic; a panel action hands its bean to
   * the business logic; a disposed or cancelled panel ends it. The call then waits until the
   * business logic has put its next panel action, or its end, into the response.
   */
  public void service(PanelTaskletRequest req, PanelTaskletResponse res) throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> SynchronousPanelTasklet.service(" + req + ")");
    synchronized (lock)
    {
      if (logicThread == null)
      {
        logicThread = new Thread(new Runnable()
        {
          public void run()
          {
            runBusinessLogic();
          }
        }, "SynchronousPanelTasklet:" + getClass().getName());
        logicThread.setDaemon(true);
        logicThread.start();
      }
      else if (req.getData(SynchronousPanelBean.THE_BEAN_KEY) != null)
      {
        answer = (SynchronousPanelBean) req.getData(SynchronousPanelBean.THE_BEAN_KEY);
      }
      else if (req.isDisposed() || req.isCanceled())
      {
        ending = true;
      }
      else
      {
        // Requests that are no panel action (such as a bean's synchronous data request) have
        // nothing for the business logic.
        res.noAction();
        Trace.trace(TRACE_MASKT, "<- SynchronousPanelTasklet.service noAction");
        return;
      }

      pendingResponse = res;
      lock.notifyAll();
      while (!res.isResponseSet() && !logicDone)
      {
        try
        {
          lock.wait();
        }
        catch (InterruptedException e)
        {
          Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.service interrupted");
        }
      }
      pendingResponse = null;
      if (!res.isResponseSet())
      {
        res.terminate();
      }
    }
    Trace.trace(TRACE_MASKT, "<- SynchronousPanelTasklet.service(" + res + ")");
  }

  /**
   * Runs businessLogic; when it returns or throws, the conversation ends.
   */
  private void runBusinessLogic()
  {
    try
    {
      businessLogic();
    }
    catch (Throwable t)
    {
      Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.businessLogic ended by " + t);
      logException(t);
    }
    finally
    {
      synchronized (lock)
      {
        logicDone = true;
        lock.notifyAll();
      }
    }
  }

  /**
   * Shows the panel of the bean and waits for its next action.
   *
   * @return the bean the panel posted with its action
   * @throws TaskletTerminatingException the panel was disposed or the tasklet destroyed
   */
  public SynchronousPanelBean replace(final String resourceName, final String dataGroup, final SynchronousPanelBean bean)
      throws TaskletTerminatingException
  {
    Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.replace(" + resourceName + "," + dataGroup + "," + bean + ")");
    PanelTaskletResponse res = awaitResponse();
    res.replace(resourceName, dataGroup, bean);
    return awaitAnswer();
  }

  /**
   * Updates the shown panel bean of the given name and waits for its next action.
   *
   * @return the bean the panel posted with its action
   * @throws TaskletTerminatingException the panel was disposed or the tasklet destroyed
   */
  public SynchronousPanelBean update(final String beanName, final Object bean) throws TaskletTerminatingException
  {
    Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.update(" + beanName + "," + bean + ")");
    PanelTaskletResponse res = awaitResponse();
    res.update(beanName, bean);
    return awaitAnswer();
  }

  /**
   * Opens the subtasklet as a modal child of the shown panel and waits for the next action of
   * that panel, which comes once the child is done.
   *
   * @return the bean the panel posted with its action
   * @throws IllegalStateException the panel was disposed or the tasklet destroyed
   */
  public SynchronousPanelBean delegateToSubtasklet(final DisplayAreaDescriptorDelegate delegate)
  {
    Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.delegateToSubtasklet(" + delegate + ")");
    try
    {
      PanelTaskletResponse res = awaitResponse();
      res.openModalChild(delegate);
      return awaitAnswer();
    }
    catch (TaskletTerminatingException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }

  /**
   * Answers the pending request with a terminate; the business logic shows no more panels.
   */
  public void terminate(final boolean methodReturn)
  {
    Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet.terminate(" + methodReturn + ")");
    synchronized (lock)
    {
      if (pendingResponse != null && !pendingResponse.isResponseSet())
      {
        pendingResponse.terminate(methodReturn);
      }
      logicDone = true;
      lock.notifyAll();
    }
  }

  /**
   * Wakes a waiting business logic, which then ends with TaskletTerminatingException.
   */
  public void destroy()
  {
    synchronized (lock)
    {
      ending = true;
      lock.notifyAll();
    }
    super.destroy();
  }

  /**
   * Waits until a request is being served whose response is still free.
   */
  private PanelTaskletResponse awaitResponse() throws TaskletTerminatingException
  {
    synchronized (lock)
    {
      while (!ending && (pendingResponse == null || pendingResponse.isResponseSet()))
      {
        waitOnLock();
      }
      if (ending)
      {
        throw new TaskletTerminatingException("Tasklet panel has been disposed.");
      }
      answer = null;
      return pendingResponse;
    }
  }

  /**
   * Lets the service thread return the filled response and waits for the next panel action.
   */
  private SynchronousPanelBean awaitAnswer() throws TaskletTerminatingException
  {
    synchronized (lock)
    {
      lock.notifyAll();
      while (!ending && answer == null)
      {
        waitOnLock();
      }
      if (ending)
      {
        throw new TaskletTerminatingException("Tasklet panel has been disposed.");
      }
      SynchronousPanelBean bean = answer;
      answer = null;
      Trace.trace(TRACE_MASKD, "SynchronousPanelTasklet action " + bean.getActionCommand() + " on " + bean);
      return bean;
    }
  }

  private void waitOnLock()
  {
    try
    {
      lock.wait();
    }
    catch (InterruptedException e)
    {
      Trace.trace(TRACE_MASKF, "SynchronousPanelTasklet interrupted while waiting");
    }
  }
}
