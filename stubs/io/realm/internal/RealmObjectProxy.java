// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the generated proxy subclasses that model constructors test for.
package io.realm.internal;

public interface RealmObjectProxy {
    void injectObjectContext();
}
