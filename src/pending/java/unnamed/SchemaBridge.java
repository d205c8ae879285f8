/*
 * Adapts a RealmSchemaCache to SchemaHelper.ColumnResolver, answering column index and native
 * table pointer requests from the cache's data.
 */
package unnamed;

import io.realm.exceptions.RealmException;

import java.util.Iterator;
import java.util.Locale;

final class SchemaBridge implements SchemaHelper.ColumnResolver {

    private final RealmSchemaCache schema;

    public SchemaBridge(RealmSchemaCache schema) {
        this.schema = schema;
    }

    @Override
    public final boolean hasSchema() {
        return schema.hasColumnInfo();
    }

    @Override
    public final ColumnIndex getColumnIndex(String columnName) {
        RealmSchemaCache schema = this.schema;
        schema.checkColumnInfoSet();
        ColumnInfo columnInfo = schema.columnInfo;
        // A hit in indicesByClassName skips the scan; the map is keyed by the string passed in.
        ColumnIndex columnIndex = columnInfo.indicesByClassName.get(columnName);
        // Not cached yet: look up the model class with this name and cache its index.
        if (columnIndex == null) {
            // Scans each class from columnInfo.mediator.b() until mediator.b(modelClass) equals
            // the requested name, then caches that class's index so later calls with this name hit
            // the map.
            Iterator iterator = columnInfo.mediator.b().iterator();
            while (iterator.hasNext()) {
                Class modelClass = (Class) iterator.next();
                if (columnInfo.mediator.b(modelClass).equals(columnName)) {
                    columnIndex = columnInfo.getColumnIndex(modelClass);
                    columnInfo.indicesByClassName.put(columnName, columnIndex);
                    break;
                }
            }
        }

        // No matching class leaves columnIndex null, reported as a RealmException naming the
        // missing entry.
        if (columnIndex == null) {
            throw new RealmException(String.format(Locale.US,
                    "'%s' doesn't exist in current schema.", columnName));
        } else {
            return columnIndex;
        }
    }

    @Override
    public final long getTableNativePtr(String tableName) {
        // Goes through getTableByName, so the Table is cached in the schema before its native
        // pointer is read.
        return schema.getTableByName(tableName).getNativePtr();
    }
}
