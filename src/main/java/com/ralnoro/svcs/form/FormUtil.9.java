package com.ralnoro.svcs.form;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.OperatorInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.SearchOperatorEnum;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.svcs.form.dto.FieldDTO;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the where clause of a dynamic prompt value provider into search criteria. It has two
 * parallel paths: one builds retriever.dto.search types, and the "2" variants build the vr.dto
 * types. The two paths must be kept in step.
 */
public final class FormUtil {
	public static SearchInterface
		getCascadeCriteria( ValueProviderInterface vp,
			                DataSourceInterface dataSource,
			                PromptValuesInterface pvInt,
			                UserContextInterface userContext,
			                FieldDTO field,
			                Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       java.rmi.RemoteException,
			       MdException {
		// Builds the context map from the locale and user context, then delegates to the map-based
		// overload.
		return getCascadeCriteria( vp,
			                       dataSource,
			                       pvInt,
			                       createContext(locale, userContext),
			                       field,
			                       locale );
	}
	
	
	public static SearchInterface
		getCascadeCriteria( ValueProviderInterface vp,
		                    DataSourceInterface dataSource,
							PromptValuesInterface pvInt, 
							Map context, 
							FieldDTO field, 
							Locale locale )
			throws PromptValueNotFoundException,
				   ServerConnectionException, 
				   MetadataException, 
				   ServiceException, 
				   java.rmi.RemoteException,
				   MdException {
		WhereClause wc = null;
		// Only these two provider types yield a where clause. For any other provider, or when
		// there is no where clause, the method returns null rather than an empty search.
		if(vp instanceof ColumnValueProvider){
			ColumnValueProvider cvp = (ColumnValueProvider)vp;
			wc = cvp.getWhereClause();
		}else if(vp instanceof RelationalDataItemValueProvider){
			RelationalDataItemValueProvider cvp = (RelationalDataItemValueProvider)vp;
			wc = cvp.getWhereClause();
		}
		
		if(wc!=null){
			SearchInterface cc = new com.ralnoro.storage.retriever.dto.search.Search();
			// All criteria produced from the where clause, including those from nested
			// expressions, are joined with AND. The expression's own operators apply only within
			// each criterion.
			cc.setOperator(SearchOperator.AND_OPERATOR);
			OperandInterface operand = wc.getCondition();
			// When the top condition is not an Expression, the returned search has its AND
			// operator set but no criteria list.
			if(operand instanceof Expression){
				cc.setSearchCriteriaList(getSearchCriteriaForExpression((Expression)operand, dataSource, pvInt, context, field, locale));
			}
			return cc;
		}
		return null;
	}

	/**
	 * Same flow as getCascadeCriteria, producing vr.dto search objects from a vr DataSource.
	 */
	public static com.ralnoro.storage.vr.dto.Search
		getCascadeCriteria2( ValueProviderInterface vp,
			                 DataSource dataSource,
			                 PromptValuesInterface pvInt,
			                 Map context,
			                 FieldDTO field,
			                 Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       java.rmi.RemoteException,
			       MdException {
		WhereClause wc = null;
		if( vp instanceof ColumnValueProvider ){
			ColumnValueProvider cvp = (ColumnValueProvider)vp;
			wc = cvp.getWhereClause(); }
		else if ( vp instanceof RelationalDataItemValueProvider ){
			RelationalDataItemValueProvider cvp =
				(RelationalDataItemValueProvider)vp;
			wc = cvp.getWhereClause(); }

		if( wc != null ){
			com.ralnoro.storage.vr.dto.Search cc = new
				com.ralnoro.storage.vr.dto.Search();
			cc.setOperator( SearchOperatorEnum.AND_OPERATOR );
			OperandInterface operand = wc.getCondition();
			if ( operand instanceof Expression ){
				cc.setSearchCriteriaList(
					getSearchCriteriaForExpression2(
						(Expression)operand,
						dataSource,
						pvInt,
						context,
						field,
						locale ) ); }
			return cc; }

		return null;
	}
	
	/**
	 * Creates a list of search criteria for an expression. Criteria of nested
	 * expressions are added to the same flat list.
	 * 
	 * @param exp
	 * @param dataSource
	 * @param pvInt
	 * @param context
	 * @param field
	 * @param locale
	 * @return List of search criteria for an expression.
	 * @throws PromptValueNotFoundException
	 * @throws MetadataException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static List<SearchCriteriaInterface>
		getSearchCriteriaForExpression( Expression exp,
		                                DataSourceInterface dataSource,
		                                PromptValuesInterface pvInt,
		                                Map context,
		                                FieldDTO field,
		                                Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       java.rmi.RemoteException,
			       MdException {
		List<SearchCriteriaInterface> list = new ArrayList<SearchCriteriaInterface>();
		QueryItem qic = null;
		Object compareExpression = null;
		String promptId = null;
		List operands = exp.getOperands();
		// Each level keeps one column and one prompt value. If several ColumnOperands or
		// PromptValueOperands sit directly in the same expression, the last of each overwrites the
		// earlier ones.
		for (Iterator iterator = operands.iterator(); iterator.hasNext();) {
			OperandInterface op = (OperandInterface) iterator.next();
			if( op instanceof ColumnOperand ){
				ColumnOperand co = (ColumnOperand)op;
				qic = new QueryItem(); 
				qic.setDataSource( dataSource );
				qic.setUniqueName( co.getColumnName() );
				qic.setFormat( co.getFormat() );
				qic.setDataType( getOperandDataType(dataSource,context, locale, co) ); }
			else if( op instanceof PromptValueOperand ){
				PromptValueOperand pvo = (PromptValueOperand)op;
				// The prompt id is recorded before the availability check, so it is set even when
				// no value exists.
				promptId = pvo.getPromptDefinition().getPromptID();
				// When pvInt is null or holds no value for this prompt, compareExpression stays
				// null. The criterion is still added, carrying the prompt id with a null value.
				if(pvInt!=null && pvInt.isPromptValueAvailable(pvo.getPromptDefinition())){
					Object compareValue = pvInt.getPromptValue(pvo.getPromptDefinition());
					compareExpression = newValueDTO(compareValue,false, locale); } }					
			else if( op instanceof Expression )	{
				list.addAll(
					getSearchCriteriaForExpression( (Expression)op,
						                            dataSource,
						                            pvInt,
						                            context,
						                            field,
						                            locale ) ); } }
		// A criterion is built only when this expression level holds a ColumnOperand. An
		// expression made only of nested expressions adds just their criteria. Nested criteria are
		// added during the loop, so they come before this level's own criterion in the flat list.
		if( qic != null ){
			com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria sc = null;
			sc = new com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria();
			sc.setLeftExpression( qic );
			// The comparison is always case sensitive. It is not taken from the prompt or the
			// column.
			sc.setCaseSensitiveSearch(true);
			List rightList = new ArrayList();
			Map rightMap = new HashMap();
			// The right side is a one-element list holding a map with the keys "value" and "id".
			// Code reading these criteria looks up those exact keys.
			rightMap.put("value", compareExpression);
			rightMap.put("id", promptId);
			rightList.add(rightMap);
			sc.setRightExpression(rightList);
			OperatorInterface op = exp.getOperator();
			// The operator comes from the enclosing expression, not from the operands, so every
			// criterion from one level shares that level's operator.
			sc.setOperator( SearchOperator.searchOperatorForOperatorInterface(op) );
			list.add(sc); }
		return list;
	}
	
	/**
	 * Creates a list of query item search criteria for an expression. Criteria
	 * of nested expressions are added to the same flat list.
	 * 
	 * @param exp
	 * @param dataSource
	 * @param pvInt
	 * @param context
	 * @param field
	 * @param locale
	 * @return List of search criteria for an expression.
	 * @throws PromptValueNotFoundException
	 * @throws MetadataException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static List<QueryItemSearchCriteria>
		getSearchCriteriaForExpression2( Expression exp,
		                                 DataSource dataSource,
		                                 PromptValuesInterface pvInt,
		                                 Map context,
		                                 FieldDTO field,
		                                 Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       java.rmi.RemoteException,
			       MdException {
		List<QueryItemSearchCriteria> list = new ArrayList<QueryItemSearchCriteria>();
		com.ralnoro.storage.vr.dto.QueryItem qic = null;
		Object compareExpression = null;
		String promptId = null;
		List operands = exp.getOperands();
		for( Iterator iterator = operands.iterator(); iterator.hasNext(); ) {
			OperandInterface op = (OperandInterface)iterator.next();
			if( op instanceof ColumnOperand ){
				ColumnOperand co = (ColumnOperand)op;
				qic = new com.ralnoro.storage.vr.dto.QueryItem();
				qic.setDataSource( dataSource );
				qic.setUniqueName( co.getColumnName() );
				qic.setFormat( co.getFormat() );
				// getOperandDataType takes the older DataSourceInterface. A BaseDataSource is
				// rebuilt from this DataSource's type and location so the column type can be
				// resolved. The result is then mapped to the vr enum.
				BaseDataSource oldDataSource =
					new BaseDataSource( dataSource.getDataSourceType(),
						                dataSource.getDataSourceLocation() );
				ValueDataType vdt = getOperandDataType( oldDataSource,
					                                   context,
					                                   locale,
					                                   co );

				qic.setDataType( convertValueDataType( vdt ) ); }
			else if ( op instanceof PromptValueOperand ){
				PromptValueOperand pvo = (PromptValueOperand)op;
				promptId = pvo.getPromptDefinition().getPromptID();
				if( pvInt != null &&
					pvInt.isPromptValueAvailable( pvo.getPromptDefinition() ) ){
					Object compareValue = pvInt.getPromptValue(pvo.getPromptDefinition());
					compareExpression = newValueDTO( compareValue, false, locale); } }
			else if (op instanceof Expression ) {
				list.addAll( getSearchCriteriaForExpression2( (Expression)op,
					                                          dataSource,
					                                          pvInt,
					                                          context,
					                                          field,
					                                          locale ) ); } }
		if( qic != null ) {
			QueryItemSearchCriteria sc = null;
			sc = new QueryItemSearchCriteria();
			sc.setLeftExpression( qic );
			sc.setCaseSensitive( true );
			List rightList = new ArrayList();
			// The vr criterion holds the value and the prompt id in separate fields rather than in
			// the list-of-map form used by the retriever criterion.
			sc.setRightExpression( compareExpression );
			sc.setRightRefId( promptId );
			OperatorInterface op = exp.getOperator();
			sc.setOperator( searchOperatorEnumForOperatorInterface(op) );
			list.add( sc ); }
		return list;
	}

	
	/**
	 * @param dataType
	 * @return The com.ralnoro.storage.vr.dto.ValueDataTypeEnum 
	 *         corresponding to the given dataType.
	 */
	private static ValueDataTypeEnum
		convertValueDataType( ValueDataType dataType ) {
		// Maps the retriever ValueDataType constants one-to-one onto ValueDataTypeEnum values of
		// the same name.
		if( ValueDataType.STRING == dataType ){
			return ValueDataTypeEnum.STRING; }		
		else if( ValueDataType.DATE == dataType ){
			return ValueDataTypeEnum.DATE; }		
		else if( ValueDataType.DOUBLE == dataType ){
			return ValueDataTypeEnum.DOUBLE; }		
		else if ( ValueDataType.INTEGER == dataType ){
			return ValueDataTypeEnum.INTEGER; }		
		else if ( ValueDataType.NUMBER == dataType ){
			return ValueDataTypeEnum.NUMBER; }		
		else if ( ValueDataType.TIME == dataType ){
			return ValueDataTypeEnum.TIME; }		
		else if ( ValueDataType.TIME_STAMP == dataType ){
			return ValueDataTypeEnum.TIME_STAMP; }		
		else if ( ValueDataType.COLUMN_METADATA == dataType ){
			return ValueDataTypeEnum.COLUMN_METADATA; }		
		else if ( ValueDataType.FOLDER == dataType ){
			return ValueDataTypeEnum.FOLDER; }		
		else if ( ValueDataType.HIERARCHY_METADATA == dataType ){
			return ValueDataTypeEnum.HIERARCHY_METADATA; }		
		else if ( ValueDataType.LIBRARY_METADATA == dataType ){
			return ValueDataTypeEnum.LIBRARY_METADATA; }		
		else if ( ValueDataType.METADATA_ITEM == dataType ){
			return ValueDataTypeEnum.METADATA_ITEM; }		
		else if ( ValueDataType.MISSING_VALUE == dataType ){
			return ValueDataTypeEnum.MISSING_VALUE; }		
		else if ( ValueDataType.OLAP_DIMENSION_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_DIMENSION_METADATA; }		
		else if ( ValueDataType.OLAP_HIERARCHY_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_HIERARCHY_METADATA; }		
		else if ( ValueDataType.OLAP_MEASURE_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_MEASURE_METADATA; }		
		else if ( ValueDataType.QUERY_ITEM == dataType ){
			return ValueDataTypeEnum.QUERY_ITEM; }		
		else if ( ValueDataType.TABLE_METADATA == dataType ){
			return ValueDataTypeEnum.TABLE_METADATA; }		
		else if ( ValueDataType.VALUEITEM == dataType ) {
			return ValueDataTypeEnum.VALUEITEM; }
		// Matching uses identity against the ValueDataType constants. A null or unlisted type
		// falls back to STRING.
		return ValueDataTypeEnum.STRING;
	}

	private static SearchOperatorEnum searchOperatorEnumForOperatorInterface(
		OperatorInterface opInt){
		SearchOperatorEnum searchOp = null;
		// Only these two operator types are converted. Any other type, or null, yields a null
		// operator on the criterion.
		if(opInt instanceof FormattedOperator)
			searchOp = convertFormattedOperator( (FormattedOperator)opInt );
		else if ( opInt instanceof MultiValueFormattedOperator )
			searchOp = convertMultiValueFormattedOperator( (MultiValueFormattedOperator)opInt );
		return searchOp;
	}

	private static SearchOperatorEnum
		convertFormattedOperator( FormattedOperator  op ) {
		// Any FormattedOperator not listed here maps to EQUAL_OPERATOR. Adding a new operator
		// therefore needs an explicit branch, or it silently becomes an equality test. This method
		// is only reached with a non-null operator.
		if ( op == FormattedOperator.LIKE_OPERATOR )
			return SearchOperatorEnum.LIKE_OPERATOR;
		else if ( op == FormattedOperator.BETWEEN_OPERATOR )
			return SearchOperatorEnum.BETWEEN_OPERATOR;
		else if ( op == FormattedOperator.NOT_BETWEEN_OPERATOR )
			return SearchOperatorEnum.NOT_BETWEEN_OPERATOR;
		else if ( op == FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE )
			return SearchOperatorEnum.BETWEEN_OPERATOR_EXCLUSIVE;
		else if ( op == FormattedOperator.NOT_BETWEEN_OPERATOR_INCLUSIVE )
			return SearchOperatorEnum.NOT_BETWEEN_OPERATOR_INCLUSIVE;
		else if ( op == FormattedOperator.IS_NULL_OPERATOR )
			return SearchOperatorEnum.IS_NULL_OPERATOR;
		else if ( op == FormattedOperator.AND_OPERATOR )
			return SearchOperatorEnum.AND_OPERATOR;
		else if ( op == FormattedOperator.OR_OPERATOR )
			return SearchOperatorEnum.OR_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_EQUAL_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_EQUAL_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.NOT_EQUAL_OPERATOR )
			return SearchOperatorEnum.NOT_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.CONTAINS_OPERATOR )
			return SearchOperatorEnum.CONTAINS_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_DATE_START_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_DATE_START_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_EQUAL_DATE_START_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_EQUAL_DATE_START_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_DATE_END_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_DATE_END_OPERATOR;
		else if ( op == FormattedOperator.NOT_OPERATOR )
			return SearchOperatorEnum.NOT_OPERATOR;
		else if ( op == FormattedOperator.ANY_OPERATOR )
			return SearchOperatorEnum.ANY_OPERATOR;
		else if ( op == FormattedOperator.ALL_OPERATOR )
			return SearchOperatorEnum.ALL_OPERATOR;
		else if ( op == FormattedOperator.SOME_OPERATOR )
			return SearchOperatorEnum.SOME_OPERATOR;
		else if ( op == FormattedOperator.IN_OPERATOR )
			return SearchOperatorEnum.IN_OPERATOR;
		else if ( op == FormattedOperator.AVG_OPERATOR )
			return SearchOperatorEnum.AVG_OPERATOR;
		else if ( op == FormattedOperator.PUT_OPERATOR )
			return SearchOperatorEnum.PUT_OPERATOR;
		else if ( op == FormattedOperator.UPCASE_OPERATOR )
			return SearchOperatorEnum.UPCASE_OPERATOR;
		else if ( op == FormattedOperator.TRIM_OPERATOR )
			return SearchOperatorEnum.TRIM_OPERATOR;
		else return SearchOperatorEnum.EQUAL_OPERATOR;
	}
}
