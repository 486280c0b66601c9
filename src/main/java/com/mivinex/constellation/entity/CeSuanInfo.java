/*
 * Carries a person's family name, first name, gender, shichen value and birthday between Android
 * components as a Parcelable. The parcel constructor must read the fields in the same order that
 * writeToParcel writes them, and a null birthday is sent as the long -1.
 */
package com.mivinex.constellation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/*
 * 功能： 测试结果中返回的出生时间及性别等信息的实体类
 */

public class CeSuanInfo implements Parcelable {

    private String familyName;

    private String firstName;

    private int gender;

    private int shichen;

    private Date birthday;

    public CeSuanInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Reordering either side alone
     * would put, for example, the shichen value into gender.
     */
    protected CeSuanInfo(Parcel in) {
        familyName = in.readString();
        firstName = in.readString();
        gender = in.readInt();
        shichen = in.readInt();
        long time = in.readLong();
        // -1 means no birthday was set. A Date whose time is exactly -1 ms also comes back as
        // null.
        birthday = time == -1 ? null : new Date(time);
    }

    public static final Creator<CeSuanInfo> CREATOR = new Creator<CeSuanInfo>() {
        @Override
        public CeSuanInfo createFromParcel(Parcel in) {
            return new CeSuanInfo(in);
        }

        @Override
        public CeSuanInfo[] newArray(int size) {
            return new CeSuanInfo[size];
        }
    };

    public Date getBirthday() {
        return birthday;
    }

    public String getFamilyName() {
        return familyName;
    }


    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public int getShichen() {
        return shichen;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setShichen(int shichen) {
        this.shichen = shichen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyName);
        dest.writeString(firstName);
        dest.writeInt(gender);
        dest.writeInt(shichen);
        // A long slot is written even when there is no birthday, so the reader always finds one;
        // -1 marks a null birthday.
        dest.writeLong(birthday != null ? birthday.getTime() : -1);
    }
}
