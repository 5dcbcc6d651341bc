/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public interface DataItem {
    BusinessModel getBusinessModel();

    ExpressionInterface getExpression();

    int getExpressionType();

    int getExpressionTypeIgnoringFormattingForced();

    String getFormat();

    String getID() throws InvalidIDException;

    String getLabel();

    DataItemActionType getSortDirection();

    Object getStructure();

    Object getUsage();

    boolean isUsableInQuery();
}
