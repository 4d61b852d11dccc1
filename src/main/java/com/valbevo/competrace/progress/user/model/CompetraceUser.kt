package com.valbevo.competrace.progress.user.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A handle that has logged in here: the recent logins. */
@Entity(tableName = "user_table")
data class CompetraceUser(@PrimaryKey val handle: String)
