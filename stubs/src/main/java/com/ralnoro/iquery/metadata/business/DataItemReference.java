/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItemReference: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import java.util.List;

public interface DataItemReference {
    ExpressionInterface getExpression();

    String getFormat();

    Object getSortDirection();

    List<DataItemActionType> getValidActions();

    boolean isUsableInQuery();

    void setFormat(String p0);

    void setFormattingForced(boolean p0);

    void setLabel(String p0);

    void setSortDirection(DataItemActionType p0);

    void setUsage(Object p0);
}
