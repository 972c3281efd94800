/*
 * Describes one community activity and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor go through the fields in the same fixed order and with
 * the same types, and CREATOR calls that constructor. The two lists must therefore change
 * together: a field added to only one of them shifts every later read. The boolean signUp travels
 * as an int, and the journey items travel as a typed list.
 */
package com.quararex.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区活动
 */
public class Activity_ implements Parcelable {
	private int id;
	private String title;
	/** 1 个人活动，2 团队活动 */
	private int type;
	private String tag;
	private String introduction;
	private String cost;
	private int upperNum;
	private int signUpCount;
	private long beginTime;
	private long endTime;
	private long expiryDate;
	/** 1 报名中，3 进行中，4 已结束 */
	private int status;
	/** 当前用户是否已报名 */
	private boolean signUp;
	private int supportShow;
	private long showBeginTime;
	private long showEndTime;
	/** 当前用户的活动秀状态：0 未上传，1 已上传 */
	private int showStatus;
	private String pictrues;
	private String sponsorName;
	private String sponsorPhone;
	private int authorCommunityId;
	private List<JourneyObject> journeyObject;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getCost() {
		return cost;
	}

	public int getUpperNum() {
		return upperNum;
	}

	public int getSignUpCount() {
		return signUpCount;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getExpiryDate() {
		return expiryDate;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSignUp() {
		return signUp;
	}

	public int getSupportShow() {
		return supportShow;
	}

	public long getShowBeginTime() {
		return showBeginTime;
	}

	public long getShowEndTime() {
		return showEndTime;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public String getPictrues() {
		return pictrues;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public String getSponsorPhone() {
		return sponsorPhone;
	}

	public int getAuthorCommunityId() {
		return authorCommunityId;
	}

	public List<JourneyObject> getJourneyObject() {
		return journeyObject;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; one read at the wrong position or of the
	 * wrong type misaligns every field after it.
	 */
	Activity_(Parcel in) {
		id = in.readInt();
		title = in.readString();
		type = in.readInt();
		tag = in.readString();
		introduction = in.readString();
		cost = in.readString();
		upperNum = in.readInt();
		signUpCount = in.readInt();
		beginTime = in.readLong();
		endTime = in.readLong();
		expiryDate = in.readLong();
		status = in.readInt();
		// signUp is written as 1 or 0, so only 1 reads back as true.
		signUp = in.readInt() == 1;
		supportShow = in.readInt();
		showBeginTime = in.readLong();
		showEndTime = in.readLong();
		showStatus = in.readInt();
		pictrues = in.readString();
		sponsorName = in.readString();
		sponsorPhone = in.readString();
		authorCommunityId = in.readInt();
		// A new list is created here because readTypedList fills an existing list rather than
		// returning one.
		journeyObject = new ArrayList<JourneyObject>();
		in.readTypedList(journeyObject, JourneyObject.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(tag);
		dest.writeString(introduction);
		dest.writeString(cost);
		dest.writeInt(upperNum);
		dest.writeInt(signUpCount);
		dest.writeLong(beginTime);
		dest.writeLong(endTime);
		dest.writeLong(expiryDate);
		dest.writeInt(status);
		// The boolean is written as 1 or 0 for the matching read in the constructor.
		dest.writeInt(signUp ? 1 : 0);
		dest.writeInt(supportShow);
		dest.writeLong(showBeginTime);
		dest.writeLong(showEndTime);
		dest.writeInt(showStatus);
		dest.writeString(pictrues);
		dest.writeString(sponsorName);
		dest.writeString(sponsorPhone);
		dest.writeInt(authorCommunityId);
		// Each JourneyObject writes itself, and JourneyObject.CREATOR rebuilds it on the read
		// side.
		dest.writeTypedList(journeyObject);
	}

	@Override
	public int describeContents() {
		// No file descriptors are carried, so the content flags are 0.
		return 0;
	}

	/**
	 * Android uses this to rebuild single instances and arrays when an Activity_ is read from a
	 * Parcel.
	 */
	public static final Creator<Activity_> CREATOR = new Creator<Activity_>() {
		@Override
		public Activity_ createFromParcel(Parcel in) {
			return new Activity_(in);
		}

		@Override
		public Activity_[] newArray(int size) {
			return new Activity_[size];
		}
	};
}
