// Stand-in for the RSCT RMC client: a resource class of this console's RMC, with its class actions; IBM.LparCmdRM's DLParCommand runs drmgr in the named partition.
package com.ibm.rsct.rmc;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CuException;

public class McClass {

  public static final String LPAR_CMD_RM = "IBM.LparCmdRM";

  private final String resourceClass;

  public McClass(String resourceClass) {
    this.resourceClass = resourceClass;
  }

  public String getName() {
    return resourceClass;
  }

  /**
   * DLParCommand input: machine type-model, serial, partition id (its leading digits, as in the partition's name), command line,
   * debug level; output: one structured datum of RMC rc, command rc, stdout and stderr.
   */
  public McClassActionRsp[] invokeAction(String action, String selectString, CtStructuredData input)
      throws CuException {
    if (!LPAR_CMD_RM.equals(resourceClass) || !"DLParCommand".equals(action)) {
      throw new CuException("unknown action " + resourceClass + "." + action);
    }
    String md = ((CtString) input.getData(0)).getData();
    String mid = ((CtString) input.getData(1)).getData();
    String lid = ((CtString) input.getData(2)).getData();
    String cmd = ((CtString) input.getData(3)).getData();
    int end = 0;
    while (end < lid.length() && Character.isDigit(lid.charAt(end))) end++;
    String node = (end == 0 ? lid : lid.substring(0, end)) + "*" + md + "*" + mid;
    PartitionNode n = PartitionNode.find(node);
    if (n == null) {
      throw new CuException("no RMC connection to partition " + node);
    }
    String[] r = n.drmgr(cmd);
    CtStructuredData out = new CtStructuredData(new CtDataType[] {
        new CtUint32(0), new CtInt32(Integer.parseInt(r[0])), new CtString(r[1]), new CtString(r[2])});
    return new McClassActionRsp[] {new McClassActionRsp(new CtStructuredData[] {out})};
  }
}
