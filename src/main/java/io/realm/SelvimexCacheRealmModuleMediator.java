/*
 * Routes fourteen cache model classes, among them SocialData, PartnerRealm, AddressRealm and
 * RealmString, to their handler classes for a Realm module. Each operation walks one if-else chain
 * that compares the requested class with each model class by exact equality, then calls a static
 * method on the matching handler or constructs it. A class that matches no branch ends in the
 * exception from getMissingProxyClassException. The same class-to-handler pairing repeats in all
 * five chains, and modelClasses lists the same fourteen classes, so the chains and the set must
 * change together when a model is added or removed.
 */
package io.realm;

import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumberRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialData;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RealmModule
class SelvimexCacheRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Filled through a HashSet, so iteration order does not follow the add order below. Wrapping
     * it unmodifiable lets getModelClasses hand out the one instance without callers being able to
     * add or remove classes.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();
        set.add(SocialData.class);
        set.add(LabeledLinkRealm.class);
        set.add(DaySpanPersistedRealm.class);
        set.add(OpeningHoursPersistedRealm.class);
        set.add(PhoneNumberRealm.class);
        set.add(SocialHubImageResponse.class);
        set.add(PartnerRealm.class);
        set.add(AddressRealm.class);
        set.add(LocationRealm.class);
        set.add(PartnerRatingRealm.class);
        set.add(CompanyDetailRealm.class);
        set.add(RealmString.class);
        set.add(KliEntryRealm.class);
        set.add(ProductAttributeFileRealm.class);
        // Only the unmodifiable view is kept, so after this line the contents stay fixed for the
        // life of the class.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Runs checkClass, then tests the classes in the same order the set is filled, calling the
     * matching handler's one-argument a with sharedRealm. Branch order does not change the result,
     * because each test is an exact equals on a distinct class. It only sets how many comparisons
     * run, up to fourteen for ProductAttributeFileRealm.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        // equals on Class objects matches the exact class only, so a subclass of SocialData that
        // is not listed matches none of these branches.
        if (clazz.equals(SocialData.class)) {
            return aw.a(sharedRealm);
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return p.a(sharedRealm);
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return k.a(sharedRealm);
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return t.a(sharedRealm);
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return z.a(sharedRealm);
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return ay.a(sharedRealm);
        } else if (clazz.equals(PartnerRealm.class)) {
            return x.a(sharedRealm);
        } else if (clazz.equals(AddressRealm.class)) {
            return c_2.a(sharedRealm);
        } else if (clazz.equals(LocationRealm.class)) {
            return r.a(sharedRealm);
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return v.a(sharedRealm);
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return i.a(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return as.a(sharedRealm);
        } else if (clazz.equals(KliEntryRealm.class)) {
            return n.a(sharedRealm);
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return ab.a(sharedRealm);
        } else {
            // The result of getMissingProxyClassException is thrown here, and the same line closes
            // all five chains for any unlisted class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same dispatch as createTable, but it calls each handler's b with sharedRealm. The ColumnInfo
     * it returns is the same type that newInstance takes.
     */
    @Override
    public io.realm.internal.ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d_2 sharedRealm) {
        checkClass(clazz);
        if (clazz.equals(SocialData.class)) {
            return aw.b(sharedRealm);
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return p.b(sharedRealm);
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return k.b(sharedRealm);
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return t.b(sharedRealm);
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return z.b(sharedRealm);
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return ay.b(sharedRealm);
        } else if (clazz.equals(PartnerRealm.class)) {
            return x.b(sharedRealm);
        } else if (clazz.equals(AddressRealm.class)) {
            return c_2.b(sharedRealm);
        } else if (clazz.equals(LocationRealm.class)) {
            return r.b(sharedRealm);
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return v.b(sharedRealm);
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return i.b(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return as.b(sharedRealm);
        } else if (clazz.equals(KliEntryRealm.class)) {
            return n.b(sharedRealm);
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return ab.b(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Calls the no-argument a on each handler. That overload is separate from the a(sharedRealm)
     * used in createTable, so changing one signature in a handler affects only one of the two
     * chains.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(SocialData.class)) {
            return aw.a();
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return p.a();
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return k.a();
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return t.a();
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return z.a();
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return ay.a();
        } else if (clazz.equals(PartnerRealm.class)) {
            return x.a();
        } else if (clazz.equals(AddressRealm.class)) {
            return c_2.a();
        } else if (clazz.equals(LocationRealm.class)) {
            return r.a();
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return v.a();
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return i.a();
        } else if (clazz.equals(RealmString.class)) {
            return as.a();
        } else if (clazz.equals(KliEntryRealm.class)) {
            return n.a();
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return ab.a();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Constructs the matching handler with columnInfo and casts it to clazz. clazz.cast throws
     * ClassCastException if the new object is not an instance of clazz, so the generic return type
     * holds at run time.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, io.realm.internal.ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(SocialData.class)) {
            return clazz.cast(new aw(columnInfo));
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return clazz.cast(new p(columnInfo));
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return clazz.cast(new k(columnInfo));
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return clazz.cast(new t(columnInfo));
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return clazz.cast(new z(columnInfo));
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return clazz.cast(new ay(columnInfo));
        } else if (clazz.equals(PartnerRealm.class)) {
            return clazz.cast(new x(columnInfo));
        } else if (clazz.equals(AddressRealm.class)) {
            return clazz.cast(new c_2(columnInfo));
        } else if (clazz.equals(LocationRealm.class)) {
            return clazz.cast(new r(columnInfo));
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return clazz.cast(new v(columnInfo));
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return clazz.cast(new i(columnInfo));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(new as(columnInfo));
        } else if (clazz.equals(KliEntryRealm.class)) {
            return clazz.cast(new n(columnInfo));
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return clazz.cast(new ab(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Skips checkClass, unlike the other lookup methods, and takes the class from obj instead of a
     * parameter. A null obj throws NullPointerException at getClass, because instanceof is false
     * for null.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // a generated proxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a SocialData proxy, getSuperclass yields SocialData, and a plain SocialData yields
        // the same class through getClass, so both match this first branch. obj is cast to the
        // exact type the branch just matched, so that cast cannot fail. update and cache pass to
        // the handler unchanged.
        if (clazz.equals(SocialData.class)) {
            return clazz.cast(aw.a(realm, (SocialData) obj, update, cache));
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return clazz.cast(p.a(realm, (LabeledLinkRealm) obj, update, cache));
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return clazz.cast(k.a(realm, (DaySpanPersistedRealm) obj, update, cache));
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return clazz.cast(t.a(realm, (OpeningHoursPersistedRealm) obj, update, cache));
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return clazz.cast(z.a(realm, (PhoneNumberRealm) obj, update, cache));
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return clazz.cast(ay.a(realm, (SocialHubImageResponse) obj, update, cache));
        } else if (clazz.equals(PartnerRealm.class)) {
            return clazz.cast(x.a(realm, (PartnerRealm) obj, update, cache));
        } else if (clazz.equals(AddressRealm.class)) {
            return clazz.cast(c_2.a(realm, (AddressRealm) obj, update, cache));
        } else if (clazz.equals(LocationRealm.class)) {
            return clazz.cast(r.a(realm, (LocationRealm) obj, update, cache));
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return clazz.cast(v.a(realm, (PartnerRatingRealm) obj, update, cache));
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return clazz.cast(i.a(realm, (CompanyDetailRealm) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(as.a(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(KliEntryRealm.class)) {
            return clazz.cast(n.a(realm, (KliEntryRealm) obj, update, cache));
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return clazz.cast(ab.a(realm, (ProductAttributeFileRealm) obj, update, cache));
        } else {
            // Reached by any obj whose resolved class is not one of the fourteen, for example a
            // proxy whose superclass is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

}
