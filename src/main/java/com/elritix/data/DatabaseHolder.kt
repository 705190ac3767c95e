package com.elritix.data

import android.content.Context
import androidx.room.Room
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppMigration

/**
 * Builds and holds the app's Room database: [target] is the AppDatabase. This is the database
 * role that the shrinker had merged into MultiTypeHandler (its kind 6); the Store builds it here.
 */
class DatabaseHolder(app: Context) {

    @JvmField
    var target: Any? = null

    init {
        // The database file is named after the package, e.g. "<package>.db".
        val db =
            Room.databaseBuilder(app, AppDatabase::class.java, app.getPackageName() + ".db")
        // Every migration must be added before build() below. The first two arguments step up by
        // one on each call, from 1, 2 to 12, 13.
        db.addMigrations(
            AppMigration(
                1,
                2,
                3
            )
        )
        db.addMigrations(
            AppMigration(
                2,
                3,
                4
            )
        )
        db.addMigrations(
            AppMigration(
                3,
                4,
                5
            )
        )
        db.addMigrations(
            AppMigration(
                4,
                5,
                6
            )
        )
        db.addMigrations(
            AppMigration(
                5,
                6,
                7
            )
        )
        db.addMigrations(
            AppMigration(
                6,
                7,
                8
            )
        )
        db.addMigrations(
            AppMigration(
                7,
                8,
                9
            )
        )
        db.addMigrations(
            AppMigration(
                8,
                9,
                10
            )
        )
        db.addMigrations(
            AppMigration(
                9,
                10,
                11
            )
        )
        db.addMigrations(
            AppMigration(
                10,
                11,
                0
            )
        )
        db.addMigrations(
            AppMigration(
                11,
                12,
                1
            )
        )
        db.addMigrations(
            AppMigration(
                12,
                13,
                2
            )
        )
        // `target` stays null until the database is built here.
        this.target = db.build()
    }
}
