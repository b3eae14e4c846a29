/*
 * Builds base message text by pairing a message number and optional substitution values with the
 * fixed base message bundle path; the one-argument form passes null substitutions.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.util.MessageText;

import java.io.Serializable;

/**
 * Placeholder for BASE messages.
 */

public class BaseMessageText extends MessageText implements Serializable
{
   public static final String TOWER_BUNDLE_NAME = "com/ibm/hwmca/base/res/message";

   public BaseMessageText(String messageNumber, Object[] substitution)
   {
      super(TOWER_BUNDLE_NAME, messageNumber, substitution);
   }

   public BaseMessageText(String messageNumber)
   {
      this(messageNumber, null);
   }

   public BaseMessageText()
   {
   }
}
