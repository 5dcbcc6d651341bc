/* Stand-in for com.ralnoro.storage.retriever.BaseLocalizableColumn: a column with values per locale. */
package com.ralnoro.storage.retriever;

/**
 * A column of a static value list whose labels and values may differ by locale; its
 * {@code toString()} is the column name.
 */
public interface BaseLocalizableColumn {
}
