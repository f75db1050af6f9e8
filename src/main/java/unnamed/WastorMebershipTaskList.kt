package unnamed

/** The room membership task sheet (`room.getVipTaskInfo`) under the name its request helpers give it. */
typealias WastorMebershipTaskList = MemberListState
