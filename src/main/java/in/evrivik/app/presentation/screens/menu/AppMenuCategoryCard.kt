/*
 * Draws one bordered card for a menu category: a section header, then a row per item with thin
 * dividers between rows. Each row's click is sent one of four ways by the item's id and target
 * route. The delete-account row only sets the dialog flag the caller owns. Web links open through
 * an external view intent, and sign-out logs out before navigating. Other rows with a route go to
 * onNavigate.
 */
package `in`.evrivik.app.presentation.screens.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.navigation.Screen
import `in`.evrivik.app.presentation.screens.auth.AuthViewModel
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft

@Composable
internal fun AppMenuCategoryCard(
    categoryName: String,
    items: List<AppMenuItem>,
    context: Context,
    authViewModel: AuthViewModel,
    onNavigate: (String) -> Unit,
    showDeleteAccountDialog: MutableState<Boolean>
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = BgSurface),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(0.8.dp, StrokeSoft)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            SectionCategoryHeader(categoryName)

            // The checks run in order and the first match wins. The delete_account id beats any
            // route, and an http route is opened before the sign_out id is checked. An item with a
            // null route that matches neither id does nothing on click.
            items.forEachIndexed { index, item ->
                MenuFunctionRow(
                    item = item,
                    onClick = {
                        if (item.id == "delete_account") {
                            showDeleteAccountDialog.value = true
                        } else if (item.targetRoute?.startsWith("http") == true) {
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(item.targetRoute))
                            )
                        } else if (item.id == "sign_out") {
                            authViewModel.logout()
                            // Uses the item's own route if it has one and falls back to the login
                            // screen when it is null.
                            onNavigate(item.targetRoute ?: Screen.Login.route)
                        } else if (item.targetRoute != null) {
                            onNavigate(item.targetRoute)
                        }
                    }
                )

                // A divider goes only between rows, so 3 items give dividers after index 0 and 1
                // but not after the last row.
                if (index < items.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 58.dp, end = 14.dp),
                        thickness = 0.6.dp,
                        color = Color(0xFFF1F5F9)
                    )
                }
            }
        }
    }
}
