/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.RootDataItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public interface RootDataItem {
    boolean isUsableInQuery();

    void setExpression(ExpressionInterface p0);

    void setSortDirection(Object p0);
}
