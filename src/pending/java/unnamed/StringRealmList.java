/*
 * A RealmListBase for String elements: validateValue accepts null or String, and add, insert and
 * set pass values to OsList's native string methods.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.internal.OsList;

import java.util.Locale;

public final class StringRealmList extends RealmListBase {

    public StringRealmList(final BaseRealm realm, final OsList osList, final Class classSpec) {
        super(realm, osList, classSpec);
    }

    @Override
    protected final void validateValue(Object value) {
        // Null passes validation.
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            return;
        }

        // Any other type fails here; an Integer, for example, gives a message naming
        // java.lang.String as acceptable and java.lang.Integer as actual.
        throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                "java.lang.String", value.getClass().getName()));
    }

    @Override
    public final void addValue(final Object value) {
        // The cast holds for null or String; any other type here would throw ClassCastException.
        OsList.nativeAddString(osList.a, (String)value);
    }

    @Override
    public final void insertValue(final int location, final Object value) {
        OsList.nativeInsertString(osList.a, location, (String)value);
    }

    @Override
    protected final void setValue(final int location, final Object value) {
        OsList.nativeSetString(osList.a, location, (String)value);
    }

    @Override
    public final Object getValue(final int location) {
        return (String)osList.b(location);
    }

}
