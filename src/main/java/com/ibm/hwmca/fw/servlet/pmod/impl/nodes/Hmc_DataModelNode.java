/*
 * Data model node that must sit directly under a DataModelEnabledNode. At parse completion it
 * builds a MutableListModelTreeImpl over itself, initializes it, and registers it with the panel
 * model under the parent's model attribute.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.MutableListModelTreeImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;

import java.util.Properties;

public class Hmc_DataModelNode
	extends
		Node
	implements
		ModelConstants,
		NodeControlBoundryNode
{

	public static final String TRACE_MASK = "XPMNCDM";


	private transient MutableListModelTreeImpl model = null;

	public Hmc_DataModelNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);

		// The check runs in the constructor, so a wrong nesting fails as soon as the tag is
		// parsed.
		if ( !(parent instanceof DataModelEnabledNode) ) {

			String msg =
				"<"+fullName+"> tag found contained within a non-DataModel enabled element.";
			throw new MalformedNodeException(msg);

		}

	}

	public void visit(Visitor visitor) throws PanelModelException {

		visitor.visit(this);

	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {

		model = new MutableListModelTreeImpl(this);
		// init runs before registration, so the model is initialized by the time it is registered.
		model.init();

		getPanelModel().getImplAccess().registerListModel(parent.fetchAttribute("hmc", "model", true), model);

	}

	public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {

		// Adds nothing to the inherited registration.
		super.registerWclObjects(proxy);

	}


}
