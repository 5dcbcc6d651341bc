/* Stand-in for com.ralnoro.storage.simplesqlmodel.WhereClause: the condition of a select statement. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.Map;

/**
 * The condition rows must meet. A clause without a condition does not restrict the rows.
 */
public class WhereClause {
    private OperandInterface condition;

    public WhereClause() {
    }

    public OperandInterface getCondition() {
        return condition;
    }

    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    /** The text after WHERE, or null when there is no condition. */
    String toSql(Map<?, ?> context) {
        return condition == null ? null : SqlText.render(condition, context);
    }
}
