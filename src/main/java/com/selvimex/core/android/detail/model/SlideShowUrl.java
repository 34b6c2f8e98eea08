package com.selvimex.core.android.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery slide: the image URL and, for social hub images, the Facebook id of the page the
 * image comes from. Parcelable, so a list of slides travels to GalleryActivity in its intent.
 */
public class SlideShowUrl implements Parcelable {

    private final String imageUrl;
    private final String facebookLink;
    private final boolean facebook;

    public SlideShowUrl(String imageUrl) {
        this(imageUrl, null, false);
    }

    public SlideShowUrl(String imageUrl, String facebookLink, boolean facebook) {
        this.imageUrl = imageUrl;
        this.facebookLink = facebookLink;
        this.facebook = facebook;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public boolean hasFacebookLink() {
        return facebook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(facebookLink);
        dest.writeInt(facebook ? 1 : 0);
    }

    public static final Creator<SlideShowUrl> CREATOR = new Creator<SlideShowUrl>() {
        @Override
        public SlideShowUrl createFromParcel(Parcel in) {
            return new SlideShowUrl(in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public SlideShowUrl[] newArray(int size) {
            return new SlideShowUrl[size];
        }
    };
}
