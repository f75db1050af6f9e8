package unnamed

/** A user's avatar frames (mall.getUserAvatarFrame), the same as [AvatarFrameListResult]. */
typealias WastorUserAvatarItem = AvatarFrameListResult
