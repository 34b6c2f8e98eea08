/*
 * Maps the one model class BlockedNumber to its handler for a Realm module. Each method compares
 * the given class with BlockedNumber and then either calls a static method of g or constructs a g;
 * any other class ends in the exception from getMissingProxyClassException. The class set is fixed
 * in a static initializer.
 */
package io.realm;

import com.selvimex.core.android.block.model.BlockedNumber;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RealmModule
class BlockCallerModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Built once when the class loads and wrapped unmodifiable, so the set returned by
     * getModelClasses cannot be changed by callers. Adding a model needs a new add line plus a
     * branch in every method below.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();
        set.add(BlockedNumber.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        if (clazz.equals(BlockedNumber.class)) {
            return g.a(sharedRealm);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public io.realm.internal.ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        if (clazz.equals(BlockedNumber.class)) {
            return g.b(sharedRealm);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(BlockedNumber.class)) {
            // Uses the no-argument g, not the a or b that take sharedRealm in the two methods
            // above.
            return g.g();
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, io.realm.internal.ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(BlockedNumber.class)) {
            return clazz.cast(new g(columnInfo));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No checkClass call here, unlike the other methods. A null obj throws
        // NullPointerException at obj.getClass(), because instanceof is false for null. Only an
        // exact match passes, so a plain subclass of BlockedNumber that is not a proxy keeps its
        // own class and reaches the throw.
        if (clazz.equals(BlockedNumber.class)) {
            return clazz.cast(g.a(realm, (BlockedNumber) obj, update, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

}
