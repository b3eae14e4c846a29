/*
 * A MessageText that builds its text on demand from a bundle key and optional substitution values,
 * with blank message ids.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import java.text.MessageFormat;

/**
 * OPerator Panel Service Functions Message Text subclass.
 */
public class OPSFMessageText extends MessageText
{
	private String bundle;
	private String msgKey;
	private String[] subst;
	private MsgType msgType;

	public OPSFMessageText(String bundle, String msgKey, String[] subst, MsgType msgType)
	{
		super();
		this.bundle = bundle;
		this.msgKey = msgKey;
		this.subst = subst;
		this.msgType = msgType;
	}

	public String getMsgId()
	{
		return "         ";
	}

	public String getMsgIdMinusType()
	{
		return "        ";
	}

	public String getMsgText()
	{
		String message = HSCResourceBundleUtil.getMessage(bundle, msgKey);
		// With substitutions, placeholders such as {0} in the bundle text are filled by
		// MessageFormat; with null, the raw bundle text is returned.
		return (subst == null) ? message : MessageFormat.format(message, subst);
	}

	public MsgType getMsgType()
	{
		return msgType;
	}

	public String toString()
	{
		return getMsgText();
	}

} /* End Class OPSFMessageText */
