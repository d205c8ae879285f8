/*
 * Lets a DefencePlan travel through an Android Parcel. The CREATOR rebuilds a wrapper by calling
 * read, and writeToParcel calls write, each with a fresh IdentityCollection. An instance met twice
 * in one pass is written in full once and afterwards only as its identity number, so read hands
 * back the same object for each repeat. Fields go out and come back in one fixed order (serial,
 * channel, enable, week plans, key), and the week-plan list is handled by WeekPlan's list
 * converter.
 */
package com.videogo.pre.model.device.defence;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DefencePlan$$Parcelable implements Parcelable,
        ParcelWrapper<DefencePlan> {
    public static final Parcelable.Creator<DefencePlan$$Parcelable> CREATOR = new Parcelable.Creator<DefencePlan$$Parcelable>() {
        @Override
        public final DefencePlan$$Parcelable createFromParcel(Parcel parcel) {
            return new DefencePlan$$Parcelable(
                    read(parcel, new IdentityCollection()));
        }

        @Override
        public final DefencePlan$$Parcelable[] newArray(int size) {
            return new DefencePlan$$Parcelable[size];
        }
    };
    private DefencePlan defencePlan;

    public DefencePlan$$Parcelable(DefencePlan plan) {
        this.defencePlan = plan;
    }

    /**
     * Reads the identity first. A known identity returns the instance already built, while one
     * still marked reserved means a reference loop, so the method throws.
     */
    public static DefencePlan read(Parcel parcel,
                                   IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DefencePlan) identityMap.get(identity);
        }
        // The new instance is registered before any field is read, so the nested week-plan read
        // can already see it. Once it is complete, it is stored again under the identity that was
        // read.
        int reservation = identityMap.reserve();
        DefencePlan plan = new DefencePlan();
        identityMap.put(reservation, plan);
        // These reads must mirror the order in write exactly; swapping any two would shift every
        // later value.
        plan.realmSet$deviceSerial(((String) parcel
                .readString()));
        plan.realmSet$channelNo((parcel.readInt()));
        plan.realmSet$enable((parcel.readInt()));
        plan.realmSet$weekPlans((RealmList) new WeekPlan.RealmListParcelConverter().fromParcel((parcel)));

        plan.realmSet$key(((String) parcel.readString()));
        identityMap.put(identity, plan);
        return plan;
    }

    public static void write(DefencePlan plan,
                             Parcel parcel,
                             int flags,
                             IdentityCollection identityMap) {
        // A result of -1 means this plan has not been written in the current pass; any other value
        // means only its identity number is emitted.
        int identity = identityMap.getKey(plan);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(plan));
            parcel.writeString(plan
                    .realmGet$deviceSerial());
            parcel.writeInt(plan
                    .realmGet$channelNo());
            parcel.writeInt(plan
                    .realmGet$enable());
            new WeekPlan.RealmListParcelConverter().toParcel(
                    plan.realmGet$weekPlans(), (parcel));
            parcel.writeString(plan.realmGet$key());

        }
    }

    @Override
    public DefencePlan getParcel() {
        return this.defencePlan;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call limits identity sharing to this one parcel write.
        write(this.defencePlan, parcel, flags, new IdentityCollection());
    }
}
