/*
 * Passes recent-login reads and writes straight to UserDao; allUsers is the DAO's flow, taken once
 * at construction, so every collector reads user_table through getAllUsers.
 */
package com.valbevo.competrace.progress.user.data.repository

import com.valbevo.competrace.progress.user.data.dao.UserDao
import com.valbevo.competrace.progress.user.model.CompetraceUser
import javax.inject.Inject

class UserRepository @Inject constructor(private val userDao: UserDao) {
    val allUsers = userDao.getAllUsers()

    suspend fun addUser(user: CompetraceUser) = userDao.addUser(user)

    suspend fun deleteUser(user: CompetraceUser) = userDao.deleteUser(user)
}
