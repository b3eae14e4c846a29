package com.ibm.hwmca.base.netdiag;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The Ping page of Network Diagnostic Information as the web console converts it: the address is a
 * text entry bound to the bean's TcpIpEdit, and the output table has the one column that
 * NetDiagInfoBean.getPingTableRowAt fills (one line of output per row).
 */
public class NetDiagPanelTest
{
  @Test
  public void pingAddressIsBoundAndItsOutputTableHasAColumn() throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.base.netdiag.res.NetworkDiagnosticInformationRes", "PingPanel").parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    String markup = out.toString("UTF-8");
    assertTrue(markup, markup.matches("(?s).*<wcl:WTextEntry[^>]*hmc:property=\"tcpIpEdit\".*"));
    assertTrue(markup, markup.contains("LineCol"));
  }
}
