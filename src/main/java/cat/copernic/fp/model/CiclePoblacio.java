/*
 * Maps one row of the CICLES_POBLACIONS link table, each row pairing a Cicle with a Poblacio under
 * its own generated id.
 */
package cat.copernic.fp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CICLES_POBLACIONS")
public class CiclePoblacio {
    public static final String ID_FIELD_NAME = "_id";
    public static final String CICLE_ID_FIELD_NAME = "cicle_id";
    public static final String POBLACIO_ID_FIELD_NAME = "poblacio_id";


    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    int id;

    /**
     * Without foreignAutoRefresh, a row read back holds a Cicle with only its id filled in, and
     * the same goes for poblacio below.
     */
    @DatabaseField(columnName = CICLE_ID_FIELD_NAME, foreign = true)
    Cicle cicle;

    @DatabaseField(columnName = POBLACIO_ID_FIELD_NAME, foreign = true)
    Poblacio poblacio;


    public CiclePoblacio() {
    }

    public CiclePoblacio(Cicle cicle, Poblacio poblacio) {
        this.cicle = cicle;
        this.poblacio = poblacio;
    }

}
