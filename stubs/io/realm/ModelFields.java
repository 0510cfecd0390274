// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;

/**
 * Does at run time what Realm's bytecode transformer does at build time: the models' own fields are
 * kept in step with their proxy's realmGet$/realmSet$ accessors. A managed object's fields are
 * filled from its row when it is made and after each commit or rollback; fields the app changed are
 * written through the proxy's realmSet$ before a commit and before a query inside a transaction.
 */
final class ModelFields {
    /** Live managed objects by identity (proxies compare equal per row), dropped once unreachable or their Realm is closed. */
    private static final Map<Ref, Map<Field, Object>> LIVE = new HashMap<>();
    private static final java.lang.ref.ReferenceQueue<RealmObjectProxy> GONE = new java.lang.ref.ReferenceQueue<>();
    private static final ThreadLocal<Set<String>> LOADING = ThreadLocal.withInitial(HashSet::new);
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private ModelFields() {}

    static synchronized void attach(RealmObjectProxy proxy) {
        ProxyState<?> state = proxy.realmGet$proxyState();
        if (state.getAcceptDefaultValue$realm()) {
            // A new object keeps the values its model's field initializers gave it.
            String pk = state.getRow$realm().getTable().getPrimaryKey();
            for (Field f : fields(proxy.getClass())) {
                try {
                    Object value = f.get(proxy);
                    if (value == null || f.getName().equals(pk)) continue;
                    method(proxy.getClass(), "realmSet$" + f.getName(), 1).invoke(proxy, value);
                } catch (ReflectiveOperationException e) {
                    throw new io.realm.exceptions.RealmException("Writing " + f.getName(), e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        state.setAcceptDefaultValue$realm(false);
        for (java.lang.ref.Reference<?> r; (r = GONE.poll()) != null; ) LIVE.remove(r);
        LIVE.putIfAbsent(new Ref(proxy), null);
        load(proxy);
    }

    private static final class Ref extends java.lang.ref.WeakReference<RealmObjectProxy> {
        private final int hash;
        Ref(RealmObjectProxy proxy) { super(proxy, GONE); hash = System.identityHashCode(proxy); }
        @Override public int hashCode() { return hash; }
        @Override public boolean equals(Object o) { return o == this || (o instanceof Ref && get() != null && ((Ref) o).get() == get()); }
    }

    private static List<Field> fields(Class<?> proxyClass) {
        List<Field> list = FIELDS.get(proxyClass);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> c = proxyClass.getSuperclass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Ignore.class)) continue;
                if (method(proxyClass, "realmGet$" + f.getName(), 0) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(proxyClass, list);
        return list;
    }

    private static final Map<String, Optional<Method>> METHODS = new HashMap<>();

    private static Method method(Class<?> c, String name, int params) {
        return METHODS.computeIfAbsent(c.getName() + "#" + name + "/" + params, k -> {
            for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterCount() == params) return Optional.of(m);
            return Optional.empty();
        }).orElse(null);
    }

    private static Object get(RealmObjectProxy proxy, Field f) {
        try {
            return method(proxy.getClass(), "realmGet$" + f.getName(), 0).invoke(proxy);
        } catch (ReflectiveOperationException e) {
            throw new io.realm.exceptions.RealmException("Reading " + f.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    private static synchronized void load(RealmObjectProxy proxy) {
        Row row = proxy.realmGet$proxyState().getRow$realm();
        if (!row.isValid()) { LIVE.remove(new Ref(proxy)); return; }
        String id = row.getTable().getName() + "#" + row.getObjectKey();
        if (!LOADING.get().add(id)) return;
        try {
            Map<Field, Object> seen = new HashMap<>();
            for (Field f : fields(proxy.getClass())) {
                Object value = get(proxy, f);
                if (value == null && f.getType().isPrimitive()) continue;
                f.set(proxy, value);
                seen.put(f, value);
            }
            LIVE.put(new Ref(proxy), seen);
        } catch (IllegalAccessException e) {
            throw new io.realm.exceptions.RealmException("Loading " + id, e);
        } finally {
            LOADING.get().remove(id);
        }
    }

    /** Whether the object's fields are still kept in step with its row (see BaseRealm.get). */
    static synchronized boolean isLive(RealmObjectProxy proxy) { return LIVE.containsKey(new Ref(proxy)); }

    private static List<RealmObjectProxy> live(OsSharedRealm sharedRealm) {
        List<RealmObjectProxy> list = new ArrayList<>();
        for (Iterator<Ref> it = LIVE.keySet().iterator(); it.hasNext(); ) {
            RealmObjectProxy p = it.next().get();
            BaseRealm realm = p == null ? null : p.realmGet$proxyState().getRealm$realm();
            if (realm == null || realm.isClosed()) it.remove();
            else if (realm.sharedRealm == sharedRealm) list.add(p);
        }
        return list;
    }

    /** Writes the fields the app changed since the last load through the proxies' realmSet$. */
    static synchronized void flush(OsSharedRealm sharedRealm) {
        for (RealmObjectProxy p : live(sharedRealm)) {
            Map<Field, Object> seen = LIVE.get(new Ref(p));
            if (seen == null || !p.realmGet$proxyState().getRow$realm().isValid()) continue;
            for (Map.Entry<Field, Object> e : seen.entrySet()) {
                Field f = e.getKey();
                Method setter = method(p.getClass(), "realmSet$" + f.getName(), 1);
                try {
                    Object now = f.get(p);
                    if (setter == null) continue;
                    if (now == e.getValue() || (!(now instanceof RealmModel) && !(now instanceof List) && Objects.equals(now, e.getValue()))) continue;
                    setter.invoke(p, now);
                    e.setValue(now);
                } catch (ReflectiveOperationException ex) {
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    throw new io.realm.exceptions.RealmException("Writing " + f.getName(), cause);
                }
            }
        }
    }

    /** Fills every live object of the file from its row again (after a commit or rollback). */
    static synchronized void reload(OsSharedRealm sharedRealm) {
        for (RealmObjectProxy p : live(sharedRealm)) load(p);
    }
}
