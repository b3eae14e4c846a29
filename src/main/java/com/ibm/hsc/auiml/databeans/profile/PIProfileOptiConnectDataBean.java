/*
 * Holds a profile's virtual and HSL OptiConnect pool values, which load copies from the profile
 * bean and save writes back. Each pool can be edited as a number or as an on/off flag. Any nonzero
 * pool reads as on, and switching a pool on stores 1.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

public class PIProfileOptiConnectDataBean implements DataBean {

  private PILPARProfileDataBean m_cimProfileBean;
  private PICECDataBean m_cimCecBean;
  /**
   * Both pools start at 0 and keep that value through load when the profile bean returns null.
   */
  private short m_virtualOptiConnectPool;
  private short m_HSLOptiConnectPool;


  public PIProfileOptiConnectDataBean(PICECDataBean cecBean,
                                      PILPARProfileDataBean profBean) {
    m_cimProfileBean = profBean;
    m_cimCecBean = cecBean;
    m_virtualOptiConnectPool = 0;
    m_HSLOptiConnectPool = 0;
  }


  /////////////////////////////////////////////////////////////////////
  public void setVirtualOptiConnectPool(double pool)
    throws IllegalUserDataException {
    // Rounded with Math.rint and narrowed to short, so 1.5 stores 2 and 0.5 stores 0.
    m_virtualOptiConnectPool = (short)Math.rint(pool);
  }
  public double getVirtualOptiConnectPool() {
    return m_virtualOptiConnectPool;
  }


  /////////////////////////////////////////////////////////////////////
  public void setHSLOptiConnectPool(double pool)
    throws IllegalUserDataException {
    m_HSLOptiConnectPool = (short)Math.rint(pool);
  }
  public double getHSLOptiConnectPool() {
    return m_HSLOptiConnectPool;
  }

  /////////////////////////////////////////////////////////////////////
  public boolean isHSLOptiConnect() {
    // A pool value of 3 also reads as true here, but setHSLOptiConnect(true) would replace it with
    // 1.
    if ( m_HSLOptiConnectPool != 0 ) {
      return true;
    } else {
      return false;
    }
  }

  /////////////////////////////////////////////////////////////////////
  public boolean isVirtualOptiConnect() {
    if ( m_virtualOptiConnectPool != 0 ) {
      return true;
    } else {
      return false;
    }
  }

  public void setHSLOptiConnect(boolean hsl)
    throws IllegalUserDataException {
    if ( hsl ) {
      m_HSLOptiConnectPool = 1;
    } else {
      m_HSLOptiConnectPool = 0;
    }
  }

  public void setVirtualOptiConnect(boolean virtualOpticonnect)
    throws IllegalUserDataException {
    if ( virtualOpticonnect ) {
      m_virtualOptiConnectPool = 1;
    } else {
      m_virtualOptiConnectPool = 0;
    }
  }


  /////////////////////////////////////////////////////////////////////
  public Capabilities getCapabilities() {
    return null;
  }

  /////////////////////////////////////////////////////////////////////
  public void load() {
    UnsignedInt8 ui;

    // A null from the profile bean leaves the previous value in place rather than resetting it.
    ui = m_cimProfileBean.getVirtualOptiConnectPool();
    if (ui != null) {
      m_virtualOptiConnectPool = ui.shortValue();
    }

    ui = m_cimProfileBean.getHslOptiConnectPool();
    if (ui != null) {
      m_HSLOptiConnectPool = ui.shortValue();
    }
  }


  /////////////////////////////////////////////////////////////////////
  public void verifyChanges() throws IllegalUserDataException {
  }


  /////////////////////////////////////////////////////////////////////
  public void save() {
    // Both pools are always written, including zeros, so a pool switched off in the UI is cleared
    // in the profile.
    m_cimProfileBean.setVirtualOptiConnectPool(new UnsignedInt8(
                           m_virtualOptiConnectPool));
    m_cimProfileBean.setHslOptiConnectPool(new UnsignedInt8(
                           m_HSLOptiConnectPool));
  }

}
