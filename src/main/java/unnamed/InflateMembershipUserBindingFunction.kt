/*
 * Singleton function that matches the three-argument inflate signature, so it can be passed
 * wherever a factory is expected to build a UserItemBinding from a LayoutInflater.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import miller.MillerParty

/**
 * 创建会籍用户项的视图绑定类
 * 用于将会籍用户项的XML布局转换为ViewBinding对象
 */
object InflateMembershipUserBindingFunction : Function3<LayoutInflater, ViewGroup?, Boolean, UserItemBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): UserItemBinding {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return UserItemBinding.inflate(inflater, container, attachToParent)
    }
}
