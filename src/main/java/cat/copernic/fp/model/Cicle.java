package cat.copernic.fp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Persisted as table CICLES; belongs to one Familia, and the parcel leaves that link out.
 */
@DatabaseTable(tableName = "CICLES")
public class Cicle implements Parcelable {
    public static final String ID_FIELD_NAME = "_id";
    public static final String CODI_FIELD_NAME = "codi";
    public static final String NOM_FIELD_NAME = "nom";
    public static final String DESCRIPCIO_FIELD_NAME = "descripcio";
    public static final String DURADA_FORMACIO_FIELD_NAME = "durada_formacio";
    public static final String DURADA_PRACTIQUES_FIELD_NAME = "durada_practiques";
    public static final String CURSOS_FIELD_NAME = "cursos";
    public static final String TIPUS_FIELD_NAME = "tipus";
    public static final String TITULACIO_FIELD_NAME = "titulacio";
    public static final String SISTEMA_FIELD_NAME = "sistema";

    /**
     * Field name that Familia's cicles collection uses as its foreignFieldName, so renaming the
     * familia field breaks that collection.
     */
    public static final String FOREIGN_FIELD = "familia";
    public static final String FAMILIA_ID_FIELD_NAME = "familia_id";


    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = CODI_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String codi;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    @DatabaseField(columnName = DESCRIPCIO_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String descripcio;

    /**
     * Durations and the course count are text, not numbers.
     */
    @DatabaseField(columnName = DURADA_FORMACIO_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String durada_formacio;

    @DatabaseField(columnName = DURADA_PRACTIQUES_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String durada_practiques;

    @DatabaseField(columnName = CURSOS_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String cursos;

    @DatabaseField(columnName = TIPUS_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String tipus;

    @DatabaseField(columnName = TITULACIO_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String titulacio;

    @DatabaseField(columnName = SISTEMA_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String sistema;


    /**
     * Stored as familia_id. Saving a Cicle whose Familia is unsaved inserts that Familia; each
     * read loads it in full, which also fills its eager cicles list.
     */
    @DatabaseField(columnName = FAMILIA_ID_FIELD_NAME, foreign = true,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private Familia familia;

    /**
     * Constructor for Cicle Class
     */
    public Cicle() {
    }

    /**
     * Constructor for Cicle Class
     */
    public Cicle(Familia familia, String codi, String nom, String descripcio, String durada_formacio,
            String durada_practiques, String cursos, String tipus, String titulacio, String sistema) {
        this.familia = familia;
        this.codi = codi;
        this.nom = nom;
        this.descripcio = descripcio;
        this.durada_formacio = durada_formacio;
        this.durada_practiques = durada_practiques;
        this.cursos = cursos;
        this.tipus = tipus;
        this.titulacio = titulacio;
        this.sistema = sistema;
    }

    /**
     * Method that returns the Id for a Cicle.
     *
     * @return id for a Cicle
     */
    public int getId() {
        return id;
    }

    /**
     * Method that set the Id for a Cicle.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method that returns the Codi for a Cicle.
     *
     * @return codi for a Cicle
     */
    public String getCodi() {
        return codi;
    }

    /**
     * Method that set the Codi for a Cicle.
     *
     * @param codi
     */
    public void setCodi(String codi) {
        this.codi = codi;
    }

    /**
     * Method that returns the Nom for a Cicle.
     *
     * @return nom for a Cicle
     */
    public String getNom() {
        return nom;
    }

    /**
     * Method that set the Nom for a Cicle.
     *
     * @param nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Method that returns the Descripcio for a Cicle.
     *
     * @return descripcio for a Cicle
     */
    public String getDescripcio() {
        return descripcio;
    }

    /**
     * Method that set the Descripcio for a Cicle.
     * @param descripcio
     */
    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    /**
     * Method that returns the Durada Formacio for a Cicle.
     *
     * @return durada formacio for a Cicle
     */
    public String getDurada_formacio() {
        return durada_formacio;
    }

    /**
     * Method that set the Durada Formacio for a Cicle.
     * @param durada_formacio
     */
    public void setDurada_formacio(String durada_formacio) {
        this.durada_formacio = durada_formacio;
    }

    /**
     * Method that returns the Durada Practiques for a Cicle.
     *
     * @return durada practiques for a Cicle
     */
    public String getDurada_practiques() {
        return durada_practiques;
    }

    /**
     * Method that set the Durada Practiques for a Cicle.
     * @param durada_practiques
     */
    public void setDurada_practiques(String durada_practiques) {
        this.durada_practiques = durada_practiques;
    }

    /**
     * Method that returns the cursos for a Cicle.
     *
     * @return cursos for a Cicle
     */
    public String getCursos() {
        return cursos;
    }

    /**
     * Method that set the cursos for a Cicle.
     * @param cursos
     */
    public void setCursos(String cursos) {
        this.cursos = cursos;
    }

    /**
     * Method that returns the Tipus for a Cicle.
     *
     * @return tipus for a Cicle
     */
    public String getTipus() {
        return tipus;
    }

    /**
     * Method that set the tipus for a Cicle.
     * @param tipus
     */
    public void setTipus(String tipus) {
        this.tipus = tipus;
    }

    /**
     * Method that returns the Titulacio for a Cicle.
     *
     * @return titulacio for a Cicle
     */
    public String getTitulacio() {
        return titulacio;
    }

    /**
     * Method that set the titulacio for a Cicle.
     * @param titulacio
     */
    public void setTitulacio(String titulacio) {
        this.titulacio = titulacio;
    }

    /**
     * Method that returns the Sistema for a Cicle.
     *
     * @return sistema for a Cicle
     */
    public String getSistema() {
        return sistema;
    }

    /**
     * Method that set the sistema for a Cicle.
     * @param sistema
     */
    public void setSistema(String sistema) {
        this.sistema = sistema;
    }


    /**
     * Method that provides a custom string named toString.
     *
     * @return the nom of the Cicle
     */
    public String toString() {
        return nom;
    }

    /*
     * Parcelable methods
     */

    public static final Parcelable.Creator<Cicle> CREATOR = new Parcelable.Creator<Cicle>() {
        @Override
        public Cicle createFromParcel(Parcel source) {
            return new Cicle(source);
        }

        @Override
        public Cicle[] newArray(int size) {
            return new Cicle[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. familia is not parcelled, so it is null on
     * the receiving side.
     */
    private Cicle(Parcel in) {
        this.id = in.readInt();
        this.codi = in.readString();
        this.nom = in.readString();
        this.descripcio = in.readString();
        this.durada_formacio = in.readString();
        this.durada_practiques = in.readString();
        this.cursos = in.readString();
        this.tipus = in.readString();
        this.titulacio = in.readString();
        this.sistema = in.readString();
    }

    /**
     * No special contents: a set CONTENTS_FILE_DESCRIPTOR bit would make the platform refuse an
     * Intent that carries the cicle.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(codi);
        dest.writeString(nom);
        dest.writeString(descripcio);
        dest.writeString(durada_formacio);
        dest.writeString(durada_practiques);
        dest.writeString(cursos);
        dest.writeString(tipus);
        dest.writeString(titulacio);
        dest.writeString(sistema);
    }



}
