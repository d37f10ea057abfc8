package cat.copernic.fp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Persisted by ORMLite as table CENTRES and passed between Android components as a Parcelable; the
 * parcel keeps only part of the fields (see writeToParcel).
 */
@DatabaseTable(tableName = "CENTRES")
public class Centre implements Parcelable {
    /**
     * Column named _id, the name Android cursor adapters expect for the row key.
     */
    public static final String ID_FIELD_NAME = "_id";
    public static final String CODI_FIELD_NAME = "codi";
    public static final String NOM_FIELD_NAME = "nom";
    public static final String DISTRICTE_FIELD_NAME = "districte";
    public static final String ADRESS_FIELD_NAME = "adress";
    public static final String CODI_POSTAL_FIELD_NAME = "codi_postal";
    public static final String TELEFON_FIELD_NAME = "telefon";
    public static final String EMAIL_FIELD_NAME = "email";
    public static final String LATITUD_FIELD_NAME = "latitud";
    public static final String LONGITUD_FIELD_NAME = "longitud";
    public static final String TIPUS_FIELD_NAME = "tipus";
    public static final String WEB_FIELD_NAME = "web";

    /**
     * Java field name of the Poblacio reference, for query builders that take field names rather
     * than column names.
     */
    public static final String FOREIGN_FIELD = "poblacio";
    public static final String POBLACIO_ID_FIELD_NAME = "poblacio_id";


    /**
     * Left at 0 until the row is inserted; ORMLite then fills it from the generated key.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = CODI_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String codi;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    @DatabaseField(columnName = DISTRICTE_FIELD_NAME, dataType = DataType.STRING, canBeNull = true)
    private String districte;

    @DatabaseField(columnName = ADRESS_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String adress;

    @DatabaseField(columnName = CODI_POSTAL_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String codi_postal;

    @DatabaseField(columnName = TELEFON_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String telefon;

    @DatabaseField(columnName = EMAIL_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String email;

    @DatabaseField(columnName = LATITUD_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String latitud;

    @DatabaseField(columnName = LONGITUD_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String longitud;

    @DatabaseField(columnName = TIPUS_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String tipus;

    @DatabaseField(columnName = WEB_FIELD_NAME, dataType = DataType.STRING, canBeNull = true)
    private String web;


    /**
     * Stored as the Poblacio's id in column poblacio_id. With foreignAutoCreate, saving a Centre
     * whose Poblacio has no id inserts that Poblacio first; foreignAutoRefresh loads it again on
     * every read.
     */
    @DatabaseField(columnName = POBLACIO_ID_FIELD_NAME, foreign = true,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private Poblacio poblacio;

    /**
     * Constructor for Centre Class
     */
    public Centre() {
    }

    /**
     * Constructor for Centre Class
     */
    public Centre(Poblacio poblacio, String codi, String nom, String districte, String adress, String codi_postal,
            String telefon, String email, String latitud, String longitud, String tipus, String web) {
        // No checks here: codi, nom, adress, codi_postal, telefon, email, latitud, longitud and
        // tipus are NOT NULL columns, so a null in any of them only fails when the row is written.
        this.poblacio = poblacio;
        this.codi = codi;
        this.nom = nom;
        this.districte = districte;
        this.adress = adress;
        this.codi_postal = codi_postal;
        this.telefon = telefon;
        this.email = email;
        // Coordinates are kept as text, so callers parse them before any numeric use.
        this.latitud = latitud;
        this.longitud = longitud;
        this.tipus = tipus;
        this.web = web;
    }

    /**
     * Method that returns the Id for a Centre.
     *
     * @return id for a Centre
     */
    public int getId() {
        return id;
    }

    /**
     * Method that set the Id for a Centre.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method that returns the Codi for a Centre.
     *
     * @return codi for a Centre
     */
    public String getCodi() {
        return codi;
    }

    /**
     * Method that set the Codi for a Centre.
     *
     * @param codi
     */
    public void setCodi(String codi) {
        this.codi = codi;
    }

    /**
     * Method that returns the Nom for a Centre.
     *
     * @return nom for a Centre
     */
    public String getNom() {
        return nom;
    }

    /**
     * Method that set the Nom for a Centre.
     *
     * @param nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns the Districte for a Centre.
     *
     * @return districte for a Centre
     */
    public String getDistricte() {
        return districte;
    }

    /**
     * Method that set the Districte for a Centre.
     *
     * @param districte
     */
    public void setDistricte(String districte) {
        this.districte = districte;
    }

    /**
     * Method that returns the Address for a Centre.
     *
     * @return address for a Centre
     */
    public String getAdress() {
        return adress;
    }

    /**
     * Method that set the Address for a Centre.
     * @param adress
     */
    public void setAdress(String adress) {
        this.adress = adress;
    }

    /**
     * Method that returns the Codi Postal for a Centre.
     *
     * @return codi postal for a Centre
     */
    public String getCodi_postal() {
        return codi_postal;
    }

    /**
     * Method that set the Codi Postal for a Centre.
     * @param codi_postal codi postal for a Centre
     */
    public void setCodi_postal(String codi_postal) {
        this.codi_postal = codi_postal;
    }

    /**
     * Method that returns the Telefon for a Centre.
     *
     * @return telefon for a Centre
     */
    public String getTelefon() {
        return telefon;
    }

    /**
     * Method that set the telefon for a Centre.
     * @param telefon for a Centre
     */
    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    /**
     * Method that returns the Email for a Centre.
     *
     * @return email for a Centre
     */
    public String getEmail() {
        return email;
    }

    /**
     * Method that set the email for a Centre.
     * @param email for a Centre
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Method that returns the Latitud for a Centre.
     *
     * @return latitud for a Centre
     */
    public String getLatitud() {
        return latitud;
    }

    /**
     * Method that set the latitud for a Centre.
     * @param latitud for a Centre
     */
    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    /**
     * Method that returns the Longitud for a Centre.
     *
     * @return longitud for a Centre
     */
    public String getLongitud() {
        return longitud;
    }

    /**
     * Method that set the longitud for a Centre.
     * @param longitud for a Centre
     */
    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }


    /**
     * Method that returns the Tipus for a Centre.
     *
     * @return tipus for a Centre
     */
    public String getTipus() {
        return tipus;
    }

    /**
     * Method that set the tipus for a Centre.
     * @param tipus for a Centre
     */
    public void setTipus(String tipus) {
        this.tipus = tipus;
    }

    /**
     * Method that returns the Web for a Centre.
     *
     * @return web for a Centre
     */
    public String getWeb() {
        return web;
    }

    /**
     * Method that set the web for a Centre.
     * @param web for a Centre
     */
    public void setWeb(String web) {
        this.web = web;
    }


    /**
     * Lists every scalar field but not poblacio, so printing never loads the related row.
     */
    @Override
    public String toString() {
        return "Centre [id=" + id + ", codi=" + codi + ", nom=" + nom
                + ", districte=" + districte + ", adress=" + adress + ", codi_postal=" + codi_postal +", telefon="
                + telefon + ", email=" + email + ", latitud=" + latitud + ", longitud=" + longitud +", tipus="
                + tipus + ", web=" + web + "]";
    }

    /**
     * Depends only on id and matches equals; for example, id 5 gives 36. Every unsaved Centre has
     * id 0, so they all hash to 31 and are all equal to each other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        return id + prime;
    }

    /**
     * Identity is the database id alone; the other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Centre))
            return false;
        Centre other = (Centre) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<Centre> CREATOR = new Parcelable.Creator<Centre>() {
        @Override
        public Centre createFromParcel(Parcel source) {
            return new Centre(source);
        }

        @Override
        public Centre[] newArray(int size) {
            return new Centre[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field on
     * one side and not the other shifts every later value. tipus and web are not parcelled, so
     * they arrive null.
     */
    private Centre(Parcel in) {
        this.id = in.readInt();
        this.codi = in.readString();
        this.nom = in.readString();
        this.districte = in.readString();
        this.adress = in.readString();
        this.codi_postal = in.readString();
        this.telefon = in.readString();
        this.email = in.readString();
        this.latitud = in.readString();
        this.longitud = in.readString();
        // The app's class loader finds the Poblacio creator; the framework's one would not.
        this.poblacio = in.readParcelable(Poblacio.class.getClassLoader());
    }

    /**
     * No special contents: a set CONTENTS_FILE_DESCRIPTOR bit would make the platform refuse an
     * Intent that carries the centre.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(codi);
        dest.writeString(nom);
        dest.writeString(districte);
        dest.writeString(adress);
        dest.writeString(codi_postal);
        dest.writeString(telefon);
        dest.writeString(email);
        dest.writeString(latitud);
        dest.writeString(longitud);
        // Poblacio must itself be Parcelable; a null poblacio is written and read back as null.
        dest.writeParcelable(poblacio, 0);
    }


}
