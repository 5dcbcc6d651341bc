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
 * SELECT FILTER ({set.MEMBERS }, PRXMATCH( "'regex'flags", dimension.currentMember.name)) ON COLUMNS FROM [cube]
 * </pre>
 * where set is a hierarchy or level unique name. The result has one axis (COLUMNS) with a
 * one-member tuple per member of the set whose name the Perl regular expression finds (flag i:
 * ignoring case), in hierarchy order. Any other query fails with an {@link OLAPException}.
 */
public class OLAPDataSet implements OLAPDataSetInterface {
    private static final Pattern MEMBER_SEARCH = Pattern.compile(
            "\\s*SELECT\\s+FILTER\\s*\\(\\s*\\{\\s*(.+?)\\s*\\.\\s*MEMBERS\\s*\\}\\s*,"
                    + "\\s*PRXMATCH\\s*\\(\\s*\"((?:[^\"]|\"\")*)\"\\s*,\\s*(.+?)\\s*\\.\\s*CURRENTMEMBER\\s*\\.\\s*NAME\\s*\\)\\s*\\)"
                    + "\\s*ON\\s+COLUMNS\\s+FROM\\s+\\[([^\\]]*)\\]\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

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
        OlapCube cube = OlapCube.find(query.group(4));
        if (cube == null) {
            throw new OLAPException("No cube " + query.group(4) + " on the OLAP server");
        }
        List<OlapMember> set = members(cube, query.group(1));
        OlapHierarchy dimension = cube.findHierarchy(query.group(3));
        if (dimension == null || (!set.isEmpty() && set.get(0).getLevel().getHierarchy() != dimension)) {
            throw new OLAPException(query.group(3) + " is not the dimension of " + query.group(1));
        }
        Pattern pattern = perlPattern(query.group(2).replace("\"\"", "\""));
        List<Tuple> tuples = new ArrayList<Tuple>();
        for (OlapMember member : set) {
            if (pattern.matcher(member.getName()).find()) {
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
