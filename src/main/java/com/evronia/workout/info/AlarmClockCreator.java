/*
 * Rebuilds AlarmClock objects from a Parcel through AlarmClock's package-private Parcel
 * constructor, and allocates AlarmClock arrays for the Parcelable framework.
 */
package com.evronia.workout.info;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmClockCreator implements Parcelable.Creator<AlarmClock> {
    @Override
    public AlarmClock createFromParcel(Parcel source) {
        return new AlarmClock(source);
    }

    @Override
    public AlarmClock[] newArray(int size) {
        return new AlarmClock[size];
    }
}
