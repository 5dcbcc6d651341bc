/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.SelectedItem: a result column of a
   data selection, made from a DataItemReference or a RootDataItem. */
package com.ralnoro.iquery.metadata.business;

public class SelectedItem {
    private final Object item;

    SelectedItem(Object item) {
        this.item = item;
    }

    /** The DataItemReference or RootDataItem. */
    public Object getItem() {
        return item;
    }

    /**
     * Accepted for the caller's sake: the stand-in's query returns each item's values as the item's
     * own format settings say (DataItemReference.setFormattingForced, PUT in a RootDataItem), whatever
     * the format type.
     */
    public void setFormatType(int formatType) {
        // nothing to keep: see above
    }
}
