/* Stand-in for com.ralnoro.storage.olap.sasmdx.OLAPDataSet: runs an MDX member search on the OLAP stand-in. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The result of an MDX query on the stand-in OLAP server. The one query shape it answers is the
 * member search of the prompt retrievers:
 * <pre>
 * SELECT FILTER ({set.MEMBERS }, condition) ON COLUMNS FROM [cube]
 * </pre>
 * where set is a hierarchy or level unique name and the condition one of
 * <pre>
 * PRXMATCH( "'regex'flags", dimension.currentMember.name)
 * [NOT] FIND( dimension.currentMember.name, "text", 'i')
 * SUBSTR( UPCASE( dimension.currentMember.name), start) = "TEXT"   (or &lt;&gt; "TEXT")
 * </pre>
 * (the Perl regular expression finds the name, flag i ignoring case; the name contains the text,
 * modifier i ignoring case, or with NOT does not; the upper-cased name from position start on is,
 * or with &lt;&gt; is not, the text). The result
 * has one axis (COLUMNS) with a one-member tuple per member of the set that meets the condition,
 * in hierarchy order. Any other query fails with an {@link OLAPException}.
 */
public class OLAPDataSet implements OLAPDataSetInterface {
    private static final Pattern MEMBER_SEARCH = compile(
            "\\s*SELECT\\s+FILTER\\s*\\(\\s*\\{\\s*(.+?)\\s*\\.\\s*MEMBERS\\s*\\}\\s*,\\s*(.+?)\\s*\\)"
                    + "\\s*ON\\s+COLUMNS\\s+FROM\\s+\\[([^\\]]*)\\]\\s*");
    private static final String MEMBER_NAME = "(.+?)\\s*\\.\\s*CURRENTMEMBER\\s*\\.\\s*NAME";
    private static final String TEXT = "\"((?:[^\"]|\"\")*)\"";
    private static final Pattern PRXMATCH = compile("PRXMATCH\\s*\\(\\s*" + TEXT + "\\s*,\\s*" + MEMBER_NAME + "\\s*\\)");
    private static final Pattern FIND = compile(
            "(NOT\\s+)?FIND\\s*\\(\\s*" + MEMBER_NAME + "\\s*,\\s*" + TEXT + "\\s*(?:,\\s*'([^']*)'\\s*)?\\)");
    private static final Pattern SUBSTR = compile(
            "SUBSTR\\s*\\(\\s*UPCASE\\s*\\(\\s*" + MEMBER_NAME + "\\s*\\)\\s*,\\s*(\\d+)\\s*\\)\\s*(=|<>)\\s*" + TEXT);

    private final Axis columns;

    /**
     * Runs the query on an open session.
     *
     * @param connection the session ({@link Metadata#getConnection()})
     * @param mdx the query
     * @param axisCount the number of axes the caller reads; the member search has one
     */
    public OLAPDataSet(Object connection, String mdx, int axisCount) throws OLAPException {
        Metadata.checkOpen(connection);
        if (axisCount != 1) {
            throw new OLAPException("The member search has one axis, not " + axisCount);
        }
        Matcher query = MEMBER_SEARCH.matcher(mdx == null ? "" : mdx);
        if (!query.matches()) {
            throw new OLAPException("Unsupported MDX query: " + mdx);
        }
        OlapCube cube = OlapCube.find(query.group(3));
        if (cube == null) {
            throw new OLAPException("No cube " + query.group(3) + " on the OLAP server");
        }
        List<OlapMember> set = members(cube, query.group(1));
        Matcher condition;
        String dimensionName;
        Pattern pattern = null;
        String upperText = null;
        int start = 0;
        boolean negated;
        if ((condition = PRXMATCH.matcher(query.group(2))).matches()) {
            dimensionName = condition.group(2);
            pattern = perlPattern(text(condition, 1));
            negated = false;
        } else if ((condition = FIND.matcher(query.group(2))).matches()) {
            dimensionName = condition.group(2);
            String modifiers = condition.group(4) == null ? "" : condition.group(4);
            pattern = Pattern.compile(Pattern.quote(text(condition, 3)),
                    modifiers.contains("i") ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
            negated = condition.group(1) != null;
        } else if ((condition = SUBSTR.matcher(query.group(2))).matches()) {
            dimensionName = condition.group(1);
            start = Integer.parseInt(condition.group(2)) - 1;
            upperText = text(condition, 4);
            negated = condition.group(3).equals("<>");
        } else {
            throw new OLAPException("Unsupported MDX query: " + mdx);
        }
        OlapHierarchy dimension = cube.findHierarchy(dimensionName);
        if (dimension == null || (!set.isEmpty() && set.get(0).getLevel().getHierarchy() != dimension)) {
            throw new OLAPException(dimensionName + " is not the dimension of " + query.group(1));
        }
        List<Tuple> tuples = new ArrayList<Tuple>();
        for (OlapMember member : set) {
            String name = member.getName();
            if (negated != (pattern != null ? pattern.matcher(name).find()
                    : start >= 0 && start <= name.length() && name.toUpperCase().substring(start).equals(upperText))) {
                tuples.add(new Tuple(member));
            }
        }
        columns = new Axis(tuples);
    }

    public ResultSetMetadataInterface getResultSetMetadata() {
        return new ResultSetMetadataInterface() {
            public AxisInterface[] getAxes(int first, int count) {
                return first == 0 && count >= 1 ? new AxisInterface[] {columns} : new AxisInterface[0];
            }

            public TupleInterface[] getTuples(int axis, int index, int count) {
                if (axis != 0) {
                    throw new IllegalArgumentException("The result has one axis, not axis " + axis);
                }
                return slice(columns.tuples, index, count).toArray(new TupleInterface[0]);
            }
        };
    }

    public void close() {
        columns.tuples.clear();
    }

    private static Pattern compile(String regex) {
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /** A string literal of the query, its doubled quotes undone. */
    private static String text(Matcher condition, int group) {
        return condition.group(group).replace("\"\"", "\"");
    }

    /** The members of a hierarchy (all levels) or of a level. */
    private static List<OlapMember> members(OlapCube cube, String setName) throws OLAPException {
        OlapLevel level = cube.findLevel(setName);
        if (level != null) {
            return level.members;
        }
        OlapHierarchy hierarchy = cube.findHierarchy(setName);
        if (hierarchy == null) {
            throw new OLAPException("No hierarchy or level " + setName + " in cube " + cube.getName());
        }
        return hierarchy.getAllMembers();
    }

    /** A pattern written as delimiter, regular expression, delimiter, flags: {@code 'abc'i}. */
    private static Pattern perlPattern(String text) throws OLAPException {
        int end = text.lastIndexOf(text.isEmpty() ? ' ' : text.charAt(0));
        if (text.length() < 2 || end <= 0) {
            throw new OLAPException("Not a PRXMATCH pattern: " + text);
        }
        int flags = 0;
        for (char flag : text.substring(end + 1).toCharArray()) {
            if (flag != 'i') {
                throw new OLAPException("Unsupported PRXMATCH flag " + flag);
            }
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        try {
            return Pattern.compile(text.substring(1, end), flags);
        } catch (PatternSyntaxException e) {
            throw new OLAPException("Invalid PRXMATCH pattern " + text + ": " + e.getDescription());
        }
    }

    private static <T> List<T> slice(List<T> list, int index, int count) {
        int from = Math.min(Math.max(index, 0), list.size());
        int to = count < 0 ? list.size() : (int) Math.min((long) from + count, list.size());
        return new ArrayList<T>(list.subList(from, to));
    }

    private static final class Axis implements AxisInterface {
        final List<Tuple> tuples;

        Axis(List<Tuple> tuples) {
            this.tuples = tuples;
        }

        public int getTupleCount() {
            return tuples.size();
        }
    }

    /** A tuple of one member, which is also its only element. */
    private static final class Tuple implements TupleInterface, TupleElementInterface {
        private final OlapMember member;

        Tuple(OlapMember member) {
            this.member = member;
        }

        public TupleElementInterface[] getElements(int first, int count) {
            return slice(Arrays.<TupleElementInterface>asList(this), first, count).toArray(new TupleElementInterface[0]);
        }

        public String getName() {
            return member.getUniqueName();
        }

        public String getLabel() {
            return member.getLabel();
        }

        public int getLevelDepth() {
            return member.getLevel().getDepth();
        }
    }
}
