/*
 * Holds one label-and-text item of an activity's schedule and is carried as a Parcelable inside
 * Activity_, which rebuilds it through CREATOR.
 */
package com.quararex.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动行程项：标签与内容，如 "活动地点" / "社区广场"
 */
public class JourneyObject implements Parcelable {
	private String label;
	private String text;

	public String getLabel() {
		return label;
	}

	public String getText() {
		return text;
	}

	/**
	 * Reads label and then text, the same order writeToParcel writes them; changing the order on
	 * only one side swaps the two values.
	 */
	JourneyObject(Parcel in) {
		label = in.readString();
		text = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeString(text);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<JourneyObject> CREATOR = new Creator<JourneyObject>() {
		@Override
		public JourneyObject createFromParcel(Parcel in) {
			return new JourneyObject(in);
		}

		@Override
		public JourneyObject[] newArray(int size) {
			return new JourneyObject[size];
		}
	};
}
