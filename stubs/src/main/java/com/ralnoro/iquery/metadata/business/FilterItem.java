/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.FilterItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public interface FilterItem {
    void setExpression(ExpressionInterface p0);
}
