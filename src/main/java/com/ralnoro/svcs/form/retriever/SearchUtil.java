/*
 * Builds a new copy of a dynamic value retriever's search in which right operands bound to a
 * prompt are replaced by that prompt's current value. The locale/user overload builds a context
 * and delegates to the Map overload. That overload copies the top-level operator and passes the
 * criteria list to cloneSearchCriteriaList, which builds new criteria objects one at a time.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.dto.FieldDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles searching in ValueRetriever
 *
 * @exclude
 */
public class SearchUtil {
	public static Search getCascadeCriteria(ValueRetrieverConfiguration vrc,
			PromptValuesInterface val, UserContextInterface ui, FieldDTO fdto,
			Locale cLocale) {

		return getCascadeCriteria(vrc, val, FormUtil.createContext(cLocale, ui), fdto, cLocale);
	}

	public static Search getCascadeCriteria(ValueRetrieverConfiguration vrc,
			PromptValuesInterface val, Map ctx, FieldDTO fdto,
			Locale cLocale) {

		// Returns null for a configuration that is not dynamic, or for a dynamic one without a
		// search, so callers must handle null.
		if (vrc instanceof DynamicValueRetrieverConfiguration) {
			// clone the search
			DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration)vrc;
			Search s = dvrc.getSearch();
			if (s != null) {
				Search newSearch = new Search();
				newSearch.setOperator(s.getOperator());
				newSearch.setSearchCriteriaList(cloneSearchCriteriaList(s.getSearchCriteriaList(), val, fdto, cLocale));
				return newSearch;
			}
		}
		return null;

	}
	private static List<QueryItemSearchCriteria> cloneSearchCriteriaList(
			List<QueryItemSearchCriteria> searchCriteriaList, PromptValuesInterface val, FieldDTO fdto, Locale cLocale) {

		// A null list yields null, and an empty list yields a new empty list.
		if (searchCriteriaList != null) {

			// create a cloned list
			List<QueryItemSearchCriteria> newList = new ArrayList<QueryItemSearchCriteria>();
			for (Iterator iterator = searchCriteriaList.iterator(); iterator
					.hasNext();) {
				QueryItemSearchCriteria queryItemSearchCriteria = (QueryItemSearchCriteria) iterator
						.next();

				// create a cloned QueryItemSearchCriteria
				QueryItemSearchCriteria newCriteria = new QueryItemSearchCriteria();
				newCriteria
						.setOperator(queryItemSearchCriteria
								.getOperator());
				newCriteria
						.setLeftExpression(queryItemSearchCriteria
								.getLeftExpression());
				// Only prompt-value operands are substituted; any other right expression is reused
				// by reference in the copy.
				if (queryItemSearchCriteria
						.getRightExpression() instanceof PromptValueOperand) {
					PromptDefinitionInterface p = ((PromptValueOperand) queryItemSearchCriteria
							.getRightExpression())
							.getPromptDefinition();
					// When the prompt has no value, the copy keeps no right expression, though the
					// prompt id may still be recorded below.
					if (val.isPromptValueAvailable(p)) {
						try {
							newCriteria.setRightExpression(
									FormUtil.getDTOForValue(val.getPromptValue(p),
											false, cLocale));

						} catch (PromptValueNotFoundException e) {
							// A failed lookup is printed and the criterion is still added, without
							// a right expression.
							e.printStackTrace();
						}
					}
					// The prompt id is recorded only when a field DTO is supplied.
					if (fdto != null && p != null) {
						newCriteria.setRightRefId(p
								.getPromptID());
					}
				} else {
					newCriteria
							.setRightExpression(queryItemSearchCriteria
									.getRightExpression());
				}
				newList.add(newCriteria);
			}
			return newList;
		}
		return null;

	}
}
