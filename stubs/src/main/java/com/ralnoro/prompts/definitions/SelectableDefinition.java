/* Stand-in base class of the prompt framework (com.ralnoro.prompts.definitions): a prompt whose values can be chosen from a value provider or value retriever configuration. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.vr.StaticValueRetrieverSupport;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.SupportedSpecialValuesInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds the attributes minValueCount, maxValueCount, selectionOrdered, allowUserValues, pageSize,
 * the special-value flags (allSupported, otherSupported, missingSupported,
 * missingHiddenIfSupported), valueProvider and valueRetrieverConfiguration. The options
 * "valueRetrieverClassName" = "StaticValueRetrieverSupport" and
 * "StaticValueRetrieverConfiguration.VALUE_COLUMN" (a column of values) give the prompt a static
 * value retriever configuration. The prompt depends on the prompts whose values the where clause
 * of its value provider, or the search of its value retriever configuration, uses.
 */
public abstract class SelectableDefinition extends PromptDefinition implements SelectableDefinitionInterface,
        ValueProviderDefinitionInterface, MutableValueProviderDefinitionInterface, ValueRetrieverDefinitionInterface,
        MutableValueRetrieverDefinitionInterface, AllowUserValuesInterface, SupportedSpecialValuesInterface {

    private static final String VALUE_COLUMN = "StaticValueRetrieverConfiguration.VALUE_COLUMN";

    protected SelectableDefinition() {
    }

    protected SelectableDefinition(String name) {
        super(name);
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("minValueCount", Integer.class, 0, "Minimum number of values");
        declared.declare("maxValueCount", Integer.class, 1, "Maximum number of values");
        declared.declare("selectionOrdered", Boolean.class, Boolean.FALSE, "Values are ordered");
        declared.declare("allowUserValues", Boolean.class, Boolean.TRUE, "User can type values");
        declared.declare("allSupported", Boolean.class, Boolean.FALSE, "Offers \"all values\"");
        declared.declare("otherSupported", Boolean.class, Boolean.FALSE, "Offers \"other\"");
        declared.declare("missingSupported", Boolean.class, Boolean.FALSE, "Offers the missing value");
        declared.declare("missingHiddenIfSupported", Boolean.class, Boolean.FALSE, "Hides the missing value");
        declared.declareHidden("pageSize", Integer.class, null);
        declared.declareHidden("valueProvider", Object.class, null);
        declared.declareHidden("valueRetrieverConfiguration", Object.class, null);
    }

    /** The data type of one value: a collection of the value type when the prompt takes several values. */
    public DataTypeInterface getPromptDataType() {
        DataTypeInterface valueType = getValueDataType();
        return getMaximumValueCount() == 1 ? valueType : new CollectionType(valueType);
    }

    /** The data type of each single value. */
    protected abstract DataTypeInterface getValueDataType();

    /** Required when the required flag is set or at least one value is needed. */
    @Override
    public boolean isRequired() {
        return super.isRequired() || getMinimumValueCount() > 0;
    }

    public int getMinimumValueCount() {
        return attributes.getInt("minValueCount");
    }

    public void setMinimumValueCount(int count) {
        attributes.set("minValueCount", count, null);
    }

    public int getMaximumValueCount() {
        return attributes.getInt("maxValueCount");
    }

    public int getSelectionType() {
        if (getMaximumValueCount() == 1) {
            return 300;
        }
        return attributes.getBoolean("selectionOrdered") ? 302 : 301;
    }

    public boolean isAllowUserValues() {
        return attributes.getBoolean("allowUserValues");
    }

    public void setAllowUserValues(boolean allowUserValues) {
        attributes.set("allowUserValues", allowUserValues, null);
    }

    public Object getPageSize() {
        return attributes.get("pageSize");
    }

    public SupportedSpecialValues getSupportedSpecialValues() {
        SupportedSpecialValues values = new SupportedSpecialValues();
        values.setAllSupported(attributes.getBoolean("allSupported"));
        values.setOtherSupported(attributes.getBoolean("otherSupported"));
        values.setMissingValuesSupported(attributes.getBoolean("missingSupported"));
        values.setMissingValuesHiddenIfSupported(attributes.getBoolean("missingHiddenIfSupported"));
        return values;
    }

    public void setSupportedSpecialValues(SupportedSpecialValues values) {
        attributes.set("allSupported", values.isAllSupported(), null);
        attributes.set("otherSupported", values.isOtherSupported(), null);
        attributes.set("missingSupported", values.isMissingValuesSupported(), null);
        attributes.set("missingHiddenIfSupported", values.isMissingValuesHiddenIfSupported(), null);
    }

    public ValueProviderInterface getValueProvider() {
        Object provider = attributes.get("valueProvider");
        return provider instanceof ValueProviderInterface ? (ValueProviderInterface) provider : null;
    }

    public void setValueProvider(ValueProviderInterface valueProvider) {
        attributes.set("valueProvider", valueProvider, null);
    }

    public ValueRetrieverConfiguration getValueRetrieverConfiguration() {
        Object configuration = attributes.get("valueRetrieverConfiguration");
        return configuration instanceof ValueRetrieverConfiguration ? (ValueRetrieverConfiguration) configuration : null;
    }

    public void setValueRetrieverConfiguration(ValueRetrieverConfiguration configuration) {
        attributes.set("valueRetrieverConfiguration", configuration, null);
    }

    @Override
    public void configureAttributes(Map options, Map context) {
        super.configureAttributes(options, context);
        if (options != null && StaticValueRetrieverSupport.class.getSimpleName().equals(options.get("valueRetrieverClassName"))
            && options.get(VALUE_COLUMN) != null) {
            setValueRetrieverConfiguration(StaticValueRetrieverSupport.newConfiguration(options.get(VALUE_COLUMN)));
        }
    }

    /** A minimum or maximum given as text is read with the value data type in the locale ("1,000"). */
    @Override
    protected void configureAttribute(String key, Object value, Locale locale) {
        if (("min".equals(key) || "max".equals(key)) && value instanceof String && attributes.isDeclared(key)) {
            try {
                Object converted = getValueDataType().coerceValue(value, locale);
                value = converted == null ? value : converted;
            } catch (RuntimeException e) {
                // left to the attribute's own conversion
            }
        }
        super.configureAttribute(key, value, locale);
    }

    @Override
    public Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, DynamicPromptValueContextInterface context) {
        List<PromptDefinitionInterface> sources = new ArrayList<PromptDefinitionInterface>();
        ValueProviderInterface provider = getValueProvider();
        WhereClause whereClause = null;
        if (provider instanceof ColumnValueProvider) {
            whereClause = ((ColumnValueProvider) provider).getWhereClause();
        } else if (provider instanceof RelationalDataItemValueProvider) {
            whereClause = ((RelationalDataItemValueProvider) provider).getWhereClause();
        }
        if (whereClause != null) {
            collectPromptOperands(whereClause.getCondition(), sources);
        }
        ValueRetrieverConfiguration configuration = getValueRetrieverConfiguration();
        if (configuration instanceof DynamicValueRetrieverConfiguration
            && ((DynamicValueRetrieverConfiguration) configuration).getSearch() != null) {
            for (QueryItemSearchCriteria criteria : ((DynamicValueRetrieverConfiguration) configuration).getSearch().getSearchCriteriaList()) {
                Object right = criteria.getRightExpression();
                if (right instanceof PromptValueOperand) {
                    addSource(((PromptValueOperand) right).getPromptDefinition(), sources);
                } else if (criteria.getRightRefId() != null && context != null) {
                    addSource(PromptUtil.findPromptDefinitionByID(context.getPromptValues(), criteria.getRightRefId()), sources);
                }
            }
        }
        for (PromptDefinitionInterface additional : getAdditionalCascadeDependencies()) {
            addSource(additional, sources);
        }
        return sources;
    }

    private void collectPromptOperands(Object operand, List<PromptDefinitionInterface> sources) {
        if (operand instanceof PromptValueOperand) {
            addSource(((PromptValueOperand) operand).getPromptDefinition(), sources);
        } else if (operand instanceof Expression) {
            for (Object child : ((Expression) operand).getOperands()) {
                collectPromptOperands(child, sources);
            }
        }
    }

    private void addSource(PromptDefinitionInterface source, List<PromptDefinitionInterface> sources) {
        if (source != null && source != this && !sources.contains(source)) {
            sources.add(source);
        }
    }
}
