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
 * Persisted as table MODULS; owns its Uf rows.
 */
@DatabaseTable(tableName = "MODULS")
public class Modul implements Parcelable {
    public static final String ID_FIELD_NAME = "_id";
    public static final String NOM_FIELD_NAME = "nom";
    public static final String DURADA_FIELD_NAME = "durada";
    public static final String DESCRIPCIO_FIELD_NAME = "descripcio";
    public static final String TOTAL_UFS_FIELD_NAME = "total_ufs";


    public static final String UFS = "ufs";


    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    @DatabaseField(columnName = DURADA_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String durada;

    /**
     * An insert that leaves out the column gets the one-space default; a Java null is still
     * rejected by the NOT NULL rule.
     */
    @DatabaseField(columnName = DESCRIPCIO_FIELD_NAME, dataType = DataType.STRING, canBeNull = false, defaultValue = " ")
    private String descripcio;

    /**
     * The UF count is stored as text and is not checked against the size of ufs.
     */
    @DatabaseField(columnName = TOTAL_UFS_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String total_ufs;


    /**
     * Loaded eagerly, ordered by _id, from Uf rows whose modul field points here; maxEagerLevel 1
     * limits nesting.
     */
    @ForeignCollectionField(columnName = UFS, eager = true, orderColumnName = "_id",
            orderAscending = true, foreignFieldName = "modul", maxEagerLevel = 1)
    private Collection<Uf> ufs = new ArrayList<Uf>();

    /**
     * Constructor for Modul Class
     */
    public Modul() {
    }

    /**
     * Constructor for Modul Class
     */
    public Modul(String nom, String durada, String descripcio, String total_ufs) {
        this.nom = nom;
        this.durada = durada;
        this.descripcio = descripcio;
        this.total_ufs = total_ufs;
    }

    /**
     * Method that returns the Id for a Modul.
     *
     * @return id for a Modul
     */
    public int getId() {
        return id;
    }

    /**
     * Method that set the Id for a Modul.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method that returns the Nom for a Modul.
     *
     * @return nom for a Modul
     */
    public String getNom() {
        return nom;
    }

    /**
     * Method that set the Nom for a Modul.
     *
     * @param nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns the Durada for a Modul.
     *
     * @return durada for a Modul
     */
    public String getDurada() {
        return durada;
    }

    /**
     * Method that set the Durada for a Modul.
     *
     * @param durada
     */
    public void setDurada(String durada) {
        this.durada = durada;
    }

    /**
     * Method that returns the Descripcio for a Modul.
     *
     * @return descripcio for a Modul
     */
    public String getDescripcio() {
        return descripcio;
    }

    /**
     * Method that set the Descripcio for a Modul.
     *
     * @param descripcio
     */
    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    /**
     * Method that returns the Total Ufs for a Modul.
     *
     * @return total_ufs for a Modul
     */
    public String getTotal_ufs() {
        return total_ufs;
    }

    /**
     * Method that set the Total Ufs for a Modul.
     *
     * @param total_ufs
     */
    public void setTotal_ufs(String total_ufs) {
        this.total_ufs = total_ufs;
    }


    /**
     * Method that returns a collection with the Ufs for a Modul.
     *
     * @return a collection with the ufs for a Moduls
     */
    public List<Uf> getUfs() {
        return new ArrayList<Uf>(ufs);
    }

    /**
     * Method that add a Uf to Modul
     */
    public void add(Uf uf) {
        ufs.add(uf);
    }

    /**
     * Method that provides a custom string named toString.
     *
     * @return the fields of the Modul
     */
    public String toString() {
        return "Modul [id=" + id + ", nom=" + nom + ", durada=" +
                durada + ", descripcio=" + descripcio + ", total_ufs=" + total_ufs + "]";
    }

    /**
     * Depends only on id; unsaved instances all hash to 31 and are equal.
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
        if (!(obj instanceof Modul))
            return false;
        Modul other = (Modul) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<Modul> CREATOR = new Parcelable.Creator<Modul>() {
        @Override
        public Modul createFromParcel(Parcel source) {
            return new Modul(source);
        }

        @Override
        public Modul[] newArray(int size) {
            return new Modul[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes; ufs is not parcelled and is empty on the
     * receiving side.
     */
    private Modul(Parcel in) {
        this.id = in.readInt();
        this.nom = in.readString();
        this.durada = in.readString();
        this.descripcio = in.readString();
        this.total_ufs = in.readString();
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
        dest.writeString(durada);
        dest.writeString(descripcio);
        dest.writeString(total_ufs);
    }


}
