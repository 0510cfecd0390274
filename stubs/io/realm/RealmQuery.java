// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.Table;

import java.util.*;
import java.util.function.Predicate;

/**
 * A query on one class: conditions joined by and (the default) and or, in groups; a field may be a
 * path through links ("brand.code"), and a condition on a list path holds when any element matches.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final Collection<Long> base;
    private final Deque<List<List<Predicate<Long>>>> groups = new ArrayDeque<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) { this(realm, clazz, null); }

    /** base: the object keys to search in (a list's or results' own), or null for the whole table. */
    RealmQuery(Realm realm, Class<E> clazz, Collection<Long> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable((Class) clazz);
        this.base = base;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Long>>> newGroup() {
        List<List<Predicate<Long>>> g = new ArrayList<>();
        g.add(new ArrayList<>());
        return g;
    }

    private RealmQuery<E> add(Predicate<Long> p) {
        if (negateNext) { p = p.negate(); negateNext = false; }
        List<List<Predicate<Long>>> g = groups.peek();
        g.get(g.size() - 1).add(p);
        return this;
    }

    private static Predicate<Long> all(List<List<Predicate<Long>>> group) {
        return key -> {
            for (List<Predicate<Long>> term : group) {
                boolean ok = true;
                for (Predicate<Long> p : term) if (!p.test(key)) { ok = false; break; }
                if (ok) return true;
            }
            return false;
        };
    }

    // ---- field paths
    private List<Object> values(long key, String path) {
        List<Object> out = new ArrayList<>();
        collect(table, key, path.split("\\."), 0, out);
        return out;
    }

    private void collect(Table t, long key, String[] parts, int i, List<Object> out) {
        long col = t.getColumnKey(parts[i]);
        // A field name is checked only when a row is tested, so a bad name throws when the query
        // runs, not when the condition is added as in Realm, and never on an empty table or list.
        if (col == Table.NO_MATCH) throw new IllegalArgumentException("Invalid query: field '" + parts[i] + "' not found in class '" + t.getClassName() + "'.");
        Object v = t.getValue(col, key);
        if (i == parts.length - 1) {
            if (v instanceof List) out.addAll((List<?>) v); else out.add(v);
            return;
        }
        Table target = t.getLinkTarget(col);
        if (v instanceof List) { for (Object k : (List<?>) v) collect(target, (Long) k, parts, i + 1, out); }
        else if (v != null) collect(target, (Long) v, parts, i + 1, out);
    }

    private RealmQuery<E> any(String field, Predicate<Object> test) {
        return add(key -> { for (Object v : values(key, field)) if (test.test(v)) return true; return false; });
    }

    private static Object norm(Object v) {
        if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return ((Date) v).getTime();
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    private static boolean eq(Object stored, Object value, Case casing) {
        value = norm(value);
        if (stored == null || value == null) return stored == value;
        if (stored instanceof String && value instanceof String && casing == Case.INSENSITIVE) return ((String) stored).equalsIgnoreCase((String) value);
        if (stored instanceof Number && value instanceof Number) return compare(stored, value) == 0;
        return stored.equals(value);
    }

    // ---- conditions
    public RealmQuery<E> equalTo(String field, String value) { return equalTo(field, value, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String field, String value, Case casing) { return any(field, v -> eq(v, value, casing)); }
    public RealmQuery<E> equalTo(String field, Byte value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Short value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Integer value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Long value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Double value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Float value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }
    public RealmQuery<E> equalTo(String field, Date value) { return any(field, v -> eq(v, value, Case.SENSITIVE)); }

    public RealmQuery<E> notEqualTo(String field, String value) { return notEqualTo(field, value, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String field, String value, Case casing) { return add(k -> { for (Object v : values(k, field)) if (eq(v, value, casing)) return false; return true; }); }
    public RealmQuery<E> notEqualTo(String field, Integer value) { return add(k -> { for (Object v : values(k, field)) if (eq(v, value, Case.SENSITIVE)) return false; return true; }); }
    public RealmQuery<E> notEqualTo(String field, Long value) { return add(k -> { for (Object v : values(k, field)) if (eq(v, value, Case.SENSITIVE)) return false; return true; }); }
    public RealmQuery<E> notEqualTo(String field, Double value) { return add(k -> { for (Object v : values(k, field)) if (eq(v, value, Case.SENSITIVE)) return false; return true; }); }
    public RealmQuery<E> notEqualTo(String field, Boolean value) { return add(k -> { for (Object v : values(k, field)) if (eq(v, value, Case.SENSITIVE)) return false; return true; }); }

    public RealmQuery<E> in(String field, String[] values) { return in(field, values, Case.SENSITIVE); }
    public RealmQuery<E> in(String field, String[] values, Case casing) { return any(field, v -> { for (Object x : values) if (eq(v, x, casing)) return true; return false; }); }
    public RealmQuery<E> in(String field, Integer[] values) { return any(field, v -> { for (Object x : values) if (eq(v, x, Case.SENSITIVE)) return true; return false; }); }
    public RealmQuery<E> in(String field, Long[] values) { return any(field, v -> { for (Object x : values) if (eq(v, x, Case.SENSITIVE)) return true; return false; }); }
    public RealmQuery<E> in(String field, Boolean[] values) { return any(field, v -> { for (Object x : values) if (eq(v, x, Case.SENSITIVE)) return true; return false; }); }

    private RealmQuery<E> cmp(String field, Object value, int... signs) {
        Object n = norm(value);
        return any(field, v -> { if (v == null) return false; int c = Integer.signum(compare(v, n)); for (int s : signs) if (s == c) return true; return false; });
    }
    public RealmQuery<E> greaterThan(String field, int value) { return cmp(field, value, 1); }
    public RealmQuery<E> greaterThan(String field, long value) { return cmp(field, value, 1); }
    public RealmQuery<E> greaterThan(String field, double value) { return cmp(field, value, 1); }
    public RealmQuery<E> greaterThan(String field, float value) { return cmp(field, value, 1); }
    public RealmQuery<E> greaterThan(String field, Date value) { return cmp(field, value, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, int value) { return cmp(field, value, 1, 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return cmp(field, value, 1, 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) { return cmp(field, value, 1, 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, float value) { return cmp(field, value, 1, 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) { return cmp(field, value, 1, 0); }
    public RealmQuery<E> lessThan(String field, int value) { return cmp(field, value, -1); }
    public RealmQuery<E> lessThan(String field, long value) { return cmp(field, value, -1); }
    public RealmQuery<E> lessThan(String field, double value) { return cmp(field, value, -1); }
    public RealmQuery<E> lessThan(String field, float value) { return cmp(field, value, -1); }
    public RealmQuery<E> lessThan(String field, Date value) { return cmp(field, value, -1); }
    public RealmQuery<E> lessThanOrEqualTo(String field, int value) { return cmp(field, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return cmp(field, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, double value) { return cmp(field, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, float value) { return cmp(field, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) { return cmp(field, value, -1, 0); }
    public RealmQuery<E> between(String field, long from, long to) { return greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to); }
    public RealmQuery<E> between(String field, double from, double to) { return greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to); }

    private RealmQuery<E> text(String field, String value, Case casing, java.util.function.BiPredicate<String, String> test) {
        return any(field, v -> {
            if (!(v instanceof String) || value == null) return false;
            return casing == Case.INSENSITIVE ? test.test(((String) v).toLowerCase(Locale.ROOT), value.toLowerCase(Locale.ROOT)) : test.test((String) v, value);
        });
    }
    public RealmQuery<E> contains(String field, String value) { return contains(field, value, Case.SENSITIVE); }
    public RealmQuery<E> contains(String field, String value, Case casing) { return text(field, value, casing, String::contains); }
    public RealmQuery<E> beginsWith(String field, String value) { return beginsWith(field, value, Case.SENSITIVE); }
    public RealmQuery<E> beginsWith(String field, String value, Case casing) { return text(field, value, casing, String::startsWith); }
    public RealmQuery<E> endsWith(String field, String value) { return endsWith(field, value, Case.SENSITIVE); }
    public RealmQuery<E> endsWith(String field, String value, Case casing) { return text(field, value, casing, String::endsWith); }
    public RealmQuery<E> like(String field, String value) { return like(field, value, Case.SENSITIVE); }
    public RealmQuery<E> like(String field, String value, Case casing) {
        String regex = value.replace("\\", "\\\\").replaceAll("([.^$+(){}\\[\\]|])", "\\\\$1").replace("*", ".*").replace("?", ".");
        return text(field, regex, casing, String::matches);
    }

    public RealmQuery<E> isNull(String field) { return add(k -> { List<Object> v = values(k, field); return v.isEmpty() || v.contains(null); }); }
    public RealmQuery<E> isNotNull(String field) { return add(k -> { for (Object v : values(k, field)) if (v != null) return true; return false; }); }
    public RealmQuery<E> isEmpty(String field) { return add(k -> { for (Object v : values(k, field)) if (v != null && !"".equals(v)) return false; return true; }); }
    public RealmQuery<E> isNotEmpty(String field) { return add(k -> { for (Object v : values(k, field)) if (v != null && !"".equals(v)) return true; return false; }); }

    // ---- grouping
    public RealmQuery<E> beginGroup() {
        final boolean negate = negateNext;
        negateNext = false;
        groups.push(newGroup());
        pendingNegation.push(negate);
        return this;
    }
    private final Deque<Boolean> pendingNegation = new ArrayDeque<>();

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new UnsupportedOperationException("endGroup() called without beginGroup().");
        Predicate<Long> group = all(groups.pop());
        negateNext = pendingNegation.pop();
        return add(group);
    }

    // An or() with no condition before it, or none after it, leaves an empty term that all()
    // treats as true, so the whole group matches every row; Realm rejects such a query.
    public RealmQuery<E> or() {
        List<List<Predicate<Long>>> g = groups.peek();
        g.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() { return this; }

    public RealmQuery<E> not() { negateNext = true; return this; }

    // ---- order
    public RealmQuery<E> sort(String field) { return sort(field, Sort.ASCENDING); }
    public RealmQuery<E> sort(String field, Sort order) { sortFields.add(field); sortOrders.add(order); return this; }
    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) { return sort(field1, order1).sort(field2, order2); }
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        for (int i = 0; i < fields.length; i++) sort(fields[i], orders[i]);
        return this;
    }
    public RealmQuery<E> distinct(String field, String... more) {
        distinctFields.add(field);
        distinctFields.addAll(Arrays.asList(more));
        return this;
    }
    // Any value is taken: 0 yields no results and a negative one drops the limit, while Realm
    // throws IllegalArgumentException for a limit below 1.
    public RealmQuery<E> limit(long limit) { this.limit = limit; return this; }

    // ---- results
    /** The matching object keys, in table (or base) order, then sorted, made distinct and limited. */
    List<Long> keys() {
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing one or more calls to endGroup().");
        if (realm.isInTransaction()) ModelFields.flush(realm.sharedRealm);
        Predicate<Long> where = all(groups.peek());
        List<Long> out = new ArrayList<>();
        for (Long key : base != null ? base : new ArrayList<>(table.getObjectKeys())) if (table.hasRow(key) && where.test(key)) out.add(key);
        if (!sortFields.isEmpty()) {
            out.sort((a, b) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    List<Object> va = values(a, sortFields.get(i)), vb = values(b, sortFields.get(i));
                    int c = compare(va.isEmpty() ? null : va.get(0), vb.isEmpty() ? null : vb.get(0));
                    if (c != 0) return sortOrders.get(i) == Sort.DESCENDING ? -c : c;
                }
                return 0;
            });
        }
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            out.removeIf(k -> { List<Object> id = new ArrayList<>(); for (String f : distinctFields) id.add(values(k, f)); return !seen.add(id); });
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    public RealmResults<E> findAll() { realm.checkIfValid(); return new RealmResults<>(realm, clazz, this); }

    // Runs the query at once on the calling thread and returns loaded results; Realm's version
    // returns results that are filled in later.
    public RealmResults<E> findAllAsync() { return findAll(); }

    public E findFirst() {
        realm.checkIfValid();
        List<Long> keys = keys();
        return keys.isEmpty() ? null : (E) realm.get((Class) clazz, keys.get(0), false, Collections.<String>emptyList());
    }

    // A query with no match gives null here; Realm's async version never returns null but an
    // object that is not yet loaded and turns out invalid when nothing matches.
    public E findFirstAsync() { return findFirst(); }

    public long count() { realm.checkIfValid(); return keys().size(); }

    public boolean isValid() { return !realm.isClosed() && table.isValid(); }

    public Realm getRealm() { return realm; }

    // Values that are not numbers are skipped, so a non-numeric field gives null (0 from sum)
    // where Realm throws IllegalArgumentException. Sums run in double, so integer totals past 2^53
    // lose precision: a single value 9007199254740993 sums to 9007199254740992, which Realm's
    // integer sum keeps exact.
    private Number aggregate(String field, java.util.function.BinaryOperator<Double> op, boolean asLong) {
        Double acc = null;
        for (Long k : keys()) for (Object v : values(k, field)) if (v instanceof Number) acc = acc == null ? ((Number) v).doubleValue() : op.apply(acc, ((Number) v).doubleValue());
        if (acc == null) return null;
        RealmFieldType type = table.getColumnType(table.getColumnKey(field));
        return type == RealmFieldType.INTEGER && asLong ? (Number) acc.longValue() : acc;
    }

    public Number sum(String field) { Number n = aggregate(field, Double::sum, true); return n == null ? 0 : n; }
    public Number max(String field) { return aggregate(field, Math::max, true); }
    public Number min(String field) { return aggregate(field, Math::min, true); }
    public double average(String field) {
        long count = 0; double total = 0;
        for (Long k : keys()) for (Object v : values(k, field)) if (v instanceof Number) { total += ((Number) v).doubleValue(); count++; }
        return count == 0 ? 0 : total / count;
    }
}
