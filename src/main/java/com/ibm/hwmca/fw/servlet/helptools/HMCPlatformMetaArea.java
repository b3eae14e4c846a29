/*
 * Sets up the runtime's metadata area at the given path and creates its location at once. A
 * CoreException from that step is only traced, so the object is still built even when the area
 * could not be created.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import org.eclipse.core.internal.runtime.PlatformMetaArea;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

class HMCPlatformMetaArea extends PlatformMetaArea {
  private static final String TRACE_MASKT = "HELPMETT";

  public HMCPlatformMetaArea(String location) {
    super(new Path(location));

    try {
      createLocation();
    }
    catch (CoreException ex) {
      Trace.trace(TRACE_MASKT, "Error creating help work area:");
      Trace.trace(TRACE_MASKT, ex);
    }
  }
}
