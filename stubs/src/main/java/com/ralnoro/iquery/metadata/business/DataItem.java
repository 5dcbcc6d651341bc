/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItem: a business item of an
   information map, built on a table column or on a cube hierarchy or measure. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public interface DataItem {
    BusinessModel getBusinessModel();

    /** The column, hierarchy or measure the item is built on. */
    ExpressionInterface getExpression();

    /** The type of the item's values as a query returns them (an ExpressionInterface constant). */
    int getExpressionType();

    /** The type of the item's raw values, whether or not its format is forced on them. */
    int getExpressionTypeIgnoringFormattingForced();

    /** The item's SAS format, such as DOLLAR12.2, or null. */
    String getFormat();

    String getID() throws InvalidIDException;

    String getLabel();

    DataItemActionType getSortDirection();

    StructureOfDataItem getStructure();

    DataItemActionType getUsage();

    boolean isUsableInQuery();
}
