/*
 * Untyped fields hold a statement, a flag and a cache whose contents depend on which constructor
 * ran, so each method works only on an instance built with the matching constructor and otherwise
 * fails a cast. With a DatabaseHolder, acquireStatement hands out one shared statement at a time,
 * guarded by an AtomicBoolean. releaseStatement frees that shared statement, and createStatement
 * compiles fresh statements from the SQL that createSql returns. With a Context, wrapMenuItem
 * reuses one MenuItemWrapper per b_2 item; with an id and name, options reads from a
 * MediationSession.
 */
package app.ui

import ads.mediation.LazyUtils
import ads.mediation.MediationSession
import android.content.Context
import android.view.MenuItem
import app.flow.DatabaseInitializer
import common.MediationConfig
import lazy.LazyBinding
import n0.b_2
import query.QueryOptions
import r.l_2
import sql.SqlStatement
import storage.DatabaseHolder
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base class whose fields hold different objects depending on the constructor used:
 * a database with a reusable statement, a context with a cache of wrapped menu items,
 * or a mediation session.
 */
abstract class SharedStatement {
    val database: Any
    var statement: Serializable? = null
    /**
     * cache stays null after the Context constructor until wrapMenuItem first runs.
     */
    var cache: Any? = null

    constructor(context: Context) {
        database = context
    }

    constructor(db: DatabaseHolder) {
        database = db
        // The flag starts false, so the first acquireStatement call takes the shared statement
        // held in statement.
        cache = java.util.concurrent.atomic.AtomicBoolean(false)
        statement = LazyUtils.lazy(DatabaseInitializer(this, 4))
    }

    constructor(id: Int, name: String) {
        // Here statement holds an AtomicBoolean and cache a MediationConfig, so acquireStatement,
        // releaseStatement and wrapMenuItem fail their casts on this instance.
        statement = AtomicBoolean()
        database = MediationSession(id, name)
        cache = MediationConfig(id)
    }

    /**
     * Valid only for an instance built with (id, name); any other instance throws
     * ClassCastException.
     */
    val options: QueryOptions
        get() = (database as MediationSession).options

    abstract fun createSql(): String

    /**
     * Checks that the database is open before either path; the flag stays true until
     * releaseStatement receives that same shared instance.
     */
    fun acquireStatement(): SqlStatement {
        (database as DatabaseHolder).checkOpen()
        // The shared statement is handed out once at a time; other callers get a fresh one.
        return if ((cache as AtomicBoolean).compareAndSet(false, true)) {
            (statement as LazyBinding<SqlStatement>).value as SqlStatement
        } else {

            createStatement()
        }
    }

    /**
     * Compiles the result of createSql against the writable database on every call; statements
     * made here are not tracked by the flag.
     */
    fun createStatement(): SqlStatement {
        val sql = createSql()
        val db = database as DatabaseHolder
        db.checkOpen()
        db.checkNotClosed()

        val sqliteStmt =
            db
                .openHelper.writableDatabase.compileStatement(sql)
        return sqliteStmt
    }

    fun releaseStatement(
        statement: SqlStatement) {
        // The identity check means only the shared instance clears the flag; passing a statement
        // from createStatement leaves the flag unchanged.
        if (statement ===

            (this.statement as LazyBinding<SqlStatement>).value) {
            (cache as AtomicBoolean).set(false)

        }
    }

    fun wrapMenuItem(menuItem: MenuItem
    ): MenuItem {
        // Only b_2 items are wrapped; any other MenuItem comes back unchanged.
        if (menuItem is b_2) {
            val supportItem = menuItem
            if ((cache == null)) {
                cache = l_2<b_2?, MenuItem?>()
            }

            // Looking up by the original item means wrapping the same item twice yields one
            // MenuItemWrapper; database must be the Context from the matching constructor.
            var wrapped = (cache as l_2<b_2?, MenuItem?>).getOrDefault(supportItem, null)
            if (wrapped == null) {
                wrapped = MenuItemWrapper(database as Context, supportItem)
                ((cache) as l_2<b_2?, MenuItem?>).put(supportItem, wrapped)
            }
            return wrapped
        }
        return menuItem
    }
}
