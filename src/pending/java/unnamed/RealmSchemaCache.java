/*
 * Lazily resolves and caches Table and ObjectSchemaBase lookups for one BaseRealm, keyed by
 * internal table name or by model class. getObjectSchema builds on getTableForClass and
 * getColumnInfo, so it needs column info and throws IllegalStateException when none was given.
 * Each map entry is filled on the first miss and reused afterwards.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.internal.Table;
import io.realm.internal.Util;

import java.util.HashMap;
import java.util.Map;

public abstract class RealmSchemaCache {

    final BaseRealm realm;
    /**
     * Keys are names after Table.c has converted them, not the names callers pass in.
     */
    public final Map<String, Table> tablesByName = new HashMap<String, Table>();
    /**
     * Filled under the class from Util.a and, when that equals the requested class, under the
     * requested class too.
     */
    public final Map<Class<? extends RealmModel>, Table> tablesByClass = new HashMap<Class<? extends RealmModel>, Table>();
    public final Map<Class<? extends RealmModel>, ObjectSchemaBase> objectSchemasByClass = new HashMap<Class<? extends RealmModel>, ObjectSchemaBase>();
    public final Map<String, ObjectSchemaBase> objectSchemasByName = new HashMap<String, ObjectSchemaBase>();
    /**
     * May be null; lookups in this class call checkColumnInfoSet first.
     */
    public final ColumnInfo columnInfo;

    RealmSchemaCache(BaseRealm realm, ColumnInfo columnInfo) {
        this.realm = realm;
        this.columnInfo = columnInfo;
    }

    /**
     * On a miss, converts the name with Table.c, asks realm.e for the table and stores it, so a
     * second call with the same name returns the stored Table without reaching realm.e.
     */
    public final Table getTableByName(String className) {
        String internalTableName = Table.c(className);
        Table table = tablesByName.get(internalTableName);
        if (table != null) {
            return table;
        }

        table = realm.e.getTable(internalTableName);
        tablesByName.put(internalTableName, table);
        return table;
    }

    public final Table getTableForClass(Class<? extends RealmModel> modelClass) {
        Table table = tablesByClass.get(modelClass);
        if (table != null) {
            return table;
        }

        Class clazz = Util.a(modelClass);
        if (clazz.equals(modelClass)) {
            table = tablesByClass.get(clazz);
        }

        if (table == null) {
            // The table name comes from realm.h().j.b for the class, then goes through Table.c
            // like names in getTableByName.
            String tableName = realm.h().j.b(clazz);

            table = realm.e.getTable(Table.c(tableName));
            tablesByClass.put(clazz, table);
        }
        // Put table to cache with current class.
        if (clazz.equals(modelClass)) {
            tablesByClass.put(modelClass, table);
        }
        return table;
    }

    public final ObjectSchemaBase getObjectSchema(Class<? extends RealmModel> modelClass) {
        ObjectSchemaBase objectSchema = objectSchemasByClass.get(modelClass);
        if (objectSchema != null) {
            return objectSchema;
        }

        Class clazz = Util.a(modelClass);
        if (clazz.equals(modelClass)) {
            objectSchema = objectSchemasByClass.get(clazz);
        }

        if (objectSchema == null) {
            // Reuses any table already cached for the class by getTableForClass.
            Table table = getTableForClass(modelClass);
            // getColumnInfo throws IllegalStateException here when columnInfo is null, so no
            // schema is cached in that case.
            objectSchema = new RealmObjectSchema(realm, this, table, getColumnInfo(clazz));
            objectSchemasByClass.put(clazz, objectSchema);
        }
        // Put objectSchema to cache with current class.
        if (clazz.equals(modelClass)) {
            objectSchemasByClass.put(modelClass, objectSchema);
        }
        return objectSchema;
    }

    final boolean hasColumnInfo() {
        return columnInfo != null;
    }

    public final ColumnIndex getColumnInfo(Class<? extends RealmModel> modelClassName) {
        checkColumnInfoSet();
        return columnInfo.getColumnIndex(modelClassName);
    }

    // Be sure target RealmSchemaCache has column info set.
    final void checkColumnInfoSet() {
        if (!hasColumnInfo()) {
            throw new IllegalStateException(
                      "Attempt to use column index before set.");
        }
    }
}
