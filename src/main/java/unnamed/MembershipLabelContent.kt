package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

// Membership label screen: medal name editing dialog, medal and medal name rows,
// remaining editable times and the modification rules.
object MembershipLabelContent : qu0<l22, ix, Int, nk3> {
    /**
     * Rewrites the shared millerSign once before render, which rewrites it again, so one invoke
     * turns 64 into 16 and then 4. Always returns nk3.a.
     */
    override fun invoke(padding: l22, composer: ix, changed: Int): nk3 {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        render(padding, composer, changed)
        return nk3.a
    }

    /**
     * Draws, top to bottom: the name dialog while editing, the revising notice, the medal row, the
     * medal name row, the remaining-times row and the rules box.
     */
    fun render(padding: l22, composer: ix, changed: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var dirty = changed
        // Only the 0xe bits of changed are filled in here. When the caller set none, they become 4
        // if composer.P(padding) is true, otherwise 2.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.P(padding)) 4 else 2) or changed
        }
        // The skip branch needs the 0x5b-masked bits to be exactly 18. For example, dirty 0x12 can
        // skip, but dirty 0x14 always renders.
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.B()
        } else {
            if (kx.O()) kx.Z(-1354930368, changed, -1, "com.torlarex.wparty.compose.kroom.ComposableSingletons\$WastorMemberShipLabelKt.lambda-1.<anonymous> (WastorMemberShipLabel.kt:41)")

            val modifier = j22.l(uz2.j(uz2.n(j22.g(cr1.j0, padding), 0.0f, 1, null), 0.0f, 1, null), 0.0f, ic0.o(8f), 0.0f, 0.0f, 13, null)
            composer.e(-483455358)
            val arrangement = rc.a
            val vertical = arrangement.e()
            val alignmentH = m3.a_4
            val colPolicy = bu.a(vertical, alignmentH.i(), composer, 0)
            composer.e(-1323940314)
            val density = composer.A(ux.d())
            val layoutDir = composer.A(ux.i())
            val viewConfig = composer.A(ux.m())
            val applierFactory = fx.d0
            val nodeFactory = applierFactory.a()
            val columnModifier = bc1.b(modifier)
            if (!(composer.v() is lc)) bx.c()
            composer.s()
            if (composer.n()) {
                composer.m(nodeFactory)
            } else {
                composer.G()
            }
            composer.u()
            val nodeComposer = hl3.a(composer)
            hl3.c(nodeComposer, layoutDir, f0.f(applierFactory, nodeComposer, colPolicy, nodeComposer, density))
            f0.y(0, columnModifier, f0.i(applierFactory, nodeComposer, viewConfig, composer, composer), composer, 2058660585)
            val scope = du.a

            composer.e(1729797275)
            val viewModelStoreOwnerRow = bj1.a_4.a(composer, 6)
            // error throws IllegalStateException, so rendering stops here when no owner is found;
            // there is no fallback owner.
            if (viewModelStoreOwnerRow == null) error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
            val creationExtras = viewModelStoreOwnerRow as? HasDefaultViewModelProviderFactory
            // Uses the owner's defaultViewModelCreationExtras when it has a default factory,
            // otherwise i40.a.b.
            val medalViewModel = eq3.b(MedalViewModel::class.java, viewModelStoreOwnerRow, null, null, if (creationExtras != null) creationExtras.defaultViewModelCreationExtras else i40.a.b, composer, 36936, 0) as MedalViewModel
            composer.L()
            val medalState = medalViewModel.state
            val isEditing = medalViewModel.isEditing
            // The lambdas below capture this holder. It starts as nameInput read during this
            // render, and resetting it to "" leaves the view model's nameInput unchanged.
            val editingMedalName = hj2<String>()
            editingMedalName.a = medalViewModel.nameInput
            composer.e(505281660)
            // The dialog is shown only while isEditing is true. Each closing lambda sets it back
            // to false, while the confirm lambda leaves it unchanged.
            if (isEditing) {
                val medalNameTitle = y45.a(R.string.wastor_medal_name, composer, 0)
                val placeholder = y45.a(R.string.wastor_kroom_medal_name_input, composer, 0)
                val value = editingMedalName.a
                val confirmButtonLabel = y45.a(R.string.wastor_submit, composer, 0)
                // This limit comes from the same field that fills the rules description, so the
                // two always agree.
                val maxNameLength = medalState.maxNameLength
                InputDialog.show(
                    medalNameTitle,
                    value,
                    placeholder,
                    confirmButtonLabel,
                    maxNameLength,
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        val medalName = editingMedalName.a
                        // A null or empty name shows the empty-word toast and skips editVipName2.
                        // The dialog stays open because isEditing is not touched.
                        if (medalName != null && medalName.length != 0) {
                            medalViewModel.editVipName2()
                        } else {
                            ToastUtil2.show(WastorApplication.getContext(), R.string.wastor_word_empty)
                        }
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // This lambda and the last one do the same two steps. Keep them in step if
                        // either changes.
                        medalViewModel.isEditing = false
                        editingMedalName.a = ""
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // Every input change is passed to filterVipName; the holder is not updated
                        // here.
                        medalViewModel.filterVipName(it)
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        medalViewModel.isEditing = false
                        editingMedalName.a = ""
                    },
                    composer,
                    0,
                    0
                )
            }

            composer.L()
            composer.e(505282935)
            val medalNameValue = medalState.revisingName
            // The revising notice appears only for a non-empty revisingName, and the edit icon
            // below uses the opposite test. At most one of the two is drawn.
            if (!(medalNameValue == null || medalNameValue.length == 0)) {
                val sizeModifier = uz2.q(uz2.x(cr1.j0, null, false, 3, null), ic0.o(30f), 0.0f, 2, null)
                val themeRef = ln1.a
                val backgroundModifier = kh.d(sizeModifier, gt.k(themeRef.a(composer, 0).v(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null)
                val startPadding = DensityUtils.horizontalPadding()
                val endPadding = DensityUtils.horizontalPadding()
                val verticalPadding = 5f
                val rowModifier = uz2.n(j22.k(backgroundModifier, startPadding, ic0.o(verticalPadding), endPadding, ic0.o(verticalPadding)), 0.0f, 1, null)
                val verticalAlignment = alignmentH.g()
                val horizontalArrangement = arrangement.b()
                composer.e(693286680)
                val rowPolicy = co2.a(horizontalArrangement, verticalAlignment, composer, 54)
                val density2 = f0.k(composer, -1323940314) as i90
                val layoutDir2 = composer.A(ux.i())
                val viewConfig2 = composer.A(ux.m())
                val applier = applierFactory.a()
                val modifierBlock = bc1.b(rowModifier)
                if (!(composer.v() is lc)) bx.c()
                composer.s()
                if (composer.n()) {
                    composer.m(applier)
                } else {
                    composer.G()
                }
                composer.u()
                val rowComposer = hl3.a(composer)
                hl3.c(rowComposer, layoutDir2, f0.f(applierFactory, rowComposer, rowPolicy, rowComposer, density2))
                f0.y(0, modifierBlock, f0.i(applierFactory, rowComposer, viewConfig2, composer, composer), composer, 2058660585)
                val revisingRowScope = eo2.a
                // The null fallback only keeps the format argument non-null, because the check
                // above already excludes null and empty.
                val medalNotice = y45.b(R.string.wastor_membership_revising, arrayOf(medalState.revisingName ?: ""), composer, 64)
                bc3.b(
                    medalNotice,
                    null,
                    themeRef.a(composer, 0).v(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.caption(themeRef.c(composer, 0)),
                    composer,
                    0,
                    0,
                    65530
                )
                composer.L()
                composer.N()
                composer.L()
                composer.L()
            }

            composer.L()
            // This 52 height is shared by the medal, medal name and remaining-times rows.
            val rowHeight = 52f
            val paddingModifier = j22.l(uz2.o(cr1.j0, ic0.o(rowHeight)), DensityUtils.horizontalPadding(), 0.0f, DensityUtils.horizontalPadding(), 0.0f, 10, null)
            val pvVerticalAlignment = alignmentH.g()
            composer.e(693286680)
            val pvRowPolicy = co2.a(arrangement.d(), pvVerticalAlignment, composer, 48)
            composer.e(-1323940314)
            val density3 = composer.A(ux.d())
            val layoutDir3 = composer.A(ux.i())
            val viewConfig3 = composer.A(ux.m())
            val medalRowApplier = applierFactory.a()
            val medalRowModifier = bc1.b(paddingModifier)
            if (!(composer.v() is lc)) bx.c()
            composer.s()
            if (composer.n()) {
                composer.m(medalRowApplier)
            } else {
                composer.G()
            }
            composer.u()
            val medalRowComposer = hl3.a(composer)
            hl3.c(medalRowComposer, layoutDir3, f0.f(applierFactory, medalRowComposer, pvRowPolicy, medalRowComposer, density3))
            f0.y(0, medalRowModifier, f0.i(applierFactory, medalRowComposer, viewConfig3, composer, composer), composer, 2058660585)
            val medalRowScope = eo2.a
            val medalLabelText = y45.a(R.string.wastor_kroom_membership_medal, composer, 0)
            val themeRef = ln1.a
            val medalLabelColor = themeRef.a(composer, 0).m()
            bc3.b(
                medalLabelText,
                null,
                medalLabelColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                0,
                0,
                65530
            )

            // The binding lambda reads medal when it runs, not when this line runs.
            val avatarBinder = medalState

            a8.a(
                { layoutInflater, parent, attachToParent ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    UserItemBinding.inflate(layoutInflater, parent, attachToParent)
                },
                uz2.B(uz2.o(cr1.j0, ic0.o(15f)), null, false, 3, null),
                { binding ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // A null medal passes null for both the label text and its style.
                    binding.medalLabel.setText(avatarBinder.medal?.name)
                    ViewUtils.applyLabelStyle(avatarBinder.medal?.style, binding.medalLabel)
                },
                composer,
                48,
                0
            )
            // Closes the medal row: L, N, L, L after its composer.e(693286680) and
            // composer.e(-1323940314). Every row below closes the same way.
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            val medalNameLabel = j22.l(uz2.o(cr1.j0, ic0.o(rowHeight)), DensityUtils.horizontalPadding(), 0.0f, DensityUtils.horizontalPadding(), 0.0f, 10, null)
            val medalNameVerticalAlignment = alignmentH.g()
            composer.e(693286680)
            val medalNameRowPolicy = co2.a(arrangement.d(), medalNameVerticalAlignment, composer, 48)
            composer.e(-1323940314)
            val density4 = composer.A(ux.d())
            val layoutDir4 = composer.A(ux.i())
            val viewConfig4 = composer.A(ux.m())
            val medalNameApplier = applierFactory.a()
            val medalNameModifier = bc1.b(medalNameLabel)
            if (!(composer.v() is lc)) bx.c()
            composer.s()
            if (composer.n()) {
                composer.m(medalNameApplier)
            } else {
                composer.G()
            }
            composer.u()
            val medalNameComposer = hl3.a(composer)
            hl3.c(medalNameComposer, layoutDir4, f0.f(applierFactory, medalNameComposer, medalNameRowPolicy, medalNameComposer, density4))
            f0.y(0, medalNameModifier, f0.i(applierFactory, medalNameComposer, viewConfig4, composer, composer), composer, 2058660585)
            val medalNameLabelText = y45.a(R.string.wastor_kroom_membership_medal_name, composer, 0)
            val medalNameLabelColor = themeRef.a(composer, 0).m()
            bc3.b(
                medalNameLabelText,
                null,
                medalNameLabelColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                0,
                0,
                65530
            )
            // A null medal, or a null name, shows an empty string instead of hiding the row.
            val medalNameValue2 = avatarBinder.medal?.name ?: ""
            val medalNameColor = themeRef.a(composer, 0).w()
            val medalNameStyle = TextStyles.body(themeRef.c(composer, 0))
            val medalNameOverflow = kc3.a.b()
            bc3.b(
                medalNameValue2,
                uz2.v(cr1.j0, 0.0f, ic0.o(200f), 1, null),
                medalNameColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                medalNameOverflow,
                false,
                0,
                0,
                null,
                medalNameStyle,
                composer,
                48,
                48,
                63480
            )
            composer.e(505286048)
            val medalNameOrEmpty = avatarBinder.revisingName
            // The edit icon is offered only while no name is under revision.
            if (medalNameOrEmpty == null || medalNameOrEmpty.length == 0) {
                z11.a(
                    i32.d(R.drawable.wastor_icon_edit, composer, 0),
                    "",
                    yq.e(
                        uz2.r(j22.l(cr1.j0, ic0.o(10f), 0.0f, 0.0f, 0.0f, 14, null), ic0.o(16f)),
                        false,
                        null,
                        null,
                        {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Editing opens only with at least one remaining time. Zero or a
                            // negative count shows the no-editable-times toast instead.
                            if (avatarBinder.remainingTimes > 0) {
                                medalViewModel.isEditing = true
                            } else {
                                ToastUtil2.show(WastorApplication.getContext(), R.string.wastor_no_editable_times)
                            }
                        },
                        7,
                        null
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
            }

            // The first L pairs with composer.e(505286048) and runs whether or not the icon was
            // drawn. The next four close the medal name row.
            composer.L()
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            val editTimesLabel = j22.l(uz2.o(cr1.j0, ic0.o(rowHeight)), DensityUtils.horizontalPadding(), 0.0f, DensityUtils.horizontalPadding(), 0.0f, 10, null)
            val editTimesVerticalAlignment = alignmentH.g()
            composer.e(693286680)
            val editTimesRowPolicy = co2.a(arrangement.d(), editTimesVerticalAlignment, composer, 48)
            composer.e(-1323940314)
            val density5 = composer.A(ux.d())
            val layoutDir5 = composer.A(ux.i())
            val viewConfig5 = composer.A(ux.m())
            val editTimesApplier = applierFactory.a()
            val editTimesModifier = bc1.b(editTimesLabel)
            if (!(composer.v() is lc)) bx.c()
            composer.s()
            if (composer.n()) {
                composer.m(editTimesApplier)
            } else {
                composer.G()
            }
            composer.u()
            val editTimesComposer = hl3.a(composer)
            hl3.c(editTimesComposer, layoutDir5, f0.f(applierFactory, editTimesComposer, editTimesRowPolicy, editTimesComposer, density5))
            f0.y(0, editTimesModifier, f0.i(applierFactory, editTimesComposer, viewConfig5, composer, composer), composer, 2058660585)
            val remainingTimesText = y45.a(R.string.wastor_remaining_editable_times, composer, 0)
            val remainingTimesColor = themeRef.a(composer, 0).m()
            bc3.b(
                remainingTimesText,
                null,
                remainingTimesColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                0,
                0,
                65530
            )
            // Shown as a plain number with no clamping, e.g. 3 becomes "3" and -1 becomes "-1".
            val remainingTimesText2 = avatarBinder.remainingTimes.toString()
            val remainingTimesColor2 = themeRef.a(composer, 0).w()
            bc3.b(
                remainingTimesText2,
                null,
                remainingTimesColor2,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                0,
                0,
                65530
            )
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            // The same 10 is used for the rules box's top offset and its inner padding.
            val rulesPadding = 10f
            val rulesTopPadding = ic0.o(rulesPadding)
            val editRulesPaddingBodyModifier = j22.h(uz2.x(kh.c(j22.l(cr1.j0, DensityUtils.horizontalPadding(), rulesTopPadding, DensityUtils.horizontalPadding(), 0.0f, 8, null), gt.k(themeRef.a(composer, 0).m(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null), themeRef.b(composer, 0).c()), null, false, 3, null), ic0.o(rulesPadding))
            composer.e(-483455358)
            val editRulesColumnPolicy = bu.a(arrangement.e(), alignmentH.i(), composer, 0)
            composer.e(-1323940314)
            val density6 = composer.A(ux.d())
            val layoutDir6 = composer.A(ux.i())
            val viewConfig6 = composer.A(ux.m())
            val editRulesApplier = applierFactory.a()
            val editRulesModifier = bc1.b(editRulesPaddingBodyModifier)
            if (!(composer.v() is lc)) bx.c()
            composer.s()
            if (composer.n()) {
                composer.m(editRulesApplier)
            } else {
                composer.G()
            }
            composer.u()
            val editRulesComposer = hl3.a(composer)
            hl3.c(editRulesComposer, layoutDir6, f0.f(applierFactory, editRulesComposer, editRulesColumnPolicy, editRulesComposer, density6))
            f0.y(0, editRulesModifier, f0.i(applierFactory, editRulesComposer, viewConfig6, composer, composer), composer, 2058660585)
            val editRulesTitle = y45.a(R.string.wastor_medal_name_modification_rules, composer, 0)
            val editRulesTitleColor = themeRef.a(composer, 0).m()
            bc3.b(
                editRulesTitle,
                null,
                editRulesTitleColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                0,
                0,
                65530
            )
            val editRulesModifierBody = j22.l(cr1.j0, 0.0f, ic0.o(5f), 0.0f, 0.0f, 13, null)
            // maxNameLength is the only format argument, matching the limit given to the dialog.
            val editRulesDesc = y45.b(R.string.wastor_medal_name_modification_rules_desc, arrayOf(avatarBinder.maxNameLength), composer, 64)
            val editRulesDescColor = themeRef.a(composer, 0).w()
            bc3.b(
                editRulesDesc,
                editRulesModifierBody,
                editRulesDescColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.body(themeRef.c(composer, 0)),
                composer,
                48,
                0,
                65528
            )
            // The first L, N, L, L closes the rules column. The second closes the outer column
            // opened at the top of this branch.
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            // Guarded by the same kx.O() check as the kx.Z call at the start of this branch.
            if (kx.O()) kx.Y()
        }
    }
}
