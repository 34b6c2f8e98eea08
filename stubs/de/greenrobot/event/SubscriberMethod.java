// Host shim for the served EventBus 2.4.0 (not a stand-in of outside code): its SubscriberMethod,
// with the method made accessible. Android's runtime lets EventBus call a public onEvent method of
// an anonymous or package-private subscriber class; the JVM that runs the app here refuses that
// call, so this class takes the jar's place on the class path.
package de.greenrobot.event;

import java.lang.reflect.Method;

final class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    private String key;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        method.setAccessible(true);
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    private synchronized String key() {
        if (key == null) {
            key = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType.getName();
        }
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriberMethod && key().equals(((SubscriberMethod) other).key());
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
