/*
 * Keeps objects of one model class in an insertion-ordered map that the session's store holds for
 * that class, guarded by the store's lock. The model holder lists the stored fields and the key
 * field, found by reflection over the class and its superclasses. Objects are copied going in and
 * going out, so callers never hold a stored instance. Rows are keyed by the key field's value, or
 * by a fresh object for each insert when the model has no key field.
 */
package com.oblatix.ezdatasource.db;

import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Stores objects of one model class in its session's store, keyed by the model's key field. The
 * app's XDao classes describe their model in newModelHolder; without one, the model's own fields
 * are stored (the @PrimaryKey field as key, @Ignore fields left out).
 */
public class RealmDao<T, K> implements Dao<T> {
    private final Class<T> modelClass;
    private final Store store;
    private final ModelHolder<T, K> holder;

    public RealmDao(Class<T> modelClass, DbSession session) {
        this.modelClass = modelClass;
        // The session must be a RealmSession, or this cast throws ClassCastException.
        this.store = ((RealmSession) session).store;
        this.holder = newModelHolder();
    }

    public ModelHolder<T, K> newModelHolder() {
        return new ModelHolder<T, K>() {
            {
                // Walks from the model class up through its superclasses, stopping before Object,
                // so inherited fields are stored too.
                for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (final Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                                || field.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        // Lets private fields be read and written by the accessors below.
                        field.setAccessible(true);
                        ModelField<T, Object> modelField = new ModelField<T, Object>(field.getName()) {
                            @Override
                            public Object getFieldValue(T object) {
                                try {
                                    return field.get(object);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                }
                            }

                            @Override
                            public void setFieldValue(T object, Object value) {
                                try {
                                    field.set(object, value);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        };
                        fields.put(field.getName(), modelField);
                        if (field.isAnnotationPresent(PrimaryKey.class)) {
                            // When several fields carry @PrimaryKey, the last one visited becomes
                            // the key.
                            keyField = (ModelField) modelField;
                        }
                    }
                }
            }

            @Override
            public T copy(T src) {
                try {
                    // The model needs a no-argument constructor, which may be private; without
                    // one, copy throws IllegalStateException.
                    Constructor<T> constructor = modelClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    T des = constructor.newInstance();
                    for (ModelField<T, ?> field : fields.values()) {
                        copyField(field, src, des);
                    }
                    return des;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot copy " + modelClass.getName(), e);
                }
            }
        };
    }

    /** A list field gets a list of its own (a RealmList stays one), so changing it leaves the other. */
    @SuppressWarnings("unchecked")
    private static <T, V> void copyField(ModelField<T, V> field, T src, T des) {
        V value = field.getFieldValue(src);
        // Only the list object is cloned; its elements are shared between source and copy.
        field.setFieldValue(des, value instanceof ArrayList ? (V) ((ArrayList<?>) value).clone() : value);
    }

    private LinkedHashMap<Object, Object> table() {
        return store.table(modelClass);
    }

    @SuppressWarnings("unchecked")
    private List<T> copies(Iterable<Object> stored, String fieldName, Object value) {
        // A null fieldName means no filter; a name that is not a stored field fails at once
        // instead of matching nothing.
        ModelField<T, ?> field = fieldName == null ? null : holder.getFields().get(fieldName);
        if (fieldName != null && field == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no stored field " + fieldName);
        }
        List<T> result = new ArrayList<>();
        for (Object object : stored) {
            // Objects.equals lets a null value match rows whose field is null.
            if (field == null || Objects.equals(field.getFieldValue((T) object), value)) {
                result.add(holder.copy((T) object));
            }
        }
        return result;
    }

    @Override
    public T selectOne() {
        // Copies every row before taking the first in the table's order, and returns null when the
        // table is empty.
        List<T> all = select();
        return all.isEmpty() ? null : all.get(0);
    }

    @Override
    public List<T> select() {
        return select(null, null);
    }

    @Override
    public List<T> select(String fieldName, Object value) {
        store.lock.lock();
        try {
            return copies(table().values(), fieldName, value);
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    public void insertOrUpdate(T object) {
        ModelField<T, K> keyField = holder.getKeyField();
        // Without a key field each call gets a key equal to nothing else, so inserting the same
        // object twice gives two rows and never updates one. With key field id = 5, two calls
        // leave one row holding the second copy.
        Object key = keyField != null ? keyField.getFieldValue(object) : new Object();
        store.lock.lock();
        try {
            // Storing a copy means later changes to the caller's object do not reach the store.
            table().put(key, holder.copy(object));
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void delete(T object) {
        ModelField<T, K> keyField = holder.getKeyField();
        store.lock.lock();
        try {
            if (keyField != null) {
                // Removal by key ignores every other field, so a changed object with the same key
                // still deletes the stored row.
                table().remove(keyField.getFieldValue(object));
                return;
            }
            // Without a key field, every row whose stored fields all equal the object's is
            // removed, so identical duplicates go together.
            for (Iterator<Object> it = table().values().iterator(); it.hasNext(); ) {
                if (sameFields((T) it.next(), object)) {
                    it.remove();
                }
            }
        } finally {
            store.lock.unlock();
        }
    }

    private boolean sameFields(T a, T b) {
        for (ModelField<T, ?> field : holder.getFields().values()) {
            // Fields compare by equals, so list fields match when their elements are equal.
            if (!Objects.equals(field.getFieldValue(a), field.getFieldValue(b))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void truncate() {
        store.lock.lock();
        try {
            table().clear();
        } finally {
            store.lock.unlock();
        }
    }
}
