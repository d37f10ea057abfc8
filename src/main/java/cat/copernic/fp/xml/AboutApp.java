/*
 * Holds seven about-screen strings with getters and no setters, and can travel in a Bundle as a
 * Parcelable. writeToParcel and createFromParcel both depend on one field order. Adding a field
 * means adding it to the constructor, to writeToParcel and to createFromParcel at the same
 * position.
 */
package cat.copernic.fp.xml;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dades de "Quant a" de l'aplicació, tal com les llegeix CustomXMLProcessor de assets/about.xml.
 */
public class AboutApp implements Parcelable {
    private String appName;
    private String appVersion;
    private String author;
    private String teacher;
    private String partner;
    private String email;
    private String date;

    public AboutApp(String appName, String appVersion, String author, String teacher, String partner,
                    String email, String date) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.author = author;
        this.teacher = teacher;
        this.partner = partner;
        this.email = email;
        this.date = date;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthor() {
        return author;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getPartner() {
        return partner;
    }

    public String getEmail() {
        return email;
    }

    public String getDate() {
        return date;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<AboutApp> CREATOR = new Parcelable.Creator<AboutApp>() {
        @Override
        public AboutApp createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the readString calls follow the write
            // order, from appName first to date last.
            return new AboutApp(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public AboutApp[] newArray(int size) {
            // Array factory required by Parcelable.Creator. Its elements start as null.
            return new AboutApp[size];
        }
    };

    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the constructor's order, which is how CREATOR reads them back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing value round-trips as null.
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(author);
        dest.writeString(teacher);
        dest.writeString(partner);
        dest.writeString(email);
        dest.writeString(date);
    }
}
