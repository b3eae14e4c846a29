/*
 * Serializable holder for one event-table row: event ID, timestamp, localized type, name and data
 * text. The three String setters replace null with an empty string, so their getters never return
 * null. Date and type are stored as given and stay null until set.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Date;

public class EventLogData implements Serializable {
    
    /**
     * String fields start empty, so a newly constructed row returns empty text rather than null
     * before any setter runs.
     */
    private String _eventId   = new String();
    private Date _date;      
    private LocalizableText _type;
    private String _name      = new String();
    private String _data      = new String();  //Note:  only up to 60 chars are displayed in the table.

    public EventLogData(){
    }

    public void setEventId(String eventId) {
        if(eventId != null){
            _eventId = eventId;
        }
        else{
            _eventId = new String();
        }
    }

    public String getEventId() {
        return _eventId;
    }

    public void setDate(Date date) {
        _date = date;
    }

    public java.util.Date getDate() {
         return _date;
    }

    public void setType(LocalizableText type) {
        _type = type;
    }

    public LocalizableText getType() {
        return _type;
    }

    public void setName(String name) {
        if(name != null){
            _name = name;
        }
        else{
            _name = new String();
        }
        
    }

    public String getName() {
        return _name;
    }
    
    public void setData(String data){
        if(data != null){
            _data = data;
        }
        else{
            _data = new String();
        }
        
    }

    public String getData() {
        return _data;
    }

}
