package cat.copernic.fp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Persisted as table FAMILIES; the parent of Cicle.
 */
@DatabaseTable(tableName = "FAMILIES")
public class Familia implements Parcelable {
    public static final String ID_FIELD_NAME = "_id";
    public static final String NOM_FIELD_NAME = "nom";

    public static final String CICLES = "cicles";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    /**
     * Loaded eagerly, ordered by id, from Cicle rows whose familia field points here. Each Cicle
     * refreshes its Familia in turn, and maxEagerLevel 1 keeps that cycle from nesting more than
     * one level deep.
     */
    @ForeignCollectionField(columnName = CICLES, eager = true, orderColumnName = Cicle.ID_FIELD_NAME,
            orderAscending = true, foreignFieldName = Cicle.FOREIGN_FIELD, maxEagerLevel = 1)
    private Collection<Cicle> cicles = new ArrayList<Cicle>();

    /**
     * Constructor for Familia Class
     */
    public Familia() {
    }

    /**
     * Constructor for Familia Class
     *
     * @param nom name of the Familia
     */
    public Familia(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns the Id for a Familia.
     *
     * @return id for a Familia
     */
    public int getId() {
        return id;
    }

    /**
     * Method that set the Id for a Familia.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method that returns the Nom for a Familia.
     *
     * @return nom for a Familia
     */
    public String getNom() {
        return nom;
    }

    /**
     * Method that set the Nom for a Familia.
     *
     * @param nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns a collection with the Cicles for a Familia.
     *
     * @return a collection with the cicles for a Familia
     */
    public List<Cicle> getCicles() {
        return new ArrayList<Cicle>(cicles);
    }

    /**
     * Method that add a Cicle to Familia
     */
    public void add(Cicle cicle) {
        cicles.add(cicle);
    }

    /**
     * Method that provides a custom string named toString.
     *
     * @return the id and nom of the Familia
     */
    @Override
    public String toString() {
        return "Familia [id=" + id + ", nom=" + nom + "]";
    }

    /**
     * Unlike the other models, includes the cicles collection, so the hash changes whenever a
     * Cicle is added and a Familia should not be used as a map key while that can happen.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Cicle has no hashCode override, so this hash follows the identity of the Cicle objects,
        // and two loads of the same row usually differ.
        result = prime * result + ((cicles == null) ? 0 : cicles.hashCode());
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Familia))
            return false;
        Familia other = (Familia) obj;
        // Equality needs collections that are equal as well as the same id; since Cicle does not
        // override equals, two separately loaded copies of one Familia usually compare unequal.
        if (cicles == null) {
            if (other.cicles != null)
                return false;
        } else if (!cicles.equals(other.cicles))
            return false;
        if (id != other.id)
            return false;
        return true;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<Familia> CREATOR = new Parcelable.Creator<Familia>() {
        @Override
        public Familia createFromParcel(Parcel source) {
            return new Familia(source);
        }

        @Override
        public Familia[] newArray(int size) {
            return new Familia[size];
        }
    };

    /**
     * Only id and nom are parcelled; the cicles list is empty after a round trip, which also
     * changes hashCode and equals.
     */
    private Familia(Parcel in) {
        this.id = in.readInt();
        this.nom = in.readString();
    }

    /**
     * No special contents, so the CONTENTS_FILE_DESCRIPTOR bit stays clear.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nom);
    }


}
