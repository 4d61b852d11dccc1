/*
 * Room queries on user_table, the recent logins keyed by handle; writes suspend, while reads
 * arrive as a flow that emits again after each change to the table.
 */
package com.valbevo.competrace.progress.user.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valbevo.competrace.progress.user.model.CompetraceUser
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * IGNORE keeps the existing row when the handle is already stored, so logging in twice leaves
     * one entry.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addUser(user: CompetraceUser)

    @Delete
    suspend fun deleteUser(user: CompetraceUser)

    @Query("DELETE FROM user_table")
    suspend fun deleteAllUsers()

    @Query("Select * from user_table")
    fun getAllUsers(): Flow<List<CompetraceUser>>
}
