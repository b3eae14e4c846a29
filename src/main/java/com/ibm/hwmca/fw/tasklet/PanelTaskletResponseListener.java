package com.ibm.hwmca.fw.tasklet;

/** 
 * A PanelTaskletResponseListener is interested in a PanelTasklet response coming back from
 *   the server.
 */
public interface PanelTaskletResponseListener {

  /**
   * User supplied method that will be called on the client
   *   that initially generated the request.
   * @param request the originating panel task.
   * @param response the panel tasklet object response from the task bean.
   */
  public void response(PanelTask request, PanelTaskletResponse response);

}
