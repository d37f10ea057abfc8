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
 * Persisted as table COMARQUES; owns the Poblacio rows that point back to it.
 */
@DatabaseTable(tableName = "COMARQUES")
public class Comarca implements Parcelable {
    public static final String ID_FIELD_NAME = "_id";
    public static final String NOM_FIELD_NAME = "nom";

    public static final String FOREIGN_FIELD = "provincia";
    public static final String PROVINCIA_ID_FIELD_NAME = "provincia_id";

    /**
     * Name of the foreign collection, for code that refers to it by name.
     */
    public static final String POBLACIONS = "poblacions";


    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    /**
     * Loaded eagerly, ordered by _id ascending, from Poblacio rows whose comarca field points
     * here. maxEagerLevel 1 stops the load from going deeper into further eager collections.
     */
    @ForeignCollectionField(columnName = POBLACIONS, eager = true, orderColumnName = "_id",
            orderAscending = true, foreignFieldName = "comarca", maxEagerLevel = 1)
    private Collection<Poblacio> poblacions = new ArrayList<Poblacio>();

    /**
     * Saving a Comarca whose Provincia is unsaved inserts that Provincia too.
     */
    @DatabaseField(columnName = PROVINCIA_ID_FIELD_NAME, foreign = true,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private Provincia provincia;

    /**
     * Constructor for Comarca Class
     */
    public Comarca() {
    }

    /**
     * Constructor for Comarca Class
     */
    public Comarca(Provincia provincia, String nom) {
        this.provincia = provincia;
        this.nom = nom;
    }

    /**
     * Method that returns the Id for a Comarca.
     *
     * @return id for a Comarca
     */
    public int getId() {
        return id;
    }

    /**
     * Method that set the Id for a Comarca.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method that returns the Name for a Comarca.
     *
     * @return name for a Comarca
     */
    public String getNom() {
        return nom;
    }

    /**
     * Method that set the Name for a Comarca.
     *
     * @param nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns a collection with the Poblacions for a Comarca.
     *
     * @return a collection with the poblacions for a Comarca
     */
    public List<Poblacio> getPoblacions() {
        // Returns a copy, so changes to the list do not reach the stored collection; use add
        // instead.
        return new ArrayList<Poblacio>(poblacions);
    }

    /**
     * Method that add a Poblacio to Comarca
     */
    public void add(Poblacio poblacio) {
        poblacions.add(poblacio);

    }

    @Override
    public String toString() {
        return "Comarca [id=" + id + ", nom=" + nom + "]";
    }

    /**
     * Depends only on id; all unsaved instances, with id 0, hash to 31 and are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        return id + prime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Comarca))
            return false;
        Comarca other = (Comarca) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<Comarca> CREATOR = new Parcelable.Creator<Comarca>() {
        @Override
        public Comarca createFromParcel(Parcel source) {
            return new Comarca(source);
        }

        @Override
        public Comarca[] newArray(int size) {
            return new Comarca[size];
        }
    };


    /**
     * Only id and nom travel through the parcel; provincia is null and the collection is empty on
     * the receiving side.
     */
    private Comarca(Parcel in) {
        this.id = in.readInt();
        this.nom = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nom);
    }


}
