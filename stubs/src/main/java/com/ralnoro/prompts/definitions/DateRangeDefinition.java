/* Stand-in for the platform's date range prompt (com.ralnoro.prompts.definitions.DateRangeDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.TimeRangeType;
import com.ralnoro.datatypes.TimeStampRangeType;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.util.DateTypes;

import java.util.Date;
import java.util.Locale;

/** The date attributes of {@link DateDefinition} for a range of dates. */
public class DateRangeDefinition extends BaseDefinitionRange implements DateRangeDefinitionInterface,
        DateRangeDefinitionV2Interface, DateRangeDefinitionV3Interface {

    public DateRangeDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("dateType", DateTypes.class, DateTypes.DATE, "Date type");
        declared.declare("min", Date.class, null, "Earliest date");
        declared.declare("max", Date.class, null, "Latest date");
        declared.declare("minMin", Date.class, null, "Earliest possible date");
        declared.declare("maxMax", Date.class, null, "Latest possible date");
        declared.declare("dateRelativity", String.class, null, "Relative dates");
    }

    @Override
    protected void configureAttribute(String key, Object value, Locale locale) {
        if (value != null && !(value instanceof Date) && DateDefinition.isDateAttribute(key)) {
            value = DateDefinition.toDate(DateDefinition.dataTypeOf(getDateType()), value, locale);
        }
        super.configureAttribute(key, value, locale);
    }

    public DataTypeInterface getPromptDataType() {
        switch (getDateType()) {
            case TIME:
                return TimeRangeType.DEFAULT_INSTANCE_TIME;
            case TIMESTAMP:
            case HOUR:
            case MINUTE:
                return TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP;
            case YEAR:
                return DateRangeType.DEFAULT_INSTANCE_YEAR;
            case QUARTER:
                return DateRangeType.DEFAULT_INSTANCE_QUARTER;
            case MONTH:
                return DateRangeType.DEFAULT_INSTANCE_MONTH;
            case WEEK:
                return DateRangeType.DEFAULT_INSTANCE_WEEK;
            default:
                return DateRangeType.DEFAULT_INSTANCE_DATE;
        }
    }

    public DateTypes getDateType() {
        Object type = attributes.get("dateType");
        return type instanceof DateTypes ? (DateTypes) type : DateTypes.DATE;
    }

    public Object getDateRelativity() {
        return attributes.get("dateRelativity");
    }

    public Date getMinMin() {
        return (Date) attributes.get("minMin");
    }

    public Date getMaxMax() {
        return (Date) attributes.get("maxMax");
    }

    public Object getMinimum() {
        Object minimum = attributes.get("min");
        return minimum != null ? minimum : getMinMin() != null ? getMinMin() : DateDefinition.minimumMinimum;
    }

    public Object getMaximum() {
        Object maximum = attributes.get("max");
        return maximum != null ? maximum : getMaxMax() != null ? getMaxMax() : DateDefinition.maximumMaximum;
    }
}
