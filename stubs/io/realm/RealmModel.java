// Stand-in for Realm's io.realm.RealmModel: the marker that model classes implement.
package io.realm;

public interface RealmModel {
}
