/*
 * Writes a WeekPlan into an Android Parcel and reads it back. The day number goes as an int, then
 * the time ranges go through TimePlan's list converter, in that order on both sides. An
 * IdentityCollection tracks instances within one pass, so a repeat is written only as its identity
 * number and read back as the same object.
 */
package com.videogo.pre.model.device.defence;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class WeekPlan$$Parcelable
	implements Parcelable, ParcelWrapper<WeekPlan>
{

	private WeekPlan weekPlan;

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<WeekPlan$$Parcelable> CREATOR = new Parcelable.Creator<WeekPlan$$Parcelable>()
	{


		@Override
		public final WeekPlan$$Parcelable createFromParcel(android.os.Parcel parcel)
		{
			return new WeekPlan$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override
		public final WeekPlan$$Parcelable[] newArray(int size)
		{
			return new WeekPlan$$Parcelable[size];
		}

	};
	public WeekPlan$$Parcelable(WeekPlan plan)
	{
		weekPlan = plan;
	}

	@Override

	public void writeToParcel(android.os.Parcel parcel, int flags)
	{
		write(weekPlan, parcel, flags, new IdentityCollection());
	}


	public static void write(WeekPlan plan, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
	{
		// A result of -1 means this plan has not been written in this pass yet.
		int identity = identityMap.getKey(plan);
		if (identity != -1)
		{
			parcel.writeInt(identity);
		}
		else
		{
			identity = identityMap.put(plan);
			parcel.writeInt(identity);
			parcel.writeInt(plan.realmGet$weekDay());

			// The whole time list is handed to the converter, and read must call the same
			// converter right after reading the day.
			new TimePlan.RealmListParcelConverter().toParcel(plan.realmGet$timePlan(), parcel);

		}
	}


	@Override
	public WeekPlan getParcel()
	{
		return weekPlan;
	}


	public static WeekPlan read(android.os.Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity))
		{
			// A reserved identity belongs to an object still being built, which means a reference
			// loop, so reading throws.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (WeekPlan) identityMap.get(identity);
		}
		else
		{
			int reservation = identityMap.reserve();
			WeekPlan plan = new WeekPlan();
			// The instance is registered before its fields are read; it is stored under the read
			// identity only once complete.
			identityMap.put(reservation, plan);

			plan.realmSet$weekDay(parcel.readInt());

			plan.realmSet$timePlan((RealmList) new TimePlan.RealmListParcelConverter().fromParcel(parcel));

			identityMap.put(identity, plan);
			return plan;
		}
	}


	@Override
	public int describeContents()
	{
		return 0;
	}

}
