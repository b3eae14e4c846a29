package com.ibm.ps.wcl.core.renderer.output;

// Stand-in for the IBM web widget library (WCL): what a renderer produced.
public interface IOutput {
  /** @return the output as markup */
  String getMarkup();
}
