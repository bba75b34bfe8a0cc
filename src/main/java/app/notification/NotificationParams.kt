package app.notification

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.singular.sdk.internal.EventDatabaseHelper
import java.io.IOException

/** Shared implementation whose role is selected by [kind]; [target] holds the wrapped object. */
class NotificationParams(@JvmField var target: Any?, @JvmField var kind: Int) {

  // Kind 16, the events table queue over Singular's database helper, is what the build uses (the
  // event store). The other kinds (FCM notification params, a byte buffer reader, ad and media view
  // listeners, a config response check, an EnumSet factory, a file channel, a URL) are in
  // NotificationParamsOtherKinds.kt: nothing in the build constructs them.

  /** Returns the value of the oldest stored event without removing it. */
  fun peekOldestEvent(): String? {
    var cursor: Cursor? = null
    var database: SQLiteDatabase? = null
    try {
      try {
        database = (target as EventDatabaseHelper).readableDatabase
        val id = minEventId(database)
        cursor = database.query("events", arrayOf("value"), "_id = ?", arrayOf(id.toString()), null, null, null)
        cursor.moveToFirst()
        var value: String? = null
        // With an empty table no row has the min id, so null is returned.
        if (cursor.count != 0) {
          value = cursor.getString(0)
        }
        return value
      } catch (e: SQLException) {
        throw IOException(e)
      }
    } finally {
      cursor?.close()
      // The database is closed after every call and reopened on the next one.
      database?.close()
    }
  }

  /** Stores an event and drops the oldest one once more than 10000 are stored. */
  @Throws(IOException::class)
  fun insertEvent(value: String?): Long {
    val values = ContentValues()
    values.put("value", value)
    var database: SQLiteDatabase? = null
    try {
      try {
        database = (target as EventDatabaseHelper).writableDatabase
        val insert = database.insert("events", null, values)
        // The trim happens after the insert and drops one row. With 10000 stored, the insert makes
        // 10001 and the oldest is removed, back to 10000.
        if (countEvents(database) > 10000L) {
          removeOldestEvent(database)
        }
        // This is the row id from SQLiteDatabase.insert, which is -1 if the row was not inserted.
        return insert
      } catch (e: SQLException) {
        throw IOException(e)
      }
    } finally {
      database?.close()
    }
  }

  companion object {
    @JvmStatic
    @Throws(IOException::class)
    fun countEvents(database: SQLiteDatabase): Long {
      var cursor: Cursor? = null
      try {
        try {
          cursor = database.rawQuery("SELECT COUNT(_id) FROM events", null)
          cursor.moveToFirst()
          return cursor.getLong(0)
        } catch (e: SQLException) {
          throw IOException(e)
        }
      } finally {
        cursor?.close()
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun minEventId(database: SQLiteDatabase): Long {
      var cursor: Cursor? = null
      try {
        try {
          cursor = database.rawQuery("SELECT MIN(_id) FROM events", null)
          cursor.moveToFirst()
          return cursor.getLong(0)
        } catch (e: SQLException) {
          throw IOException(e)
        }
      } finally {
        cursor?.close()
      }
    }

    /** Removes the oldest stored event and returns its value, or null when there is none. */
    @JvmStatic
    fun removeOldestEvent(database: SQLiteDatabase): String? {
      var cursor: Cursor? = null
      try {
        try {
          val id = minEventId(database)
          val args = arrayOf(id.toString())
          cursor = database.query("events", arrayOf("value"), "_id = ?", args, null, null, null)
          cursor.moveToFirst()
          // With an empty table no row matches, so nothing is deleted.
          if (cursor.count == 0) {
            return null
          }
          // The value is read before the delete, which uses the same id arguments.
          val value = cursor.getString(cursor.getColumnIndex("value"))
          database.delete("events", "_id = ?", args)
          return value
        } catch (e: SQLException) {
          throw IOException(e)
        }
      } finally {
        cursor?.close()
      }
    }
  }
}
