// Stand-in for the Tencent IM cloud (not to be had here): one in-memory server for the process. It keeps
// each user's stored conversations (the SDK's local store and roaming in one), the logged-in clients,
// groups with their members and attributes, and delivers messages to the listeners of online receivers
// (one-to-one messages to offline ones at their next login).
// A test may act as another user through send(), and read what a user holds through history().
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImServer {
    private static final Map<String, Map<String, List<V2TIMMessage>>> STORES = new HashMap<>();
    private static final Map<String, V2TIMManager> ONLINE = new HashMap<>();
    private static final Map<String, Set<String>> GROUP_MEMBERS = new HashMap<>();
    private static final Map<String, Map<String, String>> GROUP_ATTRIBUTES = new HashMap<>();
    /** Messages stored for a user while offline, delivered at the user's next login (the SDK's offline messages). */
    private static final Map<String, List<V2TIMMessage>> OFFLINE = new HashMap<>();
    private static long lastMsgID;
    private static Handler mainHandler;

    private ImServer() {
    }

    static synchronized String nextMsgID() {
        return "msg-" + (++lastMsgID);
    }

    /** Callbacks and events reach the app on the main thread, as from the SDK. */
    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    static String c2cConversation(String userID) {
        return "c2c_" + userID;
    }

    static String groupConversation(String groupID) {
        return "group_" + groupID;
    }

    static synchronized List<V2TIMMessage> conversation(String user, String conversationID) {
        return STORES.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(conversationID, c -> new ArrayList<>());
    }

    static synchronized List<List<V2TIMMessage>> conversations(String user) {
        return new ArrayList<>(STORES.getOrDefault(user, Collections.emptyMap()).values());
    }

    static synchronized void online(String user, V2TIMManager client) {
        ONLINE.put(user, client);
        List<V2TIMMessage> missed = OFFLINE.remove(user);
        if (missed != null) {
            missed.forEach(client.messageManager::deliver);
        }
    }

    static synchronized void offline(String user, V2TIMManager client) {
        ONLINE.remove(user, client);
    }

    /** Whether the user is logged in to the IM now, on some client (the backend's "online"). */
    public static synchronized boolean isOnline(String user) {
        return ONLINE.containsKey(user);
    }

    /**
     * Sends a message from a user to a user or (with groupID) to a group's members: stored for the sender
     * and each receiver unless onlineUserOnly, and delivered to the receivers that are online.
     */
    public static void send(String from, V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly) {
        send(from, msg, receiver, groupID, onlineUserOnly, true);
    }

    /** As above; keepForSender false leaves the sender's store alone (a message the app server sends in the sender's name). */
    public static synchronized void send(String from, V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
                                         boolean keepForSender) {
        boolean toGroup = groupID != null && !groupID.isEmpty();
        msg.setSent(from, toGroup ? null : receiver, toGroup ? groupID : null, true, V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        String senderConversation = toGroup ? groupConversation(groupID) : c2cConversation(receiver);
        if (!onlineUserOnly && keepForSender) {
            keep(from, senderConversation, msg);
        }
        Set<String> receivers = toGroup ? new LinkedHashSet<>(members(groupID)) : Collections.singleton(receiver);
        for (String user : receivers) {
            if (user.equals(from)) {
                continue;
            }
            V2TIMMessage copy = msg.copyFor(toGroup ? null : from, toGroup ? groupID : null);
            if (!onlineUserOnly) {
                conversation(user, toGroup ? groupConversation(groupID) : c2cConversation(from)).add(copy);
            }
            V2TIMManager client = ONLINE.get(user);
            if (client != null) {
                client.messageManager.deliver(copy);
            } else if (!onlineUserOnly && !toGroup) {
                OFFLINE.computeIfAbsent(user, u -> new ArrayList<>()).add(copy);
            }
        }
    }

    /** Stores the message in the user's conversation unless it is there already (a failed message sent again). */
    static synchronized void keep(String user, String conversationID, V2TIMMessage msg) {
        if (!conversation(user, conversationID).contains(msg)) {
            conversation(user, conversationID).add(msg);
        }
    }

    /** A copy of what a user holds in one conversation ("c2c_" + user id or "group_" + group id), oldest first. */
    public static synchronized List<V2TIMMessage> history(String user, String conversationID) {
        return new ArrayList<>(conversation(user, conversationID));
    }

    static synchronized Set<String> members(String groupID) {
        return GROUP_MEMBERS.computeIfAbsent(groupID, g -> new LinkedHashSet<>());
    }

    /** What the app server does when a user enters a group (group id, user id); a server stand-in sets it. */
    public static volatile java.util.function.BiConsumer<String, String> onEnter;

    static synchronized void join(String groupID, String user) {
        if (members(groupID).add(user)) {
            List<V2TIMGroupMemberInfo> entered = Collections.singletonList(new V2TIMGroupMemberInfo(user));
            forMembers(groupID, user, l -> l.onMemberEnter(groupID, entered));
            if (onEnter != null) {
                onEnter.accept(groupID, user);
            }
        }
    }

    static synchronized boolean quit(String groupID, String user) {
        boolean was = members(groupID).remove(user);
        if (was) {
            V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(user);
            forMembers(groupID, user, l -> l.onMemberLeave(groupID, member));
        }
        return was;
    }

    static synchronized Map<String, String> attributes(String groupID, List<String> keys) {
        Map<String, String> all = GROUP_ATTRIBUTES.getOrDefault(groupID, Collections.emptyMap());
        if (keys == null || keys.isEmpty()) {
            return new HashMap<>(all);
        }
        Map<String, String> some = new HashMap<>();
        for (String key : keys) {
            if (all.containsKey(key)) {
                some.put(key, all.get(key));
            }
        }
        return some;
    }

    /** Sets group attributes, as the group's owner or the app server does; members are told. */
    public static synchronized void setGroupAttributes(String groupID, Map<String, String> attributes) {
        Map<String, String> all = GROUP_ATTRIBUTES.computeIfAbsent(groupID, g -> new HashMap<>());
        all.putAll(attributes);
        Map<String, String> snapshot = Collections.unmodifiableMap(new HashMap<>(all));
        forMembers(groupID, null, l -> l.onGroupAttributeChanged(groupID, snapshot));
    }

    /** Removes members from a group, as an admin does; every member, the kicked ones included, is told. */
    public static synchronized void kick(String groupID, String opUser, List<String> users) {
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        Set<String> told = new HashSet<>(members(groupID));
        for (String user : users) {
            if (members(groupID).remove(user)) {
                kicked.add(new V2TIMGroupMemberInfo(user));
            }
        }
        V2TIMGroupMemberInfo op = new V2TIMGroupMemberInfo(opUser);
        forUsers(told, null, l -> l.onMemberKicked(groupID, op, kicked));
    }

    /** Dismisses a group; its members are told. */
    public static synchronized void dismiss(String groupID, String opUser) {
        Set<String> told = new HashSet<>(members(groupID));
        GROUP_MEMBERS.remove(groupID);
        GROUP_ATTRIBUTES.remove(groupID);
        V2TIMGroupMemberInfo op = new V2TIMGroupMemberInfo(opUser);
        forUsers(told, null, l -> l.onGroupDismissed(groupID, op));
    }

    /** Forgets everything: users, messages, groups. */
    public static synchronized void reset() {
        STORES.clear();
        ONLINE.clear();
        GROUP_MEMBERS.clear();
        GROUP_ATTRIBUTES.clear();
        OFFLINE.clear();
    }

    private interface GroupEvent {
        void fire(V2TIMGroupListener listener);
    }

    private static void forMembers(String groupID, String except, GroupEvent event) {
        forUsers(new HashSet<>(members(groupID)), except, event);
    }

    private static void forUsers(Set<String> users, String except, GroupEvent event) {
        for (String user : users) {
            V2TIMManager client = ONLINE.get(user);
            if (client != null && !user.equals(except)) {
                for (V2TIMGroupListener listener : new ArrayList<>(client.groupListeners)) {
                    post(() -> event.fire(listener));
                }
            }
        }
    }
}
