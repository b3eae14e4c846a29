package com.ibm.hwmca.fw.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides the User Interface text key of a logical property.
 *
 * @see com.ibm.hwmca.fw.ui.UIObjectsConstants
 */
public class UIObjectsPropertyLabelKeys
implements UIObjectsConstants
{
        /**
         * Built lazily on the first lookup and reused from then on; it is never rebuilt or
         * cleared.
         */
        private static Map namesToLabels = null;

/**
 * Gets the name of the User Interface text used to caption a property given
 * its logical property name.
 *
 * @return the name of the User Interface text used to caption a property.
 */
public static synchronized String getPropertyLabelKey(String propertyName)
{
// Build the map of logical property names to strings if the map has not yet
// been built.
if (namesToLabels == null)
{
buildMap();
}

// Returns null for any name that is not one of the sixteen logical property names.
return((String)namesToLabels.get(propertyName));
}

/**
 * Constructs the map of logical property names to resource bundle keys used to
 * obtain the externalised Strings used for labelling those properties.
 */
private static void buildMap()
{
         // The map holds one entry per name in ALL_PROPERTY_NAMES. A property added there needs
         // its pair here too, or its label lookup returns null.
         namesToLabels = new HashMap(16);

namesToLabels.put(TYPE_PROPERTY, TYPE_PROPERTY_LABEL_KEY);
namesToLabels.put(NAME_PROPERTY, NAME_PROPERTY_LABEL_KEY);
namesToLabels.put(NAME_KEY_PROPERTY, NAME_KEY_PROPERTY_LABEL_KEY);

namesToLabels.put(CAPTION_PROPERTY, CAPTION_PROPERTY_LABEL_KEY);
namesToLabels.put(CAPTION_KEY_PROPERTY, CAPTION_KEY_PROPERTY_LABEL_KEY);

namesToLabels.put(OBJECT_ID_NAME_KEY_PROPERTY, OBJECT_ID_NAME_KEY_PROPERTY_LABEL_KEY);

namesToLabels.put(STATUS_TEXT_PROPERTY, STATUS_TEXT_PROPERTY_LABEL_KEY);
namesToLabels.put(STATUS_SHORT_ID_PROPERTY, STATUS_SHORT_ID_PROPERTY_LABEL_KEY);

namesToLabels.put(IMAGE_NAME_PROPERTY, IMAGE_NAME_PROPERTY_LABEL_KEY);
namesToLabels.put(BUSY_PROPERTY, BUSY_PROPERTY_LABEL_KEY);
namesToLabels.put(LOCKED_PROPERTY, LOCKED_PROPERTY_LABEL_KEY);
namesToLabels.put(ROOT_PROPERTY, ROOT_PROPERTY_LABEL_KEY);
namesToLabels.put(ACCEPTABLE_PROPERTY, ACCEPTABLE_PROPERTY_LABEL_KEY);
namesToLabels.put(ATTENTIONS_EXIST_PROPERTY, ATTENTIONS_EXIST_PROPERTY_LABEL_KEY);
namesToLabels.put(ATTENTION_TASK_SHORT_ID_PROPERTY, ATTENTION_TASK_SHORT_ID_PROPERTY_LABEL_KEY);
namesToLabels.put(TARGET_REQUIRED_PROPERTY, TARGET_REQUIRED_PROPERTY_LABEL_KEY);
}
}
