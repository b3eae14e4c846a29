package com.ibm.hwmca.fw.tasklet.impl.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds several response data objects that are applied one after the other,
 * in the order they were added.
 */
public class MultipleResponseData extends ResponseData
{
  private List responses = new ArrayList();

  /**
   * Adds a response to the end of the list.
   * @param responseData the response data to be applied after those already added
   */
  public void addResponse(ResponseData responseData)
  {
    responses.add(responseData);
  }

  /**
   * @return the list of ResponseData objects, in the order they were added
   */
  public List getResponses()
  {
    return responses;
  }

  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return "MultipleResponseData" + responses;
  }
}
