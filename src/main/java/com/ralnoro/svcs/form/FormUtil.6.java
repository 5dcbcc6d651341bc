package com.ralnoro.svcs.form;
import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.HintPlacement;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.definitions.BaseDefinitionRange;
import com.ralnoro.prompts.definitions.BaseDefinitionRangeInterface;
import com.ralnoro.prompts.definitions.ColorDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface;
import com.ralnoro.prompts.definitions.DataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DateDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DateDefinitionV3Interface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionV3Interface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.FileSelectionInterface;
import com.ralnoro.prompts.definitions.FileUploadDefinitionInterface;
import com.ralnoro.prompts.definitions.FontDefinitionInterface;
import com.ralnoro.prompts.definitions.HintableDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.MetadataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.MetadataSourceDefinitionV2Interface;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.PromptDefinitionV3Interface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.StringRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionV2Interface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedBaseDefinitionRange;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinition;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupLayoutInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.prompts.uiconfig.TableUIConfiguration;
import com.ralnoro.prompts.uiconfig.TreeUIConfiguration;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.WSColumnDefinition;
import com.ralnoro.storage.vr.dto.WSValueRetrieverConfiguration;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.ValueDTO;
import com.ralnoro.svcs.form.retriever.SearchUtil;
import com.ralnoro.util.SupportedSpecialValuesInterface;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers that turn prompt definitions into FieldDTO objects for the form service. Every
 * step reads from the definition and writes only to the new DTO.
 */
public final class FormUtil {

    /**
     * Builds one FieldDTO from a prompt definition. The parent group supplies the grid layout,
     * modal choices and dependent prompts. The storage, which may be null, supplies the internal
     * id and the current values. The context supplies the version and whether localizations are
     * added. A null locale falls back to the JVM default.
     */
    public static FieldDTO newField(PromptDefinitionInterface source,
			PromptGroupInterface parent,
			PromptStorage promptStorage,
			Map context,
			Locale locale) {
        // The version is compared with 3.0 and 2.0 further down. It decides whether an empty
        // ValueDTO is sent and which retriever configuration classes are built.
        Double version = getVersion(context);
        FieldDTO prompt = new FieldDTO();
        // Created before anything else, because nearly every later step puts entries into this
        // map.
        prompt.constraints = new HashMap();
        // A locale is needed from here on, since locale.toString() is called when the modal choice
        // columns are built.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        if (promptStorage != null) {
            prompt.internalId = promptStorage.getId();
        }

        // Only V2 and later definitions carry a UI configuration. Once uiConfig is set here, the
        // automatic UI selection near the end is skipped, so a definition's own configuration
        // wins. The OLAP case is the one exception.
        if (source instanceof PromptDefinitionV2Interface) {
            prompt.uiConfig = ((PromptDefinitionV2Interface) source).getUIConfiguration();

            // A placement other than LEFT or ABOVE leaves labelPlacement null.
            if (((PromptDefinitionV2Interface) source).getLabelPlacement() == LabelPlacement.LEFT) {
                prompt.labelPlacement = "left";
            } else if (((PromptDefinitionV2Interface) source).getLabelPlacement() == LabelPlacement.ABOVE) {
                prompt.labelPlacement = "above";
            }

            prompt.infieldHint = ((PromptDefinitionV2Interface) source).getInlineHint(locale);
            if (shouldAddLocalizations(context)) {
                addLocalization(prompt, "infieldHint", ((PromptDefinitionV2Interface) source).getInlineHints());
            }

            prompt.displayDefaultValueAsBlank = ((PromptDefinitionV2Interface) source).isDisplayDefaultValueAsBlank();

            String customErrorMsg = ((PromptDefinitionV2Interface) source).getCustomErrorMessage(locale);
            // An empty message is treated the same as none, so the key is absent rather than
            // blank.
            if (customErrorMsg != null && !customErrorMsg.isEmpty()) {
                prompt.constraints.put("customErrorMessage", customErrorMsg);
            }
            if (shouldAddLocalizations(context)) {
                // The full set of localized messages is only read from these two concrete classes.
                // Other V2 implementations get only the message for the current locale.
                if (source instanceof PromptDefinition) {
                    addLocalization(prompt, "customErrorMessage", ((PromptDefinition) source).getCustomErrorMessages());
                } else if (source instanceof SharedPromptDefinition) {
                    addLocalization(prompt, "customErrorMessage", ((SharedPromptDefinition) source).getCustomErrorMessages());
                }
            }
            prompt.constraints.put("valueClearedForNonSelectedModalChoiceGroup",
            ((PromptDefinitionV2Interface) source).isValueClearedForNonSelectedModalChoiceGroup());

		/*
             * List of AttributeDependencies
             */
            List attributeDependencies = ((PromptDefinitionV2Interface) source).getDependentPromptsForAttributes();
            if (attributeDependencies != null) {
                if (attributeDependencies != null && !attributeDependencies.isEmpty()) {
                    ArrayList attributeDepList = new ArrayList();
                    Iterator iterator = attributeDependencies.iterator();
                    AttributeDependencyInterface attDep = null;
                    while (iterator.hasNext()) {
                        attDep = (AttributeDependencyInterface) iterator.next();
                        // Entries that are not AttributeDependency instances are skipped, so the
                        // list can be shorter than the source list.
                        if (attDep instanceof AttributeDependency) {
                            attributeDepList.add(newAttributeDependencyDTO((AttributeDependency) attDep, locale));
                        }
                    }
                    prompt.constraints.put("attributeDependencies", attributeDepList);
                }
            }

		/*
            * List of scripts
            */
            Collection scripts = ((PromptDefinitionV2Interface) source).getScripts();
            if (scripts != null) {
                if (scripts != null && !scripts.isEmpty()) {
                    ArrayList scriptsList = new ArrayList();
                    Iterator iterator = scripts.iterator();
                    ScriptHolder scriptHolder = null;
                    while (iterator.hasNext()) {
                        // Each element must be a ScriptHolder, or the cast throws
                        // ClassCastException.
                        scriptHolder = (ScriptHolder) iterator.next();
                        scriptsList.add(newScriptHolderDTO(scriptHolder));
                    }

                    prompt.constraints.put("scripts", scriptsList);
                }
            }
            /*
		 * Hint placement and prompt help
             */
            if (source instanceof PromptDefinitionV3Interface) {
                // A placement other than BOTTOM or RIGHT leaves hintPlacement null.
                if (((PromptDefinitionV3Interface) source).getHintPlacement() == HintPlacement.BOTTOM) {
                    prompt.hintPlacement = "bottom";
                } else if (((PromptDefinitionV3Interface) source).getHintPlacement() == HintPlacement.RIGHT) {
                    prompt.hintPlacement = "right";

                }
                PromptHelp promptHelp = ((PromptDefinitionV3Interface) source).getPromptHelp();
                setHelpOnFieldDTO(prompt, promptHelp, locale);
            }
        }
        if (parent instanceof PromptGroupV2Interface) {
            if (((PromptGroupV2Interface) parent).getPromptGroupLayout() != null) {

                PromptGroupLayoutInterface layout = ((PromptGroupV2Interface) parent).getPromptGroupLayout();
                if (layout instanceof PromptGroupGridLayout) {
                    PromptGroupGridLayout gridLayout = (PromptGroupGridLayout) layout;

                    // Width and height come only from grid layout info for this exact definition.
                    // Without it they stay unset and may be defaulted later.
                    if (gridLayout.containsLayoutInfoFor(source)) {
                        PromptGroupGridLayoutInfo info = gridLayout.getLayoutInfoFor(source);
                        com.ralnoro.svcs.form.dto.GridLayoutInfoDTO infoDTO = new com.ralnoro.svcs.form.dto.GridLayoutInfoDTO();
                        infoDTO.rowSpan = info.getRowSpan();
                        infoDTO.columnSpan = info.getColumnSpan();
                        prompt.width = info.getWidth();
                        prompt.height = info.getHeight();
                        prompt.layoutInfo = infoDTO;
                    }
                }
            }
        }
        // The same wrap flag is used for both the default value and the current value.
        boolean wrap = false;
        if (source.isDefaultValueSet()) {
            prompt.defaultValue = newValueDTO(source.getDefaultValue(), wrap, locale);
        }

        prompt.editable = !source.isFixed();
        prompt.visible = !source.isHidden();
        if (source.getMacroVariableBaseName() != null) {
            prompt.constraints.put("macroVarBaseName", source.getMacroVariableBaseName());
        }
        if (source.getMacroVariableOutputLevel() != 1) {
            if (source.getMacroVariableOutputLevel() == 2) {
                prompt.constraints.put("macroVarOutputLevel", "OUTPUT_LEVEL_DETAILS");
            } else if (source.getMacroVariableOutputLevel() == 1) {
                prompt.constraints.put("macroVarOutputLevel", "OUTPUT_LEVEL_NO_DETAILS");
            }
        }

        if (source instanceof MacroVariableListOptionInterface) {
            if (((MacroVariableListOptionInterface) source).getMacroVariableListDelimiter() != null) {
                prompt.constraints.put("macroVarListDelimiter", ((MacroVariableListOptionInterface) source).getMacroVariableListDelimiter());
            }
            if (((MacroVariableListOptionInterface) source).getMacroVariableQuote() != null) {
                prompt.constraints.put("macroVarListQuote", ((MacroVariableListOptionInterface) source).getMacroVariableQuote());
            }
            if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() != 2) {
                if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() == 1) {
                    prompt.constraints.put("macroVarListFormat", "LIST_FORMAT_SHORT");
                } else if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() == 2) {
                    prompt.constraints.put("macroVarListFormat", "LIST_FORMAT_PRE92_STORED_PROCESS");
                } else {
                    /*
					 * We don't know what it is but continue on anyway
                     */
                    prompt.constraints.put("macroVarListFormat", ((MacroVariableListOptionInterface) source).getMacroVariableListFormat());
                }
            }
        }

        // This name is turned into prompt.type below. It must contain "Definition".
        String defintionType = source.getDefinitionElementName();

        // Modal group definitions are reported as text fields with a modalType flag. This must
        // come before the type is derived at the substring call.
        if (source instanceof ModalGroupDefinition) {
            defintionType = "TextDefinition";
            prompt.constraints.put("modalType", Boolean.valueOf(true));
        }
        if (source instanceof SharedPromptDefinitionInterface) {
            // Drops a six-character prefix from shared definition names, so the same "Definition"
            // cut below applies to shared and non-shared names alike.
            defintionType = defintionType.substring(6);
            addSharedInformation(prompt, ((SharedPromptDefinitionInterface) source).getSharedPromptLocation(), FormUtil.getUserContext(context));

        }

        // Keeps the text before "Definition", so "TextDefinition" gives "Text". If the name has no
        // "Definition", indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        prompt.type = defintionType.substring(0, defintionType.indexOf("Definition"));

        prompt.description = source.getPromptDescription(locale);
        if (shouldAddLocalizations(context)) {
            addLocalization(prompt, "description", source.getPromptDescriptions());
        }

        prompt.id = source.getPromptID();
        prompt.label = source.getPromptLabel(locale);
        if (shouldAddLocalizations(context)) {
            addLocalization(prompt, "label", source.getPromptLabels());
        }
        prompt.name = source.getPromptName();
        prompt.required = source.isRequired();

        // Always present, unlike most constraints, which are only added when they differ from a
        // default.
        prompt.constraints.put("stickyDefault", source.isStickyDefaultAllowed());
        // For V2 definitions the V2 hint is used even if the definition also implements
        // HintableDefinitionInterface.
        if (source instanceof PromptDefinitionV2Interface) {
            prompt.hint = ((PromptDefinitionV2Interface) source).getHint(locale);
            if (shouldAddLocalizations(context)) {

                addLocalization(prompt, "hint", ((PromptDefinitionV2Interface) source).getHints());
            }
        } else if (source instanceof HintableDefinitionInterface) {
            prompt.hint = ((HintableDefinitionInterface) source).getHint(locale);
            if (shouldAddLocalizations(context)) {
                addLocalization(prompt, "hint", ((HintableDefinitionInterface) source).getHints());
            }
        }
        if (source.getUserInfo() != null) {
            com.ralnoro.util.UserInfoInterface userInfo = source.getUserInfo();
            List<String> keys = userInfo.getKeys();
            // A null or empty key list leaves prompt.userInfo unset rather than an empty map.
            if (keys != null && !keys.isEmpty()) {
                Map dtoUserInfo = new HashMap();
                for (String string : keys) {
                    dtoUserInfo.put(string, userInfo.get(string));
                }
                prompt.userInfo = dtoUserInfo;
            }
        }

        // Dependent prompts are looked up through PromptValues built from the parent group, so
        // only prompts reachable from that group are found.
        Collection<PromptDefinitionInterface> dependentPrompts = getDependentPrompts(source, new PromptValues(parent), locale);

        // Without storage the field is always enabled. With storage it is enabled only if every
        // dependent prompt already has a value. A failure while loading a value provider below can
        // replace this result.
        prompt.enabled = true;
        if (promptStorage != null) {
            prompt.enabled = isAllValuesSet(dependentPrompts, promptStorage.promptValues);
        }
        if (!dependentPrompts.isEmpty()) {
            ArrayList<String> dependentIds = new ArrayList<String>();
            for (PromptDefinitionInterface pdi : dependentPrompts) {
                dependentIds.add(pdi.getPromptID());
            }
            prompt.dependentFieldIds = dependentIds;
        }
        // Also used when the UI is chosen: user-entered values force a combo box instead of a
        // table for single selection.
        boolean allowUserValues = false;

        if (source instanceof AllowUserValuesInterface) {
            allowUserValues = ((AllowUserValuesInterface) source).isAllowUserValues();
            prompt.constraints.put("allowUserValues", allowUserValues);
        }

        boolean multiSelect = false;
        // Types 301 and 302 both mean multiple selection. Any other value, including an unset one,
        // maps to single selection (0). multiSelect later picks a dual selector or tree UI.
        if (source instanceof SelectableDefinitionInterface) {
            SelectableDefinitionInterface sdi = (SelectableDefinitionInterface) source;
            switch (sdi.getSelectionType()) {
                case 301:
                    prompt.selectionType = 1;
                    multiSelect = true;
                    break;
                case 302:
                    prompt.selectionType = 2;
                    multiSelect = true;
                    break;
                default:
                    prompt.selectionType = 0;  // Default to single if nothing is specified
            }
            // A maximum of 1 is not sent. Any other value, including 0 or negative, is sent as is.
            if (sdi.getMaximumValueCount() != 1) {
                prompt.constraints.put("maxValueCount", sdi.getMaximumValueCount());
            }

        }

        // Date definitions are checked first, so a definition that also matches a later branch
        // gets only the date constraints.
        if (source instanceof DateDefinitionInterface) {
            prompt.constraints.put("dateType", ((DateDefinitionInterface) source).getDateType().toString());
            if (source instanceof DateDefinitionV2Interface) {
                prompt.constraints.put("dateRelativity", ((DateDefinitionV2Interface) source).getDateRelativity());
            }
            if (source instanceof DateDefinitionV3Interface) {
                // Minimum
                java.util.Date defaultMinValue = ((DateDefinitionV3Interface) source).getMinMin();
                // When the definition has no own lower bound, the library-wide minimum is used as
                // the comparison value and no dateMinimumMinimum is sent. getMinimum() must not be
                // null here, since equals is called on it.
                if (defaultMinValue == null) {
                    defaultMinValue = DateDefinition.minimumMinimum;
                } else {
                    prompt.constraints.put("dateMinimumMinimum", newValueDTO(defaultMinValue, false, locale));
                }
                // min is sent only when it differs from the effective lower bound, so an
                // unrestricted date sends no min.
                if (!((DateDefinitionV3Interface) source).getMinimum().equals(defaultMinValue)) {
                    prompt.constraints.put("min", newValueDTO(((DateDefinitionInterface) source).getMinimum(), false, locale));
                }
                // Maximum
                java.util.Date defaultMaxValue = ((DateDefinitionV3Interface) source).getMaxMax();
                // Same rule as the minimum: a null getMaxMax() falls back to the library-wide
                // maximum and sends no dateMaximumMaximum.
                if (defaultMaxValue == null) {
                    defaultMaxValue = DateDefinition.maximumMaximum;
                } else {
                    prompt.constraints.put("dateMaximumMaximum", newValueDTO(defaultMaxValue, false, locale));
                }
                if (!((DateDefinitionV3Interface) source).getMaximum().equals(defaultMaxValue)) {
                    prompt.constraints.put("max", newValueDTO(((DateDefinitionInterface) source).getMaximum(), false, locale));
                }

            } else {
                // Pre-V3 dates compare only with the library-wide bounds.
                if (!((DateDefinitionInterface) source).getMinimum().equals(DateDefinition.minimumMinimum)) {
                    prompt.constraints.put("min", newValueDTO(((DateDefinitionInterface) source).getMinimum(), false, locale));
                }
                if (!((DateDefinitionInterface) source).getMaximum().equals(DateDefinition.maximumMaximum)) {
                    prompt.constraints.put("max", newValueDTO(((DateDefinitionInterface) source).getMaximum(), false, locale));
                }
            }
        } else if (source instanceof IntegerDefinitionInterface) {
            // Integer.MIN_VALUE and Integer.MAX_VALUE mean no bound and are left out.
            if (((IntegerDefinitionInterface) source).getMinimum() != Integer.MIN_VALUE) {
                prompt.constraints.put("min", ((IntegerDefinitionInterface) source).getMinimum());
            }
            if (((IntegerDefinitionInterface) source).getMaximum() != Integer.MAX_VALUE) {
                prompt.constraints.put("max", ((IntegerDefinitionInterface) source).getMaximum());
            }
        } else if (source instanceof DoubleDefinitionInterface) {
            // -Double.MAX_VALUE is the lowest finite double and means no lower bound.
            // Double.MIN_VALUE is the smallest positive double, so it cannot take this role.
            if (((DoubleDefinitionInterface) source).getMinimum() != -Double.MAX_VALUE) {
                prompt.constraints.put("min", ((DoubleDefinitionInterface) source).getMinimum());
            }
            if (((DoubleDefinitionInterface) source).getMaximum() != Double.MAX_VALUE) {
                prompt.constraints.put("max", ((DoubleDefinitionInterface) source).getMaximum());
            }
            // Decimal place limits are always sent, with no default check.
            prompt.constraints.put("maxDecimalPlaces", ((DoubleDefinitionInterface) source).getMaximumDecimalPlaces());
            prompt.constraints.put("minDecimalPlaces", ((DoubleDefinitionInterface) source).getMinimumDecimalPlaces());
        } else if (source instanceof ColorDefinitionV2Interface) {
            ColorDefinitionV2Interface colorDefinition = (ColorDefinitionV2Interface) source;
            if (colorDefinition.getDefaultColorProvider() != null) {
            }
            if (colorDefinition.getColorProvider() != null) {
            }
        } else if (source instanceof BaseDefinitionRangeInterface) {

            prompt.constraints.put("minLabel", ((BaseDefinitionRangeInterface) source)
                    .getMinLabel(locale));
            prompt.constraints.put("maxLabel", ((BaseDefinitionRangeInterface) source)
                    .getMaxLabel(locale));
            if (shouldAddLocalizations(context)) {
                if (source instanceof BaseDefinitionRange) {
                    addLocalization(prompt, "minLabel", ((BaseDefinitionRange) source)
                            .getMinLabels());
                    addLocalization(prompt, "maxLabel", ((BaseDefinitionRange) source)
                            .getMaxLabels());
                } else if (source instanceof SharedBaseDefinitionRange) {
                    addLocalization(prompt, "minLabel", ((SharedBaseDefinitionRange) source)
                            .getMinLabels());
                    addLocalization(prompt, "maxLabel", ((SharedBaseDefinitionRange) source). //NOPMD
                            getMaxLabels());
                }
            }
            if (source instanceof IntegerRangeDefinitionInterface) {

                if (((IntegerRangeDefinitionInterface) source).getMinimum() != Integer.MIN_VALUE) {
                    prompt.constraints.put("min", ((IntegerRangeDefinitionInterface) source).getMinimum());
                }
                if (((IntegerRangeDefinitionInterface) source).getMaximum() != Integer.MAX_VALUE) {
                    prompt.constraints.put("max", ((IntegerRangeDefinitionInterface) source).getMaximum());
                }
            } else if (source instanceof DoubleRangeDefinitionInterface) {
                if (((DoubleRangeDefinitionInterface) source).getMinimum() != -Double.MAX_VALUE) {
                    prompt.constraints.put("min", ((DoubleRangeDefinitionInterface) source).getMinimum());
                }
                if (((DoubleRangeDefinitionInterface) source).getMaximum() != Double.MAX_VALUE) {
                    prompt.constraints.put("max", ((DoubleRangeDefinitionInterface) source).getMaximum());
                }
                prompt.constraints.put("maxDecimalPlaces", ((DoubleRangeDefinitionInterface) source).getMaximumDecimalPlaces());
                prompt.constraints.put("minDecimalPlaces", ((DoubleRangeDefinitionInterface) source).getMinimumDecimalPlaces());
            } else if (source instanceof StringRangeDefinitionInterface) {
                StringRangeDefinitionInterface stringRangeDefinition = (StringRangeDefinitionInterface) source;

                // A negative length means not set. Zero is a real limit and is sent.
                if (stringRangeDefinition.getMaximumLength() >= 0) {
                    prompt.constraints.put("maxLength", stringRangeDefinition.getMaximumLength());
                }
                if (stringRangeDefinition.getMinimumLength() >= 0) {
                    prompt.constraints.put("minLength", stringRangeDefinition.getMinimumLength());
                }

                if (stringRangeDefinition.getMinimum() != null) {
                    prompt.constraints.put("min", stringRangeDefinition.getMinimum());
                }
                if (stringRangeDefinition.getMaximum() != null) {
                    prompt.constraints.put("max", stringRangeDefinition.getMaximum());
                }

            } else if (source instanceof DateRangeDefinitionInterface) {
                prompt.constraints.put("dateType", ((DateRangeDefinitionInterface) source).getDateType().toString());
                if (source instanceof DateRangeDefinitionV2Interface) {
                    prompt.constraints.put("dateRelativity", ((DateRangeDefinitionV2Interface) source).getDateRelativity());
                }
                if (source instanceof DateRangeDefinitionV3Interface) {
                    // Minimum
                    java.util.Date defaultMinValue = ((DateRangeDefinitionV3Interface) source).getMinMin();
                    if (defaultMinValue == null) {
                        defaultMinValue = DateDefinition.minimumMinimum;
                    } else {
                        prompt.constraints.put("dateMinimumMinimum", newValueDTO(defaultMinValue, false, locale));
                    }
                    if (!((DateRangeDefinitionV3Interface) source).getMinimum().equals(defaultMinValue)) {
                        prompt.constraints.put("min", newValueDTO(((DateRangeDefinitionInterface) source).getMinimum(), false, locale));
                    }
                    // Maximum
                    java.util.Date defaultMaxValue = ((DateRangeDefinitionV3Interface) source).getMaxMax();
                    if (defaultMaxValue == null) {
                        defaultMaxValue = DateDefinition.maximumMaximum;
                    } else {
                        prompt.constraints.put("dateMaximumMaximum", newValueDTO(defaultMaxValue, false, locale));
                    }
                    if (!((DateRangeDefinitionV3Interface) source).getMaximum().equals(defaultMaxValue)) {
                        prompt.constraints.put("max", newValueDTO(((DateRangeDefinitionInterface) source).getMaximum(), false, locale));
                    }
                } else {
                    if (!((DateRangeDefinitionInterface) source).getMinimum().equals(DateDefinition.minimumMinimum)) {
                        prompt.constraints.put("min", newValueDTO(((DateRangeDefinitionInterface) source).getMinimum(), false, locale));
                    }
                    if (!((DateRangeDefinitionInterface) source).getMaximum().equals(DateDefinition.maximumMaximum)) {
                        prompt.constraints.put("max", newValueDTO(((DateRangeDefinitionInterface) source).getMaximum(), false, locale));
                    }
                }
            }
        } else if (source instanceof TextDefinitionInterface) {
            TextDefinitionInterface textDefinition = (TextDefinitionInterface) source;
            // Masking is only looked at for single-line text, so a multi-line field never gets
            // masked or maskedTextEncoding.
            if (textDefinition.isAllowMultipleLines()) {
                prompt.constraints.put("multiLine", Boolean.TRUE);
                // A negative value means not set and is left out. The same applies to the length
                // limits below.
                if (textDefinition.getDisplayedLines() >= 0) {
                    prompt.constraints.put("displayedLines", textDefinition.getDisplayedLines());
                }
                if (textDefinition.getMaximumLines() >= 0) {
                    prompt.constraints.put("maxLines", textDefinition.getMaximumLines());
                }
            } else if (textDefinition.isMasked()) {
                prompt.constraints.put("masked", Boolean.TRUE);
                prompt.constraints.put("maskedTextEncoding", textDefinition
                        .getMaskedTextEncoding());
            }
            if (textDefinition.getMaximumLength() >= 0) {
                prompt.constraints.put("maxLength", textDefinition.getMaximumLength());
            }
            if (textDefinition.getMinimumLength() >= 0) {
                prompt.constraints.put("minLength", textDefinition.getMinimumLength());
            }

            // Null or empty transform lists are left out.
            if (textDefinition.getValueTransforms() != null && !textDefinition.getValueTransforms().isEmpty()) {
                prompt.constraints.put("valueTransforms", textDefinition.getValueTransforms());
            }

            if (textDefinition instanceof TextDefinitionV2Interface) {
                List<String> patterns = ((TextDefinitionV2Interface) textDefinition).getInputPatternsAsText(locale);
                if (patterns != null && !patterns.isEmpty()) {
                    prompt.constraints.put("inputPatterns", ((TextDefinitionV2Interface) textDefinition).getInputPatternsAsText(locale));
                }
                if (shouldAddLocalizations(context)) {
                    // Uses the plural helper because the patterns for each locale are a list, not
                    // a single string.
                    addLocalizations(prompt, "inputPatterns", ((TextDefinitionV2Interface) textDefinition).getInputPatterns());
                }
            }
        } else if (source instanceof MetadataSourceDefinitionInterface) {
            List<String> types = ((MetadataSourceDefinitionInterface) source).getAllowedMetadataSourceTypes();
            if (types != null && !types.isEmpty()) {
                prompt.constraints.put("allowedMetadataSourceTypes", types);
            }
            if (source instanceof MetadataSourceDefinitionV2Interface) {
                // Mode 2 gives filesOnly false. Every other mode gives true.
                if (((MetadataSourceDefinitionV2Interface) source).getFileSelectionMode() == 2) {
                    prompt.constraints.put("filesOnly", false);
                } else {
                    prompt.constraints.put("filesOnly", true);
                }
                if (((MetadataSourceDefinitionV2Interface) source).getBaseSelectionPath() != null) {
                    prompt.constraints.put("baseSelectionPath", ((MetadataSourceDefinitionV2Interface) source).getBaseSelectionPath());
                }
                if (((MetadataSourceDefinitionV2Interface) source).getStartingSelectionPath() != null) {
                    prompt.constraints.put("startingSelectionPath", ((MetadataSourceDefinitionV2Interface) source).getStartingSelectionPath());
                }
            }
        } else if (source instanceof DataSourceDefinitionInterface) {
            long types = ((DataSourceDefinitionInterface) source).getAllowedDataSourceTypes();
            // -1 means no restriction and is left out. Other values are sent as decimal strings,
            // so 12 is sent as "12".
            if (types != -1) {
                prompt.constraints.put("allowedDataSourceTypes", Long.toString(types));
            }
        } else if (source instanceof DataSourceColumnDefinitionInterface) {
            long types = ((DataSourceColumnDefinitionInterface) source).getAllowedDataSourceTypes();
            if (types != -1) {
                prompt.constraints.put("allowedDataSourceTypes", Long.toString(types));
            }
            types = ((DataSourceColumnDefinitionInterface) source).getAllowedColumnTypes();
            if (types != -1) {
                prompt.constraints.put("allowedColumnTypes", Long.toString(types));
            }
            List dataSources = ((DataSourceColumnDefinitionInterface) source).getDataSources();
            if (dataSources != null && !dataSources.isEmpty()) {
                prompt.constraints.put("dataSources", dataSources);
            }
            prompt.constraints.put("allowMultipleDataSources", ((DataSourceColumnDefinitionInterface) source).isAllowMultipleDataSources());
        } else if (source instanceof FileSelectionInterface) {
            int fileSelectionMode = ((FileSelectionInterface) source).getFileSelectionMode();
            String serverName = ((FileSelectionInterface) source).getLogicalServerName();
            List fileTypes = ((FileSelectionInterface) source).getFileTypes();
            // File types and the server name are put even when null.
            prompt.constraints.put("fileTypes", fileTypes);
            prompt.constraints.put("logicalServerName", serverName);
            if (fileSelectionMode == 2) {
                prompt.constraints.put("filesOnly", false);
            } else {
                prompt.constraints.put("filesOnly", true);
            }
        } else if (source instanceof FontDefinitionInterface) {
            FontDefinitionInterface fontDef = (FontDefinitionInterface) source;
            String fontType = "";
            // An unmatched font prompt type is sent as an empty string.
            if (fontDef.getFontPromptType() == 3) {
                fontType = "all";
            } else if (fontDef.getFontPromptType() == 1) {
                fontType = "fontFamily";
            } else if (fontDef.getFontPromptType() == 2) {
                fontType = "fontFamilyAndSize";
            }
            prompt.constraints.put("fontPromptType", fontType);
            prompt.constraints.put("maxFontSize", fontDef.getMaximumFontSize());
            prompt.constraints.put("minFontSize", fontDef.getMinimumFontSize());
        } else if (source instanceof FileUploadDefinitionInterface) {
            FileUploadDefinitionInterface fileUploadDef = (FileUploadDefinitionInterface) source;
            prompt.constraints.put("logicalServer", fileUploadDef.getLogicalServerName());
            // Any mode other than 102 or 103 is sent as "Single".
            switch (fileUploadDef.getFileSelectionMode()) {
                case 102:
                    prompt.constraints.put("fileSelectionMode", "Multiple");
                    break;
                case 103:
                    prompt.constraints.put("fileSelectionMode", "Ordered-Multiple");
                    break;
                default:
                    prompt.constraints.put("fileSelectionMode", "Single");
            }
            if (fileUploadDef.getBasePathToUpload() != null) {
                prompt.constraints.put("basePathToUpload", fileUploadDef.getBasePathToUpload());
            }
            prompt.constraints.put("fileTypes", fileUploadDef.getFileTypes());
        }

        // supported special value stuff

        if (source instanceof SupportedSpecialValuesInterface) {
            SupportedSpecialValuesInterface ssvi = (SupportedSpecialValuesInterface) source;
            // Only true flags are added. An absent key means not supported.
            // getSupportedSpecialValues() must not be null.
            if (ssvi.getSupportedSpecialValues().isAllSupported()) {
                prompt.constraints.put("allSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isOtherSupported()) {
                prompt.constraints.put("otherSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isMissingValuesSupported()) {
                prompt.constraints.put("missingSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isMissingValuesHiddenIfSupported()) {
                prompt.constraints.put("missingHiddenIfSupported", Boolean.TRUE);
            }
        }



        // value

        if (promptStorage != null && promptStorage.promptValues != null && promptStorage.promptValues.isPromptValueSet(source)) {
            try {
                prompt.value = newValueDTO(promptStorage.promptValues.getPossiblyAnnotatedPromptValue(source), wrap, locale);
                if (prompt.value == null) {
                    if (version >= 3.0) {
                        //We need to pass an empty ValueDTO to distinguish when the user intentionally 
                        //selects nothing vs. simply not knowing if a selection has occurred
                        ValueDTO nullValue = new ValueDTO(null);
                        prompt.value = nullValue;
                    }
                }
            } catch (PromptValueNotFoundException pvnfe) {
                pvnfe.printStackTrace();
            }
        }

        // handle Modal choices

        if (source instanceof ModalGroupDefinition) {
            // Choices are built only when the parent really is a modal group, since the choice
            // groups are looked up from it.
            if (parent instanceof ModalGroupInterface) {
                ModalGroupInterface modal = (ModalGroupInterface) parent;
                ModalGroupDefinition modalDef = (ModalGroupDefinition) source;
                List groups = modalDef.getModalChoiceGroups(modal);
                if (groups != null && !groups.isEmpty()) {
                    // Version 2.0 and later use the vr.dto classes. Older versions use the
                    // retriever classes with string-typed values. Both paths skip hidden choice
                    // groups.
                    if (version >= 2.0) {
                        StaticValueRetrieverConfiguration svrc = new StaticValueRetrieverConfiguration();
                        svrc.setDynamicSource(false);

                        List valueData = new ArrayList();
                        List labelData = new ArrayList();

                        Iterator i = groups.iterator();
                        while (i.hasNext()) {
                            ModalChoiceGroupInterface choiceGroup = (ModalChoiceGroupInterface) i.next();
                            if (!choiceGroup.isPromptGroupHidden()) {
                                // Values and labels are added together, so row i of the value
                                // column matches row i of the label column.
                                valueData.add(choiceGroup.getValue());
                                String ll = choiceGroup.getPromptGroupLabel(locale);
                                labelData.add(ll);
                            }
                        }

                        ColumnValueItem valueColumn = new ColumnValueItem();
                        // Only this path types the value column from the definition. The older
                        // path always uses STRING.
                        valueColumn.setDataType(convertPromptToValueDataType2(source));
                        valueColumn.setLocale(locale.toString());
                        valueColumn.setName("value");
                        valueColumn.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
                        valueColumn.setRowData(valueData);
                        svrc.setValueColumn(valueColumn);

                        ColumnValueItem labelColumn = new ColumnValueItem();
                        labelColumn.setDataType(ValueDataTypeEnum.STRING);
                        labelColumn.setLocale(locale.toString());
                        labelColumn.setName("label");
                        labelColumn.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
                        labelColumn.setRowData(labelData);

                        java.util.List<ColumnValueItem> labels = new ArrayList<ColumnValueItem>();
                        labels.add(labelColumn);
                        svrc.setAllLabels(labels);
                        prompt.dataProvider = svrc;
                    } else {
                        List valueData = new ArrayList();
                        List labelData = new ArrayList();

                        com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration svrc = new com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration();

                        Iterator i = groups.iterator();
                        while (i.hasNext()) {
                            ModalChoiceGroupInterface choiceGroup = (ModalChoiceGroupInterface) i.next();
                            if (!choiceGroup.isPromptGroupHidden()) {
                                valueData.add(choiceGroup.getValue());
                                String ll = choiceGroup.getPromptGroupLabel(locale);
                                labelData.add(ll);
                            }
                        }

                        com.ralnoro.storage.retriever.dto.ColumnValueItem valueColumn = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
                        valueColumn.setDataType(ValueDataType.STRING);
                        valueColumn.setLocale(locale.toString());
                        valueColumn.setName("value");
                        valueColumn.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
                        valueColumn.setRowData(valueData);
                        svrc.setValueColumn(valueColumn);

                        com.ralnoro.storage.retriever.dto.ColumnValueItem labelColumn = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
                        labelColumn.setDataType(ValueDataType.STRING);
                        labelColumn.setLocale(locale.toString());
                        labelColumn.setName("label");
                        labelColumn.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
                        labelColumn.setRowData(labelData);
                        java.util.List<com.ralnoro.storage.retriever.dto.ColumnValueItem> labelColumns = new ArrayList<com.ralnoro.storage.retriever.dto.ColumnValueItem>();
                        labelColumns.add(labelColumn);

                        svrc.setAllLabels(labelColumns);
                        prompt.dataProvider = svrc;
                    }
                }
            }
        }

        // userInfo
        if (source.getUserInfo() != null) {

            com.ralnoro.util.UserInfoInterface userInfo = source.getUserInfo();
            List<String> keys = userInfo.getKeys();
            if (keys != null && !keys.isEmpty()) {
                prompt.userInfo = new HashMap();
                for (String string : keys) {
                    prompt.userInfo.put(string, userInfo.get(string));
                }
            }
        }

        // value providers
        boolean valueDisplayed = false;
        // A definition without a value provider gets no pageSize and no data provider from this
        // block.
        if (source instanceof ValueProviderDefinitionInterface) {
            ValueProviderInterface vp = ((ValueProviderDefinitionInterface) source).getValueProvider();
            if (vp != null) {
                prompt.constraints.put("pageSize", ((ValueProviderDefinitionInterface) source).getPageSize()); // Get pageSize from the definition
                // Read before the configuration is converted, so it is kept even if the conversion
                // throws. It decides below whether the value column is shown.
                valueDisplayed = vp.isValueDisplayed();
                if (version >= 2.0) {
                    try {
                        ValueRetrieverConfiguration vrc = convertValueProviderToValueRetrieverConfiguration2((ValueProviderDefinitionInterface) source, context, locale);
                        if (vrc != null) {
                            prompt.dataProvider = vrc;
                        }
                        addStaticLabelLocalizations(prompt, (ValueProviderDefinitionInterface) source, locale, context);
                        // Without storage, null values are passed, so the cascade criteria are
                        // built without current selections.
                        Search cc = getCascadeCriteria2(vp, getDataSource2((ValueProviderDefinitionInterface) source, context, locale), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                        if (cc != null) {
                            prompt.cascadeCriteria = cc;
                        }
                    } catch (Exception e) {
                        if (source instanceof AllowUserValuesInterface) {
                            prompt.enabled = ((AllowUserValuesInterface) source).isAllowUserValues();
                        } else {
                            prompt.enabled = false;
                        }
                        addMessageForThrowable(prompt, e);
                    }
                } else {
                    try {
                        com.ralnoro.storage.retriever.ValueRetrieverConfiguration vrc = convertValueProviderToValueRetrieverConfiguration((ValueProviderDefinitionInterface) source, context, locale);
                        if (vrc != null) {
                            prompt.dataProvider = vrc;
                        }
                        addStaticLabelLocalizations(prompt, (ValueProviderDefinitionInterface) source, locale, context);
                        SearchInterface cc = getCascadeCriteria(vp, getDataSource((ValueProviderDefinitionInterface) source, context, locale), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                        if (cc != null) {
                            prompt.cascadeCriteria = cc;
                        }
                    } catch (Exception e) {
                        if (source instanceof AllowUserValuesInterface) {
                            prompt.enabled = ((AllowUserValuesInterface) source).isAllowUserValues();
                        } else {
                            prompt.enabled = false;
                        }
                        addMessageForThrowable(prompt, e);
                    }

                }
            }
        }

        // Runs after the value provider block, so a retriever configuration replaces any data
        // provider and cascade criteria set there.
        if (source instanceof ValueRetrieverDefinitionInterface) {
            if (((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration() != null) {
                ValueRetrieverConfiguration vrConfig = ((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration();
                // A new dynamic configuration is built so that the computed search is set on it,
                // not on the definition's own object. Metadata items, query items and properties
                // are passed over from the original.
                if (vrConfig instanceof DynamicValueRetrieverConfiguration && ((DynamicValueRetrieverConfiguration) vrConfig).getSearch() != null) {
                    DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration) vrConfig;
                    DynamicValueRetrieverConfiguration newDvrc = new DynamicValueRetrieverConfiguration();
                    Search cc = SearchUtil.getCascadeCriteria(((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration(), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                    newDvrc.setSearch(cc);
                    newDvrc.setDynamicSource(dvrc.isDynamicSource());
                    newDvrc.setMetadataItems(dvrc.getMetadataItems());
                    newDvrc.setQueryItems(dvrc.getQueryItems());
                    newDvrc.setQueryProperties(dvrc.getQueryProperties());
                    prompt.dataProvider = newDvrc;
                    prompt.cascadeCriteria = cc;
                } else if (vrConfig instanceof StaticValueRetrieverConfiguration) {
                    StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration) vrConfig;
                    StaticValueRetrieverConfiguration newSvrc = new StaticValueRetrieverConfiguration();
                    newSvrc.setDynamicSource(svrc.isDynamicSource());
                    newSvrc.setLocale(locale);
                    newSvrc.setQueryProperties(svrc.getQueryProperties());
                    // The value column is cloned before its row data is replaced with converted
                    // ValueDTOs, so the definition's column keeps its raw rows.
                    ColumnValueItem valueColumn = FormUtil.cloneColumnValueItem(svrc.getValueColumn());
                    valueColumn.setRowData((List) newValueDTO(valueColumn.getRowData(), false, locale));
                    newSvrc.setValueColumn(valueColumn);
                    newSvrc.setAllLabels(svrc.getAllLabels());
                    prompt.dataProvider = newSvrc;
                } else {
                    prompt.dataProvider = vrConfig;
                }
                // Localizations are added for every kind of retriever configuration, including
                // ones passed through unchanged.
                addValueRetrieverLocalizations(prompt, (ValueRetrieverDefinitionInterface) source, locale, context);
            }
        }

        // UI configuration
        if (prompt.dataProvider != null && prompt.uiConfig == null) {
            if (source instanceof OLAPMemberNameDefinitionInterface) {
                // OLAP member names use a tree for single selection. For multiple selection they
                // use a tree as source and a label/parentPath table as target.
                if (!multiSelect) {
                    TreeUIConfiguration treeUIConfig = new TreeUIConfiguration();
                    prompt.uiConfig = treeUIConfig;
                } else {
                    DualSelectorUIConfiguration olapDualSelectorUIConfig = new DualSelectorUIConfiguration();
                    TreeUIConfiguration olapTreeUIConfig = new TreeUIConfiguration();
                    TableUIConfiguration olapTableUIConfig = new TableUIConfiguration();
                    List<String> columnInfos = new ArrayList();
                    columnInfos.add("label");
                    columnInfos.add("parentPath");
                    olapTableUIConfig.setColumns(columnInfos);
                    olapDualSelectorUIConfig.setSourceConfig(olapTreeUIConfig);
                    olapDualSelectorUIConfig.setTargetConfig(olapTableUIConfig);
                    // 100% is used only when no width came from the grid layout.
                    if (prompt.width == null || prompt.width.isEmpty()) {
                        prompt.width = "100%";
                    }
                    prompt.uiConfig = olapDualSelectorUIConfig;
                }
            } else {

                List columns = null;
                String valueColumn = null;
                List<String> columnInfos = new ArrayList();

                // With the older static configuration only the label columns are listed. The value
                // column's name is kept but never added to the visible columns.
                if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) {
                    columns = ((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getAllLabels();
                    if (((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn() != null) {
                        valueColumn = ((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn().getName();
                    }

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);
                            columnInfos.add(getColumnName(col));
                        }
                    }
                } else if (prompt.dataProvider instanceof StaticValueRetrieverConfiguration) {
                    columns = ((StaticValueRetrieverConfiguration) prompt.dataProvider).getAllLabels();
                    valueColumn = ((StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn().getName();

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);

                            if (valueColumn == null && i == 0) {
                                valueColumn = getColumnName(col);
                            }
                            columnInfos.add(getColumnName(col));
                        }
                    }
                    // The value column is shown only when the provider asks for it, and then
                    // always last.
                    if (valueDisplayed && valueColumn != null) {
                        columnInfos.add(valueColumn);
                    }
                } else if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration || prompt.dataProvider instanceof com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration) {
                    if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration) {
                        columns = ((com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration) prompt.dataProvider).getQueryItems();
                    } else {
                        columns = ((com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration) prompt.dataProvider).getQueryItems();
                    }

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);
                            if (i == size - 1) {

                                // The last query item is taken as the value column
                                if (valueColumn == null) {
                                    valueColumn = getColumnName(col);
                                }
                            } else {
                                columnInfos.add(getColumnName(col));
                            }
                        }
                        // Add the value column if needed.
                        if (valueDisplayed && valueColumn != null) {
                            columnInfos.add(valueColumn);
                        }
                    }
                } else if (prompt.dataProvider instanceof WSValueRetrieverConfiguration) {
                    java.util.List<WSColumnDefinition> list = ((WSValueRetrieverConfiguration) prompt.dataProvider).getWSColumnDefinitions();
                    for (WSColumnDefinition def : list) {
                        if (def.isValueColumn()) {
                            valueColumn = def.getHeaderText();
                        } else {
                            columnInfos.add(def.getHeaderText());
                        }
                    }
                    columnInfos.add(valueColumn);
                }

                // A table is set only when there is more than one column. The same table
                // configuration object serves as both source and target of the dual selector.
                if (multiSelect) {
                    DualSelectorUIConfiguration dualSelectorUIConfig = new DualSelectorUIConfiguration();
                    if (columnInfos.size() > 1) {
                        TableUIConfiguration tableUIConfig = new TableUIConfiguration();
                        tableUIConfig.setColumns(columnInfos);
                        tableUIConfig.setValueColumn(valueColumn);
                        dualSelectorUIConfig.setSourceConfig(tableUIConfig);
                        dualSelectorUIConfig.setTargetConfig(tableUIConfig);
                    }
                    prompt.uiConfig = dualSelectorUIConfig;
                } else {
                    // A single column, or user-entered values, gives a combo box. Otherwise a
                    // table shows all columns.
                    if (columnInfos.size() > 1 && !allowUserValues) {
                        TableUIConfiguration tableUIConfig = new TableUIConfiguration();
                        tableUIConfig.setColumns(columnInfos);
                        tableUIConfig.setValueColumn(valueColumn);
                        prompt.uiConfig = tableUIConfig;
                    } else {
                        ComboBoxUIConfiguration comboConfig = new ComboBoxUIConfiguration();
                        prompt.uiConfig = comboConfig;
                    }
                }
            }
        }

        // OLAP fields always end up with a tree or a tree-and-table dual selector, even when the
        // definition supplied its own UI configuration.
        if (prompt.dataProvider != null && prompt.uiConfig != null && source instanceof OLAPMemberNameDefinitionInterface) {
            if (source instanceof OLAPMemberNameDefinitionInterface) {
                if (!multiSelect) {
                    TreeUIConfiguration treeUIConfig = new TreeUIConfiguration();
                    prompt.uiConfig = treeUIConfig;
                } else {
                    DualSelectorUIConfiguration olapDualSelectorUIConfig = new DualSelectorUIConfiguration();
                    TreeUIConfiguration olapTreeUIConfig = new TreeUIConfiguration();
                    TableUIConfiguration olapTableUIConfig = new TableUIConfiguration();
                    List<String> columnInfos = new ArrayList();
                    columnInfos.add("label");
                    columnInfos.add("parentPath");
                    olapTableUIConfig.setColumns(columnInfos);
                    olapDualSelectorUIConfig.setSourceConfig(olapTreeUIConfig);
                    olapDualSelectorUIConfig.setTargetConfig(olapTableUIConfig);
                    if (prompt.width == null || prompt.width.isEmpty()) {
                        prompt.width = "100%";
                    }
                    prompt.uiConfig = olapDualSelectorUIConfig;
                }
            }
        }



        return prompt;
    }

}
