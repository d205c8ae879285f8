/*
 * Writes a TimePlan into an Android Parcel and reads it back. An IdentityCollection makes an
 * instance seen twice in one pass go out in full once and then only as its identity number. The
 * two times are strings written and read in the same order, begin then end, so write and read must
 * change together.
 */
package com.videogo.pre.model.device.defence;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class TimePlan$$Parcelable
		implements Parcelable, ParcelWrapper<TimePlan>
{

	private TimePlan timePlan;

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<TimePlan$$Parcelable> CREATOR = new Parcelable.Creator<TimePlan$$Parcelable>()
	{


		@Override
		public final TimePlan$$Parcelable createFromParcel(android.os.Parcel parcel)
		{
			return new TimePlan$$Parcelable(read(parcel, new IdentityCollection()));
		}


		@Override
		public final TimePlan$$Parcelable[] newArray(int size)
		{
			return new TimePlan$$Parcelable[size];
		}

	};
	public TimePlan$$Parcelable(TimePlan plan)
	{
		timePlan = plan;
	}

	@Override

	public void writeToParcel(android.os.Parcel parcel, int flags)
	{
		// A fresh collection per call means identities are only shared within this one write.
		write(timePlan, parcel, flags, new IdentityCollection());
	}


	public static void write(TimePlan plan, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
	{
		// A result other than -1 means this plan already went into the parcel during this pass.
		int identity = identityMap.getKey(plan);
		if (identity != -1)
		{
			parcel.writeInt(identity);
		}
		else
		{
			identity = identityMap.put(plan);
			parcel.writeInt(identity);
			parcel.writeString(plan.realmGet$beginTime());

			parcel.writeString(plan.realmGet$endTime());

		}
	}


	@Override
	public TimePlan getParcel()
	{
		return timePlan;
	}


	public static TimePlan read(android.os.Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity))
		{
			// A reserved identity belongs to an object still being built, which means a reference
			// loop, so reading cannot go on and throws.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (TimePlan) identityMap.get(identity);
		}
		else
		{
			int reservation = identityMap.reserve();
			TimePlan plan = new TimePlan();
			// The instance is registered before its fields are read; it is stored under the read
			// identity only once complete.
			identityMap.put(reservation, plan);

            plan.realmSet$beginTime(parcel.readString());

            plan.realmSet$endTime(parcel.readString());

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
