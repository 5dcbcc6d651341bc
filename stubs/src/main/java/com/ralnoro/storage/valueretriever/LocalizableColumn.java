/* Stand-in for the platform type com.ralnoro.storage.valueretriever.LocalizableColumn: written from the project's callers. */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public interface LocalizableColumn {
    void configureAttributes(Map<String,Object> p0, Map<String,String> p1);

    Object getColumnName();

    ColumnValueItem getColumnValueItem(Locale p0);

    Collection getLocales();

    void setColumnValueItem(ColumnValueItem p0);
}
