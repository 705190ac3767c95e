package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the database's version history. What each released step changed is not known, so
 * every step creates the tables and views of the current schema that the database lacks; [kind]
 * numbers the step.
 */
class AppMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDatabase_Impl.SCHEMA.forEach { db.execSQL(it) }
    }
}
