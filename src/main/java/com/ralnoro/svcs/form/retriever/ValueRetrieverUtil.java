/*
 * Turns a dynamic prompt value provider into an ordered list of query items that say which table
 * columns or information-map data items to read for a prompt's labels and values.
 * getQueryItemsForVP builds the older QueryItem objects, while getQueryItemsForVP2 builds the
 * storage.vr DTOs and gives each item a config id. Both methods branch on the provider kind
 * (prompt column, relational data item or OLAP data item), fetch metadata through a
 * MetadataValueRetriever obtained for the user context, and match the provider's chosen column or
 * data item names and IDs against that metadata. Shared private helpers locate a table's columns,
 * resolve the information-map location, strip the default-format marker and pick sort directions.
 * In the table and relational branches, label items come before the single value item, while the
 * OLAP branch puts its value item at the head of the list.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.iq.OLAPDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValidateArg;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless holder of static helpers; its only state is the constant below.
 */
public class ValueRetrieverUtil
{
  /**
   * Prefix for resource keys; the value-label pattern is looked up as this prefix plus
   * "valueLabel.fmt", which gives "ValueRetrieverUtil.valueLabel.fmt".
   */
  public static final String RB_KEY = "ValueRetrieverUtil.";
  /**
   * Convenience method for building QueryItems defined by a DynamicValueProvider, using the
   *   metadata of the provider's table or information map.
   */
  public static List<QueryItemInterface> getQueryItemsForVP( UserContextInterface userContext,
                                                             DynamicValueProviderInterface dynamicVP,
                                                             DataSourceInterface dataSource, Locale locale ) throws ServiceException,
                                                                                                                    RemoteException,
                                                                                                                    MetadataException
  {
    // Only these two arguments are checked. The incoming dataSource is replaced in the table and
    // relational branches and is only read in the OLAP branch. A provider of any other kind yields
    // an empty list.
    ValidateArg.notNull( userContext, "userContext" );
    ValidateArg.notNull( dynamicVP, "dynamicVP" );

    // Every column, table and data item lookup below goes through this retriever, which is
    // obtained for the given user context.
    MetadataValueRetriever mvr = MetadataValueRetriever.getInstance( userContext );

    List<QueryItemInterface> queryItems = new ArrayList<QueryItemInterface>();

    // Table branch: walks every column of the provider's table once. A column whose name matches
    // the label column yields a label item at once, and one matching the value column yields the
    // value item, which is held back and appended after the loop. Example: table columns [CODE,
    // REGION] with value CODE and label REGION still give [REGION, CODE].
    if ( dynamicVP instanceof PromptColumnValueProvider )
    {
      PromptColumnValueProvider pcv = (PromptColumnValueProvider) dynamicVP;

      List<ColumnInterface> cl = getTableColumns( mvr, pcv );

      ColumnInfo lci = pcv.getLabelColumn();
      boolean isFormattedLabels = pcv.isFormatLabels();
      ColumnInfo vci = pcv.getValueColumn();
      boolean isFormattedValues = pcv.isFormatValues();

      // Type 1L and the provider's table URL are used even when the columns were found by library
      // and table name instead.
      dataSource = new BaseDataSource( 1L, pcv.getTableUrl() );

      QueryItemInterface valueQi = null;

      // A column matching both the label and value names produces two items, one of each kind; if
      // several columns match the value name, only the last one found is kept as the value item.
      for ( ColumnInterface column : cl )
      {
        if ( lci != null && Strings.equal( column.getName(), lci.getName(), true, true ) )
        {
          QueryItemInterface qi = new QueryItem( dataSource, column.getName() );
          qi.setLabel( column.getName() );
          // Label items trim their values; the value item below sets trimming off.
          qi.setTrimValues( true );
          qi.setIsFormattedValues( isFormattedLabels );

          // The format comes from the provider's label column setting. When that setting is only
          // the default marker, getFormatForColumn gives null and the column's own SAS format is
          // used. Unformatted labels get no format at all.
          if ( pcv.isFormatLabels() )
          {
            String format = getFormatForColumn( lci );
            if ( format == null )
              format = column.getColumnAttributes().getSasFormat();
            qi.setFormat( format );
          }

          // The data type is derived from the column attributes with the user context's locale;
          // the locale argument is used only for the value label text.
          qi.setDataType( mvr.getColumnType( column.getColumnAttributes(), userContext.getLocale() ) );
          qi.setSortDirection( lci.getSortOrder() );

          queryItems.add( qi );
        }

        if ( vci != null && Strings.equal( column.getName(), vci.getName(), true, true ) )
        {
          QueryItemInterface qi = new QueryItem( dataSource, column.getName() );
          // The value item's label comes from the resource pattern, with the column name as its
          // single argument, formatted for the locale parameter.
          String label = MessageFormat.format( RB.getStringResource( RB_KEY + "valueLabel.fmt", locale ), new String[] { column.getName() } );
          qi.setLabel( label );
          qi.setIsFormattedValues( isFormattedValues );
          if ( pcv.isFormatValues() )
          {
            String format = getFormatForColumn( vci );
            if ( format == null )
              format = column.getColumnAttributes().getSasFormat();
            qi.setFormat( format );
          }
          qi.setDataType( mvr.getColumnType( column.getColumnAttributes(), userContext.getLocale() ) );
          qi.setTrimValues( false );

          qi.setSortDirection( vci.getSortOrder() );

          valueQi = qi;
        }

      }
      // Appending after the loop keeps the value item behind any label items, whatever the column
      // order in the table.
      if ( valueQi != null )
      {
        queryItems.add( valueQi );
      }
    }
    else if ( dynamicVP instanceof RelationalDataItemValueProvider )
    {
      // Relational branch: the information map's data items are matched by ID against the
      // provider's label and value data items, with the same label-first, value-last order as the
      // table branch.
      RelationalDataItemValueProvider rcv = (RelationalDataItemValueProvider) dynamicVP;

      // When the provider has no URL, the location falls back to the value data item's business
      // model.
      String infoMapURL = getInfoMapUrl( rcv );

      List<DataItem> dil = mvr.getDataItemsForInfoMap( infoMapURL );

      DataItem ldi = rcv.getLabelDataItem();
      boolean isFormattedLabels = rcv.isFormattedLabels();
      DataItem vdi = rcv.getDataItem();
      boolean isFormattedValues = rcv.isFormattedValues();

      // Type 4L on the resolved map location; the incoming dataSource is not used.
      dataSource = new BaseDataSource( 4L, infoMapURL );
      QueryItemInterface valueQi = null;

      for ( DataItem dataItem : dil )
      {
        if ( ( ldi != null && dataItem.getID().equals( ldi.getID() ) ) || ( vdi != null && dataItem.getID().equals( vdi.getID() ) ) )
        {
          if ( ldi != null && dataItem.getID().equals( ldi.getID() ) )
          {
            QueryItemInterface qi = new QueryItem( dataSource, dataItem.getID() );
            qi.setLabel( dataItem.getLabel() );
            qi.setTrimValues( true );
            qi.setIsFormattedValues( isFormattedLabels );

            // Formatted labels use the provider's label format string, or the data item's format
            // when that is null, together with the formatted expression type. Unformatted labels
            // get no format and take the type that ignores forced formatting.
            if ( rcv.isFormattedLabels() )
            {
              String formatString = rcv.getLabelFormatString();
              if ( formatString == null )
                formatString = dataItem.getFormat();
              qi.setFormat( formatString );
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType( dataItem.getExpressionType() ) );
            }
            else
            {
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
            }

            // getSortDirectionForDI may replace the data item's own sort with the provider's sort
            // order; false marks this item as the label side.
            qi.setSortDirection( getSortDirectionForDI( rcv, ldi, false ) );
            queryItems.add( qi );
          }
          // A data item whose ID matches both the label and value data items produces both items.
          if ( vdi != null && dataItem.getID().equals( vdi.getID() ) )
          {
            QueryItemInterface qi = new QueryItem( dataSource, dataItem.getID() );
            String label = MessageFormat.format( RB.getStringResource( RB_KEY + "valueLabel.fmt", locale ), new String[] { dataItem.getLabel() } );
            qi.setLabel( label );
            qi.setIsFormattedValues( isFormattedValues );
            if ( rcv.isFormattedValues() )
            {
              String formatString = rcv.getValueFormatString();
              if ( formatString == null )
                formatString = dataItem.getFormat();
              qi.setFormat( formatString );
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType( dataItem.getExpressionType() ) );
            }
            else
            {
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
            }

            qi.setSortDirection( getSortDirectionForDI( rcv, vdi, true ) );
            qi.setTrimValues( false );  // Always for value columns...
            valueQi = qi;
          }
        }
      }
      if ( valueQi != null )
      {
        queryItems.add( valueQi );
      }
    }
    else if ( dynamicVP instanceof OLAPDataItemValueProvider )
    {
      // OLAP branch: only a value item is built, never a label item.
      OLAPDataItemValueProvider ocv = (OLAPDataItemValueProvider) dynamicVP;

      String path = getInfoMapUrl( ocv );
      // The path falls back to the passed data source's location. A passed data source is also
      // kept as the items' source, and only when none is passed is a new one of type 8L made on
      // the path.
      if ( path == null && dataSource != null )
        path = dataSource.getDataSourceLocation();

      List<DataItem> dil = mvr.getDataItemsForInfoMap( path );

      DataItem vdi = ocv.getDataItem();

      if ( dataSource == null )
      {
        dataSource = new BaseDataSource( 8L, path );
      }

      for ( DataItem dataItem : dil )
      {
        if ( vdi != null && dataItem.getID().equals( vdi.getID() ) )
        {
          // Every matching data item is inserted at index 0, so if several match, the last one
          // found ends up first.
          QueryItemInterface qi = new QueryItem( dataSource, dataItem.getID() );
          qi.setLabel( dataItem.getLabel() );
          // The format is always the data item's own format, and the data type ignores forced
          // formatting; the provider's format flags are not read in this branch.
          qi.setFormat( dataItem.getFormat() );
          qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
          qi.setTrimValues( false );  // Always for value columns...

          // OLAP value columns must come first and dependent columns second,
          //   so add here.
          queryItems.add( 0, qi );
        }
      }
    }

    return queryItems;
  }


  /**
   * Returns the provider's info map URL or, when that is null or empty, the persistent location of
   * the value data item's business model. The result stays null or empty when there is no value
   * data item or the item has no business model.
   */
  private static String getInfoMapUrl( DataItemValueProvider divp )
  {
    String infoMapURL = divp.getInfoMapUrl();

    if ( infoMapURL == null || infoMapURL.length() == 0 )
    {
      DataItem vdi = divp.getDataItem();
      if ( vdi != null )
      {
        BusinessModel bModel = vdi.getBusinessModel();
        if ( null != bModel )
          infoMapURL = bModel.getReferenceInfo().getPersistentLocation();
      }
    }
    return infoMapURL;
  }

  /**
   * Convenience method for building VR QueryItems defined by a DynamicValueProvider, using the
   *   metadata of the provider's table or information map.
   */
  public static List<com.ralnoro.storage.vr.dto.QueryItem> getQueryItemsForVP2( UserContextInterface userContext,
                                                                            DynamicValueProviderInterface dynamicVP,
                                                                            com.ralnoro.storage.vr.dto.DataSource dataSource, Locale locale )
                                                                                                                                             throws ServiceException,
                                                                                                                                             RemoteException,
                                                                                                                                             MetadataException
  {
    // Follows the same flow as getQueryItemsForVP, but the items are storage.vr DTOs filled
    // through setters, data types come from the ...2 conversion methods, and each item created
    // gets a string config id. A provider of any other kind yields an empty list.
    ValidateArg.notNull( userContext, "userContext" );
    ValidateArg.notNull( dynamicVP, "dynamicVP" );

    MetadataValueRetriever mvr = MetadataValueRetriever.getInstance( userContext );

    List<com.ralnoro.storage.vr.dto.QueryItem> queryItems = new ArrayList<>();

    // Counter for config ids. Each item takes the next value as a string ("0", "1", ...) when it
    // is created, so ids follow creation order, not list order. Example: if the value column comes
    // before the label column, the value gets "0" and the label "1", yet the list reads [label
    // "1", value "0"].
    int configId = 0;

    if ( dynamicVP instanceof PromptColumnValueProvider )
    {
      PromptColumnValueProvider pcv = (PromptColumnValueProvider) dynamicVP;

      List<ColumnInterface> cl = getTableColumns( mvr, pcv );

      ColumnInfo lci = pcv.getLabelColumn();
      boolean isFormattedLabels = pcv.isFormatLabels();
      ColumnInfo vci = pcv.getValueColumn();
      boolean isFormattedValues = pcv.isFormatValues();
      // Read only for the extra label item that is added when no label column is set.
      boolean valueAsLabel = pcv.isValueDisplayed();

      // A new data source of type 1L on the table URL replaces any passed one.
      dataSource = new com.ralnoro.storage.vr.dto.DataSource();
      dataSource.setDataSourceType( 1L );
      dataSource.setDataSourceLocation( pcv.getTableUrl() );

      com.ralnoro.storage.vr.dto.QueryItem valueQi = null;

      for ( ColumnInterface column : cl )
      {
        if ( lci != null && Strings.equal( column.getName(), lci.getName(), true, true ) )
        {
          com.ralnoro.storage.vr.dto.QueryItem qi = new com.ralnoro.storage.vr.dto.QueryItem();
          qi.setDataSource( dataSource );
          qi.setUniqueName( column.getName() );
          qi.setLabel( column.getName() );
          qi.setTrimValues( true );
          qi.setFormattedValues( isFormattedLabels );
          qi.setVRConfigId( String.valueOf( configId++ ) );

          if ( pcv.isFormatLabels() )
          {
            String format = getFormatForColumn( lci );
            if ( format == null )
              format = column.getColumnAttributes().getSasFormat();
            qi.setFormat( format );
          }

          // getColumnType2 gives the vr data type and uses the user context's locale; the locale
          // argument affects only the label text.
          qi.setDataType( mvr.getColumnType2( column.getColumnAttributes(), userContext.getLocale() ) );
          qi.setSortDirection( lci.getSortOrder() );

          queryItems.add( qi );
        }

        if ( vci != null && Strings.equal( column.getName(), vci.getName(), true, true ) )
        {
          com.ralnoro.storage.vr.dto.QueryItem qi = new com.ralnoro.storage.vr.dto.QueryItem();
          qi.setDataSource( dataSource );
          qi.setUniqueName( column.getName() );
          String label = MessageFormat.format( RB.getStringResource( RB_KEY + "valueLabel.fmt", locale ), new String[] { column.getName() } );
          qi.setLabel( label );
          qi.setFormattedValues( isFormattedValues );
          qi.setVRConfigId( String.valueOf( configId++ ) );
          if ( pcv.isFormatValues() )
          {
            String format = getFormatForColumn( vci );
            if ( format == null )
              format = column.getColumnAttributes().getSasFormat();
            qi.setFormat( format );
          }
          qi.setDataType( mvr.getColumnType2( column.getColumnAttributes(), userContext.getLocale() ) );
          qi.setTrimValues( false );

          qi.setSortDirection( vci.getSortOrder() );

          valueQi = qi;

          // If the value is to be displayed as the label and there is no 
          //   label column set then add the value column again as a formatted label item.
          if ( lci == null && valueAsLabel && !isFormattedValues && isFormattedLabels )
          {
            // Reached only when there is no label column, the value is displayed as the label,
            // values are raw and labels are formatted. The same column is then queried a second
            // time as a trimmed, formatted label item named after the column. Example: the value
            // gets config id "0" and this item "1", and the list ends as [label "1", value "0"].
            com.ralnoro.storage.vr.dto.QueryItem lqi = new com.ralnoro.storage.vr.dto.QueryItem();
            lqi.setDataSource( dataSource );
            lqi.setUniqueName( column.getName() );
            lqi.setLabel( column.getName() );
            lqi.setVRConfigId( String.valueOf( configId++ ) );
            lqi.setTrimValues( true );

            lqi.setFormattedValues( isFormattedLabels );
            // The format comes from the value column's setting, not a label setting. An empty
            // result also falls back to the column's SAS format.
            String format = getFormatForColumn( vci );
            if ( format == null || format.length() == 0 )
              format = column.getColumnAttributes().getSasFormat();
            lqi.setFormat( format );

            lqi.setDataType( mvr.getColumnType2( column.getColumnAttributes(), userContext.getLocale() ) );

            // Note this is using the vci sort order
            lqi.setSortDirection( vci.getSortOrder() );

            queryItems.add( lqi );
          }
        }

      }
      if ( valueQi != null )
      {
        // Add the value qi after any existing label qis
        queryItems.add( valueQi );
      }
    }
    else if ( dynamicVP instanceof RelationalDataItemValueProvider )
    {
      RelationalDataItemValueProvider rcv = (RelationalDataItemValueProvider) dynamicVP;

      String infoMapURL = getInfoMapUrl( rcv );

      List<DataItem> dil = mvr.getDataItemsForInfoMap( infoMapURL );

      DataItem ldi = rcv.getLabelDataItem();
      boolean isFormattedLabels = rcv.isFormattedLabels();
      DataItem vdi = rcv.getDataItem();
      boolean isFormattedValues = rcv.isFormattedValues();
      // Drives the extra label item below, just as in the table branch.
      boolean valueAsLabel = rcv.isValueDisplayed();

      // A new data source of type 4L on the map location replaces any passed one.
      dataSource = new com.ralnoro.storage.vr.dto.DataSource();
      dataSource.setDataSourceType( 4L );
      dataSource.setDataSourceLocation( infoMapURL );

      com.ralnoro.storage.vr.dto.QueryItem valueQi = null;

      for ( DataItem dataItem : dil )
      {
        if ( ( ldi != null && dataItem.getID().equals( ldi.getID() ) ) || ( vdi != null && dataItem.getID().equals( vdi.getID() ) ) )
        {
          if ( ldi != null && dataItem.getID().equals( ldi.getID() ) )
          {
            com.ralnoro.storage.vr.dto.QueryItem qi = new com.ralnoro.storage.vr.dto.QueryItem();
            qi.setDataSource( dataSource );
            qi.setUniqueName( dataItem.getID() );
            qi.setLabel( dataItem.getLabel() );
            qi.setTrimValues( true );
            qi.setFormattedValues( isFormattedLabels );
            qi.setVRConfigId( String.valueOf( configId++ ) );

            if ( rcv.isFormattedLabels() )
            {
              String formatString = rcv.getLabelFormatString();
              if ( formatString == null )
                formatString = dataItem.getFormat();
              qi.setFormat( formatString );
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionType() ) );
            }
            else
            {
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
            }

            qi.setSortDirection( getSortDirectionForDI( rcv, ldi, false ) );
            queryItems.add( qi );
          }
          if ( vdi != null && dataItem.getID().equals( vdi.getID() ) )
          {
            com.ralnoro.storage.vr.dto.QueryItem qi = new com.ralnoro.storage.vr.dto.QueryItem();
            qi.setDataSource( dataSource );
            qi.setUniqueName( dataItem.getID() );
            String label = MessageFormat.format( RB.getStringResource( RB_KEY + "valueLabel.fmt", locale ), new String[] { dataItem.getLabel() } );
            qi.setLabel( label );
            qi.setVRConfigId( String.valueOf( configId++ ) );
            qi.setFormattedValues( isFormattedValues );
            if ( rcv.isFormattedValues() )
            {
              String formatString = rcv.getValueFormatString();
              if ( formatString == null )
                formatString = dataItem.getFormat();
              qi.setFormat( formatString );
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionType() ) );
            }
            else
            {
              qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
            }

            qi.setSortDirection( getSortDirectionForDI( rcv, vdi, true ) );
            qi.setTrimValues( false );  // Always for value columns...
            valueQi = qi;

            // If the value is to be displayed as the label and no label data item has been set,
            //   add the value column a second time as a formatted label qi
            //   with a different config id.
            if ( ldi == null && valueAsLabel && !isFormattedValues && isFormattedLabels )
            {
              // Extra label item for the value data item. It uses the provider's value format
              // string, or the data item's format when that is null, the formatted expression type
              // and the value side's sort direction, and it trims its values.
              com.ralnoro.storage.vr.dto.QueryItem lqi = new com.ralnoro.storage.vr.dto.QueryItem();
              lqi.setDataSource( dataSource );
              lqi.setUniqueName( vdi.getID() );

              // Note:  For Relational value columns, the value label is the IQ label.
              String llabel = dataItem.getLabel();
              lqi.setLabel( llabel );
              lqi.setFormattedValues( isFormattedLabels );
              lqi.setVRConfigId( String.valueOf( configId++ ) );
              String formatString = rcv.getValueFormatString();
              if ( formatString == null )
                formatString = dataItem.getFormat();
              lqi.setFormat( formatString );
              lqi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionType() ) );

              lqi.setSortDirection( getSortDirectionForDI( rcv, vdi, true ) );
              lqi.setTrimValues( true );

              queryItems.add( lqi );
            }
          }
        }
      }
      if ( valueQi != null )
      {
        // Add the value qi after any existing label qis
        queryItems.add( valueQi );
      }
    }
    else if ( dynamicVP instanceof OLAPDataItemValueProvider )
    {
      // Same as the OLAP branch of getQueryItemsForVP, with a config id added; each matching data
      // item is again inserted at index 0.
      OLAPDataItemValueProvider ocv = (OLAPDataItemValueProvider) dynamicVP;

      String path = getInfoMapUrl( ocv );
      if ( path == null && dataSource != null )
        path = dataSource.getDataSourceLocation();

      List<DataItem> dil = mvr.getDataItemsForInfoMap( path );

      DataItem vdi = ocv.getDataItem();

      if ( dataSource == null )
      {
        dataSource = new com.ralnoro.storage.vr.dto.DataSource();
        dataSource.setDataSourceType( 8L );
        dataSource.setDataSourceLocation( path );
      }

      for ( DataItem dataItem : dil )
      {
        if ( vdi != null && dataItem.getID().equals( vdi.getID() ) )
        {
          com.ralnoro.storage.vr.dto.QueryItem qi = new com.ralnoro.storage.vr.dto.QueryItem();
          qi.setDataSource( dataSource );
          qi.setUniqueName( dataItem.getID() );
          qi.setVRConfigId( String.valueOf( configId++ ) );

          qi.setLabel( dataItem.getLabel() );
          qi.setFormat( dataItem.getFormat() );
          qi.setDataType( MetadataValueRetriever.getValueItemTypeFromExpressionType2( dataItem.getExpressionTypeIgnoringFormattingForced() ) );
          qi.setTrimValues( false );  // Always for value columns...

          // OLAP value columns must come first and dependent columns second,
          //   so add here.
          queryItems.add( 0, qi );
        }
      }
    }

    return queryItems;
  }

  /**
   * Obtain all of the columns for a source table object as a list of ColumnInterfaces
   */
  private static List<ColumnInterface> getTableColumns( MetadataValueRetriever mvr, PromptColumnValueProvider pcv )
      throws ServiceException,
      RemoteException
  {
    // Starts empty, so an empty list is returned when no table is found.
    List<ColumnInterface> columns = new ArrayList<ColumnInterface>();

    // If we have the tableUrl use it...
    String tableUrl = pcv.getTableUrl();
    // A non-empty table URL is looked up directly, and the table name is then not consulted.
    if ( tableUrl != null && tableUrl.length() > 0 )
    {
      columns = mvr.getColumnsForTableLocation( tableUrl );
    }
    // Otherwise we have to find the table using the table name...
    else
    {
      // Parse the name into components and locate the table (library.tablename).
      String table = pcv.getTableName();
      // The name is split at its first dot, so "MYLIB.SALES" gives library "MYLIB" and table
      // "SALES". A name with no dot (index -1) or one starting with a dot (index 0) finds nothing.
      int index = table.indexOf( '.' );
      if ( index > 0 )
      {
        String libname = table.substring( 0, index );
        List<SASLibraryInterface> ll = mvr.librariesFromServer( libname );

        String tableName = table.substring( index + 1 );
        for ( SASLibraryInterface lib : ll )
        {
          // Library names match ignoring case, while table names are compared with Util.equal. The
          // break leaves only the table loop, so a later library with the same name can still
          // replace the columns already found.
          if ( lib.getName().equalsIgnoreCase( libname ) )
          {
            List<PhysicalTableInterface> pl = mvr.getTablesForLibrary( lib );
            if ( pl != null )
            {
              for ( PhysicalTableInterface pt : pl )
              {
                if ( Util.equal( pt.getName(), tableName ) )
                {
                  columns = mvr.getColumnsForTable( pt );
                  break;
                }
              }
            }
          }
        }
      }
    }
    return columns;
  }


  /**
   * Obtain the format to use for a column's format given its ColumnInfo object
   */
  private static String getFormatForColumn( ColumnInfo col )
  {
    // If the trimmed format contains ColumnInfo.DEFAULT_FORMAT and is longer than it, the first
    // DEFAULT_FORMAT.length()+1 characters (marker plus one separator) are dropped and the rest is
    // trimmed; for example, the marker, a space and "COMMA8." give "COMMA8.". A format that is
    // exactly the marker gives null, and one without the marker is returned trimmed.
    String format = col.getFormat().trim();
    int index = format.indexOf( ColumnInfo.DEFAULT_FORMAT );
    if ( index >= 0 )
    {
      if ( format.length() > ColumnInfo.DEFAULT_FORMAT.length() )
      {
        format = format.substring( ( ColumnInfo.DEFAULT_FORMAT.length() + 1 ), format.length() ).trim();
      }
      else
      {
        format = null;
      }
    }
    return format;
  }

  /**
   * Convenience methods for obtaining DataSourceInterface for valueProviders.
   */
  public static DataSourceInterface getDataSourceForVP( UserContextInterface userContext,
                                                        DynamicValueProviderInterface dynamicVP )
                                                                                                 throws ServiceException, RemoteException,
                                                                                                 MetadataException
  {
    // Builds only the data source: type 1L on the table URL for table providers, type 4L on the
    // resolved information-map location for relational ones, and null for any other provider, OLAP
    // included.
    ValidateArg.notNull( userContext, "userContext" );
    ValidateArg.notNull( dynamicVP, "dynamicVP" );

    MetadataValueRetriever.getInstance( userContext );

    DataSourceInterface dataSource = null;

    if ( dynamicVP instanceof PromptColumnValueProvider )
    {
      PromptColumnValueProvider pcv = (PromptColumnValueProvider) dynamicVP;
      dataSource = new BaseDataSource( 1L, pcv.getTableUrl() );
    }
    else if ( dynamicVP instanceof RelationalDataItemValueProvider )
    {
      RelationalDataItemValueProvider rcv = (RelationalDataItemValueProvider) dynamicVP;
      dataSource = new BaseDataSource( 4L, getInfoMapUrl( rcv ) );
    }

    return dataSource;
  }

  /**
   * Starts from the data item's own sort action, mapped to "Ascending", "Descending" or "None".
   * The provider's sort order replaces it only for the side named first by sortFirst:
   * "Label_Value" overrides the label item and "Value_Label" the value item. Example: with
   * "Value_Label", the value item takes vp.getSortOrder() while the label item keeps its mapped
   * action.
   */
  private static String getSortDirectionForDI( RelationalDataItemValueProvider vp, DataItem di, boolean isValueColumn )
  {
    String sortDirection = getSortTypeFromAction( di.getSortDirection() );
    String sortFirst = vp.getSortFirst();

    // If this column is the master sort column of the prompt then use the
    //   vp sort order for it.
    if ( Util.equal( sortFirst, "Label_Value" ) && !isValueColumn )
    {
      sortDirection = vp.getSortOrder();
    }
    else if ( Util.equal( sortFirst, "Value_Label" ) && isValueColumn )
    {
      sortDirection = vp.getSortOrder();
    }

    return sortDirection;
  }

  /**
   * Any action other than the two sort actions, including null, maps to "None".
   */
  private static String getSortTypeFromAction( DataItemActionType type )
  {

    if ( DataItemActionType.SORT_ASCENDING.equals( type ) )
    {
      return "Ascending";
    }
    else if ( DataItemActionType.SORT_DESCENDING.equals( type ) )
    {
      return "Descending";
    }
    else
    {
      return "None";
    }
  }

}
