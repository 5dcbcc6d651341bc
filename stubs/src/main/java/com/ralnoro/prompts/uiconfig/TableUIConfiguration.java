/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TableUIConfiguration: the UI of a prompt choosing values from a table. */
package com.ralnoro.prompts.uiconfig;

import java.util.ArrayList;
import java.util.List;

/** The columns shown, in order, and the column holding the value. */
public class TableUIConfiguration extends DualSelectorUIConfiguration {

    private List<String> columns = new ArrayList<String>();
    private String valueColumn;

    public TableUIConfiguration() {
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns == null ? new ArrayList<String>() : columns;
    }

    public String getValueColumn() {
        return valueColumn;
    }

    public void setValueColumn(String valueColumn) {
        this.valueColumn = valueColumn;
    }
}
