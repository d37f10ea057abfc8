/*
 * ORMLite entity for a province, with a generated integer id and a required name. The column names
 * are exposed as constants for queries.
 */
package cat.copernic.fp.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Persisted as table PROVINCIES; the parent of Comarca.
 */
@DatabaseTable(tableName = "PROVINCIES")
public class Provincia {
    public static final String ID_FIELD_NAME = "_id";
    public static final String NOM_FIELD_NAME = "nom";

    /**
     * generatedId lets the database assign the id, so the field is 0 on a new object until create
     * fills it in.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private int id;

    @DatabaseField(columnName = NOM_FIELD_NAME, dataType = DataType.STRING, canBeNull = false)
    private String nom;

    public Provincia() {
        // ORMLite necessita un constructor buit
    }

    public Provincia(String nom) {
        this.nom = nom;
    }
}
