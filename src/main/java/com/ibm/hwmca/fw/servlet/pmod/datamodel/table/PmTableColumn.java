package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;

/**
 * An instance of this class provides table column specific information to the
 * client. Information specific to the table is provided through model methods.
 */
public class PmTableColumn
{
    /**
     * The implementation of the PmTableCellInfo interface that provides
     * information about how the cells in this column are to be represented.
     */
    protected PmTableCellInfo cellInfo;

    /**
     * The custom formmatter for the column. May be null for no custom
     * formatter.
     */
    protected PmDataFormatter formatter;

    /**
     * The validators for the column. It may be null or empty for no custom
     * validators.
     */
    protected PmDataValidator[] validators;

    /**
     * Sets the implementation of the PmTableCellInfo interface that provides
     * information about how the cells in this column are to be represented.
     * @param cellInfo The implementation of the PmTableInfo interface that
     *                 provides the cell information for the column.
     */
    public void setCellInfo(PmTableCellInfo cellInfo)
    {
        // Stored as given. CustomCellFactory picks the cell class from this object's runtime type,
        // and a null value makes it throw. CustomCheckBoxCell casts it to PmCheckBoxCellInfo on
        // every prepare, so it must keep that type once such cells exist.
        this.cellInfo = cellInfo;
    }

    /**
     * Returns the implementation of the PmTableCellInfo interface that provides
     * information about how the cells in this column are to be represented.
     * @return the implementation. May return null if none was set.
     */
    public PmTableCellInfo getCellInfo()
    {
        return cellInfo;
    }

    /**
     * Sets the custom data formatter for the column.
     * @param formatter - The formatter to use or null to use no custom
     *                  formatter
     */
    public void setFormatter(PmDataFormatter formatter)
    {
        this.formatter = formatter;
    }

    /**
     * This method returns the data formatter for this column.
     * @return the data formatter for this column. May return null if there is
     *         no data formatter.
     */
    public PmDataFormatter getFormatter()
    {
        return(formatter);
    }

    /**
     * Sets the validators for the column.
     * @param validators - The validators to use or null to use no validators
     */
    public void setValidators(PmDataValidator[] validators)
    {
        // The array is kept, not copied, so later writes by the caller into it change this
        // column's validators.
        this.validators = validators;
    }

    /**
     * This method returns the data validators for this column.
     * @return the data validators array for this column. May return null if
     *         there are no data validators.
     */
    public PmDataValidator[] getValidators()
    {
        // Returns the stored array itself, so writing into it alters the column.
        return(validators);
    }
}
