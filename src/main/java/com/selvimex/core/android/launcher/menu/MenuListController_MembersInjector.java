package com.selvimex.core.android.launcher.menu;

import c.b_2;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ViewController2;
import d.a.a_2;

/**
 * Injects MenuListController: the base ViewController2 members first, then accountManager.
 */
public final class MenuListController_MembersInjector implements b_2<MenuListController> {

    private final b_2<ViewController2> baseInjector;

    private final a_2<SessionManager> accountManagerProvider;

    public MenuListController_MembersInjector(b_2<ViewController2> baseInjector, a_2<SessionManager> accountManagerProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public void a(MenuListController instance) {
        if (instance == null) {
            // Rejects null explicitly instead of failing later inside baseInjector.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.baseInjector.a(instance);
        // The provider is queried on every injection, so each call fetches a fresh value.
        instance.accountManager = accountManagerProvider.b();
    }

    public static b_2<MenuListController> create(b_2<ViewController2> baseInjector, a_2<SessionManager> accountManagerProvider) {
        return new MenuListController_MembersInjector(baseInjector, accountManagerProvider);
    }

}
