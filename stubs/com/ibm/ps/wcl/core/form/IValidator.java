// Stand-in for the web widget library (WCL): IValidator.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): checks a value before an input takes it.
public interface IValidator {
  /** @return false to refuse the value */
  boolean validate(TriggerContext tc, WComponent component, Object newValue);
}
