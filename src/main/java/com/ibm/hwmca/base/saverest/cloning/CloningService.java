/*
 * Serves one remote cloning request per FCS connection. It reads a single serialized Map from the
 * socket, picks the action stored under CLONING_ACTION, and writes one object back. A SaveButton
 * request hands the DATA_MAP entry to CloningUtil and returns its CompletionReport. A
 * RestoreButton request hands the UI_INFO_ARRAY entry to CloningUtil and returns the built map.
 * Failures are logged, and the socket is closed in every case.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

 public class CloningService 
implements FcsService, CloningConstants, CloningErrorIds 
{

    private static final String TRACE_MASKT = "XSRDCSVT"; //control flow
    private static final String TRACE_MASKF = "XSRDCSVF"; //function flow
    private static final String TRACE_MASKD = "XSRDCSVD"; //data flow
    
    /**
     * A new instance is created for each connection.
     */
    private CloningUtil cloningUtil;
    
	public void processConnection(FcsConnection aConnection) {
		Trace.trace(TRACE_MASKD, "Processing new connection");
		
		ObjectOutputStream oos = null;
		
		try {
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(aConnection.getSocket().getInputStream()));
			// The filter built from DATA_FILTER limits which classes the stream may deserialize;
			// it is set before readObject so that the incoming map is checked.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DATA_FILTER));
			Map aReceivedData = (Map) ois.readObject();
			
			cloningUtil = new CloningUtil();
			
			Object requestState = aReceivedData.get(CloningConstants.CLONING_ACTION);
			
			oos = new ObjectOutputStream(new BufferedOutputStream(aConnection.getSocket().getOutputStream()));
			// Flushing at once sends the stream header, so the peer's ObjectInputStream can open
			// before the reply is written.
			oos.flush();
			
			if ("SaveButton".equals(requestState)) {
				Map clonedData = (Map) aReceivedData.get(CloningConstants.DATA_MAP);
				CompletionReport result = cloningUtil.receiveClonedData(clonedData);
				oos.writeObject(result);
				oos.flush();
			} else if ("RestoreButton".equals(requestState)) {
				String [] requestedUiInfo = (String []) aReceivedData.get(CloningConstants.UI_INFO_ARRAY);
				Map dataMap = cloningUtil.buildRequestedData( requestedUiInfo);
				oos.writeObject(dataMap);
				oos.flush();
			} else {
				// Any other action value, including null, ends here and is logged, so the client
				// receives only the stream header and no reply object.
				throw new Exception("Unknown cloning state");
			}
			
		} catch (Exception e) {
			log(e);
		} finally {
			try {
				// Closing in finally releases the socket on both success and failure; errors from
				// close are ignored.
				aConnection.getSocket().close();
			} catch (Exception e) {}
		}
	}

	private void log(Exception e) {
		Trace.trace(TRACE_MASKF, "Exception in cloning service:" + e.getMessage() );
		new FrameworkLog(_logInfo, CLONING_FCS_SERVICE_ERROR, e).log(
				FrameworkLogAttributes.INFO_LOG);
	}

}
