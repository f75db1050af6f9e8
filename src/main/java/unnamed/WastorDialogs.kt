/*
 * Builds Compose dialogs and a loading indicator. EditDailog shows a text field whose value the
 * caller owns, with a length limit and a count of characters used. LoadingDailog and
 * WastorLoadingView show a spinner. horizontalConfirmDailog shows a message with one or two
 * side-by-side buttons. Every composable body, content lambda and default callback runs
 * MillerParty.millerSign = millerSign shr 3 shl 1, so each composition or click changes that
 * shared value; for example 40 shifts right to 5 and back left to 10.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import miller.MillerParty
import com.miller.parties.R

/**
 * The caller owns the text and passes it in; the dialog shows it and reports edits through
 * onValueChange. The default onConfirm, onDismiss and onDismissRequest only change millerSign, so
 * the dialog closes only when the caller stops composing it.
 */
@Composable
fun EditDailog(
    titleText: String? = null, text: String = "", hint: String = "", confirmText: String = stringResource(
        R.string.wastor_confirm
    ),
    maxLength: Int = 15,
    onConfirm: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 },
    onDismiss: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 },
    onValueChange: (String) -> Unit,
    onDismissRequest: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }
) {
    // This runs on every recomposition, so millerSign changes each time text changes, not just
    // once per dialog.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // usePlatformDefaultWidth = false lets the Column's fixed 310.dp width take effect instead of
    // the platform's dialog width. onDismissRequest fires on back press or a tap outside.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            Column(
                modifier = Modifier
                    .width(310.dp)
                    .wrapContentHeight()
                    .background(
                        color = MaterialTheme.colors.surface, shape = MaterialTheme.shapes.large
                    )
                    .padding(
                        start = dialogHorizontalPadding,
                        top = 12.dp,
                        end = dialogHorizontalPadding,
                        bottom = 20.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title and the close icon share one fixed 32.dp layer, so the header keeps
                // its height even when there is no title.
                Surface(
                    modifier = Modifier
                        .padding(bottom = 7.5.dp)
                        .fillMaxWidth()
                        .height(32.dp)
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // A null titleText leaves out the title Text but keeps the close icon.
                    titleText?.let {
                        Text(
                            it,
                            modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h6
                        )
                    }
                    // The contentDescription is empty, so accessibility services get no label for
                    // this icon.
                    Image(
                        painter = painterResource(R.drawable.wastor_close_69),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .wrapContentWidth(Alignment.End)
                            .clickable {
                                // Tapping the icon calls onDismiss. Back press and outside taps
                                // call onDismissRequest instead, so callers who want both paths to
                                // close the dialog must pass both callbacks.
                                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                onDismiss()
                            }
                    )
                }
                TextField(
                    value = text,
                    onValueChange = {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // 超出最大长度的输入不回传
                        if (it.length <= maxLength) {
                            // An over-length edit is dropped whole, not cut down. With maxLength
                            // 15 and 15 characters shown, typing a 16th gives it.length 16, which
                            // is not forwarded, so the caller's value and the field stay
                            // unchanged. Pasting text that would pass the limit is rejected the
                            // same way.
                            onValueChange(it)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .heightIn(min = 50.dp)
                        .background(Color(0xFFF5F5F9), MaterialTheme.shapes.large),
                    textStyle = MaterialTheme.typography.inputText.copy(color = MaterialTheme.colors.onSurface),
                    placeholder = {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        Text(
                            hint,
                            color = MaterialTheme.colors.secondary,
                            style = MaterialTheme.typography.inputText
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = InputCursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    )
                )
                // TopEnd alignment right-aligns the counter under the field.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 7.5.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The counter reads text.length from the caller's value, so it only updates
                    // once the caller applies onValueChange; with 3 characters and the default
                    // limit the arguments are 3 and 15.
                    Text(
                        stringResource(R.string.wastor_num_num, text.length, maxLength),
                        color = MaterialTheme.colors.secondary,
                        style = MaterialTheme.typography.counterText
                    )
                }
                // Confirm calls onConfirm only. It does not close the dialog or check that the
                // text is non-empty.
                PrimaryButton(
                    confirmText,
                    Modifier
                        .padding(start = dialogHorizontalPadding, top = 30.dp, end = dialogHorizontalPadding)
                        .height(44.dp)
                        .fillMaxWidth(),
                    onClick = {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        onConfirm()
                    }
                )

            }
        })
}


/**
 * 加载中的弹窗
 */
@Composable
fun LoadingDailog() {
    // The runtime shift runs on each composition of the loading dialog.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // onDismissRequest only changes millerSign, so back press and outside taps leave the spinner
    // up until the caller removes it.
    Dialog(
        onDismissRequest = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = { CircularProgressIndicator() })
}

/**
 * 强制局部锁屏进度
 */
@Composable
fun WastorLoadingView() {
    // Unlike LoadingDailog, this composes inline in the caller's layout rather than in a separate
    // window.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // visible is always true, so the fadeIn plays only when this first enters composition.
    // Removing it has no exit animation here. The clickable modifier consumes taps within its own
    // bounds, which keeps them from reaching content underneath.
    AnimatedVisibility(
        visible = true,
        modifier = Modifier
            .clickable(onClick = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }),
        enter = fadeIn()
    ) {
        // The indicator is indeterminate; no progress value is passed.
        CircularProgressIndicator()
    }
}

/**
 * Passing null for cancelText or confirmText hides that button. The default callbacks only change
 * millerSign, so closing the dialog is the caller's job.
 */
@Composable
fun horizontalConfirmDailog(
    content: String,
    title: String? = null,
    cancelText: String? = stringResource(
        R.string.wastor_cancel
    ),
    confirmText: String? = stringResource(R.string.wastor_confirm),
    onCancel: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 },
    onConfirm: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 },
    onDismiss: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }
) {
    // This runs on every recomposition, before the dialog window is built.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // onDismiss handles back press and outside taps; the buttons use onCancel and onConfirm
    // instead.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            Column(
                modifier = Modifier
                    .width(310.dp)
                    .wrapContentHeight()
                    .background(
                        color = MaterialTheme.colors.surface, shape = MaterialTheme.shapes.large
                    )
                    .padding(
                        start = dialogHorizontalPadding,
                        top = 30.dp,
                        end = dialogHorizontalPadding,
                        bottom = 30.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                //todo  更换色板
                title?.let {
                    // The title is only composed when title is non-null; its 7.dp bottom padding
                    // separates it from the message.
                    Text(
                        it,
                        modifier = Modifier.padding(bottom = 7.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                // The message content is always shown and cannot be null.
                Text(content, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body1)
                // The buttons sit below the message, 20.dp lower, with the same side inset as the
                // dialog body.
                Row(
                    modifier = Modifier
                        .padding(start = dialogHorizontalPadding, top = 20.dp, end = dialogHorizontalPadding)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Both buttons use weight(1f), so two buttons split the row's width evenly. A
                    // single button fills the whole row.
                    cancelText?.let {
                        SecondaryButton(
                            it,
                            Modifier
                                .weight(1f)
                                .height(44.dp),
                            onClick = onCancel
                        )
                    }
                    // 两个按钮都显示时中间留间隔
                    if (cancelText != null && confirmText != null) {
                        // The 9.dp gap is added only between two buttons, so a lone button has no
                        // stray spacing.
                        Spacer(
                            Modifier
                                .width(9.dp)
                                .height(1.dp)
                        )
                    }
                    // The confirm button is placed last, so it sits at the right end when both
                    // buttons are shown.
                    confirmText?.let {
                        PrimaryButton(
                            it,
                            Modifier
                                .weight(1f)
                                .height(44.dp),
                            onClick = onConfirm
                        )
                    }
                }
            }
        })
}
