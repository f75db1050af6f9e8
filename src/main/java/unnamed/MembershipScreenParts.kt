package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miller.parties.R

/** Side margin of the Compose pages. */
val HorizontalPagePadding = 16.dp

/** Background of the Compose pages. */
val PageBackgroundColor = PrimaryColor

/** A page with a top bar (back and title) over its content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarScaffold(title: String, content: @Composable (PaddingValues) -> Unit) {
    val context = LocalContext.current
    Scaffold(
        containerColor = PageBackgroundColor,
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    TextButton(onClick = { (context as? Activity)?.finish() }) {
                        Text(text = stringResource(id = R.string.wastor_compose_back))
                    }
                },
                // The bar takes the theme's white surface: its title in the page's dark colour, as the Back beside it.
                colors = TopAppBarDefaults.topAppBarColors(titleContentColor = PrimaryColor),
            )
        },
        content = content,
    )
}

/** The text that stands for an empty list. */
@Composable
fun EmptyContent(text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, color = SecondaryColor.copy(alpha = 0.6f))
    }
}

/** One membership medal of a user: the label in its colour, the room and the level. */
@Composable
fun MembershipPanel(item: WastorKroomUserVipRes.Medal) {
    val labelColor = try {
        Color(android.graphics.Color.parseColor(item.color))
    } catch (e: RuntimeException) {
        BrandPrimaryColor
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(PrimaryContainerColor, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.name,
            color = SecondaryColor,
            modifier = Modifier
                .background(labelColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = item.roomName, color = SecondaryColor)
            Text(text = "Lv.${item.level}", color = SecondaryColor.copy(alpha = 0.6f))
        }
    }
}
