/*
 * Renders the login screen: a bottom-aligned, scrollable list of previously used handles above a
 * handle text field and a login button. All of it is driven by three state flows collected from
 * LoginViewModel. When there are no recent users, the list shows the app logo and name instead of
 * a "Recent Logins" header, and the form's bottom padding animates larger to lift the form. Typed
 * text goes to the view model, whose validity flag enables the button, and pressing it submits the
 * trimmed handle for an availability check. Each user card can select that user or ask the view
 * model to delete it from the database.
 */
package com.valbevo.competrace.progress.user.presentation.login

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceButton

private const val TAG = "Login Screen"

@Composable
fun LoginScreen(
    loginViewModel: LoginViewModel,
) {
    // The controller can be null when no software keyboard is available, so the Done action calls
    // hide through a safe call.
    val kbdController = LocalSoftwareKeyboardController.current
    // Each collectAsState recomposes this screen whenever its flow emits, so changes to the saved
    // users, the typed handle or its validity redraw the UI.
    val usersList by loginViewModel.userList.collectAsState()
    val inputHandle by loginViewModel.inputHandle.collectAsState()
    val validHandle by loginViewModel.isValidHandle.collectAsState()

    // Animates between 80 dp and 16 dp; for example, deleting the last saved user empties the
    // list, and the form's bottom padding grows from 16 dp to 80 dp instead of jumping.
    val pad: Dp by animateDpAsState(
        targetValue = if (usersList.isEmpty()) 80.dp else 16.dp,
    )

    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1F) gives this column all the height the form below leaves free, and
        // Arrangement.Bottom packs the list against the form.
        Column(
            Modifier.weight(1F),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // animateContentSize smooths the list's height change as items are added or removed.
            LazyColumn(
                modifier = Modifier
                    .animateContentSize(animationSpec = tween()),
                contentPadding = PaddingValues(4.dp),
            ) {
                // This first item is always present under one fixed key; only its content switches
                // between the header row and the logo block.
                item(key = "recent-logins") {
                    if (usersList.isNotEmpty()) {
                        Row(
                            modifier = Modifier.padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_history_24px),
                                contentDescription = null,
                            )
                            Text(
                                text = "Recent Logins",
                                modifier = Modifier.padding(horizontal = 8.dp),
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    } else {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 32.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.competrace_splash_icon),
                                contentDescription = stringResource(R.string.app_name),
                                modifier = Modifier.size(96.dp),
                            )
                            Text(
                                text = stringResource(R.string.app_name),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.displaySmall.copy(
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 2.sp,
                                ),
                            )
                        }
                    }
                }
                // Items are keyed by handle, so handles in usersList must be unique, because
                // LazyColumn does not accept duplicate keys.
                items(
                    count = usersList.size,
                    key = { idx -> usersList[idx].handle },
                ) { idx ->
                    UserCard(
                        userHandle = usersList[idx].handle,
                        selectUser = loginViewModel::setUser,
                        onLongClick = {},
                        deleteFromDatabase = loginViewModel::deleteUserFromDatabase,
                    )
                }
            }
        }
        // Takes 80 percent of the width and is centred by the outer column; its bottom padding is
        // the animated pad value.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = pad,
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The field shows only what the view model holds in inputHandle, so
            // onInputHandleChange must update that flow or typed text will not appear.
            OutlinedTextField(
                value = inputHandle,
                onValueChange = loginViewModel::onInputHandleChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "Handle") },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null,
                    )
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { kbdController?.hide() },
                ),
                singleLine = true,
            )
            // The button is enabled only while the view model reports the handle as valid, and the
            // handle is trimmed before the check so leading and trailing spaces are not sent.
            CompetraceButton(
                text = stringResource(R.string.login),
                onClick = {
                    loginViewModel.checkUsernameAvailable(
                        userHandle = inputHandle.trim(),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = validHandle,
            )
        }
    }
}
