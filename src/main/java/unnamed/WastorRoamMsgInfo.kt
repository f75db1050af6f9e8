package unnamed

/**
 * Answer of Action/UsersRoamMsg.getIMNum for the conversation list.
 */
class WastorRoamMsgInfo
