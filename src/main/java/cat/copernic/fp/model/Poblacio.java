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
 * Poblacions
 */
@DatabaseTable(tableName = "POBLACIONS")
public class Poblacio implements Parcelable {

    /**
     * Nom de la columna id
     */
    public static final String ID_FIELD_NAME = "_id";

    /**
     * Nom de la columna nom
     */
    public static final String NOM_FIELD_NAME = "nom";

    /**
     * Nom de la columna comarca_id
     */
    public static final String COMARCA_ID_FIELD_NAME = "comarca_id";

    /**
     * Nom de la columna on volem que es generi la col·leccio
     */
    public static final String CENTRES = "centres";

    /**
     * Id de la poblacio
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    /**
     * Nom de la poblacio
     */
    @DatabaseField(columnName = NOM_FIELD_NAME, canBeNull = false, dataType = DataType.STRING)
    private String nom;

    /**
     * Comarca de la poblacio
     */
    public static final String FOREIGN_FIELD = "comarca";

    /**
     * foreignAutoCreate inserts the comarca when its id is 0 while this poblacio is created, and
     * foreignAutoRefresh loads the whole comarca on every read of this row.
     */
    @DatabaseField(columnName = COMARCA_ID_FIELD_NAME, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Comarca comarca;

    /**
     * Col·leccio de centres de la poblacio
     */
    @ForeignCollectionField(columnName = CENTRES, foreignFieldName = "poblacio", eager = true, maxEagerLevel = 1,
            orderColumnName = "_id", orderAscending = true)
    private Collection<Centre> centres = new ArrayList<Centre>();

    /**
     * Constructor buit per ORMLite
     */
    public Poblacio() {
        // ORMLite necessita un constructor buit
    }

    /**
     * Constructor Parcel
     *
     * @param source origen Parcel amb l'id i el nom
     */
    private Poblacio(Parcel source) {
        // The read order must match writeToParcel: first the id, then the nom. Comarca and centres
        // are not in the parcel, so they stay null and empty after unparceling.
        id = source.readInt();
        nom = source.readString();
    }

    /**
     * Constructor
     *
     * @param comarca comarca de la poblacio
     * @param nom nom de la poblacio
     */
    public Poblacio(Comarca comarca, String nom) {
        this.comarca = comarca;
        this.nom = nom;
    }

    /**
     * Id de la poblacio
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Cambia l'id de la poblacio
     *
     * @param id nou id de la poblacio
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Obte nom de la poblacio
     *
     * @return nom de la poblacio
     */
    public String getNom() {
        return nom;
    }

    /**
     * Canvia el nom de la poblacio
     *
     * @param nom nou nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Obte la col·leccio de centres de la poblacio
     *
     * @return la col·leccio de centres
     */
    public List<Centre> getCentres() {
        // A copy is returned, so changes to the list do not reach the ORMLite foreign collection;
        // add goes to the collection itself.
        return new ArrayList<Centre>(centres);
    }

    /**
     * Afageix un centre a la llista
     *
     * @param centre el nou centre
     */
    public void add(Centre centre) {
        // With an eager collection this only changes the in-memory copy; the centre row keeps its
        // own poblacio_id and is not saved here.
        centres.add(centre);
    }

    /**
     * Retorna una presentacio per pantalla de la poblacio
     *
     * @return objecte String amb el nom i l'id de la poblacio
     */
    @Override
    public String toString() {
        return "Poblacio [id=" + id + ", nom=" + nom + "]";
    }

    /**
     * Codi hash de la poblacio
     *
     * @return codi hash calculat a partir de l'id de la poblacio
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id enters the hash, matching equals; all unsaved poblacions have id 0 and share
        // the value 32.
        result = prime * result + id;
        return result;
    }

    /**
     * Compara dues poblacions
     *
     * @param obj objecte a comparar
     * @return true si son iguals, false si son diferents
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Poblacio)) {
            return false;
        }
        Poblacio other = (Poblacio) obj;
        // Equality is by id only, so two unsaved poblacions with different names count as equal.
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        // No special contents: a set CONTENTS_FILE_DESCRIPTOR bit would make the platform refuse
        // an Intent that carries the poblacio.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay the same as in the Parcel constructor, because Parcel values
        // are read back by position.
        dest.writeInt(id);
        dest.writeString(nom);
    }

    /**
     * Objecte CREATOR
     */
    public static final Parcelable.Creator < Poblacio > CREATOR = new Parcelable.Creator < Poblacio > () {

        @Override
        public Poblacio createFromParcel(Parcel source) {
            return new Poblacio(source);
        }

        @Override
        public Poblacio[] newArray(int size) {
            return new Poblacio[size];
        }
    };
}
