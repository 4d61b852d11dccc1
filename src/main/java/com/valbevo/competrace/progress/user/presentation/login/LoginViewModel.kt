/*
 * Drives the login screen. It validates typed handles locally and confirms them against user.info,
 * then saves each one both as the current handle in UserPreferences and as a row in the
 * recent-login table. The recent-login list comes from UserRepository's flow, and setUser and
 * deleteUserFromDatabase act on that list without any network call. Errors stay inside the
 * coroutine and reach the user only through SnackbarManager.
 */
package com.valbevo.competrace.progress.user.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.model.CodeforcesApiResult
import com.valbevo.competrace.app_core.util.SnackbarManager
import com.valbevo.competrace.app_core.util.UiText
import com.valbevo.competrace.progress.user.data.repository.UserRepository
import com.valbevo.competrace.progress.user.model.CompetraceUser
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Checks a handle with `user.info` before it becomes the current user, and keeps the recent logins.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    private val userPreferences: UserPreferences,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Eagerly starts collecting when the view model is created; the list holds emptyList until the
     * first database read arrives.
     */
    val userList: StateFlow<List<CompetraceUser>> =
        userRepository.allUsers.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _inputHandle = MutableStateFlow("")
    val inputHandle: StateFlow<String> = _inputHandle

    private val _isValidHandle = MutableStateFlow(false)
    val isValidHandle: StateFlow<Boolean> = _isValidHandle

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun onInputHandleChange(handle: String) {
        _inputHandle.value = handle
        // Only the trimmed text must match, e.g. " abc_1 " counts as valid while "ab" is too
        // short; the stored input keeps its spaces.
        _isValidHandle.value = handle.trim().matches(HANDLE_REGEX)
    }

    /**
     * Stores the handle, as the API spells it, as the current user when `user.info` knows it;
     * otherwise the API's comment (or the error's message) goes to the snackbar.
     */
    fun checkUsernameAvailable(userHandle: String) {
        viewModelScope.launch {
            // Set before the request and cleared in finally, on every path.
            _isLoading.value = true
            try {
                // If the result is null or empty, the handle is kept exactly as typed.
                val handle = codeforcesRepository.getUserInfo(userHandle).result
                    ?.firstOrNull()?.handle ?: userHandle
                // The preference is written first, so UserViewModel's handle collector can already
                // react even if the insert below throws.
                userPreferences.setHandle(handle)
                userRepository.addUser(CompetraceUser(handle))
            } catch (e: HttpException) {
                // A FAILED answer comes with HTTP 400; its body holds the comment.
                val comment = e.response()?.errorBody()?.string()?.let {
                    // Parses the error body into CodeforcesApiResult only to read its comment
                    // field.
                    Gson().fromJson(it, CodeforcesApiResult::class.java).comment
                }
                // Without a body or comment, the HTTP status message is shown.
                SnackbarManager.showMessage(UiText.DynamicString(comment ?: e.message()))
            } catch (e: Exception) {
                // Network and other failures show their own message, or a generic string resource
                // when there is none.
                SnackbarManager.showMessage(
                    e.message?.let { UiText.DynamicString(it) }
                        ?: UiText.StringResource(R.string.something_went_wrong)
                )
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Switches to a recent login without asking the API or changing the recent-login table.
     */
    fun setUser(handle: String) {
        viewModelScope.launch { userPreferences.setHandle(handle) }
    }

    /**
     * Removes only the stored row; if this handle is the current one, it stays logged in.
     */
    fun deleteUserFromDatabase(handle: String) {
        viewModelScope.launch { userRepository.deleteUser(CompetraceUser(handle)) }
    }

    /**
     * Private to this class and used only by onInputHandleChange.
     */
    private companion object {
        // Codeforces handles: 3 to 24 letters, digits, '_', '-' or '.'.
        val HANDLE_REGEX = Regex("[A-Za-z0-9_.-]{3,24}")
    }
}
