/*
 * Hosts a single Compose navigation graph whose start screen immediately forwards to a route
 * passed in the launching intent. launch builds that intent with the route under the
 * "parame_route" extra. onCreate reads the extra into route and finishes at once if it is missing
 * or empty; otherwise it sets the themed content. AppScaffold registers the start, language
 * setting, member label and membership user destinations with slide and fade transitions. The
 * start destination reads route when it first composes, so route must be set before setContent.
 */
package com.torlarex.wparty.compose

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.launch
import miller.MillerParty
import unnamed.ComposeAppTheme
import unnamed.KroomMemberLabelScreen
import unnamed.KroomMemberShipUser
import unnamed.LanguageSettingScreen
import unnamed.PageBackgroundColor
import unnamed.ActivityNavigator

class WastorComposeNavActivity : FragmentActivity() {
    /**
     * Target destination read from the intent; empty means there is no screen to show, so onCreate
     * finishes before any content is set.
     */
    var route: String = ""
        private set

    @OptIn(ExperimentalAnimationApi::class)
    @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
    @Composable
    fun AppScaffold() {
        // x shr 3 shl 1 keeps floor(x/8)*2, so 43 becomes 5 and then 10; the same update recurs in
        // many blocks of this file.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Remembered across recompositions, so the redirect below and all destinations share one
        // controller.
        val lv = rememberAnimatedNavController()
        val cr = Modifier.background(color = PageBackgroundColor)

        AnimatedNavHost(
            navController = lv,
            startDestination = Route.GraphStartRoute.route,
            modifier = cr,
            enterTransition = {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)
            },
            exitTransition = {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                fadeOut()
            },
            popEnterTransition = {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                fadeIn()
            },
            popExitTransition = {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                fadeOut()
            }
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The start destination forwards to the requested route and removes itself from the back stack.
            composable(Route.GraphStartRoute.route) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Keyed on Unit, so the forward runs once when the start screen first enters
                    // composition and not on every recomposition.
                    LaunchedEffect(Unit) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        launch {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Uses the activity's route field; a route string registered nowhere
                            // below has no destination to match.
                            lv.navigate(this@WastorComposeNavActivity.route) {
                                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                popUpTo(Route.GraphStartRoute.route) {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    // Removing the start entry as well means back from the target
                                    // leaves the graph instead of returning to the blank start
                                    // box.
                                    inclusive = true
                                }
                            }
                        }
                    }
                }
            }

            composable(Route.LanguageSettingRoute.route) {
                LanguageSettingScreen()
            }

            composable(Route.KroomMemberLabelRoute.route) {
                KroomMemberLabelScreen()
            }

            // Path pattern kroom_membership_user/{touid}, filled by
            // Route.KroomMembershipUserRoute.routeFor.
            composable(
                Route.KroomMembershipUserRoute.route + "/{touid}",
                arguments = listOf(navArgument("touid") {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Declared as a string and converted below, so a missing or non-numeric
                    // segment falls back to 0 instead of failing argument parsing.
                    type = NavType.StringType
                })
            ) { backStackEntry ->
                KroomMemberShipUser(toUid = backStackEntry.arguments?.getString("touid")?.toIntOrNull() ?: 0)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(bundle)
        // Lets the Compose content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A missing extra becomes empty and is handled the same as an explicit empty route.
        route = intent.getStringExtra("parame_route") ?: ""
        if (route.isEmpty()) {
            finish()
            // Returning here skips setContent, so the graph is never built for an empty route.
            return
        }

        setContent {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ComposeAppTheme {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppScaffold()
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(route: String) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Uses the application instance as context, so callers need no activity; the route
            // goes into the extra that onCreate reads.
            ActivityNavigator.startActivitySafely(
                WastorApplication.getInstance(),
                Intent(WastorApplication.getInstance(), WastorComposeNavActivity::class.java)
                    .putExtra("parame_route", route)
            )
        }
    }
}
