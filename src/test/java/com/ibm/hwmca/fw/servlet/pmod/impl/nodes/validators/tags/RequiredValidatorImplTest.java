package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RealValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RequiredValidator;

import org.junit.Test;

/**
 * A page shown again finds its field's "required" validator already registered under the same
 * id; the tag then updates that validator instead of adding another.
 */
public class RequiredValidatorImplTest {

  @Test
  public void updatesTheRequiredValidatorAlreadyRegistered() {
    new RequiredValidatorImpl().update(new RequiredValidator());
  }

  @Test
  public void refusesToUpdateAnotherKindOfValidator() {
    try {
      new RequiredValidatorImpl().update(new RealValidator());
      fail("a real number validator was taken for a required one");
    } catch (RuntimeException e) {
      // expected
    }
  }
}
