/* Stand-in for the platform type com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider: written from the project's callers. */
package com.ralnoro.storage.valueprovider.workspace;

import com.ralnoro.storage.simplesqlmodel.WhereClause;

public interface ColumnValueProvider {
    WhereClause getWhereClause();

    void setWhereClause(Object p0);
}
