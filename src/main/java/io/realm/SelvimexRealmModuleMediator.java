/*
 * Maps the two model classes AccessToken and ReviewEntity to their handlers for a Realm module.
 * Each method compares the requested class with each model in turn, forwards AccessToken to a_2
 * and ReviewEntity to au, and throws the exception from getMissingProxyClassException for any
 * other class. The class set is fixed when the class loads.
 */
package io.realm;

import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.model.ReviewEntity;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RealmModule
class SelvimexRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Unmodifiable and shared: getModelClasses returns this same instance, and any attempt to
     * modify it throws UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();
        set.add(AccessToken.class);
        set.add(ReviewEntity.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        if (clazz.equals(AccessToken.class)) {
            return a_2.a(sharedRealm);
        } else if (clazz.equals(ReviewEntity.class)) {
            return au.a(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public io.realm.internal.ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        if (clazz.equals(AccessToken.class)) {
            return a_2.b(sharedRealm);
        } else if (clazz.equals(ReviewEntity.class)) {
            return au.b(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(AccessToken.class)) {
            // Uses the no-argument f, unlike the a and b taking sharedRealm in createTable and
            // validateTable.
            return a_2.f();
        } else if (clazz.equals(ReviewEntity.class)) {
            return au.f();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, io.realm.internal.ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(AccessToken.class)) {
            // clazz.cast checks the new object against clazz at run time, so a mismatch shows up
            // as ClassCastException rather than as a wrongly typed return value.
            return clazz.cast(new a_2(columnInfo));
        } else if (clazz.equals(ReviewEntity.class)) {
            return clazz.cast(new au(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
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

        // The class comes from obj rather than a parameter. For a proxy its superclass is used, so
        // an AccessToken proxy and a plain AccessToken both match this branch. No checkClass runs
        // here, and a null obj throws NullPointerException at getClass.
        if (clazz.equals(AccessToken.class)) {
            return clazz.cast(a_2.a(realm, (AccessToken) obj, update, cache));
        } else if (clazz.equals(ReviewEntity.class)) {
            return clazz.cast(au.a(realm, (ReviewEntity) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

}
