package cat.copernic.fp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Relacio MxM entre Modul i Cicle
 *
 */
@DatabaseTable(tableName = "MODULS_CICLES")
public class ModulCicle {

    /**
     * Nom de la columna id
     */
    public static final String ID_FIELD_NAME = "_id";

    /**
     * Id del modul al qual fa referencia aquesta relacio
     */
    public static final String MODUL_ID_FIELD_NAME = "modul_id";

    /**
     * Id del cicle al qual fa referencia aquesta relacio
     */
    public static final String CICLE_ID_FIELD_NAME = "cicle_id";

    /**
     * Identificador del modul - cicle
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    int id;

    /**
     * Modul amb el que esta relacionat
     */
    @DatabaseField(columnName = MODUL_ID_FIELD_NAME, foreign = true)
    Modul modul;

    /**
     * Cicle amb el que esta relacionat
     */
    @DatabaseField(columnName = CICLE_ID_FIELD_NAME, foreign = true)
    Cicle cicle;

    /**
     * Constructor buit per ORMLite
     */
    public ModulCicle() {
        // ORMLite necessita un constructor buit
    }

    /**
     * Constructor
     *
     * @param modul modul de la relacio
     * @param cicle cicle de la relacio
     */
    public ModulCicle(Modul modul, Cicle cicle) {
        // Both references can be null here; ORMLite then writes a null foreign id, so the join
        // queries in UtilDAOImpl will not match this row.
        this.modul = modul;
        // Only the ids of modul and cicle are stored in MODULS_CICLES; the referenced objects must
        // already be persisted or they are saved with id 0.
        this.cicle = cicle;
    }
}
