/* Stand-in for com.ralnoro.storage.simplesqlmodel.ColumnInfo: a column of a select statement. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A column with its sort order ("Ascending", "Descending" or none) and its SAS format.
 * {@link #DEFAULT_FORMAT} marks a column without a format of its own; a format written as the
 * marker, a space and a format name stands for that format. With quoting on, the name is written
 * as a quoted identifier.
 */
public class ColumnInfo {
    public static final String DEFAULT_FORMAT = "DEFAULT";

    private final String name;
    private String sortOrder;
    private String format = DEFAULT_FORMAT;
    private boolean needQuoting;

    public ColumnInfo(String name) {
        this.name = name;
    }

    public ColumnInfo(String name, String sortOrder, String format) {
        this.name = name;
        this.sortOrder = sortOrder;
        setFormat(format);
    }

    public String getName() {
        return name;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFormat() {
        return format;
    }

    /** A null format resets the column to {@link #DEFAULT_FORMAT}. */
    public void setFormat(String format) {
        this.format = format == null ? DEFAULT_FORMAT : format;
    }

    public void setNeedQuoting(boolean needQuoting) {
        this.needQuoting = needQuoting;
    }

    /** The format set on the column, or null when it has none of its own. */
    String getExplicitFormat() {
        String f = format.trim();
        if (f.startsWith(DEFAULT_FORMAT)) {
            f = f.substring(DEFAULT_FORMAT.length()).trim();
        }
        return f.length() == 0 ? null : f;
    }

    String toSql() {
        return SqlText.columnName(name, needQuoting);
    }

    /** The ORDER BY item of this column, or null when it is not sorted. */
    String orderBySql() {
        if (sortOrder == null) {
            return null;
        }
        String order = sortOrder.trim().toUpperCase();
        if (order.startsWith("ASC")) {
            return toSql() + " ASC";
        }
        if (order.startsWith("DESC")) {
            return toSql() + " DESC";
        }
        return null;
    }
}
