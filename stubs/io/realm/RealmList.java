// Stand-in for Realm's io.realm.RealmList: the app only builds, fills and walks these lists, so a plain list does.
package io.realm;

import java.util.ArrayList;

/**
 * A plain ArrayList here; Realm's RealmList extends AbstractList and, once managed, reads and
 * writes through the database.
 */
public class RealmList<E> extends ArrayList<E> {
}
