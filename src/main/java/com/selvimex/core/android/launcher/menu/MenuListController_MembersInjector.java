/*
 * Dagger members injector for MenuListController. injectMembers first runs the injector for
 * ViewController2 and then sets accountManager from its provider. create builds one from the same
 * two arguments.
 */
package com.selvimex.core.android.launcher.menu;

import dagger.MembersInjector;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ViewController2;
import javax.inject.Provider;

public final class MenuListController_MembersInjector implements MembersInjector<MenuListController> {

    private final MembersInjector<ViewController2> baseInjector;

    private final Provider<SessionManager> accountManagerProvider;

    public MenuListController_MembersInjector(MembersInjector<ViewController2> baseInjector, Provider<SessionManager> accountManagerProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public void injectMembers(MenuListController instance) {
        // A null instance fails at once with NullPointerException. The constructor asserts run
        // only when JVM assertions are enabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs first, so the superclass fields are filled before this class's field.
        this.baseInjector.injectMembers(instance);
        // get is called on each injection, so whether instances share one SessionManager depends
        // on the provider's scope.
        instance.accountManager = accountManagerProvider.get();
    }

    public static MembersInjector<MenuListController> create(MembersInjector<ViewController2> baseInjector, Provider<SessionManager> accountManagerProvider) {
        return new MenuListController_MembersInjector(baseInjector, accountManagerProvider);
    }

}
