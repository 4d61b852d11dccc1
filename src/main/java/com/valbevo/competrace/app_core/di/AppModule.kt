/*
 * Tells Hilt how to build the API client, the Room database and its DAO. The client and the
 * database are app-wide singletons. The DAO is unscoped and is taken from the one database each
 * time it is injected.
 */
package com.valbevo.competrace.app_core.di

import android.content.Context
import androidx.room.Room
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.progress.user.data.UserDatabase
import com.valbevo.competrace.progress.user.data.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The API's base URL; the system property `competrace.api.url` points it elsewhere. */
    @Provides
    @Singleton
    fun provideCodeforcesRepository(): CodeforcesRepository = Retrofit.Builder()
        .baseUrl(System.getProperty("competrace.api.url") ?: "https://codeforces.com/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CodeforcesRepository::class.java)

    @Provides
    @Singleton
    fun provideUserDatabase(@ApplicationContext context: Context): UserDatabase =
        Room.databaseBuilder(context, UserDatabase::class.java, "user_database").build()

    @Provides
    fun provideUserDao(database: UserDatabase): UserDao = database.userDao()
}
