package com.ibm.hwmca.fw.service.serviceableevent;

import java.util.List;

/**
 * The manager passes a new empty list to fill and an unmodifiable view of all events.
 */
public interface ServiceableEventFilter {
    /**
     * this method has to be implemented to filter the ServiceableEvents
     *
     * @param filteredSEvs On return, is expected to hold all serviceable events matching the filter criteria.
     * @param allSEvs      All serviceable events, as currently known.
     */
    public void filter(List filteredSEvs, List allSEvs);
}
