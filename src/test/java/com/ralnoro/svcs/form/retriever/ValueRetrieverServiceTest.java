/*
 * Tests ValueRetrieverService, which supplies the values and metadata that prompt forms show. It
 * runs against test data: the CLASS and ORDERS tables, a relational and an OLAP information map, a
 * cube, libraries and a static list. Helpers build what a client would send: QueryItems on a
 * BaseDataSource with a type number and location, configurations over query items or over one
 * metadata item, and search criteria. Results come back as columns of ColumnValueItem, whose row
 * data the tests read, or as TreeNodes. Most tests use the no-argument service, which runs for the
 * user whose request @Before binds to the thread. The prompt-view tests build the service on an
 * explicit PromptingApplicationContext and pass a view and a DynamicPromptValueContext, so that
 * criteria can refer to other prompts. Paging takes a 0-based start and a count, where 0 means
 * read to the end.
 */
package com.ralnoro.svcs.form.retriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptView;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.Search;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.svcs.form.Requests;
import com.ralnoro.svcs.form.dto.DatePeriodDTO;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.OLAPMemberNameValueDTO;
import com.ralnoro.svcs.form.retriever.dto.LibraryMetadata;
import com.ralnoro.svcs.form.retriever.dto.TableMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Test;

/** The ValueRetrieverService destination, called as BlazeDS calls it: one instance per call, the session's context. */
public class ValueRetrieverServiceTest
{
    /**
     * Locations of the test data objects. The text in parentheses names the object's kind.
     */
    private static final String CLASS = "/Shared Data/Tables/CLASS(Table)";
    private static final String ORDERS = "/Shared Data/Maps/Orders(InformationMap)";
    private static final String SALES = "/Shared Data/Maps/Sales Analysis(InformationMap)";
    private static final String CUBE = "/Shared Data/Cubes/SalesCube(Cube)";

    private final ValueRetrieverService service = new ValueRetrieverService();

    @Before
    public void signIn()
    {
        Requests.signIn("demo");
    }

    /**
     * Every item sorts ascending and trims its values. This is why the table and relational-map
     * results below come in alphabetical order.
     */
    private static QueryItem item(int type, String location, String name, ValueDataType dataType)
    {
        QueryItem item = new QueryItem(new BaseDataSource(type, location), name, dataType);
        item.setSortDirection("Ascending");
        item.setTrimValues(true);
        return item;
    }

    /**
     * Copies the items into an ArrayList, which the configuration keeps as its list of query
     * items.
     */
    private static DynamicValueRetrieverConfiguration query(QueryItemInterface... items)
    {
        DynamicValueRetrieverConfiguration config = new DynamicValueRetrieverConfiguration();
        config.setQueryItems(new ArrayList<QueryItemInterface>(Arrays.asList(items)));
        return config;
    }

    /**
     * Asks for metadata instead of values: one TableMetadata item names the source, and toRetrieve
     * picks the kind to list. With null, the listing holds the source's own parts: tables for a
     * library, columns for a table, data items for a map, hierarchies for a cube.
     */
    private static DynamicValueRetrieverConfiguration metadata(int type, String location, ValueDataType toRetrieve)
    {
        TableMetadata item = new TableMetadata();
        item.setDataSource(new BaseDataSource(type, location));
        item.setItemToRetrieve(toRetrieve);
        return new DynamicValueRetrieverConfiguration(new ArrayList<MetadataItemInterface>(Arrays.asList(item)));
    }

    /**
     * The right-hand side can be text, a number, a DTO, a list of values, or a prompt definition
     * whose value is taken from the prompt context.
     */
    private static QueryItemSearchCriteria criteria(QueryItemInterface item, SearchOperator operator, Object value)
    {
        QueryItemSearchCriteria criteria = new QueryItemSearchCriteria();
        criteria.setLeftExpression(item);
        criteria.setOperator(operator);
        criteria.setRightExpression(value);
        return criteria;
    }

    /**
     * Row data of one column of the result, picked by its 0-based index.
     */
    private static List<Object> rows(List<ColumnValueItem> columns, int column)
    {
        return columns.get(column).getRowData();
    }

    /** The unique names of the OLAP members (or query items) in a column. */
    private static List<String> names(List<?> rows)
    {
        List<String> names = new ArrayList<String>();
        for (Object row : rows)
        {
            names.add(((QueryItemInterface) row).getUniqueName());
        }
        return names;
    }

    @Test
    public void olapSearchesNegateAndPage() throws Exception
    {
        QueryItem geography = item(8, SALES, "Geography", ValueDataType.STRING);
        assertEquals(Arrays.asList("[Geography].[Europe]", "[Geography].[Americas]", "[Geography].[Americas].[USA]", "[Geography].[Asia]"),
                names(rows(search(geography, SearchOperator.NOT_CONTAINS_OPERATOR, "AN"), 0)));
        // A case-insensitive not-equal with "usa" keeps seven of the eight Geography members and
        // drops only USA.
        List<String> notUsa = names(rows(search(geography, SearchOperator.NOT_EQUAL_OPERATOR, "usa"), 0));
        assertEquals(7, notUsa.size());
        assertFalse(notUsa.contains("[Geography].[Americas].[USA]"));
        // start 1, at most 2 of the 4 members containing "an"
        assertEquals(Arrays.asList("[Geography].[Europe].[Germany]", "[Geography].[Americas].[Canada]"), names(rows(service.getSearchValuesAsList("en_US",
                criteria(geography, SearchOperator.CONTAINS_OPERATOR, "AN"), query(geography), 1, 2), 0)));
    }

    @Test
    public void treeNodesKnowTheirParents() throws Exception
    {
        // Child 1 of the map's tree is the Geography folder. Its first child must report that
        // folder node as its parent.
        TreeNode map = service.getValuesAsTree("en_US", metadata(4, ORDERS, null)).get(0);
        assertSame(map.getChildAt(1), map.getChildAt(1).getChildAt(0).getParent());
        TreeNode table = service.getValuesAsTree("en_US", metadata(1, CLASS, null)).get(0);
        assertSame(table, table.getChildAt(0).getParent());
        // In the OLAP level tree, child 0 is Europe and child 1 of Europe is Germany. Germany's
        // parent must be the Europe node itself.
        TreeNode level = service.getValuesAsTree("en_US", query(item(8, SALES, "Geography", ValueDataType.STRING))).get(0);
        assertSame(level.getChildAt(0), level.getChildAt(0).getChildAt(1).getParent());

        // a folder node built without a query item
        MapFolderNode folder = new MapFolderNode(MetadataValueRetriever.getInstance(new UserContext("demo")).getInformationMap(ORDERS).getRootMapFolder());
        // A MapFolderNode built from the root folder alone still lists OrderID first and links its
        // children back to itself.
        assertEquals("OrderID", ((QueryItemInterface) ((DefaultMutableTreeNode) folder.getChildAt(0)).getUserObject()).getUniqueName());
        assertSame(folder, folder.getChildAt(1).getParent());
    }

    @Test
    public void missingTableHasNoColumnsAndTheMetadataCacheCanBeLeftOut() throws Exception
    {
        // For metadata, a missing table gives an empty list, where a query on it throws.
        assertTrue(service.getValuesAsList("en_US", metadata(1, "/Shared Data/Tables/NONE(Table)", null), 0, 0).isEmpty());

        MetadataValueRetriever retriever = MetadataValueRetriever.getInstance(new UserContext("demo"));
        // With the cache on, two lookups of the same location return one instance. With it off,
        // every lookup builds a new object.
        assertSame(retriever.getMetadataObjectByLocation(CLASS), retriever.getMetadataObjectByLocation(CLASS));
        retriever.setUseDataSourceCache(false);
        assertNotSame(retriever.getMetadataObjectByLocation(CLASS), retriever.getMetadataObjectByLocation(CLASS));
    }

    @Test
    public void tableColumnsComeSortedAndPagedWithBlanksAsMissingValues() throws Exception
    {
        QueryItem name = item(1, CLASS, "NAME", ValueDataType.STRING);
        // Sorted by NAME, the first row is blank and comes as MissingValuesDTO.BLANK. The AGE
        // column arrives as doubles, in the same row order.
        List<ColumnValueItem> page = service.getValuesAsList("en_US", query(name, item(1, CLASS, "AGE", ValueDataType.NUMBER)), 0, 3);
        assertEquals(Arrays.asList(MissingValuesDTO.BLANK.value, "Alfred", "Alice"),
                Arrays.asList(((MissingValuesDTO) rows(page, 0).get(0)).value, rows(page, 0).get(1), rows(page, 0).get(2)));
        assertEquals(Arrays.<Object>asList(11.0, 14.0, 13.0), rows(page, 1));

        // start is 0-based; count 0 reads to the end
        assertEquals(Arrays.<Object>asList("O'Neil"), rows(service.getValuesAsList("en_US", query(name), 7, 0), 0));
        assertTrue(service.getValuesAsList("en_US", query(name), 8, 5).isEmpty());
    }

    @Test
    public void searchCriteriaFilterTablesAndInformationMaps() throws Exception
    {
        QueryItem name = item(1, CLASS, "NAME", ValueDataType.STRING);
        QueryItem age = item(1, CLASS, "AGE", ValueDataType.NUMBER);
        // case-insensitive unless asked otherwise
        assertEquals(Arrays.<Object>asList("James", "Jane"),
                rows(service.getSearchValuesAsList("en_US", criteria(name, SearchOperator.STARTS_WITH_OPERATOR, "j"), query(name), 0, 10), 0));
        // An OR of AGE > 14 and NAME = "alice". The lower-case text still matches Alice because
        // comparisons ignore case by default.
        Search search = new Search();
        search.setOperator(SearchOperator.OR_OPERATOR);
        search.setSearchCriteriaList(new ArrayList<SearchCriteriaInterface>(Arrays.asList(
                criteria(age, SearchOperator.GREATER_THAN_OPERATOR, 14), criteria(name, SearchOperator.EQUAL_OPERATOR, "alice"))));
        assertEquals(Arrays.<Object>asList("Alice", "O'Neil"), rows(service.getMultiSearchValuesAsList("en_US", search, query(name), 0, 10), 0));

        // information maps: a date period and a missing value become prompts of the query
        QueryItem orderId = item(4, ORDERS, "OrderID", ValueDataType.NUMBER);
        QueryItem date = item(4, ORDERS, "OrderDate", ValueDataType.DATE);
        // A Month DatePeriodDTO on 20 January 2010 stands for all of January 2010. Only order 1001
        // falls in it.
        DatePeriodDTO january = new DatePeriodDTO();
        january.date = new GregorianCalendar(2010, Calendar.JANUARY, 20).getTime();
        january.periodType = "Month";
        assertEquals(Arrays.<Object>asList(1001.0),
                rows(service.getSearchValuesAsList("en_US", criteria(date, SearchOperator.EQUAL_OPERATOR, january), query(orderId, date), 0, 10), 0));
        QueryItem amount = item(4, ORDERS, "Amount", ValueDataType.NUMBER);
        // MissingValuesDTO.DOT matches the order whose Amount is missing, 1007.
        assertEquals(Arrays.<Object>asList(1007.0), rows(service.getSearchValuesAsList("en_US",
                criteria(amount, SearchOperator.EQUAL_OPERATOR, MissingValuesDTO.DOT), query(orderId, amount), 0, 10), 0));

        // a case-sensitive starts-with keeps the case of the text; not-equal excludes the value
        QueryItem country = item(4, ORDERS, "Country", ValueDataType.STRING);
        QueryItemSearchCriteria ger = criteria(country, SearchOperator.STARTS_WITH_OPERATOR, "Ger");
        // With case-sensitive search on, "Ger" must match with exactly this case. Germany does.
        ger.setCaseSensitiveSearch(true);
        assertEquals(Arrays.<Object>asList("Germany"), rows(service.getSearchValuesAsList("en_US", ger, query(country), 0, 10), 0));
        QueryItem region = item(4, ORDERS, "Region", ValueDataType.STRING);
        // Not-equal drops Europe from the three regions.
        assertEquals(Arrays.<Object>asList("Americas", "Asia"),
                rows(service.getSearchValuesAsList("en_US", criteria(region, SearchOperator.NOT_EQUAL_OPERATOR, "Europe"), query(region), 0, 10), 0));
    }

    @Test
    public void relationalInformationMapGivesDistinctDataItemValues() throws Exception
    {
        // The map's three regions come back once each and in ascending order, although orders
        // repeat them.
        List<ColumnValueItem> values = service.getValuesAsList("en_US", query(item(4, ORDERS, "Region", ValueDataType.STRING)), 0, 10);
        assertEquals(Arrays.<Object>asList("Americas", "Asia", "Europe"), rows(values, 0));
    }

    @Test
    public void olapInformationMapGivesMembersAsListTreeAndSearches() throws Exception
    {
        QueryItem geography = item(8, SALES, "Geography", ValueDataType.STRING);
        List<ColumnValueItem> members = service.getValuesAsList("en_US", query(geography), 0, 10);
        // Eight Geography members. The second column holds their unique names.
        assertEquals(8, rows(members, 0).size());
        assertEquals("[Geography].[Europe].[France]", rows(members, 1).get(3));

        TreeNode level = service.getValuesAsTree("en_US", query(geography)).get(0);
        // Three top-level members. Under the first, Europe, the second child is Germany.
        assertEquals(3, level.getChildCount());
        assertEquals("[Geography].[Europe].[Germany]", uniqueName(level.getChildAt(0).getChildAt(1)));

        // the three MDX filters the search builds: FIND (contains), SUBSTR(UPCASE) (equals), PRXMATCH
        assertEquals(Arrays.asList("[Geography].[Europe].[France]", "[Geography].[Europe].[Germany]", "[Geography].[Americas].[Canada]",
                "[Geography].[Asia].[Japan]"), names(rows(search(geography, SearchOperator.CONTAINS_OPERATOR, "AN"), 0)));
        // Equals compares without case, so "usa" finds the USA member only.
        assertEquals(Arrays.asList("[Geography].[Americas].[USA]"), names(rows(search(geography, SearchOperator.EQUAL_OPERATOR, "usa"), 0)));
        // Starts-with "a" matches the top-level members Americas and Asia.
        assertEquals(Arrays.asList("[Geography].[Americas]", "[Geography].[Asia]"),
                names(rows(search(geography, SearchOperator.STARTS_WITH_OPERATOR, "a"), 0)));
    }

    /**
     * Runs a single criterion on the item's own column and returns the first page of at most 10
     * rows.
     */
    private List<ColumnValueItem> search(QueryItem item, SearchOperator operator, String text) throws Exception
    {
        return service.getSearchValuesAsList("en_US", criteria(item, operator, text), query(item), 0, 10);
    }

    private static String uniqueName(TreeNode node)
    {
        return ((OLAPMemberNameValueDTO) ((DefaultMutableTreeNode) node).getUserObject()).uniqueName;
    }

    @Test
    public void cubeHierarchyGivesMemberTree() throws Exception
    {
        // The cube's Products hierarchy gives one root. Its first grandchild is the Road Bike
        // member.
        List<TreeNode> tree = service.getValuesAsTree("en_US", query(item(2, CUBE, "Products", ValueDataType.STRING)));
        assertEquals(1, tree.size());
        assertEquals("[Products].[Bikes].[Road Bike]", uniqueName(tree.get(0).getChildAt(0).getChildAt(0)));
    }

    @Test
    public void metadataListsLibrariesTablesColumnsDataItemsAndCubeParts() throws Exception
    {
        // An empty location with LIBRARY_METADATA lists every library. The second one is Sales.
        List<Object> libraries = rows(service.getValuesAsList("en_US", metadata(0, "", ValueDataType.LIBRARY_METADATA), 0, 0), 0);
        assertEquals("/Shared Data/Libraries/Sales(Library)", ((LibraryMetadata) libraries.get(1)).getPath());
        // A library location with nothing to retrieve lists its tables, CLASS then PRODUCTS.
        List<Object> tables = rows(service.getValuesAsList("en_US", metadata(0, "/Shared Data/Libraries/Sample(Library)", null), 0, 0), 0);
        assertEquals(Arrays.asList("CLASS", "PRODUCTS"),
                Arrays.asList(((TableMetadata) tables.get(0)).getName(), ((TableMetadata) tables.get(1)).getName()));
        List<Object> columns = rows(service.getValuesAsList("en_US", metadata(1, CLASS, null), 0, 0), 0);
        // The sixth column of CLASS is typed DATE.
        assertEquals(ValueDataType.DATE, ((QueryItemInterface) columns.get(5)).getDataType());
        assertEquals(Arrays.asList("OrderID", "Region", "Country", "Product", "Amount", "OrderDate"),
                names(rows(service.getValuesAsList("en_US", metadata(4, ORDERS, null), 0, 0), 0)));
        assertEquals(Arrays.asList("Geography", "Products", "Time"), names(rows(service.getValuesAsList("en_US", metadata(2, CUBE, null), 0, 0), 0)));
        // OLAP_MEASURE_METADATA on the cube lists its measures instead of its hierarchies.
        assertEquals(Arrays.asList("Amount"),
                names(rows(service.getValuesAsList("en_US", metadata(2, CUBE, ValueDataType.OLAP_MEASURE_METADATA), 0, 0), 0)));

        // the tree of an information map follows its folders
        TreeNode map = service.getValuesAsTree("en_US", metadata(4, ORDERS, null)).get(0);
        assertEquals("Geography", map.getChildAt(1).toString());
        assertEquals("Region", ((QueryItemInterface) ((DefaultMutableTreeNode) map.getChildAt(1).getChildAt(0)).getUserObject()).getUniqueName());

        // metadata is listed, not searched
        assertFalse(service.isSearchable(metadata(4, ORDERS, null)));
        // A configuration of query items can be searched, while one of metadata cannot.
        assertTrue(service.isSearchable(query(item(4, ORDERS, "Region", ValueDataType.STRING))));
    }

    @Test
    public void staticListIsPagedByItself() throws Exception
    {
        // A static list is paged over its own rows: start 1 with count 5 is cut down to the two
        // rows left, b and c.
        StaticValueRetrieverConfiguration config = new StaticValueRetrieverConfiguration();
        ColumnValueItem values = new ColumnValueItem("value", ValueDataType.STRING);
        values.setRowData(new ArrayList<Object>(Arrays.asList("a", "b", "c")));
        config.setValueColumn(values);
        assertEquals(Arrays.<Object>asList("b", "c"), rows(service.getValuesAsList("en_US", config, 1, 5), 0));
    }

    @Test
    public void promptViewFormsReadTheValuesOfOtherPrompts() throws Exception
    {
        // Built on an explicit context, so this service does not use the request bound for the
        // thread.
        ValueRetrieverService javaCaller = new ValueRetrieverService(new PromptingApplicationContext(new UserContext("demo")));
        TextDefinition region = new TextDefinition("REGION");
        TextDefinition country = new TextDefinition("COUNTRY");
        PromptGroup group = new PromptGroup();
        group.addPromptDefinition(region);
        group.addPromptDefinition(country);
        PromptValues values = new PromptValues(group);
        // REGION holds Americas. The view below is the COUNTRY prompt, reading the same values.
        values.setPromptValue(region, "Americas");
        DynamicPromptValueContext context = new DynamicPromptValueContext(values, group, Locale.US);
        PromptView view = new PromptView(country, values);

        // a table: the criterion compares with the value of REGION
        String orders = "/Shared Data/Tables/ORDERS(Table)";
        // The right-hand side is the REGION definition itself. Its value, Americas, is looked up
        // through the context when the search runs.
        QueryItemSearchCriteria byRegion = criteria(item(1, orders, "REGION", ValueDataType.STRING), SearchOperator.EQUAL_OPERATOR, region);
        byRegion.setCaseSensitiveSearch(true);
        Search search = new Search();
        search.setSearchCriteriaList(new ArrayList<SearchCriteriaInterface>(Arrays.asList(byRegion)));
        assertEquals(Arrays.<Object>asList("Canada", "USA"), rows(javaCaller.getMultiSearchValuesAsList("en_US", view, context, search,
                query(item(1, orders, "COUNTRY", ValueDataType.STRING)), 0, 10), 0));

        // an information map: the prompt values go to the query
        assertEquals(5, rows(javaCaller.getValuesAsList("en_US", view, context, query(item(4, ORDERS, "Country", ValueDataType.STRING)), 0, 10), 0).size());
    }

    @Test
    public void unknownPathsFailForQueriesAndGiveNothingForMetadata() throws Exception
    {
        try
        {
            // A query on a table that does not exist throws ValueProviderException naming the
            // path. A metadata listing of a missing cube gives empty results instead.
            service.getValuesAsList("en_US", query(item(1, "/Shared Data/Tables/NONE(Table)", "NAME", ValueDataType.STRING)), 0, 3);
            fail();
        }
        catch (ValueProviderException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("/Shared Data/Tables/NONE(Table)"));
        }
        assertTrue(service.getValuesAsList("en_US", metadata(2, "/Shared Data/Cubes/None(Cube)", null), 0, 0).isEmpty());
        assertTrue(service.getValuesAsTree("en_US", metadata(2, "/Shared Data/Cubes/None(Cube)", null)).isEmpty());
    }

    @Test
    public void searchesTakeDateListsNegationsAndOtherCriteriaAsGiven() throws Exception
    {
        // a list of dates on a table's date column
        QueryItem name = item(1, CLASS, "NAME", ValueDataType.STRING);
        // clear() leaves no time of day, so each date is midnight GMT. EQUAL with a list matches a
        // row whose date is any of them.
        Calendar gmt = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        gmt.clear();
        gmt.set(1997, Calendar.MARCH, 12);
        Date alfred = gmt.getTime();
        gmt.set(1999, Calendar.MAY, 5);
        List<Date> birthdates = new ArrayList<Date>(Arrays.asList(alfred, gmt.getTime()));
        assertEquals(Arrays.<Object>asList("Alfred", "Jane"), rows(service.getSearchValuesAsList("en_US",
                criteria(item(1, CLASS, "BIRTHDATE", ValueDataType.DATE), SearchOperator.EQUAL_OPERATOR, birthdates), query(name), 0, 10), 0));

        // a criterion of another kind beside query-item criteria is skipped, for tables and maps
        SearchCriteriaInterface other = new SearchCriteriaInterface()
        {
            public Object getLeftExpression() { return null; }
            public SearchOperator getOperator() { return SearchOperator.EQUAL_OPERATOR; }
            public Object getRightExpression() { return null; }
        };
        QueryItem region = item(4, ORDERS, "Region", ValueDataType.STRING);
        Search search = new Search();
        search.setSearchCriteriaList(new ArrayList<SearchCriteriaInterface>(Arrays.asList(other, criteria(name, SearchOperator.EQUAL_OPERATOR, "alice"))));
        assertEquals(Arrays.<Object>asList("Alice"), rows(service.getMultiSearchValuesAsList("en_US", search, query(name), 0, 10), 0));
        search.setSearchCriteriaList(new ArrayList<SearchCriteriaInterface>(Arrays.asList(other, criteria(region, SearchOperator.EQUAL_OPERATOR, "asia"))));
        assertEquals(Arrays.<Object>asList("Asia"), rows(service.getMultiSearchValuesAsList("en_US", search, query(region), 0, 10), 0));

        // not-contains excludes what contains finds
        assertEquals(Arrays.<Object>asList("Europe"),
                rows(service.getSearchValuesAsList("en_US", criteria(region, SearchOperator.NOT_CONTAINS_OPERATOR, "as"), query(region), 0, 10), 0));

        // a data item the map lacks fails by its name; a configuration of metadata items finds nothing
        try
        {
            service.getSearchValuesAsList("en_US", criteria(item(4, ORDERS, "Continent", ValueDataType.STRING), SearchOperator.EQUAL_OPERATOR, "Asia"),
                    query(region), 0, 10);
            fail();
        }
        catch (ValueProviderException e)
        {
            // The error names the data item the map lacks.
            assertTrue(e.getMessage(), e.getMessage().contains("Continent"));
        }
        // A configuration of metadata items gives no results for a search, not an exception.
        assertTrue(service.getSearchValuesAsList("en_US", criteria(name, SearchOperator.EQUAL_OPERATOR, "Alice"),
                metadata(0, "/Shared Data/Libraries/Sample(Library)", null), 0, 10).isEmpty());
    }

    @Test
    public void dependentPromptFoundByItsIdTakesTheValueOfItsView() throws Exception
    {
        ValueRetrieverService javaCaller = new ValueRetrieverService(new PromptingApplicationContext(new UserContext("demo")));
        TextDefinition region = new TextDefinition("REGION");
        PromptGroup group = new PromptGroup();
        group.addPromptDefinition(region);
        final PromptValues values = new PromptValues(group);
        values.setPromptValue(region, "Europe");
        // the form shows REGION through its own definition of the same prompt id, now Americas
        final TextDefinition shown = new TextDefinition("REGION");
        shown.setPromptID(region.getPromptID());
        final PromptValues shownValues = new PromptValues(new PromptGroup());
        shownValues.setPromptValue(shown, "Americas");
        // The context returns a view of the same prompt id that shows Americas. REGION itself
        // still holds Europe in values.
        DynamicPromptValueContext context = new DynamicPromptValueContext(values, group, Locale.US)
        {
            @Override
            public Collection<PromptViewInterface> getDependentPromptViews(PromptViewInterface promptView)
            {
                return Arrays.<PromptViewInterface>asList(new PromptView(shown, shownValues));
            }
        };
        PromptView view = new PromptView(new TextDefinition("COUNTRY"), values);

        String orders = "/Shared Data/Tables/ORDERS(Table)";
        QueryItemSearchCriteria byRegion = criteria(item(1, orders, "REGION", ValueDataType.STRING), SearchOperator.EQUAL_OPERATOR, region);
        byRegion.setCaseSensitiveSearch(true);
        // The criterion names region, but its value comes from the dependent view with the same
        // prompt id. Americas gives Canada and USA, not the European countries.
        assertEquals(Arrays.<Object>asList("Canada", "USA"), rows(javaCaller.getSearchValuesAsList("en_US", view, context, byRegion,
                query(item(1, orders, "COUNTRY", ValueDataType.STRING)), 0, 10), 0));

        // Resets REGION to Europe before the map query.
        values.setPromptValue(region, "Europe");
        assertEquals(5, rows(javaCaller.getValuesAsList("en_US", view, context, query(item(4, ORDERS, "Country", ValueDataType.STRING)), 0, 10), 0).size());
        // After the map query REGION reads Americas, so the call wrote the view's value into the
        // values it was given.
        assertEquals("Americas", values.getPromptValue(region));
    }
}
