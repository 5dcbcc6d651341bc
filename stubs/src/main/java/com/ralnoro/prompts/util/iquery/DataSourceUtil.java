/* Stand-in for the platform type com.ralnoro.prompts.util.iquery.DataSourceUtil: written from the project's callers. */
package com.ralnoro.prompts.util.iquery;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.user.UserContextInterface;

public class DataSourceUtil {
    public static DataSourceInterface getDataSource(UserContextInterface p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
