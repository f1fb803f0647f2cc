package com.lantebex.education.teacher.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A lost-child notice (gender 0 is female); passed to the release screen as a Parcelable.
 */
public class LostStudent implements Parcelable {

    private int studentId;
    private String studentName;
    private int gender;
    private int studentAge;
    private String features;
    private String lostDate;
    private String lostAddr;
    private String contactBillId;
    private String remark;
    private String createDate;
    private List<LostPicsBean> lostPics;

    protected LostStudent(Parcel in) {
        studentId = in.readInt();
        studentName = in.readString();
        gender = in.readInt();
        studentAge = in.readInt();
        features = in.readString();
        lostDate = in.readString();
        lostAddr = in.readString();
        contactBillId = in.readString();
        remark = in.readString();
        createDate = in.readString();
        lostPics = in.createTypedArrayList(LostPicsBean.CREATOR);
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getGender() {
        return gender;
    }

    public int getStudentAge() {
        return studentAge;
    }

    public String getFeatures() {
        return features;
    }

    public String getLostDate() {
        return lostDate;
    }

    public String getLostAddr() {
        return lostAddr;
    }

    public String getContactBillId() {
        return contactBillId;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<LostPicsBean> getLostPics() {
        return lostPics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(gender);
        dest.writeInt(studentAge);
        dest.writeString(features);
        dest.writeString(lostDate);
        dest.writeString(lostAddr);
        dest.writeString(contactBillId);
        dest.writeString(remark);
        dest.writeString(createDate);
        dest.writeTypedList(lostPics);
    }

    public static final Creator<LostStudent> CREATOR = new Creator<LostStudent>() {
        @Override
        public LostStudent createFromParcel(Parcel in) {
            return new LostStudent(in);
        }

        @Override
        public LostStudent[] newArray(int size) {
            return new LostStudent[size];
        }
    };

    /**
     * A picture of the lost child.
     */
    public static class LostPicsBean implements Parcelable {

        private String picUrl;

        protected LostPicsBean(Parcel in) {
            picUrl = in.readString();
        }

        public String getPicUrl() {
            return picUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(picUrl);
        }

        public static final Creator<LostPicsBean> CREATOR = new Creator<LostPicsBean>() {
            @Override
            public LostPicsBean createFromParcel(Parcel in) {
                return new LostPicsBean(in);
            }

            @Override
            public LostPicsBean[] newArray(int size) {
                return new LostPicsBean[size];
            }
        };
    }
}
