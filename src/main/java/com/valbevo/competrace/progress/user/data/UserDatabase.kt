/*
 * Declares the Room database that holds only the recent-login table; Room supplies the userDao
 * implementation, and version 1 exports no schema.
 */
package com.valbevo.competrace.progress.user.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valbevo.competrace.progress.user.data.dao.UserDao
import com.valbevo.competrace.progress.user.model.CompetraceUser

@Database(entities = [CompetraceUser::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
}
