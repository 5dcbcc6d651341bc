/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSelection: a query over an
   information map: result items, filters, query properties and prompt values. QueryConnector renders
   it to SQL and runs it. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.serverprop.ServerProperties;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.groups.PromptGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DataSelection {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String id = "DataSelection" + NEXT_ID.getAndIncrement();
    private final Object session = new Object();
    private final InformationMap businessModel;
    private PromptValuesInterface promptValues;
    private final List<Object> businessItems = new ArrayList<Object>();
    private final List<SelectedItem> selectedItems = new ArrayList<SelectedItem>();
    private final Map<BusinessQueryProperty, Object> queryProperties =
        new EnumMap<BusinessQueryProperty, Object>(BusinessQueryProperty.class);
    private List<FilterItem> filters = Collections.emptyList();

    DataSelection(InformationMap businessModel) {
        this.businessModel = businessModel;
    }

    /** Identifies the selection's result in QueryConnector.retrieveQueryResultMap. */
    public String getID() {
        return id;
    }

    /** The key under which a query connector keeps this selection's open results. */
    public Object getSession() {
        return session;
    }

    public InformationMap getBusinessModel() {
        return businessModel;
    }

    public Locale getDataLocale() {
        return businessModel.getDataLocale();
    }

    public ServerProperties getServerProperties() {
        return businessModel.getServerProperties();
    }

    /**
     * The objects of a type the selection can use: the map's (as InformationMap.getObjects gives
     * them), then the items added with addBusinessItem. The list is a new one.
     */
    public <T> List<T> getObjects(boolean recursive, Class<T> type) {
        List<T> objects = businessModel.getObjects(recursive, type);
        for (Object item : businessItems) {
            if (type.isInstance(item)) {
                objects.add(type.cast(item));
            }
        }
        return objects;
    }

    /** The values of the prompts the selection's conditions use; made with an empty prompt group on first use. */
    public PromptValuesInterface getPromptValues() {
        if (promptValues == null) {
            promptValues = new PromptValues(new PromptGroup());
        }
        return promptValues;
    }

    public DataItemReference newDataItemReference(DataItem dataItem) {
        return new DataItemReference(dataItem);
    }

    public RootDataItem newDataItem() {
        return new RootDataItem();
    }

    public FilterItem newFilterItem() {
        return new FilterItem();
    }

    public Prompt newPrompt() {
        return new Prompt();
    }

    /** Makes the item part of the selection (see getObjects). */
    public void addBusinessItem(DataItemReference item) {
        businessItems.add(item);
    }

    public void addBusinessItem(RootDataItem item) {
        businessItems.add(item);
    }

    public void addBusinessItem(FilterItem item) {
        businessItems.add(item);
    }

    public void addBusinessItem(Prompt item) {
        businessItems.add(item);
    }

    /**
     * Appends result columns, in list order: each element a DataItemReference or RootDataItem of
     * this selection (the caller's list is typed as data items); a data item of the map is
     * referenced first.
     *
     * @param role the items' role; COLUMN, the only one, makes them result columns
     */
    public void addResultItems(List<? extends Object> items, Role role) throws MetadataException {
        for (Object item : items) {
            if (item instanceof DataItem) {
                DataItemReference reference = newDataItemReference((DataItem) item);
                addBusinessItem(reference);
                item = reference;
            }
            if (!(item instanceof DataItemReference || item instanceof RootDataItem)) {
                throw new MetadataException("Not a result item: " + item);
            }
            selectedItems.add(new SelectedItem(item));
        }
    }

    /** The result columns, in order. */
    public List<SelectedItem> getSelectedItems() {
        return Collections.unmodifiableList(selectedItems);
    }

    /** The filters every result row meets, replacing earlier ones; null means none. */
    public void setFilters(List<FilterItem> filters) {
        this.filters = filters == null ? Collections.<FilterItem>emptyList() : new ArrayList<FilterItem>(filters);
    }

    public List<FilterItem> getFilters() {
        return Collections.unmodifiableList(filters);
    }

    /** Only a selection over a table can return distinct rows. */
    public boolean isActionSupported(BusinessQueryActionType action) {
        return action == BusinessQueryActionType.PROPERTY_RETURN_DISTINCT_VALUES && !businessModel.isOLAP();
    }

    public void setQueryProperty(BusinessQueryProperty property, Object value) {
        queryProperties.put(property, value);
    }

    public void setQueryProperty(BusinessQueryProperty property, boolean value) {
        queryProperties.put(property, Boolean.valueOf(value));
    }

    /** The property's value, or null when it was not set. */
    public Object getQueryProperty(BusinessQueryProperty property) {
        return queryProperties.get(property);
    }

    /** Forgets the selection's items, results and filters; a query connector closes its results. */
    public void dispose() {
        businessItems.clear();
        selectedItems.clear();
        filters = Collections.emptyList();
    }
}
