/* Stand-in for the platform type com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider: base of the value providers reading a table column, optionally filtered. */
package com.ralnoro.storage.valueprovider.workspace;

import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

/** The where clause filtering the rows; prompt value operands in it make the prompt cascade. */
public abstract class ColumnValueProvider extends AbstractPersistence implements DynamicValueProviderInterface {

    private WhereClause whereClause;

    public WhereClause getWhereClause() {
        return whereClause;
    }

    /** A WhereClause, or null for no filter. */
    public void setWhereClause(Object whereClause) {
        this.whereClause = (WhereClause) whereClause;
    }
}
