/*
 * Mirrors the stored handle into userHandle and reloads the user's info each time the handle
 * changes to a non-empty value. refreshUserInfo reads userHandle and writes currentUser,
 * responseForUserInfo and isUserRefreshing from one coroutine. logoutUser only writes an empty
 * handle to the preferences, and the collector started in init turns that into an empty
 * userHandle.
 */
package com.valbevo.competrace.progress.user.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Sites
import com.valbevo.competrace.progress.user.model.CodeforcesUser
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The logged-in user: the stored handle and its `user.info` data, loaded again whenever the handle
 * changes.
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    /**
     * Every Sites entry, in declaration order.
     */
    val userSites = Sites.entries

    // Null until the stored handle is read; "" while nobody is logged in.
    private val _userHandle = MutableStateFlow<String?>(null)
    val userHandle: StateFlow<String?> = _userHandle

    /**
     * Null until a load succeeds; a success with an empty result also sets it to null.
     */
    private val _currentUser = MutableStateFlow<CodeforcesUser?>(null)
    val currentUser: StateFlow<CodeforcesUser?> = _currentUser

    private val _responseForUserInfo = MutableStateFlow<ApiState>(ApiState.Loading)
    val responseForUserInfo: StateFlow<ApiState> = _responseForUserInfo

    private val _isUserRefreshing = MutableStateFlow(false)
    val isUserRefreshing: StateFlow<Boolean> = _isUserRefreshing

    init {
        viewModelScope.launch {
            // distinctUntilChanged stops a repeated, equal handle from loading the same user
            // again.
            userPreferences.handleFlow.distinctUntilChanged().collect { handle ->
                _userHandle.value = handle
                // The handle is stored before refreshUserInfo runs, since that method reads it
                // from _userHandle.
                if (handle.isNotEmpty()) refreshUserInfo()
            }
        }
    }

    fun refreshUserInfo() {
        // Captured before launch, so a handle change during the request does not alter which
        // handle is asked for.
        val handle = _userHandle.value.orEmpty()
        viewModelScope.launch {
            _isUserRefreshing.value = true
            _responseForUserInfo.value = ApiState.Loading
            try {
                // user.info answers with a list; an empty or null result stores null but still
                // counts as Success.
                _currentUser.value = codeforcesRepository.getUserInfo(handle).result?.firstOrNull()
                _responseForUserInfo.value = ApiState.Success
            } catch (e: Exception) {
                _responseForUserInfo.value = ApiState.Failure(e.message ?: e.toString())
            }
            _isUserRefreshing.value = false
        }
    }

    /** Clears the current handle; the recent logins stay. */
    fun logoutUser() {
        // Only the preference changes here; userHandle follows once handleFlow emits the empty
        // string.
        viewModelScope.launch { userPreferences.setHandle("") }
    }
}
