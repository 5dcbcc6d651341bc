package com.ralnoro.svcs.form;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.HelpPlacement;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.script.PromptAction;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.script.impl.DefaultScriptHolder;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.retriever.dto.MetadataItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import com.ralnoro.storage.simplesqlmodel.StringOperand;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.storage.vr.dto.SearchOperatorEnum;
import com.ralnoro.svcs.form.dto.AttributeDependencyDTO;
import com.ralnoro.svcs.form.dto.DefaultScriptHolderDTO;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.dto.OperandDTO;
import com.ralnoro.svcs.form.dto.ValueDTO;
import com.ralnoro.svcs.form.retriever.MetadataValueRetriever;
import com.ralnoro.util.Strings;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FormUtil {
    
    /**
     * Maps each listed operator to its search counterpart; any other value, null included, falls
     * back to EQUAL_OPERATOR.
     */
    private static SearchOperatorEnum convertMultiValueFormattedOperator(MultiValueFormattedOperator op) {
        if (op == MultiValueFormattedOperator.LIKE_OPERATOR) {
            return SearchOperatorEnum.LIKE_OPERATOR;
        } else if (op == MultiValueFormattedOperator.LESS_THAN_OPERATOR) {
            return SearchOperatorEnum.LESS_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.GREATER_THAN_OPERATOR) {
            return SearchOperatorEnum.GREATER_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.LESS_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.LESS_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.GREATER_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.GREATER_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.NOT_EQUAL_OPERATOR) {
            return SearchOperatorEnum.NOT_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.CONTAINS_OPERATOR) {
            return SearchOperatorEnum.CONTAINS_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_LESS_THAN_OPERATOR) {
            return SearchOperatorEnum.DATE_LESS_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_GREATER_THAN_OPERATOR) {
            return SearchOperatorEnum.DATE_GREATER_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_LESS_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_LESS_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_GREATER_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_GREATER_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_NOT_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_NOT_EQUAL_OPERATOR;
        } else {
            return SearchOperatorEnum.EQUAL_OPERATOR;
        }
    }
    
    /**
     * Looks up the data type of a column operand by listing the query items of the one data source
     * through the metadata retriever.
     */
    private static ValueDataType getOperandDataType(DataSourceInterface dataSource, Map context, Locale locale, ColumnOperand co) throws ServiceException, RemoteException, MetadataException, MdException {
         
        MetadataItem item = new MetadataItem(dataSource);
        List l = new ArrayList();
        l.add(item);
        
        com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration dyr = new com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration(l);
        MetadataValueRetriever mvr = MetadataValueRetriever.getInstance(getUserContext(context));
        List<com.ralnoro.storage.retriever.dto.ColumnValueItem> columnValueItemList = mvr.getValues(locale, dyr);
        // Stays STRING when no query item matches the column.
        ValueDataType dt = ValueDataType.STRING;
        int cnt = columnValueItemList.size();
        for(int i = 0; i < cnt; i++) {
            com.ralnoro.storage.retriever.dto.ColumnValueItem cvi = columnValueItemList.get(i);
            if(cvi.getDataType() == ValueDataType.QUERY_ITEM) {
                List rows = cvi.getRowData();
                Iterator<QueryItemInterface> iter = rows.iterator();
                // The break below ends only this row loop; a match in a later QUERY_ITEM entry
                // replaces the type again.
                while(iter.hasNext()) {
                    QueryItemInterface qi = iter.next();
                    // Matches the column name against each query item's unique name and also its
                    // label, so either form of the name finds the item.
                    if(Strings.equal(co.getColumnName(), qi.getUniqueName(),true, true) || Strings.equal(co.getColumnName(), qi.getLabel(),true, true)) {
                        dt = qi.getDataType();
                        break;
                    }
                }
            }
        }
        return dt;
    }
    
    /**
     * Copies the shared location into the constraints of a FieldDTO or GroupDTO; any other object
     * has no constraints and gets nothing.
     */
    private static void addSharedInformation(Object o, String location, UserContextInterface userContext) {        
        Map constraints = null;
        if(o instanceof FieldDTO) {
            constraints = ((FieldDTO)o).constraints;    
        } else if (o instanceof GroupDTO) {
            constraints = ((GroupDTO)o).constraints;
        }
        
        if(constraints != null && userContext != null) {
            // Written even when location is null, so the key is always present for a field or
            // group with a user context.
            constraints.put("sharedLocation", location);
            if(location != null) {
                try {
                    ServerInterface server = userContext.getAuthServer();
                    PathUrl pathUrl = null;
                    try {
                        // The location is first read as an existing path URL; when that is
                        // rejected it is taken as an absolute path.
                        pathUrl = PathUrl.newPathUrlFromExistingUrl(server, new PathUrl(location));
                    }catch(IllegalArgumentException iae) {
                        pathUrl = PathUrl.newPathUrlFromAbsolutePath(server, location);
                    }
                    // Keeps the text before the last slash, e.g. "/A/B/C" gives "/A/B".
                    constraints.put("sharedFolderLocation", location.substring(0, location.lastIndexOf('/')));
                    constraints.put("sharedMetadataName", pathUrl.getName());
                } catch (ServiceException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (userContext == null && userContext == null){
            // With no user context the call is reported through throwFlexException with the
            // no-connection message.
            throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt")));
        }
    }
    
    /**
     * Sets "shared" on the item and, for a group, on every nested child field and group through
     * recursion.
     */
    private static void markShared(Object item, Boolean shared) {
        if(item instanceof FieldDTO) {
            ((FieldDTO)item).constraints.put("shared", true);
        } else if(item instanceof GroupDTO) {
            ((GroupDTO)item).constraints.put("shared", true);
            Iterator iterator = ((GroupDTO)item).children.iterator();
            while (iterator.hasNext()) {
                markShared(iterator.next(), shared);
            }
        }
    }
    
    /**
     * Reports whether a group or field DTO carries any help; null or other object types give
     * false.
     */
    private static boolean isHelpPresentOnDTO(Object dto) {
        boolean isPresent = false;
        if (dto != null) {
            if (dto instanceof GroupDTO) {
                GroupDTO groupDTO = (GroupDTO) dto;
                String placement = groupDTO.helpAreaPlacement;
                // Because && binds tighter than ||, a placement counts as help only when it is
                // "bottom" or "right"; any other placement string alone gives false.
                if (groupDTO.helpContent != null
                        || groupDTO.helpAreaTitle != null
                        || groupDTO.helpPopupTooltip != null
                        || placement != null
                        && (placement.equals("bottom") || placement
                        .equals("right"))) {
                    isPresent = true;
                }
            } else if (dto instanceof FieldDTO) {
                FieldDTO fieldDTO = (FieldDTO) dto;
                String placement = fieldDTO.helpAreaPlacement;
                if (fieldDTO.helpContent != null
                        || fieldDTO.helpAreaTitle != null
                        || fieldDTO.helpPopupTooltip != null
                        || placement != null
                        && (placement.equals("bottom") || placement
                        .equals("right"))) {
                    isPresent = true;
                }
            }
        }
        return isPresent;
    }
    
    private static Object newPromptHelpFromGroupDTO(GroupDTO dto, Locale locale) {
        if (dto != null) {
            PromptHelp promptHelp = new PromptHelp();
            // Placement strings other than "bottom" or "right" leave the help placement unset.
            if (dto.getHelpAreaPlacement() != null) {
                if (dto.getHelpAreaPlacement().equals("bottom")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.BOTTOM);
                } else if (dto.getHelpAreaPlacement().equals("right")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.RIGHT);
                }
            }
            promptHelp.setHelpContent(dto.getHelpContent(),locale);
            promptHelp.setHelpAreaDefaultContent(dto.getHelpAreaDefaultContent(), locale);
            promptHelp.setHelpAreaTitle(dto.getHelpAreaTitle(),locale);
            promptHelp.setHelpPopupTooltip(dto.getHelpPopupTooltip(),locale);
            return promptHelp;
        } else {
            return null;
        }
    }
    
    private static PromptHelp newPromptHelpFieldDTO(FieldDTO dto, Locale locale) {
        if (dto != null) {
            PromptHelp promptHelp = new PromptHelp();
            if (dto.getHelpAreaPlacement() != null) {
                if (dto.getHelpAreaPlacement().equals("bottom")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.BOTTOM);
                } else if (dto.getHelpAreaPlacement().equals("right")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.RIGHT);
                }
            }
            promptHelp.setHelpContent(dto.getHelpContent(),locale);
            promptHelp.setHelpAreaDefaultContent(dto.getHelpAreaDefaultContent(), locale);
            promptHelp.setHelpAreaTitle(dto.getHelpAreaTitle(),locale);
            promptHelp.setHelpPopupTooltip(dto.getHelpPopupTooltip(),locale);
            return promptHelp;
        } else {
            return null;
        }
    }
    
    /**
     * Copies help text for the given locale onto the group; a null help object changes nothing.
     */
    private static void setHelpOnGroupDTO(GroupDTO group, PromptHelp value, Locale locale) {
        if (value != null) {
            // A null or unknown placement leaves the DTO's existing placement string as it was.
            if (value.getHelpAreaPlacement() != null) {
                if (value.getHelpAreaPlacement() == HelpPlacement.BOTTOM) {
                    group.helpAreaPlacement = "bottom";
                } else if (value.getHelpAreaPlacement() == HelpPlacement.RIGHT) {
                    group.helpAreaPlacement = "right";
                }
            }
            group.setHelpContent(value.getHelpContent(locale));
            group.setHelpAreaDefaultContent(value.getHelpAreaDefaultContent(locale));
            group.setHelpAreaTitle(value.getHelpAreaTitle(locale));
            group.setHelpPopupTooltip(value.getHelpPopupTooltip(locale));
        }
    }
    
    /**
     * Same mapping as for groups, applied to a field.
     */
    private static void setHelpOnFieldDTO(FieldDTO field, PromptHelp value, Locale locale) {
        if (value != null) {
            if (value.getHelpAreaPlacement() != null) {
                if (value.getHelpAreaPlacement() == HelpPlacement.BOTTOM) {
                    field.helpAreaPlacement = "bottom";
                } else if (value.getHelpAreaPlacement() == HelpPlacement.RIGHT) {
                    field.helpAreaPlacement = "right";
                }
            }
            field.setHelpContent(value.getHelpContent(locale));
            field.setHelpAreaDefaultContent(value.getHelpAreaDefaultContent(locale));
            field.setHelpAreaTitle(value.getHelpAreaTitle(locale));
            field.setHelpPopupTooltip(value.getHelpPopupTooltip(locale));
        }
    }
    
    private static ScriptHolder newScriptHolder(DefaultScriptHolderDTO dto) {
        if (dto != null) {
            DefaultScriptHolder scriptHolder = new DefaultScriptHolder();
            // The action arrives as the string newScriptHolderDTO writes with toString(), so
            // valueOf must accept that exact text.
            scriptHolder.setAction(PromptAction.valueOf(dto.getAction()));
            scriptHolder.setType(dto.getType());
            scriptHolder.setScript(dto.getScript());
            return scriptHolder;
        } else {
            return null;
        }
    }
    
    private static DefaultScriptHolderDTO newScriptHolderDTO(ScriptHolder value) {
        if (value != null) {
            DefaultScriptHolderDTO dto = new DefaultScriptHolderDTO();
            dto.setAction(value.getAction().toString());
            dto.setType(value.getType());
            dto.setScript(value.getScript());
            return dto;
        } else {
            return null;
        }
    }
    
    private static AttributeDependencyInterface newAttributeDependency(AttributeDependencyDTO dto, Collection sourceList, Locale locale) {
        if(dto != null) {
            PromptDefinitionInterface p = null;
            // The dependent prompt is looked up only for a String id; otherwise the dependency is
            // built with a null prompt.
            if (dto.getDependentId() instanceof String) {
                p = findPromptDefinitionByID(null, sourceList, (String) dto.getDependentId());
            }
            AttributeDependency attributeDependency = new AttributeDependency(p, dto.getAttributeName(), dto.getTransformName());
            attributeDependency.setCondition(dto.getCondition());
            // Operands are rebuilt against the same source list so prompt references inside them
            // resolve to the same definitions.
            attributeDependency.setValueOperand(newOperand(dto.getValueOperand(), sourceList, locale));
            attributeDependency.setElseValueOperand(newOperand(dto.getElseValueOperand(), sourceList, locale));
            return attributeDependency;
        } else {
            return null;
        }
    }
    
    private static AttributeDependencyDTO newAttributeDependencyDTO(AttributeDependency value, Locale locale) {
        if(value != null) {
            AttributeDependencyDTO dto = new AttributeDependencyDTO();
            dto.setAttributeName(value.getPromptAttributeName());
            dto.setValueOperand(newOperandDTO(value.getValueOperand(), locale));
            dto.setElseValueOperand(newOperandDTO(value.getElseValueOperand(), locale));
            dto.setCondition(value.getCondition());
            dto.setTransformName(value.getTransformName());
            // The dependent id is left unset when the dependency points at no prompt.
            if (value.getPromptAttributeIsDependentOn() != null) {
                dto.setDependentId(value.getPromptAttributeIsDependentOn().getPromptID());
            }
            return dto;
        } else {
            return null;
        }
    }
    

    /**
     * Rebuilds an operand from its DTO; a null DTO or null type gives null.
     */
    private static ValueOperandV2Interface newOperand(OperandDTO dto, Collection sourceList, Locale locale) {
        if (dto != null && dto.getType() != null) {
            try {
                // The type is the definition element name that newOperandDTO stores, and the
                // factory creates the operand class from it.
                ValueOperandV2Interface operand = (ValueOperandV2Interface) PromptObjectFactory.getInstance().newObject(dto.getType());
                operand.setValue(ValueDTO.newValue(dto.getValue(), locale));
                // "promptId" and "quoted" are the constraint keys newOperandDTO writes; they must
                // stay in step with it.
                if (((operand instanceof PromptValueOperand)) && (dto.getConstraints() != null) && (dto.getConstraints().containsKey("promptId"))) {
                    String id = (String) dto.getConstraints().get("promptId");
                    ((PromptValueOperand) operand).setPromptDefinition(findPromptDefinitionByID(null, sourceList, id));
                }
                
                if(((operand) instanceof StringOperand) && (dto.getConstraints() != null) && (dto.getConstraints().containsKey("quoted"))) {
                    Object o = dto.getConstraints().get("quoted");
                    // The quoted flag is coerced because the value may arrive as a type other than
                    // Boolean.
                    Boolean quoted = (Boolean) BooleanType.DEFAULT_INSTANCE.coerceValue(o, locale);
                    ((StringOperand)operand).setQuoted(quoted);
                }
                
                return operand;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Turns an operand into a DTO for the form; the value is converted with the given locale.
     */
    private static OperandDTO newOperandDTO(ValueOperandV2Interface value, Locale locale) {
        if (value != null) {
            OperandDTO dto = new OperandDTO();
            
            dto.setValue(ValueDTO.newValueDTO(value.getValue(), false, locale));
            
            // Operands that are not PersistenceInterface get no type, and newOperand returns null
            // for them.
            if (value instanceof PersistenceInterface) {
                dto.setType(((PersistenceInterface) value).getDefinitionElementName());
            }
            
            // Only one constraint is ever set: the prompt id for a prompt operand with a
            // definition, else the quoted flag for a string operand.
            if ((value instanceof PromptValueOperand) && (((PromptValueOperand)value).getPromptDefinition() != null)) {
                Map constraints = new HashMap();
                constraints.put("promptId", ((PromptValueOperand)value).getPromptDefinition().getPromptID());
                dto.setConstraints(constraints);
            } else if (value instanceof StringOperand) {
                Map constraints = new HashMap();
                constraints.put("quoted", ((StringOperand)value).isQuoted());
                dto.setConstraints(constraints);
            }
            return dto;
        } else {
            return null;
        }
    }
    
}
