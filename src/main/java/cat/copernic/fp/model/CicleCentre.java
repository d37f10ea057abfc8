/*
 * Maps one row of the CICLES_CENTRES link table, pairing a Cicle with a Centre, so many-to-many
 * pairings are stored as separate rows, each with its own generated id.
 */
package cat.copernic.fp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CICLES_CENTRES")
public class CicleCentre {
    public static final String ID_FIELD_NAME = "_id";
    public static final String CICLE_ID_FIELD_NAME = "cicle_id";
    public static final String CENTRE_ID_FIELD_NAME = "centre_id";


    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    int id;

    @DatabaseField(columnName = CICLE_ID_FIELD_NAME, foreign = true)
    Cicle cicle;

    @DatabaseField(columnName = CENTRE_ID_FIELD_NAME, foreign = true)
    Centre centre;


    public CicleCentre() {
    }

    /**
     * Only the ids of both objects are written to the row, so each should already be saved.
     */
    public CicleCentre(Cicle cicle, Centre centre) {
        this.cicle = cicle;
        this.centre = centre;
    }

}
