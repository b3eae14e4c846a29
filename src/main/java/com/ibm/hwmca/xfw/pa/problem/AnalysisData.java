/*
 * AnalysisData holds a summary key/value pairing and three lists (problem statement, corrective
 * action, repair impact) and converts them to and from XML. toXML writes an analysis-data element
 * holding summary, statement, corrective-action and repair-impact children, and fromXML looks up
 * those same section names. The getters return the field lists themselves, so callers fill them in
 * place. fromXML adds to whatever the lists already hold rather than replacing it.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Title: AnalysisData
 * <p>
 * Description: The AnalysisData class is used to contain information presented to the
 * user for a problem.  
 */
public class AnalysisData
implements PersistentData, XMLEncodeable {

            /**
             * Written inside the summary element; fromXML reads into this existing object rather
             * than creating a new one.
             */
            private KeyValuePairing summary;
            /**
             * Entries may be XMLEncodeable objects or any other object; fromXML fills this list
             * and the next two with BaseMessageText entries.
             */
            private List problemStatement;
            private List problemCorrectiveAction;
            private List problemRepairImpact;

	/**
	 * Default Constructor
	 */
	public AnalysisData() {
		super();
        summary = new KeyValuePairing();
		problemStatement = new ArrayList();
		problemCorrectiveAction = new ArrayList();
		problemRepairImpact = new ArrayList();
	}

	/**
	 * Opening tags come from XMLHelper.createTag while closing tags are literal strings, so each
	 * tag name passed to createTag must match its closing string and the names fromXML searches
	 * for.
	 */
	public void toXML(StringBuffer sb) {
		final String elementTag = "analysis-data";
		sb.append(XMLHelper.createTag(this, elementTag));
		
		sb.append(XMLHelper.createTag(summary, "summary"));
		summary.toXML(sb);
		sb.append("</summary>");
		
		sb.append(XMLHelper.createTag(problemStatement, "statement"));
		Iterator iter = problemStatement.iterator();
		Object problemStatementObject = null;
		while (iter.hasNext()) {
			problemStatementObject = iter.next();
			// XMLEncodeable entries write their own markup; any other entry is appended as its
			// toString text.
			if (problemStatementObject instanceof XMLEncodeable) {
				((XMLEncodeable)problemStatementObject).toXML(sb);
			} else {
				sb.append(problemStatementObject.toString());
			}
		}
		sb.append("</statement>");
		
		sb.append(XMLHelper.createTag(problemCorrectiveAction, "corrective-action"));
		iter = problemCorrectiveAction.iterator();
		Object problemCorrectiveActionObject = null;
		while (iter.hasNext()) {
			problemCorrectiveActionObject = iter.next();
			if (problemCorrectiveActionObject instanceof XMLEncodeable) {
				((XMLEncodeable)problemCorrectiveActionObject).toXML(sb);
			} else {
				sb.append(problemCorrectiveActionObject.toString());
			}
		}
		sb.append("</corrective-action>");
		
		sb.append(XMLHelper.createTag(problemRepairImpact, "repair-impact"));
		iter = problemRepairImpact.iterator();
		Object problemRepairImpactObject = null;
		while (iter.hasNext()) {
			problemRepairImpactObject = iter.next();
			if (problemRepairImpactObject instanceof XMLEncodeable) {
				((XMLEncodeable)problemRepairImpactObject).toXML(sb);
			} else {
				sb.append(problemRepairImpactObject.toString());
			}
		}
		sb.append("</repair-impact>");
		sb.append("</"+elementTag+">");
	}
	
	/**
	 * @return the summary
	 */
	public KeyValuePairing getSummary() {
		return summary;
	}

	/**
	 * @param summary the summary to set
	 */
	public void setSummary(final KeyValuePairing summary) {
		this.summary = summary;
	}

	/**
	 * @return the list of problemStatement
	 */
	public List getProblemStatement() {
		return problemStatement;
	}

	/**
	 * @return the list of problemCorrectiveAction
	 */
	public List getProblemCorrectiveAction() {
		return problemCorrectiveAction;
	}

	/**
	 * @return the list of problemRepairImpact
	 */
	public List getProblemRepairImpact() {
		return problemRepairImpact;
	}

	/**
	 * Read an XML document
	 * @param node a node
	 */
	public void fromXML(final Node node) {
		Node analysisDataNode = null;
		Node workNode = null;
		ArrayList workList = null;
		
		// Each section is located by element name under analysis-data, so sibling order in the
		// input does not affect which list a section fills.
		analysisDataNode = XMLHelper.getWorkSection(node, "analysis-data");
		
		workNode =  XMLHelper.getWorkSection(analysisDataNode, "summary");
		summary.fromXML(workNode);
		
		workNode =  XMLHelper.getWorkSection(analysisDataNode, "statement");
		// Only children named localizableText count, and each one contributes its key attribute; a
		// statement section with three such children adds three BaseMessageText entries.
		workList = XMLHelper.getAttrValuesForAllChildrenWithNameWithKey(workNode, "localizableText", "key");
		for (int i=0; i<workList.size(); i++) {
			problemStatement.add(new BaseMessageText((String)workList.get(i)));
		}
		workList.clear();
		
		workNode =  XMLHelper.getWorkSection(analysisDataNode, "corrective-action");
		workList = XMLHelper.getAttrValuesForAllChildrenWithNameWithKey(workNode, "localizableText", "key");
		for (int i=0; i<workList.size(); i++) {
			problemCorrectiveAction.add(new BaseMessageText((String)workList.get(i)));
		}
		workList.clear();
		
		// Same pattern as the two sections above, filling the repair impact list.
		workNode =  XMLHelper.getWorkSection(analysisDataNode, "repair-impact");
		workList = XMLHelper.getAttrValuesForAllChildrenWithNameWithKey(workNode, "localizableText", "key");
		for (int i=0; i<workList.size(); i++) {
			problemRepairImpact.add(new BaseMessageText((String)workList.get(i)));
		}
	}
}
