/* Stand-in for com.ralnoro.storage.simplesqlmodel.SelectStatement: a select over one table. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code SELECT [DISTINCT] columns FROM libref.table [WHERE condition] [ORDER BY sorted columns]},
 * written in the SQL of the workspace server stand-in (H2, one schema per libref). A table name
 * given as a SAS name literal ({@code LIB.'My Table'n}) is written as a quoted identifier.
 * Column formats are display attributes in SAS SQL and are not written.
 */
public class SelectStatement {
    private boolean distinct;
    private String table;
    private List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    private WhereClause whereClause;

    public SelectStatement() {
    }

    /**
     * The SQL text. Prompt-value operands take their values from the prompt values stored in the
     * context under {@code PROMPT_VALUES_OPERAND_CONTEXT}; without them they are NULL.
     */
    public String getSelectStatement(Map context) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (distinct) {
            sql.append("DISTINCT ");
        }
        List<String> orderBy = new ArrayList<String>();
        if (columns.isEmpty()) {
            sql.append('*');
        }
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo column = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(column.toSql());
            String order = column.orderBySql();
            if (order != null) {
                orderBy.add(order);
            }
        }
        sql.append(" FROM ").append(SqlText.tableName(table));
        String condition = whereClause == null ? null : whereClause.toSql(context);
        if (condition != null) {
            sql.append(" WHERE ").append(condition);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        return sql.toString();
    }

    public void setColumns(List<ColumnInfo> columns) {
        this.columns = columns == null ? new ArrayList<ColumnInfo>() : columns;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setWhereClause(WhereClause whereClause) {
        this.whereClause = whereClause;
    }
}
