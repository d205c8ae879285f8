/*
 * Lets Parceler write a RealmList of Realm models to a Parcel and read it back. Each item is
 * written as Parcels.wrap(item), and reading rebuilds the items into a new unmanaged RealmList.
 */
package com.videogo.pre.model;

import android.os.Parcel;

import io.realm.RealmList;

import org.parceler.converter.CollectionParcelConverter;

import io.realm.RealmModel;
import org.parceler.Parcels;

public class RealmListParcelConverter<T extends RealmModel> extends CollectionParcelConverter<T,RealmList<T>> {

    @Override
    public void itemToParcel(T item, Parcel destination) {
        destination.writeParcelable(Parcels.wrap(item), 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T itemFromParcel(Parcel input) {
        // Reads the Parcelable with this converter's class loader, then unwraps it into the item;
        // the cast to T is unchecked.
        return (T) Parcels.unwrap(input.readParcelable(getClass().getClassLoader()));
    }

    @Override
    public RealmList<T> createCollection() {
        return new RealmList<>();
    }
}
