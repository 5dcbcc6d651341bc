/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSelection: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.serverprop.ServerProperties;
import com.ralnoro.prompts.PromptValuesInterface;
import java.util.List;
import java.util.Locale;

public interface DataSelection {
    void addBusinessItem(FilterItem p0);

    void addBusinessItem(DataItemReference p0);

    void addBusinessItem(Prompt p0);

    void addBusinessItem(RootDataItem p0);

    void addResultItems(List<DataItem> p0, Object p1);

    void dispose();

    BusinessModel getBusinessModel();

    Locale getDataLocale();

    String getID();

    List<DataItem> getObjects(boolean p0, Class<DataItem> p1);

    PromptValuesInterface getPromptValues();

    List getSelectedItems();

    ServerProperties getServerProperties();

    Object getSession();

    boolean isActionSupported(Object p0);

    RootDataItem newDataItem();

    DataItemReference newDataItemReference(DataItem p0);

    FilterItem newFilterItem();

    Prompt newPrompt();

    void setFilters(List<FilterItem> p0);

    void setQueryProperty(Object p0, Object p1);

    void setQueryProperty(Object p0, boolean p1);
}
