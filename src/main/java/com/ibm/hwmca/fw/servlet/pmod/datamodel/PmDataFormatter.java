package com.ibm.hwmca.fw.servlet.pmod.datamodel;

/**
 * A simple, bidirectional conversion mechanism for turning a model object into its display equivalent
 * and vice versa.
 *
 */
public interface PmDataFormatter  {

  /**
   * Transform the given model object into a String.
   *
   * @param input the input model object
   * @return the String represention of the input object
   */
  public String format(Object input);

  /**
   * Transform the given input value into a model object.
   *
   * @param input the value that was input through the GUI
   * @return the model object to be passed to the data source's put mechanism
   * @throws ValidationException if the input couldn't be parsed in such a way as to convert to
   *         the specified model object format.
   */
  public Object parse(Object input) throws ValidationException;
}
