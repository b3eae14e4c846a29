/*
 * Supplies paging addresses to the email sink: the address is the "DataMapPager" entry of the
 * user's "pager" attribute map, or an empty string when either is absent.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.Map;

public class PagingEmailSink
extends EmailSink
implements Serializable {
	static final long serialVersionUID = 6820357988910858014L;

	PagingEmailSink() {
		super();
	}

	public PagingEmailSink(String name,
			   				   String description,
							   FilterList filters,
							   Map users) {
		super(name, description, filters, users);
	}
	
	public String getEmailAddress(UserObject user) {
		String emailAddr = "";
		
		Map emailConfig = (Map) user.getAttribute("pager");
		if (emailConfig != null) {
			emailAddr = (String) emailConfig.get("DataMapPager");
			
			if (emailAddr == null) {
				emailAddr = "";
			}
		}
		
		return emailAddr;
	}

}
