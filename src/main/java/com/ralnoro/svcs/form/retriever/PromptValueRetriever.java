package com.ralnoro.svcs.form.retriever;

import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;

import java.util.List;
import java.util.Locale;

/**
 * 
 * Interface for a generic PromptValue Retriever.
 */
public interface PromptValueRetriever {

    /**
     * Retrieve column items in the given range.
     * 
     * @param userLocale
     *            the user's locale
     * @param promptView
     *            the PromptView
     * @param context
     *            context information
     * @param index
     *            inclusive
     * @param count
     *            exclusive
     * @return a List of ColumnItems in the given range.
     * @throws ValueProviderException
     * @throws InvalidPromptValueException
     * @throws PromptValueNotFoundException
     */
    public List<ColumnValueItem> getValuesAsList(Locale userLocale,
            PromptViewInterface promptView, DynamicPromptValueContextInterface context,
            int index, int count) throws ValueProviderException, InvalidPromptValueException,
            PromptValueNotFoundException;

    /**
     * Search the datasource using the given SearchCriteria.
     * 
     * @param userLocale
     *            the user's locale
     * @param promptView
     *            the PromptView
     * @param context
     *            context information
     * @param sc
     *            the searchCriteria object
     * @param index
     *            inclusive
     * @param count
     *            exclusive
     * 
     * @return a List of ColumnItems matching the SearchCriteria in the given
     *         range.
     * @throws ValueProviderException
     * @throws InvalidPromptValueException
     * @throws PromptValueNotFoundException
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale userLocale,
            PromptViewInterface promptView, DynamicPromptValueContextInterface context,
            SearchCriteriaInterface sc, int index, int count) throws ValueProviderException,
            InvalidPromptValueException, PromptValueNotFoundException;

    /**
     * Search the datasource using the SearchHandler created from the MultiView
     * selections provideded by the user.
     * 
     * @param userLocale
     *            the user's locale
     * @param promptView
     *            the PromptView
     * @param context
     *            context information
     * @param search
     *            SearchInterface instance
     * @param index
     *            inclusive
     * @param count
     *            exclusive
     * 
     * @return a List of ColumnItems matching the SearchCriteria in the given
     *         range.
     * @throws ValueProviderException
     * @throws InvalidPromptValueException
     * @throws PromptValueNotFoundException
     */
    public List<ColumnValueItem> getMultiSearchValuesAsList(Locale userLocale,
            PromptViewInterface promptView, DynamicPromptValueContextInterface context,
            SearchInterface search, int index, int count) throws ValueProviderException,
            InvalidPromptValueException, PromptValueNotFoundException;

}
