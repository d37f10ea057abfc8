/*
 * Maps one row of the UNITATS_FORMATIVES table through ORMLite and lets the same object travel
 * between Android components as a Parcelable. Persistence uses the annotated fields, including a
 * foreign link to its Modul. The parcel carries only id, nom, durada and descripcio, so an
 * unparcelled Uf has no Modul. Equality and hashing depend on id alone.
 */
package cat.copernic.fp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Unitat Formativa
 *
 */
@DatabaseTable(tableName = "UNITATS_FORMATIVES")
public class Uf implements Parcelable {

    /**
     * Column names shared with queries, e.g. lookupUfsForModul filters on MODUL_ID_FIELD_NAME and
     * sorts on NOM_FIELD_NAME.
     */
    public static final String ID_FIELD_NAME = "_id";
    public static final String NOM_FIELD_NAME = "nom";
    public static final String DURADA_FIELD_NAME = "durada";
    public static final String DESCRIPCIO_FIELD_NAME = "descripcio";
    public static final String MODUL_ID_FIELD_NAME = "modul_id";

    /**
     * The database assigns this value on insert, so it stays 0 until the row is stored.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    /**
     * Nom de la unitat formativa
     */
    @DatabaseField(columnName = NOM_FIELD_NAME, canBeNull = false, dataType = DataType.STRING)
    private String nom;

    /**
     * Durada de la unitat formativa en hores
     */
    @DatabaseField(columnName = DURADA_FIELD_NAME, canBeNull = false, dataType = DataType.STRING)
    private String durada;

    /**
     * Breu descripció del contingut de la unitat formativa
     */
    @DatabaseField(columnName = DESCRIPCIO_FIELD_NAME, canBeNull = false, dataType = DataType.STRING)
    private String descripcio;

    /**
     * Holds the Java field name "modul", not the column name "modul_id".
     */
    public static final String FOREIGN_FIELD = "modul";
    /**
     * foreignAutoCreate inserts the Modul if it has no id yet when this Uf is created;
     * foreignAutoRefresh loads the Modul's fields whenever a Uf is read.
     */
    @DatabaseField(columnName = MODUL_ID_FIELD_NAME, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private Modul modul;

    /**
     * ORMLite calls this no-argument constructor to build each object read from the table.
     */
    public Uf() {
        //ORM
    }

    /**
     * Constructor principal d'unitat formativa
     *
     * @param modul modul al qual pertany
     * @param nom nom
     * @param durada durada
     * @param descripcio descripcio
     */
    public Uf(Modul modul, String nom, String durada, String descripcio) {
        this.modul = modul;
        this.nom = nom;
        this.durada = durada;
        this.descripcio = descripcio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getDurada() {
        return durada;
    }

    public void setDurada(String durada) {
        this.durada = durada;
    }

    public String getDescripcio() {
        return descripcio;
    }

    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    /**
     * Presentacio amb el nom i durada de la unitat formativa
     *
     * @return nom i durada
     */
    @Override
    public String toString() {
        // For nom "UF1" and durada "60" this gives "UF1, (60 h.)".
        return String.format("%s, (%s h.)", nom, durada);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The result is 31 + id, e.g. id 5 gives 36, consistent with equals comparing only id.
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (!(obj instanceof Uf))
            return false;
        Uf other = (Uf) obj;
        // Two unsaved Ufs both have id 0 and so compare equal.
        if (id != other.id)
            return false;
        return true;
    }

    /**
     * Constructor Parcel
     *
     * @param source origen Parcel
     */
    private Uf(Parcel source) {
        // Reads must follow the exact order of writeToParcel: int, then three strings.
        id = source.readInt();
        nom = source.readString();
        durada = source.readString();
        descripcio = source.readString();
    }

    @Override
    public int describeContents() {
        // No special contents, so the CONTENTS_FILE_DESCRIPTOR bit stays clear.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeInt(id);
        dest.writeString(nom);
        dest.writeString(durada);
        dest.writeString(descripcio);
    }

    /**
     * Android looks up this static field by name to rebuild Uf objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator < Uf > CREATOR = new Parcelable.Creator < Uf > () {

        @Override
        public Uf createFromParcel(Parcel source) {
            return new Uf(source);
        }

        @Override
        public Uf[] newArray(int size) {
            return new Uf[size];
        }
    };

}
