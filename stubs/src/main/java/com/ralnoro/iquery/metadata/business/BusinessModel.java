/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessModel: a business view of
   data (an information map) that data selections query. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.serverprop.ServerProperties;

import java.util.Locale;

public interface BusinessModel {
    /** The locale the model's data is compared and upper-cased in. */
    Locale getDataLocale();

    String getLabel();

    ReferenceInfo getReferenceInfo();

    /** The functions of the server that holds the model's data. */
    ServerProperties getServerProperties();
}
