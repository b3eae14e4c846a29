package com.ibm.hwmca.fw.util.auimlcvt.help;

import java.util.Comparator;

/**
 * A helper class that represents a record in a help plugin file of the form 
 * &lt;help file name&gt;&lt;whitespace&gt;&lt;status&gt;.
 * Valid status values are "0" (excluded), "-" and "+".
 */
public class HelpRecord implements Comparator, Comparable {
	private String location;
	private String fileName;
	private String status;
	
	private static final String STATUS_EXCLUDED = "0";
	private static final String STATUS_JAR_ONLY = "-";
	private static final String STATUS_BOTH = "+";
	
	/**
	 * Constructs a HelpRecord.
	 * @param location the help file location, e.g., "/install/plugins/help"
	 * @param fileName the help file name
	 * @param status the help file status, one of "0," "-," or "+"
	 * @exception IllegalArgumentException if a parameter is null or the empty string (for fileName)
	 * or invalid
	 */
	public HelpRecord(String location, String fileName, String status) {
		if (location == null || fileName == null || status == null) {
			throw new IllegalArgumentException("Arguments may not be null");
		} else if (fileName.trim().equals("")) {
			throw new IllegalArgumentException("File name may not be the empty string");
		} else if (!status.equals(STATUS_EXCLUDED) && !status.equals(STATUS_JAR_ONLY) && !status.equals(STATUS_BOTH)) {
			throw new IllegalArgumentException("Invalid status: " + status);
		} else {
			this.location = location.trim();
			this.fileName = fileName.trim();
			this.status = status.trim();
		}
	}
	
	/**
	 * Returns whether this help file has been excluded.
	 * @return whether this help file has been excluded
	 */
	public boolean isExcluded() {
		return status.equals(STATUS_EXCLUDED);
	}
	
	/**
	 * Returns the help file location.
	 * @return the help file location
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * Sets the location for this HelpRecord.  This method is normally used when 
	 * reading and parsing a help plugin file as the locations don't show up at the
	 * level of the help file records.
	 * @param location the help file location
	 * @throws IllegalArgumentException if location is null
	 */
	public void setLocation(String location) {
		if (location == null) {
			throw new IllegalArgumentException("location may not be null");
		} else {
			// Unlike the constructor, this does not trim the location.
			this.location = location;
		}
	}
	
	/**
	 * Returns the help file name.
	 * @return the help file name
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * Returns the status of the help file.
	 * @return the status of the help file
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * Returns whether this HelpRecord is equal to another HelpRecord.
	 * @param o the object to compare to this one
	 * @return whether this HelpRecord is equal to another HelpRecord
	 */
	public boolean equals(Object o) {
		if (o == null || !(o instanceof HelpRecord)) {
			return false;
		} else if (((HelpRecord) o).location.equals(location) && 
				   ((HelpRecord) o).fileName.equals(fileName) &&
				   ((HelpRecord) o).status.equals(status)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the hashCode for this HelpRecord.
	 * @return the hashCode for this HelpRecord
	 */
	public int hashCode() {
		// Built from the same three fields that equals compares, so equal records hash alike.
		return location.hashCode() + fileName.hashCode() + status.hashCode();
	}
	
	/**
	 * A comparator used primarily to place the help records in an order 
	 * from most specific to least specific.  Records with more dots in their
	 * file name come first; records with the same file name are ordered so that
	 * an excluded record comes after one that is not excluded.
	 * @param o1 the first HelpRecord to compare
	 * @param o2 the second HelpRecord to compare
	 * @return a negative number if the first record should come before the 
	 * second one alphabetically or in terms of specificity, etc.
	 */
	public int compare(Object o1, Object o2) {
		HelpRecord hr1 = (HelpRecord) o1;
		HelpRecord hr2 = (HelpRecord) o2;
		// The counts are dots plus one, e.g. "a.b.c" gives 3.
		int hr1length = 1;
		int hr2length = 1;
		int index = 0;
		
		String name = hr1.getFileName();
		while ((index = name.indexOf('.', index)) != -1) {
			index++;
			hr1length++;
		}
		index = 0;
		name = hr2.getFileName();
		while ((index = name.indexOf('.', index)) != -1) {
			index++;
			hr2length++;
		}
		//Files with more dots will go first.
		if (hr1length == hr2length) {
			if (hr1.fileName.equals(hr2.fileName)) {
				//If the file names are the same but the records differ, we have cases like
				//"foo +" and "foo 0"; the record that is not excluded goes first.
				if (hr1.equals(hr2)) {
					return 0;
				} else if (hr1.status.equals(hr2.status)) {
					//Only the location differs between the two files; do not claim they are
					//equal as we may have duplicate help files in different locations...
					return (hr2.hashCode() > hr1.hashCode()) ? 1 : ((hr2.hashCode() < hr1.hashCode()) ? -1 : 0);
				} else if (hr2.status.equals(STATUS_EXCLUDED)) {
					return -1;
				} else if (hr1.status.equals(STATUS_EXCLUDED)) {
					return 1;
				} else {
					//One is "+" and the other "-"; they are not equal so we don't
					//claim that they are.
					return (hr2.hashCode() > hr1.hashCode()) ? 1 : ((hr2.hashCode() < hr1.hashCode()) ? -1 : 0);
				}
			} else { 
				// For the same dot count, names sort in reverse, so "ab" comes before "a" and
				// "b.x" before "a.x".
				return hr2.fileName.compareTo(hr1.fileName);
			}
		} else {
			// More dots sort first, e.g. "a.b.c" comes before "a.b".
			return hr2length - hr1length;
		}
	}
	
	public int compareTo(Object o) {
		// Delegates to compare, so sorting and set membership use the same ordering.
		return this.compare(this, o);
	}

	/**
	 * Returns a String representation of this HelpRecord.
	 * @return a String representation of this HelpRecord
	 */
	public String toString() {
		return "HelpRecord[location=" + location + ",fileName=" + fileName + ",status=" + status + "]";
	}

}
