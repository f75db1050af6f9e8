/*
 * Click handler that passes the member's name to onSelect unless its level is 1; a null name
 * becomes an empty string.
 */
package unnamed

class SelectItemClick(private val member: MemberItem, private val onSelect: (pId: String) -> Unit) : Function0<Unit> {

    override fun invoke() {
        if (member.level != 1) {
            onSelect(member.name.orEmpty())
        }
    }
}
