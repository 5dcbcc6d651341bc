/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessModel: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.serverprop.ServerProperties;
import java.util.Locale;

public interface BusinessModel {
    Locale getDataLocale();

    Object getLabel();

    ReferenceInfo getReferenceInfo();

    ServerProperties getServerProperties();
}
