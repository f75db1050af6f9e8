/*
 * Runs one of five DatabaseMigrations methods on the given database. The method is chosen by the
 * step index fixed at construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class MigrationDispatcher implements DatabaseMigrations.MigrationStep {
    public final int step;

    public MigrationDispatcher(int step) {
        this.step = step;
    }

    // Runs the migration selected by the step index.
    @Override
    public final void migrate(SQLiteDatabase db) {
        // Steps 0 to 3 run the migrations to versions 1 to 4. Any other value, such as 4 or -1,
        // runs migrateToVersion5.
        switch (this.step) {
            case 0:
                DatabaseMigrations.migrateToVersion1(db);
                break;
            case 1:
                DatabaseMigrations.migrateToVersion2(db);
                break;
            case 2:
                DatabaseMigrations.migrateToVersion3(db);
                break;
            case 3:
                DatabaseMigrations.migrateToVersion4(db);
                break;
            default:
                DatabaseMigrations.migrateToVersion5(db);
                break;
        }
    }
}
